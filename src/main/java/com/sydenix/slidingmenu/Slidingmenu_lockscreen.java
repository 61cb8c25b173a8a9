/*
 * Lock-screen activity that shows the date and the current track's name and singer, and has
 * buttons that pass play/pause, previous and next to the shared application object. It closes
 * itself when the vertical slide view reports an unlock. onCreate finds the views, wires the
 * listeners and starts a pulsing hint on the slide image. onResume refreshes the icon and the text
 * each time the screen comes back to the front.
 */
package com.sydenix.slidingmenu;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydenix.application.MyApplication;
import com.sydenix.bean.Music;
import com.sydenix.viewlayout.ScrollLockVerticalView;

import fastjianlibrary.tool.StringUtils;

import mp3.music.R;

public class Slidingmenu_lockscreen extends Activity implements OnClickListener {
	MyApplication myApplication = MyApplication.getInstance();
	TextView lockscreen_date;
	TextView lockscreen_musicname;
	TextView lockscreen_singer;
	public ImageView lockscreen_playorpause_icon;
	float downX;
	float downY;
	int[] lockscreenLocation = new int[2];
	ImageView lockscreen_topmusic;
	ImageView lockscreen_nextmusic;
	FrameLayout lockscreen_palyorpause;
	/**
	 * Set in onCreate to the live instance so other code can reach this screen, for example its
	 * public play/pause icon; nothing here clears it.
	 */
	public static Slidingmenu_lockscreen slidingmenu_lockscreen = null;
	ImageView lockscreen_ablums_bg, lockscreen_scroll;
	ScrollLockVerticalView scrollOpenLockView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_lockscreen);
		slidingmenu_lockscreen = this;
		findView();
	}

	private void findView() {
		lockscreen_ablums_bg = (ImageView) findViewById(R.id.lockscreen_ablums_bg);
		scrollOpenLockView = (ScrollLockVerticalView) findViewById(R.id.scrollopenlock);
		lockscreen_playorpause_icon = (ImageView) findViewById(R.id.lockscreen_playorpause_icon);
		lockscreen_scroll = (ImageView) findViewById(R.id.lockscreen_scroll);
		lockscreen_palyorpause = (FrameLayout) findViewById(R.id.lockscreen_palyorpause);
		lockscreen_date = (TextView) findViewById(R.id.lockscreen_date);
		lockscreen_musicname = (TextView) findViewById(R.id.lockscreen_musicname);
		lockscreen_singer = (TextView) findViewById(R.id.lockscreen_singer);
		lockscreen_topmusic = (ImageView) findViewById(R.id.lockscreen_topmusic);
		lockscreen_nextmusic = (ImageView) findViewById(R.id.lockscreen_nextmusic);
		lockscreen_palyorpause.setOnClickListener(this);
		lockscreen_topmusic.setOnClickListener(this);
		lockscreen_nextmusic.setOnClickListener(this);
		// The slide view gets the hint image to drag, and its unlock callback finishes the
		// activity, which dismisses the lock screen.
		scrollOpenLockView.setImageView(lockscreen_scroll);
		scrollOpenLockView.setOnOpenLockListener(new ScrollLockVerticalView.OnOpenLockListener() {
			@Override
			public void onOpenTheLock() {
				finish();
			}
		});

		// The alpha fades from 1.0 to 0.1 over 800 ms, and REVERSE makes each repeat run back the
		// other way, so one full pulse takes 1.6 s. With 999 repeats there are 1000 runs, which
		// stops the hint after about 800 s.
		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.1f);
		alphaAnimation.setDuration(800);
		alphaAnimation.setRepeatCount(999);
		alphaAnimation.setRepeatMode(Animation.REVERSE);
		lockscreen_scroll.startAnimation(alphaAnimation);

		lockscreen_scroll.getLocationInWindow(lockscreenLocation);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lockscreen_palyorpause:
			myApplication.PlayOrPause();
			break;
		case R.id.lockscreen_topmusic:
			// The previous button passes false and the next button passes true; both go to the
			// same ChanceMusic call.
			myApplication.ChanceMusic(false);
			break;
		case R.id.lockscreen_nextmusic:
			myApplication.ChanceMusic(true);
			break;
		case R.id.lockscreen_scroll:
			finish();
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The icon and the text are refreshed on every resume, so a track change made while this
		// screen was hidden shows up here.
		myApplication.ChangeIcon();
		getData();
	}

	public void getData() {
		lockscreen_date.setText(StringUtils.getData("MM/dd EE"));
		Music music = myApplication.music;
		// With no current track, the name and singer views keep whatever text they already had.
		if (music != null) {
			lockscreen_musicname.setText(music.getName());
			lockscreen_singer.setText(music.getSinger());
		}
	}
}
