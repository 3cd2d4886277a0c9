/*
 * Shows the activities home screen: a banner scaled to the stored screen width, plus three
 * tappable entries. When the view is created it sets up its views, then sends one signed GET
 * request through the shared Volley queue. The success listener loads the banner image and stores
 * the lowest-price shop, which onClick later reads to open that shop's page. A progress dialog
 * stays up while the request runs and is closed by whichever listener fires. The request is tagged
 * with the fragment so that onDestroy can cancel it.
 */
package com.example.shicai.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.StringRequest;
import com.custom.CustomProgressDialog;
import com.example.shicai.R;
import com.example.shicai.activity.activites.ActivitiesList;
import com.example.shicai.activity.activites.NewShopList;
import com.example.shicai.activity.homepage.food.ShopInfo;
import com.example.shicai.bean.BannerBean;
import com.example.shicai.bean.NewShopItemBean;
import com.example.shicai.utils.CipherUtil;
import com.example.shicai.utils.LogMsg;
import com.example.shicai.utils.NewsImageCache;
import com.example.shicai.utils.PublicMethod;
import com.example.shicai.utils.SingleRequestQueue;
import com.example.shicai.utils.StaticData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动
 */
public class ActivitiesFragment extends Fragment implements View.OnClickListener {

	private RequestQueue queue;// 请求队列
	private CustomProgressDialog dialog;// 加载对话框
	private PublicMethod publicMethod;// 公共方法类
	private NetworkImageView ivZbanner;// 活动专题图片
	/**
	 * Stays null until a response carries a non-null zBanner.
	 */
	private BannerBean bannerBean = null;// 专题实体
	private ImageLoader loader;// 加载图片
	private int width;// 屏幕宽度
	private LinearLayout ll_activity;// 全部活动
	private ImageView iv_lowest,iv_newshop;// 最低价，新店开张
	private View view;// 界面
	/**
	 * Stays null until a response carries a usable "lows" object; onClick checks this before
	 * opening the shop page.
	 */
	private NewShopItemBean lowestBean;// 最低价商家实体
	/**
	 * Copied from lowestBean's mid and passed as the "mid" extra.
	 */
	private String lowestId = "";// 最低价商家id

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so the layout's root layout params are not applied against the
		// container.
		view = inflater.inflate(R.layout.fragment_activities, null);
		initComponent();
		// Runs on each view creation, so a rebuilt view fetches the data again.
		getData();
		return view;
	}

	/**
	 * 初始化组件
	 */
	private void initComponent() {
		queue = SingleRequestQueue.getRequestQueue(getActivity());
		loader = new ImageLoader(queue, NewsImageCache.getInstance(getActivity()));
		dialog = CustomProgressDialog.createDialog(getActivity());
		publicMethod = PublicMethod.getInstance(getActivity());
		ivZbanner = (NetworkImageView) view.findViewById(R.id.iv_zbanner);
		// The width is read from the "display" preferences; 0 means it was never saved, and the
		// banner then keeps its layout height.
		width = getActivity().getSharedPreferences("display", Context.MODE_PRIVATE).getInt(
				"width", 0);
		if (width != 0) {
			// Height is 23/64 of the width using integer division, e.g. 1080 * 23 / 64 = 24840 /
			// 64 = 388 (388.125 truncated).
			int vpHeight = width * 23 / 64;
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivZbanner
					.getLayoutParams();
			params.height = vpHeight;
			ivZbanner.setLayoutParams(params);
		}
		ll_activity = (LinearLayout) view.findViewById(R.id.ll_activity);
		iv_lowest = (ImageView) view.findViewById(R.id.iv_lowest);
		iv_newshop = (ImageView) view.findViewById(R.id.iv_newshop);
		ll_activity.setOnClickListener(this);
		iv_lowest.setOnClickListener(this);
		iv_newshop.setOnClickListener(this);
	}

	/**
	 * 请求失败
	 */
	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Network or HTTP failures only close the dialog; the banner and lowest-price shop
				// keep their previous state.
				dialog.dismiss();
			}

		};
	}

	/**
	 * 获取网络数据
	 */
	private void getData() {
		List<String> sigList = new ArrayList<String>();
		// Seconds since the epoch; the same string goes into both the signature and the URL so the
		// two agree.
		String timestamp = (System.currentTimeMillis() / 1000) + "";
		sigList.add("channel=" + "YOUR_CHANNEL_ID");
		sigList.add("app_ver=" + StaticData.appVer);
		sigList.add("zid=" + publicMethod.getZid());
		sigList.add("city_id=" + publicMethod.getCityId());
		sigList.add("token=" + publicMethod.getToken());
		sigList.add("timestamp=" + timestamp);
		LogMsg.i("sig = " + publicMethod.packageStringToUrl(sigList));
		// The signature covers the parameters in list order (channel, app_ver, zid, city_id,
		// token, timestamp) plus a key, trimmed; the URL sends its lowercase form.
		String sig = CipherUtil.generatePassword((publicMethod.packageStringToUrl(sigList) + "YOUR_CLIENT_KEY").trim());
		String url = publicMethod.getEntry() + "/zone/actindex?channel="
				+ "YOUR_CHANNEL_ID" + "&zid=" + publicMethod.getZid()
				+ "&app_ver=" + StaticData.appVer + "&city_id="
				+ publicMethod.getCityId() + "&sig=" + sig.toLowerCase()
				+ "&token=" + publicMethod.getToken() + "&timestamp="
				+ timestamp;
		LogMsg.i("活动首页url = " + url);
		// Without a network no request is sent and the dialog is never shown.
		if (publicMethod.checkNetwork()) {
			dialog.show();
			StringRequest request = new StringRequest(url,
					createMyReqSuccessListener(0), createMyReqErrorListener());
			// The tag lets onDestroy cancel this request by fragment.
			request.setTag(this);
			queue.add(request);
		} else {
			Toast.makeText(getActivity(), "网络未连接，请检查网络", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * 解析网络数据
	 */
	private Response.Listener<String> createMyReqSuccessListener(
			final int type) {
		return new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				LogMsg.i("活动首页response = " + response);
                try {
                    JSONObject object = new JSONObject(response);
                    JSONObject infoObject = object.getJSONObject("info");
                    String result = infoObject.getString("result");
                    // Only result "0" is read as success; any other code goes to analyResult with
                    // the server's msg.
                    if ("0".equals(result)) {
                        if (object.has("data")) {
                            JSONObject dataObject = object.getJSONObject("data");
                            if (!dataObject.isNull("zBanner")) {
                                // The zBanner value is parsed with fastjson rather than org.json.
                                bannerBean = com.alibaba.fastjson.JSONObject.parseObject(dataObject.getString("zBanner"), BannerBean.class);
                                String url = publicMethod.getImageUrl(publicMethod.getFileUrl(), "", bannerBean.getBanner(), "1");
                                ivZbanner.setImageUrl(url, loader);
                            }
                            boolean has = dataObject.has("lows");
                            // A missing or null value, or one of two characters or fewer, such
                            // as "{}" or "[]", counts as no lowest-price shop.
                            if (has && !dataObject.isNull("lows") && dataObject.getString("lows").length() > 2) {
                                lowestBean = com.alibaba.fastjson.JSONObject.parseObject(dataObject.getString("lows"), NewShopItemBean.class);
                                lowestId = lowestBean.getMid();
                            }
                        }
                    } else {
                        publicMethod.analyResult(result, infoObject.getString("msg"), getActivity());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached after success, a non-zero result or a JSONException, so the dialog
                // closes in each of these cases.
                dialog.dismiss();
			}

		};
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.ll_activity:
			intent = new Intent(getActivity(), ActivitiesList.class);
			break;
		case R.id.iv_lowest:
			// Tapping the lowest-price image does nothing until a response has set lowestBean.
			if (lowestBean != null && !"".equals(lowestBean.toString())) {
				intent = new Intent(getActivity(), ShopInfo.class);
				intent.putExtra("mid", lowestId);
				intent.putExtra("name", lowestBean.getName());
			}
			break;
		case R.id.iv_newshop:
			intent = new Intent(getActivity(),NewShopList.class);
			break;
		default:
			break;
		}
		// A null intent means no known view or no shop yet, so nothing starts.
		if (intent != null) {
			startActivity(intent);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels any queued request tagged with this fragment, so its listeners don't run after
		// the fragment is gone.
		queue.cancelAll(this);
	}

}
