// Stand-in for ShareDialog's share button touch listener: on release it closes the dialog,
// starts the share and calls the third listener if one is set.
package rate.mobcells;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

class ShareButtonListener implements View.OnTouchListener {
	private final Context context;
	private final String language;
	private final String text;
	private final Dialog dialog;
	private final SSButtonPressListener listener;

	ShareButtonListener(Button button, Context context, String language, String text, Dialog dialog,
			SSButtonPressListener listener) {
		this.context = context;
		this.language = language;
		this.text = text;
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() != MotionEvent.ACTION_UP) {
			return false;
		}
		dialog.dismiss();
		// The chooser's title is the dialog's title in the dialog's language.
		ShareDialog.startShare(context, ShareDialog.texts.get(language).title, text);
		if (listener != null) {
			listener.onPress(dialog);
		}
		return true;
	}
}
