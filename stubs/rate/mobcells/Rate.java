// Stand-in for the rating prompt with the prompt switched off: no dialog is shown and the
// caller's action runs at once.
package rate.mobcells;

import android.app.Activity;

public class Rate {

	/** Calls the first listener at once with no dialog, as if the prompt was passed over. */
	public static void showRateDialog(Activity activity, boolean show, SSButtonPressListener l1,
			SSButtonPressListener l2, SSButtonPressListener l3) {
		if (l1 != null) {
			l1.onPress(null);
		}
	}

	/** Finishes the activity without asking for a rating. */
	public static void showQuitRate(Activity activity) {
		activity.finish();
	}
}
