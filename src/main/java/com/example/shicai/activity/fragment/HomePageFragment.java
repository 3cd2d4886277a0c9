/*
 * Builds the home screen: it wires the views, reads cached JSON strings from shared preferences,
 * and sends signed Volley requests for service info and, when needed, fresh home data. A home-data
 * response is saved to the "userinfo" preferences and then drives the banner pager, recommendation
 * grid, industry grid and grouped merchant list. The shared fields banner and recommend are read
 * by getVpDataNew and getRecommendDataNew, so the success listener overwrites them before calling
 * those two. initComponent must run first, because every request and preference read depends on
 * objects it creates. The banner auto-advances on a Handler loop, and onDestroy stops the loop and
 * cancels the requests.
 */
package com.example.shicai.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.StringRequest;
import com.custom.CustomProgressDialog;
import com.custom.MyGridView;
import com.custom.MyListView;
import com.custom.MyScrollView;
import com.example.shicai.R;
import com.example.shicai.activity.CitySelector;
import com.example.shicai.activity.SearchActivity;
import com.example.shicai.activity.account.setting.Agreement;
import com.example.shicai.activity.homepage.convenient.ConvenientList;
import com.example.shicai.activity.homepage.food.ShopInfo;
import com.example.shicai.activity.homepage.merlis.HPmerslistAdapter;
import com.example.shicai.activity.homepage.merlis.LabelItem;
import com.example.shicai.activity.homepage.merlis.ListItems;
import com.example.shicai.adapter.BBHomeRecommendAdapter;
import com.example.shicai.adapter.HomeIndustryAdapter;
import com.example.shicai.adapter.HomePagerAdapter;
import com.example.shicai.bean.BannerBean;
import com.example.shicai.bean.ConvenientItemBean;
import com.example.shicai.bean.HomeRecommendBean;
import com.example.shicai.bean.HomepageBean;
import com.example.shicai.bean.TradeBean;
import com.example.shicai.utils.CipherUtil;
import com.example.shicai.utils.LogMsg;
import com.example.shicai.utils.NewsImageCache;
import com.example.shicai.utils.PublicMethod;
import com.example.shicai.utils.SingleRequestQueue;
import com.example.shicai.utils.StaticData;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomePageFragment extends Fragment implements View.OnClickListener,
		ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener {
	/**
	 * Channel id for every request; both the signature and the query string include it.
	 */
	private static final String CHANNEL = "YOUR_CHANNEL_ID";
	/**
	 * Appended to the joined parameter string before hashing and never placed in a URL.
	 */
	private static final String APP_SECRET = "YOUR_APP_SECRET";
	private View view;
	private ViewPager vpAder;
	private LinearLayout llPoints;
	private TextView tvTitle;
	/**
	 * Set true while the pager settles and false while it is dragged; the idle branch of
	 * onPageScrollStateChanged uses it to tell whether the gesture moved to another page.
	 */
	private boolean isScrolled = false;
	/**
	 * Index of the dot that now has the focus drawable, so onPageSelected can reset it.
	 */
	private int prePosition = 0;
	private List<NetworkImageView> ivList;
	/**
	 * Runs viewpagerRunnable on the thread that created the fragment.
	 */
	private Handler handler = new Handler();
	private Runnable viewpagerRunnable;
	private RequestQueue queue;
	private ImageLoader imageLoader;
	private List<BannerBean> bannerAndweburls;
	private boolean isShow = true;
	private MyScrollView myScrollView;
	private CustomProgressDialog dialog;
	private PublicMethod publicMethod;
	private MyListView mlv_merchant;
	private AlphaAnimation mShowAction;
	private AlphaAnimation mHiddenAction;
	private List<ListItems> mListItems;
	private boolean isUpshow;
	private MyGridView gvRecommend;
	private SharedPreferences tradeSp;
	private SharedPreferences.Editor tradeEditor;
	private LinearLayout ll_split;
	private List<TradeBean> industryBeans;
	private MyGridView gv_industry;
	private HomeIndustryAdapter industryAdapter;
	private SharedPreferences uiSp;
	private SharedPreferences.Editor uiEdit;
	/**
	 * Starts true and is cleared after the first non-zero result from the home-data request, so
	 * analyResult runs at most once per fragment.
	 */
	private boolean isLogin = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout root is kept so that initComponent and later callbacks can look up child
		// views in it.
		view = inflater.inflate(R.layout.fragment_homepage, null);
		initComponent();
		// uiSp exists only after initComponent, so this read must stay below it; a true value
		// forces a fresh fetch even when the global flag is clear.
		boolean is2Login = uiSp.getBoolean("is2Login", false);
		// Always sent; its listener is type 2, which only stores the raw data string.
		getServiceInfo();
		// Either fetch from the server, whose success handler then builds the pager and grid, or
		// build them now from the strings cached in preferences.
		if (StaticData.needGetHomeIndexData||is2Login) {
			getHomeData();
		} else {
			getVpDataNew();
			getRecommendDataNew();
		}
		return view;
	}

	/**
	 * Banner JSON array string, first read from preferences and replaced by the server's cbanner
	 * on a successful home-data response.
	 */
	private String banner;
	/**
	 * Recommended merchants JSON string, handled the same way as banner.
	 */
	private String recommend;
	/**
	 * Screen width cached in the "display" preferences; 0 means none is stored and the XML height
	 * stays.
	 */
	private int width;
	private int vpHeight;

	private void initComponent() {
		queue = SingleRequestQueue.getRequestQueue(getActivity());
		imageLoader = new ImageLoader(queue,
				NewsImageCache.getInstance(getActivity()));
		dialog = CustomProgressDialog.createDialog(getActivity());
		publicMethod = PublicMethod.getInstance(getActivity());
		bannerAndweburls = new ArrayList<BannerBean>();
		vpAder = (ViewPager) view.findViewById(R.id.vp_adver);
		llPoints = (LinearLayout) view.findViewById(R.id.ll_dots);
		ivList = new ArrayList<NetworkImageView>();
		vpAder.setOnPageChangeListener(this);
		vpAder.setFocusable(true);
		vpAder.setFocusableInTouchMode(true);
		vpAder.requestFocus();

		SharedPreferences msSp = getActivity().getSharedPreferences("display",
				Activity.MODE_PRIVATE);
		width = msSp.getInt("width", 0);
		if (width != 0) {
			// Divides before multiplying to give an 8:3 banner, e.g. width 1080 gives 135 * 3 =
			// 405 and width 1000 gives 125 * 3 = 375.
			vpHeight = (width / 8) * 3;
			RelativeLayout.LayoutParams vParams = (RelativeLayout.LayoutParams) vpAder
					.getLayoutParams();
			vParams.height = vpHeight;
			vpAder.setLayoutParams(vParams);
		}

		String fileUrl = StaticData.filePath;
		File file = new File(fileUrl);
		// Creates the directory tree if it is missing; the result of mkdirs is not checked.
		if (!file.exists()) {
			file.mkdirs();
		}

		tradeSp = getActivity().getSharedPreferences("trade",
				Activity.MODE_PRIVATE);
		tradeEditor = tradeSp.edit();
		uiSp = getActivity().getSharedPreferences("userinfo",
				Activity.MODE_PRIVATE);
		uiEdit = uiSp.edit();
		// An empty default makes getVpDataNew and getRecommendDataNew skip their views.
		banner = uiSp.getString("banner", "");
		recommend = uiSp.getString("merchant", "");

		myScrollView = (MyScrollView) view.findViewById(R.id.myScrollview);
		tvTitle = (TextView) view.findViewById(R.id.tv_zonename);
		tvTitle.setText(publicMethod.getVillageName());
		tvTitle.setOnClickListener(this);
		ll_split = (LinearLayout) view.findViewById(R.id.ll_spilt);
		gvRecommend = (MyGridView) view.findViewById(R.id.gv_recommend);
		mlv_merchant = (MyListView) view.findViewById(R.id.mlv_merchant);
		mlv_merchant.setOnItemClickListener(this);
		view.findViewById(R.id.home_search).setOnClickListener(this);

		mShowAction = new AlphaAnimation(0.0f, 1.0f);
		mShowAction.setDuration(500);
		mHiddenAction = new AlphaAnimation(1.0f, 0.0f);
		mHiddenAction.setDuration(500);
		gv_industry = (MyGridView) view.findViewById(R.id.mgv_industry);
		gv_industry.setOnItemClickListener(this);
		// Needs tradeSp and tradeEditor, which are assigned above.
		assigmentIndus();
	}

	/**
	 * Parses the cached trade JSON array into industryBeans and writes each id as its own key with
	 * the name as its value in the same preferences, so jsonMerchantslist can look up a label by
	 * trade id. If the string is empty, nothing is written and industryBeans stays null. When ids
	 * repeat, the last name wins.
	 */
	private void assigmentIndus() {
		String tradeString = tradeSp.getString("trade", "");
		LogMsg.i("tradeString:" + tradeString);
		if (!"".equals(tradeString)) {
			industryBeans = JSONArray
					.parseArray(tradeString, TradeBean.class);
			int length = industryBeans.size();
			for (int i = 0; i < length; i++) {
				LogMsg.i("---------" + industryBeans.get(i).getId() + ","
						+ industryBeans.get(i).getName());
				tradeEditor.putString(industryBeans.get(i).getId(), industryBeans
						.get(i).getName());
			}
			tradeEditor.commit();
		}
	}

	/**
	 * 获取首页数据的Url
	 */
	private void getHomeData() {
		// The signature covers these four pairs in this order, which differs from the order in the
		// query string; the joined text plus APP_SECRET is trimmed, hashed by CipherUtil, and
		// lowercased for the URL.
		List<String> sigList = new ArrayList<String>();
		// Unix time in seconds, shared by the signature and the URL so the two match.
		String timestamp = (System.currentTimeMillis() / 1000) + "";

		sigList.add("channel=" + CHANNEL);
		sigList.add("app_ver=" + StaticData.appVer);
		sigList.add("zid=" + publicMethod.getZid());
		sigList.add("timestamp=" + timestamp);
		LogMsg.i("sig = " + publicMethod.packageStringToUrl(sigList));
		String sig = CipherUtil.generatePassword((publicMethod
				.packageStringToUrl(sigList) + APP_SECRET).trim());
		String url = publicMethod.getEntry() + "/zone/index?channel="
				+ CHANNEL + "&zid=" + publicMethod.getZid()
				+ "&app_ver=" + StaticData.appVer + "&sig="
				+ sig.toLowerCase() + "&timestamp=" + timestamp;
		LogMsg.i("首页url = " + url);
		// When offline, a toast is shown instead, and neither the dialog nor the request is
		// started.
		if (publicMethod.checkNetwork()) {
			dialog.show();
			StringRequest request = new StringRequest(url,
					createMyReqSuccessListener(1), createMyReqErrorListener());
			// 20-second timeout, one retry, and no growth in the timeout between tries.
			request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
			// The tag lets onDestroy cancel this request with queue.cancelAll(this).
			request.setTag(this);
			queue.add(request);
		} else {
			Toast.makeText(getActivity(), "网络未连接，请检查网络", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Shared by both requests; it reports the error and hides the loading dialog.
	 */
	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				publicMethod.toastError(error);
				dialog.hide();
			}
		};
	}

	/**
	 * Raw data string from the service-info response (type 2); only this listener writes it.
	 */
	private String hasData = "";
	/**
	 * Type 1 handles home data and type 2 handles service info. A response must be JSON with
	 * info.result; "0" means success, and any other value is passed to analyResult only for
	 * non-type-2 requests.
	 */
	private Response.Listener<String> createMyReqSuccessListener(final int type) {
		return new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				LogMsg.i("首页response = " + response);
				String result;
				try {
					JSONObject object = new JSONObject(response);
					JSONObject infoObject = object.getJSONObject("info");
					result = infoObject.getString("result");
					if ("0".equals(result)) {
						if (1==type) {
							if (object.has("data")) {
								HomepageBean hBean = com.alibaba.fastjson.JSONObject.parseObject(object.getString("data"), HomepageBean.class);
								banner = hBean.getCbanner();
								String zbanner= hBean.getZbanner();
								recommend= hBean.getMerchant();
								// Strips the brackets from the trade id array, e.g. "[3,5]"
								// becomes "3,5", which is stored and later split on commas for the
								// industry adapter.
								String trade= hBean.getTrade().replace("[", "").replace("]", "");
								
								uiEdit.putString("zbanner", zbanner);
								uiEdit.putString("banner", banner);
								uiEdit.putString("tramerchant", hBean.getTrade_merchant());
								uiEdit.putString("trade",trade);
								uiEdit.putString("merchant", recommend);
								uiEdit.commit();
								// Clears the global flag so later views build from the preferences
								// just written, unless is2Login is set.
								StaticData.needGetHomeIndexData = false;
								getVpDataNew();
								getRecommendDataNew();
								// industryBeans comes from the "trade" preferences read in
								// initComponent, not from this response, so it is null when that
								// cache was empty.
								industryAdapter = new HomeIndustryAdapter(
										getActivity(), industryBeans,
										trade.split(","),
										publicMethod, imageLoader);
								gv_industry.setAdapter(industryAdapter);
								jsonMerchantslist(hBean.getTrade_merchant());
							}
						} else {
							if (object.has("data")) {
								hasData = object.getString("data");
							}
						}
					} else {
						// Both operands are booleans, so the non-short-circuit & gives the same
						// result as &&.
						if ((type != 2) & isLogin) {
							isLogin = false;
							publicMethod.analyResult(result,
									infoObject.getString("msg"),
									getActivity());
						}
					}
					} catch (JSONException e2) {
						e2.printStackTrace();
					}
					// Both requests share one dialog, so whichever success response arrives first
					// hides it.
					dialog.hide();
				}
		};
	}

	/**
	 * Adds one 15 by 15 pixel dot with a 20-pixel left margin for each banner image, using its
	 * index as the view id. The first child is then given the focus drawable, matching the pager's
	 * start at page 0.
	 */
	private void addPoints() {
		for (int j = 0; j < ivList.size(); j++) {
			View view = new View(getActivity());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
			params.leftMargin = 20;
			view.setLayoutParams(params);
			view.setBackgroundResource(R.drawable.dot_normal);
			view.setId(j);
			view.setEnabled(false);
			llPoints.addView(view);
			llPoints.getChildAt(0).setBackgroundResource(R.drawable.dot_focus);
		}
	}

	/**
	 * The runnable moves one page forward and re-posts itself every 2500 ms, wrapping after the
	 * last page; with 3 pages the order is 0, 1, 2, 0.
	 */
	private void autoScroll() {
		viewpagerRunnable = new Runnable() {
			public void run() {
				int nowIndex = vpAder.getCurrentItem();
				int count = vpAder.getAdapter().getCount();
				if (nowIndex + 1 >= count) {
					vpAder.setCurrentItem(0);
				} else {
					vpAder.setCurrentItem(nowIndex + 1);
				}
				handler.postDelayed(viewpagerRunnable, 2500);
			}
		};
		handler.postDelayed(viewpagerRunnable, 2500);
	}

	/**
	 * Reaching idle without a settle means a drag ended on the same page: from the last page it
	 * jumps to the first, and from the first it jumps to the last, so dragging past either edge
	 * wraps around.
	 */
	@Override
	public void onPageScrollStateChanged(int status) {
		switch (status) {
		case ViewPager.SCROLL_STATE_IDLE:
			if (vpAder.getCurrentItem() == vpAder.getAdapter().getCount() - 1
					&& !isScrolled) {
				vpAder.setCurrentItem(0);
			} else if (vpAder.getCurrentItem() == 0 && !isScrolled) {
				vpAder.setCurrentItem(vpAder.getAdapter().getCount() - 1);
			}
			break;
		case ViewPager.SCROLL_STATE_DRAGGING:
			isScrolled = false;
			break;
		case ViewPager.SCROLL_STATE_SETTLING:
			isScrolled = true;
			break;
		default:
			break;
		}

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	/**
	 * Moves the focus drawable from the old dot to the new one; addPoints creates one dot per
	 * page, so the index matches a child.
	 */
	@Override
	public void onPageSelected(int position) {
		llPoints.getChildAt(prePosition).setBackgroundResource(
				R.drawable.dot_normal);
		llPoints.getChildAt(position).setBackgroundResource(
				R.drawable.dot_focus);
		prePosition = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		Intent intentLocation;
		switch (v.getId()) {
		case R.id.tv_zonename:
			intentLocation = new Intent(getActivity(), CitySelector.class);
			startActivity(intentLocation);
			// Closes the hosting activity after starting the city selector.
			getActivity().finish();
			break;
		case R.id.home_search:
			intent = new Intent(getActivity(), SearchActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * 获取服务信息接口
	 */
	private void getServiceInfo() {
		List<String> sigList = new ArrayList<String>();
		List<String> urlList = new ArrayList<String>();
		String zid = publicMethod.getZid();
		String timeStamp = (System.currentTimeMillis() / 1000) + "";

		sigList.add("channel=" + CHANNEL);
		sigList.add("app_ver=" + StaticData.appVer);
		sigList.add("timestamp=" + timeStamp);
		sigList.add("zid=" + zid);
		LogMsg.i("sig = " + publicMethod.packageStringToUrl(sigList));
		String sig = CipherUtil.generatePassword((publicMethod
				.packageStringToUrl(sigList) + APP_SECRET).trim());

		urlList.add("&app_ver=" + StaticData.appVer);
		urlList.add("&timestamp=" + timeStamp);
		urlList.add("&sig=" + sig.toLowerCase());
		urlList.add("&zid=" + zid);
		String url = publicMethod.getEntry() + "/merchant/distribmerchant?channel="
				+ CHANNEL;
		// Appends the joined "&key=value" pairs after the channel parameter.
		url = url + publicMethod.packageStringToUrl(urlList);
		url = url.trim();
		dialog.show();
		LogMsg.i("获取服务Url = " + url);
		StringRequest request = new StringRequest(url,
				createMyReqSuccessListener(2), createMyReqErrorListener());
		request.setTag(this);
		queue.add(request);
	}

	private void getVpDataNew() {
		if (!"".equals(banner) && banner != null) {
			bannerAndweburls = JSONArray.parseArray(banner, BannerBean.class);
			int length = bannerAndweburls.size();
			for (int i = 0; i < length; i++) {
				// A final copy of the index, so each click listener opens its own banner.
				final int j = i;
				String url = publicMethod.getImageUrl(publicMethod.getFileUrl(), "",
						bannerAndweburls.get(i).getBanner(), "1");
				NetworkImageView iv = new NetworkImageView(getActivity());
				iv.setBackgroundResource(R.drawable.icon_default_bg3);
				iv.setScaleType(ImageView.ScaleType.FIT_XY);
				iv.setImageUrl(url, imageLoader);
				iv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(),
								Agreement.class);
						intent.putExtra("webUrl", "http://"
								+ bannerAndweburls.get(j).getUrl());
						intent.putExtra("type", "1");
						startActivity(intent);
					}
				});
				ivList.add(iv);
			}
			// Dots are added before the adapter is set, so onPageSelected always finds a child at
			// each position; auto-scroll starts last because it reads the adapter's count.
			addPoints();
			HomePagerAdapter adapter = new HomePagerAdapter(ivList);
			vpAder.setAdapter(adapter);
			autoScroll();
		}
	}

	private void getRecommendDataNew() {
		// False for an empty, null or "[]" string, in which case the split section is hidden.
		boolean isData = !"".equals(recommend)
				& (recommend != null & (!"[]".equals(recommend)));
		if (isData) {
			final List<HomeRecommendBean> recommendList = JSONArray.parseArray(
					recommend, HomeRecommendBean.class);
			BBHomeRecommendAdapter adapter = new BBHomeRecommendAdapter(
					getActivity(), recommendList, imageLoader,
					publicMethod.getFileUrl(), publicMethod);
			gvRecommend.setAdapter(adapter);
			gvRecommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Positions index straight into recommendList, which backs the adapter.
					HomeRecommendBean bean = recommendList.get(position);
					Intent intent = new Intent(getActivity(),
							ShopInfo.class);
					intent.putExtra("mid",
							bean.getMid());
					intent.putExtra("name",
							bean.getName());
					intent.putExtra("cTime",
							bean.getClose_time());
					intent.putExtra("oTime",
							bean.getOpen_time());
					intent.putExtra("tradeId",
							bean.getTrade_id());
					startActivity(intent);
				}

			});
		} else {
			ll_split.setVisibility(View.GONE);
		}
	}

	/**
	 * The merchants JSON object is keyed by trade ids that must be decimal integers. The keys are
	 * sorted as numbers, so "10" and "2" come out as 2 then 10, and each trade adds a LabelItem,
	 * named from the id-to-name keys that assigmentIndus wrote, followed by its merchants.
	 */
	public void jsonMerchantslist(String merchants) {
		mListItems = new ArrayList<ListItems>();
		List<Integer> numList = new ArrayList<Integer>();
		try {
			JSONObject jsonObject = new JSONObject(merchants);
			Iterator<String> iterator = jsonObject.keys();
			while (iterator.hasNext()) {
				String tag = iterator.next();
				numList.add(Integer.parseInt(tag));
			}
			Collections.sort(numList);
			for (int i = 0; i < numList.size(); i++) {
				String tradeId = numList.get(i) + "";

				LabelItem labelItem = new LabelItem();
				// An empty label is used when the trade id is not cached.
				labelItem.setmLabel(tradeSp.getString(tradeId, ""));
				labelItem.settId(tradeId);
				mListItems.add(labelItem);

				List<ConvenientItemBean> cBeans = JSONArray.parseArray(
						jsonObject.getString(tradeId),
						ConvenientItemBean.class);
				this.mListItems.addAll(cBeans);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HPmerslistAdapter adapter = new HPmerslistAdapter(
				mListItems, getActivity(), imageLoader, publicMethod);
		mlv_merchant.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The industry grid and the merchant list share this listener, so the parent's id selects
		// the branch.
		switch (parent.getId()) {
		case R.id.mgv_industry:
			Intent intent = new Intent(getActivity(), ConvenientList.class);
			intent.putExtra("trade_id", industryBeans.get(position).getId());
			intent.putExtra("title", industryBeans.get(position).getName());
			startActivity(intent);
			break;
		case R.id.mlv_merchant:
			// view type 0 is a trade label row
			if (this.mListItems.get(position).getItemViewType() == 0) {
				LabelItem labelItem = ((LabelItem) this.mListItems
						.get(position));
				Intent laIntent = new Intent(getActivity(),
						ConvenientList.class);
				laIntent.putExtra("title", labelItem.getmLabel());
				laIntent.putExtra("trade_id", labelItem.gettId());
				startActivity(laIntent);
			} else {
				// Any item whose view type is not 0 is treated as a merchant row.
				ConvenientItemBean cBean = (ConvenientItemBean) mListItems.get(position);
				Intent cIntent = new Intent(getActivity(),
						ShopInfo.class);
				cIntent.putExtra("name", cBean.getName());
				cIntent.putExtra("mid", cBean.getMid());
				cIntent.putExtra("isVegetables", false);
				cIntent.putExtra("oTime", cBean.getOpen_time());
				cIntent.putExtra("cTime", cBean.getClose_time());
				cIntent.putExtra("tradeId", cBean.getTrade_id());
				startActivity(cIntent);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Cancels every request tagged with this fragment, dismisses the dialog, and stops the banner
	 * loop so no callback touches views after destruction.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		queue.cancelAll(this);
		dialog.cancel();
		handler.removeCallbacks(viewpagerRunnable);
		ivList.clear();
		vpAder.removeAllViews();
		vpAder = null;
		if (mListItems != null) {
			mListItems.clear();
		}
		if (bannerAndweburls != null) {
			bannerAndweburls.clear();
		}
		mShowAction.cancel();
		mHiddenAction.cancel();
	}
}
