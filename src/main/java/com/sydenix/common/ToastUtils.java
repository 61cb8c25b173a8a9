/*
 * Shows a toast for a string resource with the given duration in a single call.
 */
package com.sydenix.common;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast helper.
 */
public class ToastUtils {

	public static void showToast(Context context, int resId, int duration) {
		Toast.makeText(context, resId, duration).show();
	}
}
