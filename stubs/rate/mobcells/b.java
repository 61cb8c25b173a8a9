// Stand-in for ShareDialog's texts and images: the texts of one language (title c, message d,
// button f_2), and plain coloured shapes in place of the named images.
package rate.mobcells;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

class b {
	final String c;
	final String d;
	final String f_2;

	b(String title, String message, String button) {
		c = title;
		d = message;
		f_2 = button;
	}

	/** A placeholder for the named image at its natural size. */
	static Drawable a(Context context, String name) {
		int size = (int) (30 * context.getResources().getDisplayMetrics().density);
		return a(context, name, size, size);
	}

	/** A placeholder for the named image at the given size in pixels. */
	static Drawable a(Context context, String name, int width, int height) {
		GradientDrawable shape = shape(name);
		shape.setSize(width, height);
		return shape;
	}

	/** A placeholder for the named stretchable background, with rounded corners. */
	static Drawable b(Context context, String name) {
		GradientDrawable shape = shape(name);
		shape.setCornerRadius(6 * context.getResources().getDisplayMetrics().density);
		return shape;
	}

	private static GradientDrawable shape(String name) {
		GradientDrawable shape = new GradientDrawable();
		if (name.contains("close")) {
			shape.setShape(GradientDrawable.OVAL);
			shape.setColor(0xFF9E9E9E);
		} else if (name.contains("btn")) {
			shape.setColor(0xFF43A047);
		} else if (name.contains("line")) {
			shape.setColor(0xFFDDDDDD);
		} else {
			shape.setColor(0xFFFFFFFF);
		}
		return shape;
	}
}
