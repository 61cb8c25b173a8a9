/*
 * Custom view that draws a track arc and a progress arc and turns touches on the circle into a
 * progress value. onTouchEvent sends each DOWN and MOVE to updateOnTouch, which maps the touch
 * angle into 0..max and passes it to updateProgress. setProgress uses the same path with fromUser
 * false. updateProgress clamps the value, stores it, notifies the listener and invalidates, and
 * onDraw then converts progress back into a sweep. The setters only change state and invalidate.
 */
package com.sydenix.viewlayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Circular seek bar: a track arc and a progress arc over it. Progress is in minutes (0 to 60).
 * Angles are in degrees, clockwise from 12 o'clock.
 */
public class SeekArc extends View {

	public interface OnSeekArcChangeListener {
		void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser);

		void onStartTrackingTouch(SeekArc seekArc);

		void onStopTrackingTouch(SeekArc seekArc);
	}

	// canvas angles start at 3 o'clock; shift so 0 is at the top
	private static final int ANGLE_OFFSET = -90;

	private int max = 60;// minutes
	private int progress = 0;
	private int startAngle = 0;
	private int sweepAngle = 360;
	private Paint arcPaint;
	private Paint progressPaint;
	private RectF arcRect = new RectF();
	private OnSeekArcChangeListener listener;

	public SeekArc(Context context) {
		super(context);
		init();
	}

	public SeekArc(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SeekArc(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		float density = getResources().getDisplayMetrics().density;
		arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setColor(Color.LTGRAY);
		arcPaint.setStrokeWidth(2 * density);
		progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setColor(0xFF33B5E5);
		progressPaint.setStrokeWidth(4 * density);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		// The view is measured as a square of the smaller side, so the arc rectangle is never
		// stretched into an oval.
		int size = Math.min(width, height);
		setMeasuredDimension(size, size);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Strokes are centred on the arc path, so insetting by half the wider stroke keeps both
		// arcs inside the padding. At density 2 the progress stroke is 8 px, which gives a 4 px
		// inset.
		float inset = Math.max(arcPaint.getStrokeWidth(), progressPaint.getStrokeWidth()) / 2;
		arcRect.set(getPaddingLeft() + inset, getPaddingTop() + inset,
				getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
		float start = startAngle + ANGLE_OFFSET;
		canvas.drawArc(arcRect, start, sweepAngle, false, arcPaint);
		// For example, progress 15 of max 60 on a full 360-degree sweep draws 90 degrees, a
		// quarter circle.
		float progressSweep = max == 0 ? 0 : (float) progress / max * sweepAngle;
		if (progressSweep > 0) {
			canvas.drawArc(arcRect, start, progressSweep, false, progressPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (getParent() != null) {
				// Stops a scrolling parent from taking over the gesture while the finger drags
				// around the arc.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			if (listener != null) {
				listener.onStartTrackingTouch(this);
			}
			updateOnTouch(event);
			break;
		case MotionEvent.ACTION_MOVE:
			updateOnTouch(event);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (listener != null) {
				listener.onStopTrackingTouch(this);
			}
			setPressed(false);
			break;
		}
		// Consuming every event is what lets the view receive the MOVE and UP events that follow a
		// DOWN.
		return true;
	}

	// Sets progress from the touch angle; touches outside the sweep are ignored
	private void updateOnTouch(MotionEvent event) {
		setPressed(true);
		double x = event.getX() - getWidth() / 2.0;
		double y = event.getY() - getHeight() / 2.0;
		// clockwise from 12 o'clock, 0..360
		double angle = Math.toDegrees(Math.atan2(x, -y));
		if (angle < 0) {
			angle += 360;
		}
		// The angle is measured from startAngle. With start 30 and sweep 300, a touch at 12
		// o'clock gives 0 - 30 + 360 = 330, which is beyond the sweep, so the touch is ignored.
		angle -= startAngle;
		if (angle < 0) {
			angle += 360;
		}
		if (angle > sweepAngle) {
			return;
		}
		// A touch straight to the right of centre gives an angle of 90; with start 0, sweep 360
		// and max 60 this rounds to 15.
		updateProgress((int) Math.round(angle / sweepAngle * max), true);
	}

	private void updateProgress(int value, boolean fromUser) {
		// The value is clamped to 0..max, so setProgress(70) stores 60 and still notifies the
		// listener.
		if (value < 0) {
			value = 0;
		}
		if (value > max) {
			value = max;
		}
		progress = value;
		if (listener != null) {
			listener.onProgressChanged(this, progress, fromUser);
		}
		invalidate();
	}

	public void setProgress(int progress) {
		updateProgress(progress, false);
	}

	public void setStartAngle(int startAngle) {
		this.startAngle = startAngle;
		invalidate();
	}

	public void setSweepAngle(int sweepAngle) {
		this.sweepAngle = sweepAngle;
		invalidate();
	}

	public void setArcWidth(int arcWidth) {
		// The width is in raw pixels, unlike the density-scaled defaults set in init.
		arcPaint.setStrokeWidth(arcWidth);
		invalidate();
	}

	public void setProgressWidth(int progressWidth) {
		progressPaint.setStrokeWidth(progressWidth);
		invalidate();
	}

	public void setRoundedEdges(boolean roundedEdges) {
		Paint.Cap cap = roundedEdges ? Paint.Cap.ROUND : Paint.Cap.BUTT;
		arcPaint.setStrokeCap(cap);
		progressPaint.setStrokeCap(cap);
		invalidate();
	}

	public void setOnSeekArcChangeListener(OnSeekArcChangeListener listener) {
		this.listener = listener;
	}
}
