/*
 * Builds a dialog whose whole content is a default ProgressBar spinner; createDialog returns it
 * ready for the caller to show while work runs.
 */
package com.custom;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * 加载对话框
 */
public class CustomProgressDialog extends Dialog {

	public CustomProgressDialog(Context context) {
		super(context);
	}

	public static CustomProgressDialog createDialog(Context context) {
		CustomProgressDialog dialog = new CustomProgressDialog(context);
		dialog.setContentView(new ProgressBar(context));
		return dialog;
	}
}
