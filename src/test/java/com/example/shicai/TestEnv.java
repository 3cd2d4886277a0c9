/*
 * Prepares each test. It starts one ApiServer on a free loopback port and keeps it for the whole
 * JVM, points the app's serverUrl at it and clears its served log. It then writes the preferences
 * a user would have after choosing a city and logging in. holdQueue lets a test keep Volley
 * requests pending, and waitFor pumps the main looper while Volley's threads work.
 */
package com.example.shicai;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import apiserver.ApiServer;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.example.shicai.utils.PublicMethod;
import com.example.shicai.utils.SingleRequestQueue;
import com.example.shicai.utils.StaticData;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** Runs the API stand-in and leaves the state that city choice and login leave in the app. */
public class TestEnv {
	public static ApiServer server;

	public static void setUp(String zid) throws IOException {
		// Port 0 lets the system pick a free port; the server is made once and reused by every
		// later setUp.
		if (server == null) {
			server = new ApiServer(0);
		}
		PublicMethod.serverUrl = server.url();
		// Cleared so that each test sees only the answers its own requests produced.
		server.served.clear();
		StaticData.needGetHomeIndexData = true;
		Context app = RuntimeEnvironment.getApplication();
		// The zid chooses which zone in api-data.json answers; a zid missing there gets result
		// "2". commit() writes at once, so the values are in place before any activity reads them.
		app.getSharedPreferences("userinfo", 0).edit().putString("zid", zid).putString("token", "tk8866")
				.putString("city_id", "330100").putString("village_name", "翠苑一区").commit();
		app.getSharedPreferences("trade", 0).edit().putString("trade",
				"[{\"id\":\"1\",\"name\":\"生鲜\"},{\"id\":\"2\",\"name\":\"超市\"},{\"id\":\"3\",\"name\":\"洗衣\"}]").commit();
	}

	/** Stops the app's queue, so that requests wait in it until its start, and lists those it finishes. */
	public static RequestQueue holdQueue(List<Request<?>> finished) {
		RequestQueue queue = SingleRequestQueue.getRequestQueue(RuntimeEnvironment.getApplication());
		queue.stop();
		queue.addRequestFinishedListener(finished::add);
		return queue;
	}

	/** Lets Volley's answers reach the main looper until done holds, for 10 s at most. */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		// At most 100 rounds, each running the looper's due messages over 50 ms of its clock, then
		// sleeping 50 ms of real time so network threads can deliver answers.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
		// Checks again after the loop, so running out of rounds fails the test instead of
		// returning quietly.
		assertTrue("timed out", done.getAsBoolean());
	}
}
