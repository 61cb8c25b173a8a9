// Stand-in for the MaterialDesign library's indeterminate circular progress view: draws an arc
// that keeps turning while the view is shown.
package com.gc.materialdesign.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class ProgressBarCircularIndeterminate extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();

	public ProgressBarCircularIndeterminate(Context context) {
		this(context, null);
	}

	public ProgressBarCircularIndeterminate(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
		paint.setColor(0xFF1E88E5);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int size = (int) (48 * getResources().getDisplayMetrics().density);
		setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float inset = paint.getStrokeWidth();
		float side = Math.min(getWidth(), getHeight());
		oval.set(inset, inset, side - inset, side - inset);
		// One turn per second, with the arc's length breathing between 30 and 270 degrees.
		long now = SystemClock.uptimeMillis();
		float start = (now % 1000) * 0.36f;
		float sweep = 150 + 120 * (float) Math.sin(now / 400.0);
		canvas.drawArc(oval, start, sweep, false, paint);
		if (isShown()) {
			postInvalidateOnAnimation();
		}
	}
}
