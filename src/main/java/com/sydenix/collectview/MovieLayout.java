/*
 * Relative layout that paints a white frame over its children whenever it is selected. Every
 * constructor sets up the stroke once through init, and dispatchDraw adds the frame after the
 * children have been drawn.
 */
package com.sydenix.collectview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root of a collect tile; draws a frame around it while selected.
 */
public class MovieLayout extends RelativeLayout {
	Paint paint = new Paint();

	public MovieLayout(Context context) {
		super(context);
		init();
	}

	public MovieLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MovieLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setWillNotDraw(false);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		// The width is four density-independent pixels, so on a density-2 screen the stroke is 8
		// px wide.
		paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
		paint.setColor(Color.WHITE);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// frame over the children while selected
		if (isSelected()) {
			// The stroke is centred on the rectangle's edge, so insetting by half its width keeps
			// the whole frame inside the view: an 8 px stroke gets a 4 px inset.
			float half = paint.getStrokeWidth() / 2;
			canvas.drawRect(half, half, getWidth() - half, getHeight() - half, paint);
		}
	}
}
