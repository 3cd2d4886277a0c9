/*
 * Robolectric tests for Main's activities tab and the two paged list screens, ActivitiesList and
 * NewShopList. The string given to TestEnv.setUp picks the server's canned answers: the tests use
 * "1" for full data, "2" for pages without data, "3" for null or missing entries and "9" for an
 * unknown zone. TestEnv.waitFor holds the test until an asynchronous answer has shown up.
 * TestEnv.server.served records each answered path with its result, where "0" means success.
 */
package com.example.shicai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.example.shicai.activity.Main;
import com.example.shicai.activity.activites.ActivitesDetail;
import com.example.shicai.activity.activites.ActivitiesList;
import com.example.shicai.activity.activites.NewShopList;
import com.example.shicai.activity.homepage.food.ShopInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import me.maxwin.view.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest {

	@Before
	public void setUp() throws Exception {
		// Every test starts from full data, and several switch scenario again midway.
		TestEnv.setUp("1");
	}

	/** Opens the list screen and waits for its first page: the header, 8 rows and the footer. */
	private static XListView openList(Activity screen, int listId) throws Exception {
		XListView list = screen.findViewById(listId);
		// 10 = header + 8 rows + footer, so the data rows sit at positions 1 to 8.
		TestEnv.waitFor(() -> list.getCount() == 10);
		return list;
	}

	private static String row(XListView list, int position) {
		// Builds a fresh view from the list's adapter, which counts the header, so rows off screen
		// can be read too.
		return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
	}

	private static void tapFooter(XListView list) {
		int last = list.getCount() - 1;
		// The footer is the last position, and clicking it asks the list for its next page.
		list.performItemClick(list.getAdapter().getView(last, null, list), last, last);
	}

	private static void pullDown(XListView list) {
		// Drags from y 10 to y 300 at x 10 in three events 10 ms apart; the tests expect this to
		// refresh the list.
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 300, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 300, 0));
	}

	private static void noNetwork() {
		Context app = RuntimeEnvironment.getApplication();
		// With no active network info, PublicMethod.checkNetwork returns false.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	private static Intent next(Activity screen, Class<?> expected) {
		// Each call takes the next started activity off the queue, so consecutive calls check
		// consecutive starts.
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void activitiesTabShowsBannerAndOpensScreens() throws Exception {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		main.findViewById(R.id.btn_activities).performClick();
		ImageView banner = main.findViewById(R.id.iv_zbanner);
		// Waits until the banner image has loaded into a real bitmap.
		TestEnv.waitFor(() -> banner.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) banner.getDrawable()).getBitmap() != null);
		int width = main.getSharedPreferences("display", 0).getInt("width", 0);
		// The height follows the width Main saved: a 480 pixel width gives 480 × 23 / 64 = 172
		// after integer division.
		assertEquals(width * 23 / 64, banner.getLayoutParams().height);

		// ll_activity, iv_lowest and iv_newshop each start their own screen, checked in click
		// order.
		main.findViewById(R.id.ll_activity).performClick();
		next(main, ActivitiesList.class);
		main.findViewById(R.id.iv_lowest).performClick();
		Intent intent = next(main, ShopInfo.class);
		assertEquals("12", intent.getStringExtra("mid"));
		assertEquals("鲜丰水产", intent.getStringExtra("name"));
		main.findViewById(R.id.iv_newshop).performClick();
		next(main, NewShopList.class);
	}

	@Test
	public void activitiesTabWithoutDataOrNetwork() throws Exception {
		TestEnv.setUp("9");
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		// one toast from the home tab's index answer, one from this tab's
		TestEnv.waitFor(() -> ShadowToast.shownToastCount() == 2);
		// Scenario "9" answers with a msg that shows as the latest toast.
		assertEquals("小区不存在", ShadowToast.getTextOfLatestToast());
		main.findViewById(R.id.iv_lowest).performClick();
		assertNull(shadowOf(main).getNextStartedActivity());

		TestEnv.setUp("1");
		noNetwork();
		Robolectric.buildActivity(Main.class).setup();
		// Asserted without waiting, so the no-network toast must come during setup.
		assertTrue(ShadowToast.showedToast("网络未连接，请检查网络"));
		// The service info request still goes out; waiting for it gives a stray index request time
		// to appear, and none must.
		TestEnv.waitFor(() -> TestEnv.server.served.contains("/merchant/distribmerchant 0"));
		assertFalse(TestEnv.server.served.contains("/zone/actindex 0"));
	}

	@Test
	public void activitiesTabSkipsNullBannerAndLowest() throws Exception {
		TestEnv.setUp("3");
		// A concurrent list is used because the queue adds to it while waitFor reads it.
		List<Request<?>> finished = new CopyOnWriteArrayList<>();
		TestEnv.holdQueue(finished).start();
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		// Waits for the activities index request to finish before the tap.
		TestEnv.waitFor(() -> finished.stream().anyMatch(request -> request.getUrl().contains("/zone/actindex")));
		main.findViewById(R.id.iv_lowest).performClick();
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void activitiesListShowsPageOpensDetailAndGoesBack() throws Exception {
		ActivitiesList screen = Robolectric.buildActivity(ActivitiesList.class).setup().get();
		XListView list = openList(screen, R.id.lv_myorderlist);
		assertEquals("周末蔬菜特价", row(list, 1));
		assertEquals("烘焙新品试吃", row(list, 8));
		// Position 0 is the header, so clicking it starts nothing.
		list.performItemClick(null, 0, 0);
		assertNull(shadowOf(screen).getNextStartedActivity());
		list.performItemClick(null, 2, 2);
		// Position 2 is the second activity, and its id goes out as the "id" extra.
		assertEquals("2", next(screen, ActivitesDetail.class).getStringExtra("id"));
		screen.findViewById(R.id.ll_backpage).performClick();
		assertTrue(screen.isFinishing());
	}

	/**
	 * The footer appends page 2, a pull down replaces the rows by page 1, a first answer without
	 * data shows ll_nodata instead of the list, and a non-"0" result shows its msg.
	 */
	private static void pagesRefreshesAndHandlesErrors(Class<? extends Activity> screenClass, int listId,
			String firstTitle, String ninthTitle) throws Exception {
		XListView list = openList(Robolectric.buildActivity(screenClass).setup().get(), listId);
		tapFooter(list);
		// 12 = header + 8 rows + 2 rows of page 2 + footer, so position 9 is the first row of page
		// 2.
		TestEnv.waitFor(() -> list.getCount() == 12);
		assertEquals(ninthTitle, row(list, 9));
		pullDown(list);
		// The count goes back to 10 because the refresh replaced the rows with page 1 rather than
		// adding to them.
		TestEnv.waitFor(() -> list.getCount() == 10);
		assertEquals(firstTitle, row(list, 1));

		TestEnv.setUp("2");
		Activity screen = Robolectric.buildActivity(screenClass).setup().get();
		View noData = screen.findViewById(R.id.ll_nodata);
		TestEnv.waitFor(() -> noData.getVisibility() == View.VISIBLE);
		// The list is hidden with GONE, not just left empty.
		assertEquals(View.GONE, screen.findViewById(listId).getVisibility());

		TestEnv.setUp("9");
		Robolectric.buildActivity(screenClass).setup();
		TestEnv.waitFor(() -> ShadowToast.showedToast("小区不存在"));
	}

	@Test
	public void activitiesListPagesRefreshesAndHandlesErrors() throws Exception {
		pagesRefreshesAndHandlesErrors(ActivitiesList.class, R.id.lv_myorderlist, "周末蔬菜特价", "冬季火锅节");

		TestEnv.setUp("1");
		noNetwork();
		Robolectric.buildActivity(ActivitiesList.class).setup();
		assertTrue(ShadowToast.showedToast("网络未连接，请检查网络"));
		// Nothing reached the server from this screen.
		assertTrue(TestEnv.server.served.isEmpty());
	}

	@Test
	public void listRequestsLeftAtDestroyAreCancelled() throws Exception {
		List<Request<?>> finished = new CopyOnWriteArrayList<>();
		// The queue holds requests until start, so both screens are destroyed while their first
		// page requests still wait.
		RequestQueue queue = TestEnv.holdQueue(finished);
		Robolectric.buildActivity(ActivitiesList.class).setup().destroy();
		Robolectric.buildActivity(NewShopList.class).setup().destroy();
		queue.start();
		// Cancelled requests still finish, so both are counted and each must be marked cancelled.
		TestEnv.waitFor(() -> finished.size() == 2);
		assertTrue(finished.stream().allMatch(Request::isCanceled));
	}

	@Test
	public void newShopListShowsPageOpensShopAndGoesBack() throws Exception {
		NewShopList screen = Robolectric.buildActivity(NewShopList.class).setup().get();
		XListView list = openList(screen, R.id.lv_newshops);
		assertEquals("一品豆腐坊", row(list, 1));
		list.performItemClick(null, 0, 0);
		assertNull(shadowOf(screen).getNextStartedActivity());
		list.performItemClick(null, 2, 2);
		Intent intent = next(screen, ShopInfo.class);
		// Position 2 is the second new shop, and its mid and name go to ShopInfo.
		assertEquals("42", intent.getStringExtra("mid"));
		assertEquals("老街面馆", intent.getStringExtra("name"));
		screen.findViewById(R.id.ll_backpage).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void newShopListPagesRefreshesAndHandlesErrors() throws Exception {
		// Runs the same checks with this list's id and titles; the no-network case is covered only
		// for ActivitiesList.
		pagesRefreshesAndHandlesErrors(NewShopList.class, R.id.lv_newshops, "一品豆腐坊", "小王洗衣");
	}
}
