// Stand-in for ShareDialog's close icon listener: closes the dialog and calls the second
// listener if one is set.
package rate.mobcells;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

class CloseButtonListener implements View.OnClickListener {
	private final Dialog dialog;
	private final SSButtonPressListener listener;

	CloseButtonListener(Dialog dialog, SSButtonPressListener listener, Context context) {
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		if (listener != null) {
			listener.onPress(dialog);
		}
	}
}
