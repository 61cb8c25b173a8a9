/*
 * Hosts three pages (songs, singers, albums) in a pager, with three radio buttons that jump to a
 * page and one underline image per tab that follows the selected page. getData builds the pages
 * and picks the start page from the Common.ALLMusicActivityFlags extra. Selecting a page turns
 * batch operation off, resets the shared flag, stores the page index in isPostion and moves the
 * underline. isCanTop and isPostion together decide whether key presses go to the singer or album
 * view instead of the activity.
 */
package com.sydenix.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.sydenix.adapter.AdapterViewPager;
import com.sydenix.common.Common;
import com.sydenix.viewlayout.ViewAblum;
import com.sydenix.viewlayout.ViewSinger;
import com.sydenix.viewlayout.ViewSong;

import fastjianlibrary.widget.ViewPagerControlScroll;

import java.util.ArrayList;
import java.util.List;

import mp3.music.R;

public class ActivityAllMusic extends BaseActivity {
	/**
	 * Set to the current instance in onCreate so other classes can reach this screen.
	 */
	public static ActivityAllMusic activityAllMusic = null;
	// RadioGroup
	ImageView activityallmusic_radiogroup_songline, activityallmusic_radiogroup_singerline, activityallmusic_radiogroup_ablumsline;
	// RadioButton
	RadioButton activityallmusic_radiobutton_songs, activityallmusic_radiobutton_singers, activityallmusic_radiobutton_ablums;
	public FrameLayout activityallmusic_radiogroup_framelayout;
	// 3个页面管理
	public ViewPagerControlScroll activityallmusic_viewpager;
	// 存储3个页面
	List<View> viewlist = new ArrayList<View>(3);
	// 适配器
	AdapterViewPager viewPagerAdapter;

	/**
	 * When true, key events on page 1 or 2 go to that page's view instead of the activity.
	 */
	public boolean isCanTop = false;
	/**
	 * Holds the index of the selected page (0 songs, 1 singers, 2 albums) and is updated in
	 * onPageSelected.
	 */
	public int isPostion = 0;

	/**
	 * Holds one Boolean at index 0 for batch mode. Because it is wrapped in a list, any code
	 * holding the list sees changes made with set(0, ...).
	 */
	public List<Boolean> IsLotSizelist = new ArrayList<Boolean>(1);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityAllMusic = this;
		addsetContentView(R.layout.activity_allmusic);
		IsBack(true);
		// The element must exist before onPageSelected calls set(0, ...), which would throw on an
		// empty list.
		IsLotSizelist.add(false);
		// 显示应用的名称
		setMyTitle(getString(R.string.app_name));
		activityfindview();
		// Sets the shared application flag to 0 for this screen; ActivityBestLove sets it to 1.
		myApplication.bitchFlags = 0;
		// getData must run after activityfindview, because it uses the pager and the underline
		// views found there.
		getData();
	}

	private void activityfindview() {
		activityallmusic_radiogroup_songline = (ImageView) findViewById(R.id.activityallmusic_radiogroup_songline);
		activityallmusic_radiogroup_singerline = (ImageView) findViewById(R.id.activityallmusic_radiogroup_singerline);
		activityallmusic_radiogroup_ablumsline = (ImageView) findViewById(R.id.activityallmusic_radiogroup_ablumsline);
		activityallmusic_radiogroup_framelayout = (FrameLayout) findViewById(R.id.activityallmusic_radiogroup_framelayout);

		activityallmusic_radiobutton_songs = (RadioButton) findViewById(R.id.activityallmusic_radiobutton_songs);
		activityallmusic_radiobutton_singers = (RadioButton) findViewById(R.id.activityallmusic_radiobutton_singers);
		activityallmusic_radiobutton_ablums = (RadioButton) findViewById(R.id.activityallmusic_radiobutton_ablums);
		// The activity itself is the listener, and onClick maps each button id to a pager page.
		activityallmusic_radiobutton_songs.setOnClickListener(this);
		activityallmusic_radiobutton_singers.setOnClickListener(this);
		activityallmusic_radiobutton_ablums.setOnClickListener(this);

		activityallmusic_viewpager = (ViewPagerControlScroll) findViewById(R.id.activityallmusic_viewpager);
	}

	@Override
	public void onClick(View v) {
		// BaseActivity handles the click first. Ids other than the three tab buttons fall through
		// the switch with no effect.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.activityallmusic_radiobutton_songs:
			activityallmusic_viewpager.setCurrentItem(0);
			break;
		case R.id.activityallmusic_radiobutton_singers:
			activityallmusic_viewpager.setCurrentItem(1);
			break;
		case R.id.activityallmusic_radiobutton_ablums:
			activityallmusic_viewpager.setCurrentItem(2);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On the redirected path handled stays false, so the event is reported as unhandled.
		boolean handled = false;
		// For example, with isCanTop true, isPostion 2 and ViewAblum.viewAblum null, the else
		// branch runs and the activity handles the key itself.
		if (isCanTop) {
			if (isPostion == 1 && ViewSinger.viewSinger != null) {
				ViewSinger.viewSinger.onKeyDown(keyCode, event, isCanTop);
			} else if (isPostion == 2 && ViewAblum.viewAblum != null) {
				ViewAblum.viewAblum.onKeyDown(keyCode, event, isCanTop);
			} else {
				handled = super.onKeyDown(keyCode, event);
			}
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	public void getData() {
		// The list is cleared first so that a repeat call does not stack pages beyond three.
		viewlist.clear();
		// This add order fixes the page indexes 0, 1 and 2 that onClick, onPageSelected and
		// isPostion rely on.
		viewlist.add(new ViewSong(this));
		viewlist.add(new ViewSinger(this));
		viewlist.add(new ViewAblum(this));
		viewPagerAdapter = new AdapterViewPager(viewlist);
		activityallmusic_viewpager.setAdapter(viewPagerAdapter);
		activityallmusic_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Leaving a page turns batch operation off and resets the shared flag, so no page
				// stays in selection mode after a swipe.
				IsShowBatchOperation(false);
				IsLotSizelist.set(0, false);
				viewPagerAdapter.notifyDataSetChanged();
				isPostion = position;
				if (position == 0) {
					activityallmusic_radiogroup_songline.setVisibility(View.VISIBLE);
					activityallmusic_radiogroup_ablumsline.setVisibility(View.GONE);
					activityallmusic_radiogroup_singerline.setVisibility(View.GONE);
				} else if (position == 1) {
					activityallmusic_radiogroup_singerline.setVisibility(View.VISIBLE);
					activityallmusic_radiogroup_songline.setVisibility(View.GONE);
					activityallmusic_radiogroup_ablumsline.setVisibility(View.GONE);
				} else {
					activityallmusic_radiogroup_songline.setVisibility(View.GONE);
					activityallmusic_radiogroup_singerline.setVisibility(View.GONE);
					activityallmusic_radiogroup_ablumsline.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

		});

		// If the extra is absent, this is 0 and the songs page is shown.
		int ViewPosition = getIntent().getIntExtra(Common.ALLMusicActivityFlags, 0);

		// The page is set after the listener is attached, so a change to a non-zero start page
		// reaches onPageSelected and moves the underline.
		activityallmusic_viewpager.setCurrentItem(ViewPosition);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
