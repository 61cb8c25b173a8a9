// Stand-in for ShareDialog's delayed show: runs show with the share switch and counter checks.
package rate.mobcells;

import android.content.Context;

class DelayedShow implements Runnable {
	private final Context context;

	DelayedShow(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		ShareDialog.show(context, true, null, null, null);
	}
}
