/*
 * Lazily creates the Volley RequestQueue and returns the same one for as long as the application
 * context stays the same.
 */
package com.example.shicai.utils;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * 全应用共用的请求队列，每个 Application 一个
 */
public class SingleRequestQueue {
	private static RequestQueue queue;
	private static Context appContext;

	public static synchronized RequestQueue getRequestQueue(Context context) {
		// A different application context, as each new Robolectric test brings, gets a new queue.
		if (queue == null || appContext != context.getApplicationContext()) {
			appContext = context.getApplicationContext();
			queue = Volley.newRequestQueue(appContext);
		}
		return queue;
	}
}
