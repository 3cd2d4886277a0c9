/*
 * Shows a paged list of newly opened shops, with pull-to-refresh and load-more, and opens a shop's
 * info page when one is tapped. getNewShopsData signs the query, builds the URL from a list of
 * pre-prefixed parameters and queues a Volley request tagged with this activity. The success
 * listener merges the parsed items into shopArray and creates the adapter on the first successful
 * load. curPage, isRefresh and isFirstLoad are shared with the refresh, load-more and click
 * callbacks, and onDestroy cancels pending requests.
 */
package com.example.shicai.activity.activites;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONArray;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.custom.CustomProgressDialog;
import com.example.shicai.R;
import com.example.shicai.activity.BaseActivity;
import com.example.shicai.activity.homepage.food.ShopInfo;
import com.example.shicai.adapter.NewShopAdapter;
import com.example.shicai.bean.NewShopItemBean;
import com.example.shicai.utils.CipherUtil;
import com.example.shicai.utils.LogMsg;
import com.example.shicai.utils.NewsImageCache;
import com.example.shicai.utils.PublicMethod;
import com.example.shicai.utils.SingleRequestQueue;
import com.example.shicai.utils.StaticData;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新开张列表
 *
 */
public class NewShopList extends BaseActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener, View.OnClickListener {
	
	private RequestQueue queue;
	private ImageLoader loader;
	private CustomProgressDialog dialog;
	private PublicMethod publicMethod;
	private NewShopAdapter adapter;
	
	//控件
	private LinearLayout llNoData;
	private XListView lvNewShops;
	private LinearLayout ll_backpage;
	
	/**
	 * The adapter keeps this same list, so it is only cleared and appended to, never reassigned.
	 */
	private List<NewShopItemBean> shopArray;
	/**
	 * Next page to fetch: refresh sets it to 1 and load-more adds one, e.g. 1 then 2 then 3.
	 */
	private int curPage = 1;
	private String num = "8";
	private boolean isRefresh = false;
	/**
	 * True until a reply with data has set up the adapter; it is also what shows the no-data view.
	 */
	private boolean isFirstLoad = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newshoplist);
		initComponent();
		getNewShopsData(1);
	}

	private void initComponent() {
		queue = SingleRequestQueue.getRequestQueue(this);
		loader = new ImageLoader(queue, NewsImageCache.getInstance(getApplicationContext()));
		dialog = CustomProgressDialog.createDialog(this);
		publicMethod = PublicMethod.getInstance(this);
		
		llNoData = (LinearLayout)findViewById(R.id.ll_nodata);
		shopArray = new ArrayList<NewShopItemBean>();
		lvNewShops = (XListView)findViewById(R.id.lv_newshops);
		ll_backpage = (LinearLayout)findViewById(R.id.ll_backpage);
		ll_backpage.setOnClickListener(this);
		lvNewShops.setXListViewListener(this);
		lvNewShops.setOnItemClickListener(this);
		lvNewShops.setPullLoadEnable(true);
	}
	
	private void getNewShopsData(int page) { 
		List<String> sigList = new ArrayList<String>();
		List<String> urlList = new ArrayList<String>();
		// Seconds since the epoch as a string, used unchanged in both the signature and the URL.
		String timeStamp = System.currentTimeMillis() / 1000 + "";
		sigList.add("channel=" + "YOUR_CHANNEL_ID");
		sigList.add("app_ver=" + StaticData.appVer);
		sigList.add("token=" + publicMethod.getToken());
		sigList.add("page=" + page);
		sigList.add("zid=" + publicMethod.getZid());
		sigList.add("nums=" + num);
		sigList.add("timestamp=" + timeStamp);
		
		// Signs the parameters in sigList order with the sign key appended; the URL carries the
		// result lowercased.
		String sig = CipherUtil.generatePassword((publicMethod.packageStringToUrl(sigList) + "YOUR_SIGN_KEY").trim());
		LogMsg.i("sig = " + sig);
		
		// Every entry starts with "&" because they are appended after the channel parameter
		// already in the base URL.
		urlList.add("&token=" + publicMethod.getToken());
		urlList.add("&page=" + page);
		urlList.add("&nums=" + num);
		urlList.add("&zid=" + publicMethod.getZid());
		urlList.add("&app_ver=" + StaticData.appVer);
		urlList.add("&timestamp=" + timeStamp);
		urlList.add("&sig=" + sig.toLowerCase());
		
		String url = publicMethod.getEntry() + "/zone/newsmerchant?channel=" + "YOUR_CHANNEL_ID";
		url += publicMethod.packageStringToUrl(urlList);
		
		url = url.trim();
		// Unlike the activity list, the request is queued here without a network check.
		dialog.show();
		LogMsg.i("新开张列表Url = " + url);
		StringRequest request = new StringRequest(url, createMyReqSuccessListener(), createMyReqErrorListener());
		request.setTag(this);
		queue.add(request);
	}
	
	private Response.Listener<String> createMyReqSuccessListener() {
		return new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				LogMsg.i("新开张列表response = " + response);
				try {
					JSONObject jsonObject = new JSONObject(response);
					JSONObject infoObject = jsonObject.getJSONObject("info");
					String result = infoObject.getString("result");
					// Result "0" means success; other codes and the message go to analyResult.
					if ("0".equals(result)) {
						if (jsonObject.has("data")) {
							String data = jsonObject.getString("data");
							List<NewShopItemBean> parseArray = JSONArray.parseArray(data, NewShopItemBean.class);
							// Clearing waits for the refreshed first page, so old shops stay
							// visible until new ones arrive.
							if (isRefresh) {
								shopArray.clear();
								isRefresh = false;
							}
							shopArray.addAll(parseArray);
							// The first reply with data creates and attaches the adapter; later
							// ones only notify it.
							if (isFirstLoad) {
								adapter = new NewShopAdapter(shopArray, NewShopList.this, loader,publicMethod);
								lvNewShops.setAdapter(adapter);
								isFirstLoad = false;
							} else {
								adapter.notifyDataSetChanged();
							}
						}
						// Runs whether or not data was present; since a reply with data has
						// already cleared isFirstLoad, the no-data view appears only when the
						// first reply has no data.
						if (isFirstLoad) {
							lvNewShops.setVisibility(View.GONE);
							llNoData.setVisibility(View.VISIBLE);
						}
					} else {
						publicMethod.analyResult(result, infoObject.getString("msg"), NewShopList.this);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Outside the try, so a parse failure still closes the dialog.
				dialog.dismiss();
			}
		};
	}
	
	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// The error is logged and shown; shop list and page number stay as they were.
				LogMsg.i("========error:" + error);
				publicMethod.toastError(error);
				dialog.dismiss();
			}
		};
	}
	
	/**
	 * Called straight after queuing, so the pull indicators stop before the reply arrives.
	 */
	private void onLoad() {
		lvNewShops.stopRefresh();
		lvNewShops.stopLoadMore();
		lvNewShops.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		isRefresh = true;
		curPage = 1;
		getNewShopsData(curPage);
		onLoad();
	}

	@Override
	public void onLoadMore() {
		curPage += 1;
		getNewShopsData(curPage);
		onLoad();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, ShopInfo.class);
		// Position includes the list header, so item i is at position i + 1; the header at
		// position 0 opens nothing, and positions past the last item are the footer, which loads
		// the next page.
		if (position == 0) {
			return;
		}
		if (position <= shopArray.size()) {
			// Both the shop id and its name are passed so the info page receives the name along
			// with the id.
			String mid = shopArray.get(position - 1).getMid();
			String name = shopArray.get(position - 1).getName();
			intent.putExtra("mid", mid);
			intent.putExtra("name", name);
			startActivity(intent);
		} else {
			onLoadMore();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_backpage:
			this.finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops every request tagged at queue time so no listener runs after the activity is gone.
		queue.cancelAll(this);
	}

}
