/*
 * Robolectric tests for Main's home tab against the test server. They check what the index answer
 * fills in, where taps lead, how the banner pager scrolls on its own, what a second Main reuses
 * without asking again, and how errors and a lost network are shown. startHome waits for the
 * merchant list's adapter, the point the tests take as the home data being in place.
 */
package com.example.shicai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.example.shicai.activity.CitySelector;
import com.example.shicai.activity.Main;
import com.example.shicai.activity.SearchActivity;
import com.example.shicai.activity.account.setting.Agreement;
import com.example.shicai.activity.homepage.convenient.ConvenientList;
import com.example.shicai.activity.homepage.food.ShopInfo;
import com.example.shicai.utils.PublicMethod;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

	@Before
	public void setUp() throws Exception {
		TestEnv.setUp("1");
	}

	private Main startHome() throws Exception {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		AdapterView<?> merchants = main.findViewById(R.id.mlv_merchant);
		TestEnv.waitFor(() -> merchants.getAdapter() != null);
		return main;
	}

	private static String row(AdapterView<?> list, int position) {
		// Builds a fresh view from the adapter, so rows outside the laid-out area can be read too.
		return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
	}

	private static int dotRes(Main main, int i) {
		LinearLayout dots = main.findViewById(R.id.ll_dots);
		// Reads which drawable resource the dot's background came from, telling focused dots from
		// normal ones.
		return shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId();
	}

	@Test
	public void homeLoadShowsZoneBannersAndLists() throws Exception {
		Main main = startHome();
		// The index request was answered with result "0".
		assertTrue(TestEnv.server.served.contains("/zone/index 0"));
		assertEquals("翠苑一区", ((TextView) main.findViewById(R.id.tv_zonename)).getText().toString());
		ViewPager pager = main.findViewById(R.id.vp_adver);
		// There is one pager page and one dot per banner, with the first dot focused.
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(3, ((LinearLayout) main.findViewById(R.id.ll_dots)).getChildCount());
		assertEquals(R.drawable.dot_focus, dotRes(main, 0));

		AdapterView<?> recommend = main.findViewById(R.id.gv_recommend);
		assertEquals(2, recommend.getAdapter().getCount());
		assertEquals("惠民超市", row(recommend, 1));

		AdapterView<ListAdapter> industry = main.findViewById(R.id.mgv_industry);
		// All three trades show, but only those the zone offers are enabled: the second is, the
		// third is not.
		assertEquals(3, industry.getAdapter().getCount());
		assertEquals("洗衣", row(industry, 2));
		assertTrue(industry.getAdapter().isEnabled(1));
		assertFalse(industry.getAdapter().isEnabled(2));

		// trade 1 before trade 2, each label followed by its merchants
		AdapterView<?> merchants = main.findViewById(R.id.mlv_merchant);
		// 7 rows = 2 trade labels + 3 merchants of the first trade + 2 of the second.
		assertEquals(7, merchants.getAdapter().getCount());
		String[] rows = {"生鲜", "绿源果蔬", "鲜丰水产", "张记熟食", "超市", "惠民超市", "好邻居便利"};
		for (int i = 0; i < rows.length; i++) {
			assertEquals(rows[i], row(merchants, i));
		}
	}

	@Test
	public void tradeWithoutMerchantsShowsItsLabelAlone() throws Exception {
		TestEnv.setUp("3");
		AdapterView<?> merchants = startHome().findViewById(R.id.mlv_merchant);
		// Scenario "3" gives the first trade's label alone, with no merchant rows after it.
		assertEquals(1, merchants.getAdapter().getCount());
		assertEquals("生鲜", row(merchants, 0));
	}

	@Test
	public void requestsLeftAtDestroyAreCancelled() throws Exception {
		List<Request<?>> finished = new CopyOnWriteArrayList<>();
		// The queue waits for start, so Main is created and destroyed before any request is sent.
		RequestQueue queue = TestEnv.holdQueue(finished);
		Robolectric.buildActivity(Main.class).setup().destroy();
		queue.start();
		// the index and service info requests, and the activities tab's own
		TestEnv.waitFor(() -> finished.size() == 3);
		// Cancelled requests still finish, so all three are counted and each must be marked
		// cancelled.
		assertTrue(finished.stream().allMatch(Request::isCanceled));
	}

	@Test
	public void bannerAutoScrollWrapsAndDotsFollow() throws Exception {
		Main main = startHome();
		ViewPager pager = main.findViewById(R.id.vp_adver);
		// After 2500 ms one automatic step is expected, page 0 to 1.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		assertEquals(1, pager.getCurrentItem());
		assertEquals(R.drawable.dot_focus, dotRes(main, 1));
		assertEquals(R.drawable.dot_normal, dotRes(main, 0));
		// 5000 ms more brings two steps, 1 to 2 and then wrapping from 2 to 0.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
		assertEquals(0, pager.getCurrentItem());
		// On wrapping, the first dot is focused again and the last goes back to normal.
		assertEquals(R.drawable.dot_focus, dotRes(main, 0));
		assertEquals(R.drawable.dot_normal, dotRes(main, 2));
	}

	@Test
	public void serviceInfoIsSignedAndAnswered() throws Exception {
		startHome();
		// Passes once the served record holds the service info path with result "0".
		TestEnv.waitFor(() -> TestEnv.server.served.contains("/merchant/distribmerchant 0"));
	}

	@Test
	public void homeShownAgainIsRebuiltFromCache() throws Exception {
		startHome();
		// Cleared so that only the second Main's requests are seen.
		TestEnv.server.served.clear();
		Main again = Robolectric.buildActivity(Main.class).setup().get();
		// Checked right after setup without waiting, so the banners and recommended list must come
		// from data the first load kept.
		assertEquals(3, ((ViewPager) again.findViewById(R.id.vp_adver)).getAdapter().getCount());
		AdapterView<?> recommend = again.findViewById(R.id.gv_recommend);
		assertEquals("绿源果蔬", row(recommend, 0));
		// The service info request is still sent; waiting for it gives an index request time to
		// appear, and none must.
		TestEnv.waitFor(() -> TestEnv.server.served.contains("/merchant/distribmerchant 0"));
		assertFalse(TestEnv.server.served.contains("/zone/index 0"));
	}

	@Test
	public void tapsOpenTheirScreens() throws Exception {
		Main main = startHome();
		((ViewPager) main.findViewById(R.id.vp_adver)).getChildAt(0).performClick();
		// The tap on the first banner page should have opened Agreement with the banner's link and
		// type.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Agreement.class.getName(), intent.getComponent().getClassName());
		assertEquals("http://www.example.com/spring", intent.getStringExtra("webUrl"));
		assertEquals("1", intent.getStringExtra("type"));

		AdapterView<?> recommend = main.findViewById(R.id.gv_recommend);
		// Item 1 passes its mid, name, opening and closing times and trade id to ShopInfo.
		recommend.performItemClick(null, 1, 1);
		intent = shadowOf(main).getNextStartedActivity();
		assertEquals(ShopInfo.class.getName(), intent.getComponent().getClassName());
		assertEquals("21", intent.getStringExtra("mid"));
		assertEquals("惠民超市", intent.getStringExtra("name"));
		assertEquals("07:00", intent.getStringExtra("oTime"));
		assertEquals("22:00", intent.getStringExtra("cTime"));
		assertEquals("2", intent.getStringExtra("tradeId"));

		AdapterView<?> industry = main.findViewById(R.id.mgv_industry);
		// Industry cell 1 is an enabled trade, and it opens ConvenientList with that trade's id
		// and name.
		industry.performItemClick(null, 1, 1);
		intent = shadowOf(main).getNextStartedActivity();
		assertEquals(ConvenientList.class.getName(), intent.getComponent().getClassName());
		assertEquals("2", intent.getStringExtra("trade_id"));
		assertEquals("超市", intent.getStringExtra("title"));

		AdapterView<?> merchants = main.findViewById(R.id.mlv_merchant);
		// Position 4 is the second trade's label, which opens the same list as that trade's
		// industry cell.
		merchants.performItemClick(null, 4, 4);
		intent = shadowOf(main).getNextStartedActivity();
		assertEquals(ConvenientList.class.getName(), intent.getComponent().getClassName());
		assertEquals("2", intent.getStringExtra("trade_id"));
		assertEquals("超市", intent.getStringExtra("title"));

		merchants.performItemClick(null, 2, 2);
		intent = shadowOf(main).getNextStartedActivity();
		assertEquals(ShopInfo.class.getName(), intent.getComponent().getClassName());
		assertEquals("12", intent.getStringExtra("mid"));
		assertEquals("鲜丰水产", intent.getStringExtra("name"));
		// The extra is read with a default of true, so a missing extra fails the check just as a
		// true one would.
		assertFalse(intent.getBooleanExtra("isVegetables", true));

		main.findViewById(R.id.home_search).performClick();
		assertEquals(SearchActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		main.findViewById(R.id.tv_zonename).performClick();
		assertEquals(CitySelector.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// Opening CitySelector also finishes Main.
		assertTrue(main.isFinishing());
	}

	@Test
	public void errorsAreShown() throws Exception {
		// a zid the server does not know: its msg
		TestEnv.setUp("9");
		Robolectric.buildActivity(Main.class).setup();
		TestEnv.waitFor(() -> ShadowToast.showedToast("小区不存在"));

		// no server on the port: Volley's error
		ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		socket.close();
		// serverUrl is static, so every PublicMethod made afterwards uses the closed port.
		PublicMethod.serverUrl = "http://" + socket.getInetAddress().getHostAddress() + ":" + socket.getLocalPort();
		Robolectric.buildActivity(Main.class).setup();
		// Volley reports the refused connection as NoConnectionError, and toastError shows its
		// class name.
		TestEnv.waitFor(() -> ShadowToast.showedToast("请求失败：NoConnectionError"));

		// no network: the toast, and no index request
		TestEnv.setUp("1");
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Robolectric.buildActivity(Main.class).setup();
		// Asserted without waiting, so the toast must come during setup.
		assertTrue(ShadowToast.showedToast("网络未连接，请检查网络"));
		// The service info request still goes out; waiting for it gives a stray index request time
		// to appear, and none must.
		TestEnv.waitFor(() -> TestEnv.server.served.contains("/merchant/distribmerchant 0"));
		assertFalse(TestEnv.server.served.contains("/zone/index 0"));
	}
}
