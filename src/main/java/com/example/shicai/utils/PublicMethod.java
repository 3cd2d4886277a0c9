/*
 * Helper made fresh from a context on each getInstance call. It reads the stored token, zone, city
 * and village name from the "userinfo" preferences, builds request, file and image URLs from the
 * static serverUrl, checks connectivity and shows toasts.
 */
package com.example.shicai.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Toast;

import com.android.volley.VolleyError;

import java.util.List;

/**
 * 公共方法
 */
public class PublicMethod {
	/** 服务器地址，接口与文件都在其下 */
	public static String serverUrl = "http://localhost:8080";
	private Context context;
	private SharedPreferences uiSp;

	private PublicMethod(Context context) {
		this.context = context;
		uiSp = context.getSharedPreferences("userinfo", Activity.MODE_PRIVATE);
	}

	public static PublicMethod getInstance(Context context) {
		return new PublicMethod(context);
	}

	/**
	 * This and the three getters below give "" for a missing key, never null.
	 */
	public String getToken() {
		return uiSp.getString("token", "");
	}

	public String getZid() {
		return uiSp.getString("zid", "");
	}

	public String getCityId() {
		return uiSp.getString("city_id", "");
	}

	public String getVillageName() {
		return uiSp.getString("village_name", "");
	}

	public String getEntry() {
		return serverUrl;
	}

	public String getFileUrl() {
		return serverUrl + "/files";
	}

	/**
	 * 图片地址：文件地址、目录、文件名；文件服务只存一种规格，type 不改变地址
	 */
	public String getImageUrl(String fileUrl, String dir, String name, String type) {
		// For example, getFileUrl(), dir "/shop" and name "a.jpg" give serverUrl +
		// "/files/shop/a.jpg", so dir needs its own leading slash.
		return fileUrl + dir + "/" + name;
	}

	public String packageStringToUrl(List<String> list) {
		// Joins the parts with no separator: ["a", "/b", "?c=1"] gives "a/b?c=1", and an empty
		// list gives "".
		StringBuilder builder = new StringBuilder();
		for (String s : list) {
			builder.append(s);
		}
		return builder.toString();
	}

	public String encodeUrl(String url) {
		// Percent-encodes all but these URL structure characters and %, so existing escapes and
		// query separators survive while a space becomes %20.
		return Uri.encode(url, ":/?&=%#+,;@$");
	}

	public boolean checkNetwork() {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// No active network means null info, and so false.
		return info != null && info.isConnected();
	}

	public void analyResult(String result, String msg, Context context) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public void toastError(VolleyError error) {
		// Shows the error's class name, for example NoConnectionError when nothing listens on the
		// server port.
		Toast.makeText(context, "请求失败：" + error.getClass().getSimpleName(), Toast.LENGTH_SHORT).show();
	}
}
