// Stand-in for ShareDialog's texts and images: the texts of one language (title, message,
// button), and plain coloured shapes in place of the named images.
package rate.mobcells;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

class ShareResources {
	final String title;
	final String message;
	final String button;

	ShareResources(String title, String message, String button) {
		this.title = title;
		this.message = message;
		this.button = button;
	}

	/** A placeholder for the named image at its natural size. */
	static Drawable image(Context context, String name) {
		int size = (int) (30 * context.getResources().getDisplayMetrics().density);
		return image(context, name, size, size);
	}

	/** A placeholder for the named image at the given size in pixels. */
	static Drawable image(Context context, String name, int width, int height) {
		GradientDrawable shape = shape(name);
		shape.setSize(width, height);
		return shape;
	}

	/** A placeholder for the named stretchable background, with rounded corners. */
	static Drawable background(Context context, String name) {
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
