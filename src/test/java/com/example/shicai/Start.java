package com.example.shicai;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.example.shicai.activity.Guide;
import com.example.shicai.activity.Main;
import com.example.shicai.utils.PublicMethod;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: `mvn -q test -Dtest=Start`. Runs the API stand-in, leaves the state that city choice
 * and login leave, launches the app as Android would and prints what its screens show.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	/**
	 * Builds each row's view fresh, with no view to reuse, and casts it to TextView, so an adapter
	 * whose rows are other views throws ClassCastException. A row is shown in brackets only when
	 * the adapter has exactly two view types and the row is type 0, so "生鲜" there prints as "
	 * [生鲜]". Rows the adapter reports as disabled get " (disabled)". A grid with no adapter prints
	 * only its title line.
	 */
	private static void print(String title, AdapterView<ListAdapter> grid) {
		ListAdapter adapter = grid.getAdapter();
		System.out.println(title + ":");
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			String text = ((TextView) adapter.getView(i, null, grid)).getText().toString();
			boolean label = adapter.getItemViewType(i) == 0 && adapter.getViewTypeCount() == 2;
			System.out.println("  " + (label ? "[" + text + "]" : text) + (adapter.isEnabled(i) ? "" : " (disabled)"));
		}
	}

	@Test
	public void app() throws Exception {
		TestEnv.setUp("1");
		Main main = Robolectric.buildActivity(Main.class, new Intent(Intent.ACTION_MAIN)).setup().get();
		AdapterView<ListAdapter> merchants = main.findViewById(R.id.mlv_merchant);
		// Everything printed below depends on loaded data, so this pumps the main looper until the
		// merchant list has an adapter; if none appears in time, the test fails with "timed out".
		TestEnv.waitFor(() -> merchants.getAdapter() != null);
		System.out.println("== 首页 (API stand-in at " + PublicMethod.serverUrl + ")");
		System.out.println("zone name: " + ((TextView) main.findViewById(R.id.tv_zonename)).getText());
		ViewPager pager = main.findViewById(R.id.vp_adver);
		// Prints the pager's page count, the number of dot views in ll_dots and the index of the
		// page on screen, so a mismatch between pages and dots shows up in the output.
		System.out.println("banner: " + pager.getAdapter().getCount() + " pages, "
				+ ((LinearLayout) main.findViewById(R.id.ll_dots)).getChildCount() + " dots, page "
				+ pager.getCurrentItem() + " shown");
		print("recommended merchants", main.findViewById(R.id.gv_recommend));
		print("industries", main.findViewById(R.id.mgv_industry));
		print("merchants by trade", merchants);

		main.findViewById(R.id.btn_activities).performClick();
		ImageView banner = main.findViewById(R.id.iv_zbanner);
		// The drawable counts as loaded only once it is a BitmapDrawable holding a bitmap, so the
		// height printed below is read after the image has arrived.
		TestEnv.waitFor(() -> banner.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) banner.getDrawable()).getBitmap() != null);
		main.findViewById(R.id.iv_lowest).performClick();
		// Robolectric records the Intent that the click started without running the target
		// activity; if nothing was started this is null and the next lines throw
		// NullPointerException.
		Intent lowest = shadowOf(main).getNextStartedActivity();
		System.out.println("== 活动");
		System.out.println("zBanner loaded, height " + banner.getLayoutParams().height + " px");
		System.out.println("lowest price: " + lowest.getStringExtra("name") + " (mid " + lowest.getStringExtra("mid") + ")");
	}

	@Test
	public void guide() {
		// Runs once with target "1" and once with no "target" extra at all, because null skips
		// putExtra rather than storing a null value.
		for (String target : new String[] {"1", null}) {
			Intent start = new Intent(RuntimeEnvironment.getApplication(), Guide.class);
			if (target != null) {
				start.putExtra("target", target);
			}
			Guide guide = Robolectric.buildActivity(Guide.class, start).setup().get();
			guide.findViewById(R.id.tv_experience).performClick();
			System.out.println("== guide, target " + (target == null ? "none" : target) + ": opens "
					+ shadowOf(guide).getNextStartedActivity().getComponent().getShortClassName());
		}
	}
}
