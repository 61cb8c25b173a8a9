// Stand-in for the MobCells ad SDK's remote settings: there are none, so each lookup answers
// the default it is given and no interstitial turns are counted.
package com.mobcells;

import android.content.Context;

public class CellsMsg {

	public static String getConfig(Context context, String key, String defaultValue) {
		return defaultValue;
	}

	public static int getNumBeforeHView() {
		return 0;
	}

	public static int getNumAfterHView() {
		return 0;
	}
}
