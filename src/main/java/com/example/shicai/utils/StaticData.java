/*
 * Process-wide settings kept as mutable static fields that any code reads and writes directly.
 */
package com.example.shicai.utils;

import android.os.Environment;

public class StaticData {
	public static String appVer = "1.0";
	/** 应用文件目录 */
	public static String filePath = Environment.getExternalStorageDirectory().getPath() + "/shicai/";
	/** 首页数据是否需要重新请求；首次成功后改读缓存 */
	public static boolean needGetHomeIndexData = true;
}
