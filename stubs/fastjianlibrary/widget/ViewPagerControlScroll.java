// Stand-in for the fastjian tools' ViewPager whose swipe paging can be switched off.
package fastjianlibrary.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ViewPagerControlScroll extends ViewPager {
	private boolean scanScroll = true;

	public ViewPagerControlScroll(Context context) {
		super(context);
	}

	public ViewPagerControlScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** false stops paging by swipe, true allows it again. */
	public void setScanScroll(boolean scanScroll) {
		this.scanScroll = scanScroll;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return scanScroll && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return scanScroll && super.onTouchEvent(ev);
	}
}
