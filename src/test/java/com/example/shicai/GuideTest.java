/*
 * Checks where the guide's experience button leads, depending on the starting intent's "target"
 * extra.
 */
package com.example.shicai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.example.shicai.activity.CitySelector;
import com.example.shicai.activity.Guide;
import com.example.shicai.activity.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GuideTest {

	private static String tapExperience(Intent start) {
		// setup runs create through resume, so the fragment's views exist before the click.
		Guide guide = Robolectric.buildActivity(Guide.class, start).setup().get();
		guide.findViewById(R.id.tv_experience).performClick();
		// The guide finishes itself as it opens the next screen.
		assertTrue(guide.isFinishing());
		return shadowOf(guide).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void experienceOpensMainForTargetOneElseCitySelector() {
		Intent start = new Intent(RuntimeEnvironment.getApplication(), Guide.class);
		assertEquals(CitySelector.class.getName(), tapExperience(start));
		// putExtra changes the same intent, so the second run differs only by target "1"; without
		// a target the button opens CitySelector.
		assertEquals(Main.class.getName(), tapExperience(start.putExtra("target", "1")));
	}
}
