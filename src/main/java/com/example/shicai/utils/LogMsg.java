/*
 * Writes info-level log lines under the fixed tag "shicai".
 */
package com.example.shicai.utils;

import android.util.Log;

public class LogMsg {
	public static void i(String msg) {
		Log.i("shicai", msg);
	}
}
