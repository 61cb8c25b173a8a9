// Stand-in for the SlidingMenu library's side menu view: wraps an activity's content, keeps a
// menu behind it on the left and opens or closes it by toggle() or a horizontal swipe. The
// content moves at once (no slide animation).
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	public static final int LEFT = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int SLIDING_CONTENT = 1;

	public interface OnClosedListener {
		void onClosed();
	}

	private View content;
	private View menu;
	private int behindWidth;
	private int shadowWidth;
	private Drawable shadow;
	private boolean showing;
	private boolean slidingEnabled = true;
	private OnClosedListener closedListener;
	private final int touchSlop;
	private float downX, downY;
	private boolean swiped;

	public SlidingMenu(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/** Only the left menu is supported. */
	public void setMode(int mode) {
	}

	/** A swipe anywhere on the content is the only touch mode. */
	public void setTouchModeAbove(int mode) {
	}

	public void setShadowWidthRes(int resId) {
		shadowWidth = getResources().getDimensionPixelSize(resId);
	}

	public void setShadowDrawable(int resId) {
		shadow = getContext().getDrawable(resId);
	}

	public void setBehindWidth(int width) {
		behindWidth = width;
		if (menu != null) {
			menu.getLayoutParams().width = width;
			menu.requestLayout();
		}
	}

	/** The menu is either fully shown or hidden, so there is no partial state to fade. */
	public void setFadeDegree(float degree) {
	}

	/** Moves the activity's content view into this view and puts this view in its place. */
	public void attachToActivity(Activity activity, int slideStyle) {
		// slideStyle is ignored, and the content view is always the one moved.
		ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
		content = root.getChildAt(0);
		if (content != null) {
			root.removeView(content);
			addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		root.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Inflates the menu layout behind the content; it stays hidden until the menu opens. */
	public void setMenu(int layoutResId) {
		if (menu != null) {
			removeView(menu);
		}
		menu = LayoutInflater.from(getContext()).inflate(layoutResId, this, false);
		menu.getLayoutParams().width = behindWidth > 0 ? behindWidth : LayoutParams.MATCH_PARENT;
		menu.setVisibility(View.INVISIBLE);
		addView(menu, 0);
	}

	public void setSlidingEnabled(boolean enabled) {
		slidingEnabled = enabled;
	}

	public void setOnClosedListener(OnClosedListener listener) {
		closedListener = listener;
	}

	public boolean isMenuShowing() {
		return showing;
	}

	public void toggle() {
		if (showing) {
			close();
		} else {
			open();
		}
	}

	private void open() {
		showing = true;
		if (menu != null) {
			menu.setVisibility(View.VISIBLE);
		}
		if (content != null) {
			content.setTranslationX(behindWidth);
		}
		invalidate();
	}

	/**
	 * Here onClosed runs at once inside toggle() or a swipe, whereas the library calls it when the
	 * closing slide ends.
	 */
	private void close() {
		showing = false;
		if (content != null) {
			content.setTranslationX(0);
		}
		if (menu != null) {
			menu.setVisibility(View.INVISIBLE);
		}
		invalidate();
		OnClosedListener listener = closedListener;
		if (listener != null) {
			listener.onClosed();
		}
	}

	/** A horizontal swipe, right to open or left to close, toggles once per gesture while enabled. */
	private boolean swipe(MotionEvent ev) {
		if (!slidingEnabled) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			swiped = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			if (!swiped && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)
					&& (dx > 0) != showing) {
				swiped = true;
				toggle();
			}
			break;
		}
		return swiped;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return swipe(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		swipe(ev);
		return slidingEnabled;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (showing && shadow != null && content != null) {
			int left = (int) content.getX();
			shadow.setBounds(left - shadowWidth, 0, left, getHeight());
			shadow.draw(canvas);
		}
	}
}
