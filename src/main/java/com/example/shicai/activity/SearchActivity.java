package com.example.shicai.activity;

import android.app.Activity;

/**
 * 搜索
 */
public class SearchActivity extends Activity {
}
