package com.example.shicai.activity.activites;

import android.app.Activity;

/**
 * 活动详情
 */
public class ActivitesDetail extends Activity {
}
