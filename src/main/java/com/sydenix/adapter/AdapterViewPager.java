/*
 * Shows a fixed list of ready-made views as pager pages. A page is attached to the container when
 * the pager asks for it and removed when it leaves, and the view itself is the key that
 * isViewFromObject compares by identity.
 */
package com.sydenix.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager over a fixed list of page views.
 */
public class AdapterViewPager extends PagerAdapter {
	List<View> viewlist;

	public AdapterViewPager(List<View> viewlist) {
		this.viewlist = viewlist;
	}

	@Override
	public int getCount() {
		return viewlist.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = viewlist.get(position);
		// addView throws for a view that already has a parent, so each view in the list must be
		// detached when its page is built.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
