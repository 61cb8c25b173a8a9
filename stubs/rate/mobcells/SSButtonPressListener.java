// Stand-in for the rating prompt's button listener, also used by ShareDialog.
package rate.mobcells;

import android.app.Dialog;

public interface SSButtonPressListener {
	void onPress(Dialog dialog);
}
