// Stand-in for ShareDialog's settings and device helper: the share settings live in the app's
// default SharedPreferences; it also gives the device's language and country and converts dp.
package rate.mobcells;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Locale;

class ShareSettings {

	private static SharedPreferences prefs(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	static String getString(Context context, String key, String defaultValue) {
		return prefs(context).getString(key, defaultValue);
	}

	static int getInt(Context context, String key, int defaultValue) {
		return prefs(context).getInt(key, defaultValue);
	}

	static void putInt(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).apply();
	}

	/** The device's language, e.g. "en". */
	static String language(Context context) {
		return locale(context).getLanguage();
	}

	/** The device's country, e.g. "US". */
	static String country(Context context) {
		return locale(context).getCountry();
	}

	static int dp2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	private static Locale locale(Context context) {
		return context.getResources().getConfiguration().getLocales().get(0);
	}
}
