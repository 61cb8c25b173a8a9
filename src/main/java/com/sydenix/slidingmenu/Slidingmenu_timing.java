/*
 * Sleep-timer screen: a full-circle arc picks a whole number of minutes and a button turns the
 * timer on or off. All the timer state lives in MyApplication fields (isTimingUse,
 * seekarc_progress, maxValues, time_progress), so it outlives this screen, and the arc is restored
 * from them on reopening. The static timingActivity exposes the live instance.
 */
package com.sydenix.slidingmenu;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.gc.materialdesign.views.ButtonRectangle;
import com.sydenix.application.MyApplication;
import com.sydenix.common.SharePreferenceManager;
import com.sydenix.common.SkinManager;
import com.sydenix.viewlayout.SeekArc;
import com.sydenix.viewlayout.SeekArc.OnSeekArcChangeListener;

import mp3.music.R;

public class Slidingmenu_timing extends Slindingmenu_baseActivity {
	public SeekArc seekArc;
	public TextView seekarc_textview;
	MyApplication myApplication = MyApplication.getInstance();
	ButtonRectangle timing_checkbox;
	TextView checkbox_textView;
	public static Slidingmenu_timing timingActivity = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When SystemVersion is 11 or lower, the screen shows a toast and finishes without
		// building its layout.
		if (myApplication.SystemVersion <= 11) {
			Toast.makeText(Slidingmenu_timing.this, R.string.systemnotsuppost, Toast.LENGTH_SHORT)
					.show();
			finish();
		} else {
			addsetContentView(R.layout.slindingmenu_timing);
			setMyTitle(getString(R.string.timing));
			myApplication = MyApplication.getInstance();
			timingActivity = this;
			checkbox_textView = (TextView) findViewById(R.id.checkbox_textView);
			timing_checkbox = (ButtonRectangle) findViewById(R.id.timing_checkbox);
			seekarc_textview = (TextView) findViewById(R.id.seekarc_textview);
			seekArc = (SeekArc) findViewById(R.id.seekArc);
			seekArc.setSweepAngle(360);
			seekArc.setStartAngle(0);
			seekArc.setRotation(0);
			seekArc.setArcWidth(10);
			seekArc.setProgressWidth(10);
			seekArc.setRoundedEdges(true);

			// 初始化皮肤
			timing_checkbox.setBackgroundColor(getResources().getColor(
					SkinManager.AppSkin[SharePreferenceManager
							.Load_SkinPosition(Slidingmenu_timing.this)]));
			// The button label reads cancel while a timer is running and confirm otherwise.
			if (myApplication.isTimingUse) {
				checkbox_textView.setText(getString(R.string.cancal));
			} else {
				checkbox_textView.setText(getString(R.string.confirm));
			}
			seekArc.setOnSeekArcChangeListener(new OnSeekArcChangeListener() {
				@Override
				public void onStopTrackingTouch(SeekArc seekArc) {
				}

				@Override
				public void onStartTrackingTouch(SeekArc seekArc) {
				}

				@Override
				public void onProgressChanged(SeekArc seekArc, int progress,
						boolean fromUser) {
					// Only progress reported as coming from the user updates the shared state.
					if (fromUser) {
						myApplication.seekarc_progress = progress;
						// The label shows the progress as whole minutes, so 25 becomes "25:00".
						seekarc_textview.setText(progress + ":00");
						// Moving the arc while a timer runs restarts the countdown: 25 minutes
						// gives maxValues = 25 × 60 × 1000 = 1,500,000 ms, and time_progress
						// returns to 0.
						if (myApplication.isTimingUse) {
							myApplication.maxValues = myApplication.seekarc_progress
									* 60 * 1000;
							myApplication.time_progress = 0;
						}
					}
				}
			});
			// A nonzero maxValues means a duration is set, so the arc is restored to the stored
			// minutes.
			if (myApplication.maxValues != 0) {
				seekArc.setProgress(myApplication.seekarc_progress);
			}
			timing_checkbox.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The flag is flipped before checkboxonlistener runs, and the label is then
					// set to the opposite action.
					if (myApplication.isTimingUse) {
						myApplication.isTimingUse = false;
						checkboxonlistener(false);
						checkbox_textView.setText(getString(R.string.confirm));
					} else {
						myApplication.isTimingUse = true;
						checkboxonlistener(true);
						checkbox_textView.setText(getString(R.string.cancal));
					}
				}
			});
		}
	}

	/**
	 * 开启或取消定时
	 */
	public void checkboxonlistener(boolean ischecked) {
		if (ischecked) {
			// Turning the timer on converts the chosen minutes to milliseconds before StartTiming.
			myApplication.maxValues = myApplication.seekarc_progress * 60 * 1000;
			myApplication.StartTiming();
		} else {
			// Turning it off zeroes the label, the arc and all three counters, so maxValues is 0
			// and the arc starts empty the next time the screen opens.
			seekarc_textview.setText("00:00");
			seekArc.setProgress(0);
			myApplication.maxValues = 0;
			myApplication.time_progress = 0;
			myApplication.seekarc_progress = 0;
		}

	}
}
