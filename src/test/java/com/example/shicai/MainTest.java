/*
 * Checks under Robolectric that Main opens on the home tab, showing the banner pager and hiding
 * the activities banner, and that a click on the activities tab button reverses which of the two
 * is shown.
 */
package com.example.shicai;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.shicai.activity.Main;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	@Before
	public void setUp() throws Exception {
		TestEnv.setUp("1");
	}

	@Test
	public void startsOnHomeAndTabSwitchesToActivities() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		assertTrue(main.findViewById(R.id.vp_adver).isShown());
		assertFalse(main.findViewById(R.id.iv_zbanner).isShown());

		main.findViewById(R.id.btn_activities).performClick();
		// Runs whatever the click left queued on the main looper, so the assertions below see the
		// tab after the switch.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.findViewById(R.id.iv_zbanner).isShown());
		assertFalse(main.findViewById(R.id.vp_adver).isShown());
	}
}
