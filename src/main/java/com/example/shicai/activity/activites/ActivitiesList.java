/*
 * Shows a paged list of activities loaded from the server, with pull-to-refresh and load-more on
 * an XListView. onCreate wires the views and asks for page 1, and getData signs the query and
 * queues a Volley request tagged with this activity. The success listener parses the returned
 * array into mlist, replacing it after a refresh and appending otherwise, and builds the adapter
 * only on the first load. initPage, isRefresh, isFirstLoad and mlist are shared by the request
 * callbacks and the list callbacks, and onDestroy cancels pending requests through the tag.
 */
package com.example.shicai.activity.activites;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.custom.CustomProgressDialog;
import com.example.shicai.R;
import com.example.shicai.adapter.ActivitiesListAdapter;
import com.example.shicai.bean.ActivityDetailBean;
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
 * 活动列表
 *
 */
public class ActivitiesList extends Activity implements View.OnClickListener, XListView.IXListViewListener{
	
	private RequestQueue queue;
	private ImageLoader loader;
	private CustomProgressDialog dialog;
	private PublicMethod publicMethod;
	private ActivitiesListAdapter adapter;
	
	//控件
	private LinearLayout llBackPage;
	private LinearLayout llNoData;
	private XListView lvActList;
	
	/**
	 * Page to request next; load-more raises it by one and refresh resets it to 1, so page 2 with
	 * nums 8 returns the items after the first eight.
	 */
	private int initPage = 1;
	private String num = "8";
	private boolean isRefresh = false;
	/**
	 * Stays true until a response with data has built the adapter; it also decides whether an
	 * empty response shows the no-data view.
	 */
	private boolean isFirstLoad = true;
	private List<ActivityDetailBean> mlist;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activitieslist);
		initComponent();
		getData(initPage);
	}

	private void initComponent() {
		queue = SingleRequestQueue.getRequestQueue(this);
		loader = new ImageLoader(queue, NewsImageCache.getInstance(getApplicationContext()));
		dialog = CustomProgressDialog.createDialog(this);
		publicMethod = PublicMethod.getInstance(this);
		
		llBackPage = (LinearLayout)findViewById(R.id.ll_backpage);
		llBackPage.setOnClickListener(this);
		llNoData = (LinearLayout)findViewById(R.id.ll_nodata);
		lvActList = (XListView)findViewById(R.id.lv_myorderlist);
		lvActList.setPullLoadEnable(true);
		lvActList.setXListViewListener(this);
		lvActList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ActivitiesList.this, ActivitesDetail.class);
				// Position counts the list header, so item i sits at position i + 1; the header at
				// position 0 opens nothing, and a position past the last item is the footer, which
				// loads the next page.
				if (position == 0) {
					return;
				}
				if (position <= mlist.size()) {
					String actId = mlist.get(position - 1).getId();
					intent.putExtra("id", actId);
					startActivity(intent);
				} else {
					onLoadMore();
				}
			}
		});
		// The adapter wraps this same list object, so appending to it and calling
		// notifyDataSetChanged updates the screen; it must never be replaced by a new list.
		mlist = new ArrayList<ActivityDetailBean>();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_backpage:
			this.finish();
			break;
		}
	}
	
	private void getData(int page) {
		List<String> sigList = new ArrayList<String>();
		// Seconds since the epoch, e.g. 12345678 ms becomes "12345"; the same string goes into the
		// signature and the URL so both agree.
		String timestamp = System.currentTimeMillis() / 1000 + "";
		sigList.add("channel=" + "YOUR_CHANNEL_ID");
		sigList.add("token=" + publicMethod.getToken());
		sigList.add("page=" + page);
		sigList.add("nums=" + num);
		sigList.add("zid=" + publicMethod.getZid());
		sigList.add("app_ver=" + StaticData.appVer);
		sigList.add("timestamp=" + timestamp);
		LogMsg.i("sig = " + publicMethod.packageStringToUrl(sigList));
		// The signature covers the joined parameters plus the sign key, in sigList order, which
		// differs from the order used in the URL below.
		String sig = CipherUtil.generatePassword((publicMethod.packageStringToUrl(sigList) + "YOUR_SIGN_KEY").trim());
		
		String url = publicMethod.getEntry() + "/zone/actilist?channel=" + "YOUR_CHANNEL_ID" + "&zid=" + publicMethod.getZid() + 
				"&nums=" + num + "&token=" + publicMethod.getToken() + "&app_ver=" + StaticData.appVer + "&page=" + page + "&sig=" + sig.toLowerCase() +
				"&timestamp=" + timestamp;
		url = url.trim();
		LogMsg.i("活动列表url = " + url);
		
		// With no network only a toast is shown; no request is queued and the dialog is not
		// opened.
		if (publicMethod.checkNetwork()) {
			dialog.show();
			StringRequest request = new StringRequest(publicMethod.encodeUrl(url), createMyReqSuccessListener(), createMyReqErrorListener());
			request.setTag(this);
			queue.add(request);
		} else {
			Toast.makeText(this, "网络未连接，请检查网络", Toast.LENGTH_SHORT).show();
		}
	}

	private Response.Listener<String> createMyReqSuccessListener() {
		return new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				LogMsg.i("活动列表response = " + response);
				try {
					JSONObject object = new JSONObject(response);
					
					JSONObject infoObject = object.getJSONObject("info");
					String result = infoObject.getString("result");
					// "0" is success; any other code goes, with the server message, to
					// analyResult.
					if ("0".equals(result)) {
						if (object.has("data")) {
							String dataString = object.getString("data");
							List<ActivityDetailBean> itemList = JSONArray.parseArray(dataString, ActivityDetailBean.class);
							// A refresh clears the old pages only once the new page 1 has arrived,
							// so the list is not blank while the request is pending.
							if (isRefresh) {
								mlist.clear();
								isRefresh = false;
							}
							mlist.addAll(itemList);
							// The adapter is created once; later pages just add to mlist and
							// notify it.
							if (isFirstLoad) {
								adapter = new ActivitiesListAdapter(mlist, ActivitiesList.this, loader, publicMethod);
								lvActList.setAdapter(adapter);
								isFirstLoad = false;
							} else {
								adapter.notifyDataSetChanged();
							}
						} else {
							// A reply without data shows the no-data view only before anything has
							// loaded; on later pages the existing list stays.
							if (isFirstLoad) {
								lvActList.setVisibility(View.GONE);
								llNoData.setVisibility(View.VISIBLE);
							}
						}
					} else {
						publicMethod.analyResult(result, infoObject.getString("msg"), ActivitiesList.this);
					}
					
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				// Sits after the catch, so the dialog closes even when the reply cannot be parsed.
				dialog.dismiss();
			}
		};
	}

	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// On a network or server error the list and page state are left unchanged.
				publicMethod.toastError(error);
				dialog.dismiss();
			}
		};
	}
	
	/**
	 * Runs right after a request is queued, so the pull indicators stop at once and the progress
	 * dialog covers the wait.
	 */
	private void onLoad() {
		lvActList.stopRefresh();
		lvActList.stopLoadMore();
		lvActList.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		isRefresh = true;
		initPage = 1;
		getData(initPage);
		onLoad();
	}

	@Override
	public void onLoadMore() {
		initPage += 1;
		getData(initPage);
		onLoad();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels every request tagged with this activity, so no callback touches its views after
		// destruction.
		queue.cancelAll(this);
	}

}
