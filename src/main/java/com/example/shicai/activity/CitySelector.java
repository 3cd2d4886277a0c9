package com.example.shicai.activity;

import android.app.Activity;

/**
 * 城市选择
 */
public class CitySelector extends Activity {
}
