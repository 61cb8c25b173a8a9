// Stand-in for the fastjian tools' window helper: screen width and dp to pixel conversion.
package fastjianlibrary.tool;

import android.content.Context;

public class WindowUtils {

	/** Screen width in pixels. */
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/** dp to pixels, rounded to the nearest pixel. */
	public static int dip2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
