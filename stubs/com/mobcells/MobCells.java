// Stand-in for the MobCells ad SDK's entry point: shows no ad. showHView reports at once that no
// ad was shown, so the caller's action runs.
package com.mobcells;

import android.app.Activity;

public class MobCells {
	/** The app's AdManager.CODE_AD_NOT_SHOWED. */
	private static final int CODE_AD_NOT_SHOWED = 10001;

	public static void init(Activity activity, String appId) {
	}

	public static void onResume(Activity activity, CellsView cellsView) {
	}

	public static void onPause(Activity activity) {
	}

	public static void showHView(Activity activity, boolean show, HViewListener listener) {
		if (listener != null) {
			listener.onFinish(CODE_AD_NOT_SHOWED);
		}
	}
}
