// Stand-in for the fastjian tools' bitmap helper: scales a bitmap.
package fastjianlibrary.tool;

import android.graphics.Bitmap;

public class BitmapUtils {

	/** A copy of the bitmap scaled to size x size pixels. */
	public static Bitmap Bitmapzoom(Bitmap bitmap, int size) {
		return Bitmap.createScaledBitmap(bitmap, size, size, true);
	}
}
