// Stand-in for the MaterialDesign library's flat rectangular button: a clickable RelativeLayout
// that holds the label view a layout puts in it, drawn as a rounded rectangle of its colour.
package com.gc.materialdesign.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ButtonRectangle extends RelativeLayout {

	public ButtonRectangle(Context context) {
		this(context, null);
	}

	public ButtonRectangle(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	@Override
	public void setBackgroundColor(int color) {
		GradientDrawable shape = new GradientDrawable();
		shape.setColor(color);
		shape.setCornerRadius(2 * getResources().getDisplayMetrics().density);
		setBackground(shape);
	}
}
