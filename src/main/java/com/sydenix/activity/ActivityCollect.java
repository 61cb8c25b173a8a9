/*
 * Shows an overlay that fills MyApplication's shared collectList when it opens. On create it
 * clears the list, adds two empty strings and four fixed section titles, then adds every saved
 * playlist name from index 0 of SharePreferenceManager.Load_playlist. A tap on the outer frame or
 * any key press closes it with the collect-out animation, and onDestroy sets CollectPosition to 2.
 */
package com.sydenix.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydenix.application.MyApplication;
import com.sydenix.common.SharePreferenceManager;

import java.util.List;

import mp3.music.R;

public class ActivityCollect extends FragmentActivity {

	public static ActivityCollect activityCollect = null;
	// 整个布局大框
	FrameLayout activity_collect_big;
	// 整个布局人框
	public LinearLayout collect_top_linearlayout;
	// 顶部的TextView
	TextView baseactivity_title;
	MyApplication myApplication = MyApplication.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置为没有标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_collect);
		activityCollect = this;
		collect_top_linearlayout = (LinearLayout) findViewById(R.id.collect_top_linearlayout);
		activity_collect_big = (FrameLayout) findViewById(R.id.activity_collect_big);
		activity_collect_big.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
				// 两个全透明的特效
				overridePendingTransition(R.anim.activity_collect_out, R.anim.activity_collect_out);
			}
		});
		// The two blank entries push the titles to indexes 2 to 5, so playlist i lands at index 6
		// + i; for example, the first playlist sits at index 6.
		myApplication.collectList.clear();
		myApplication.collectList.add("");
		myApplication.collectList.add("");
		myApplication.collectList.add(getString(R.string.allmusic));
		myApplication.collectList.add(getString(R.string.bestlove));
		myApplication.collectList.add(getString(R.string.singers));
		myApplication.collectList.add(getString(R.string.ablums));
		// Reads the names list from index 0 of the saved playlist pair, the same structure
		// ActivityAddlistDialog writes.
		List<String> stringlist = (List<String>) SharePreferenceManager.Load_playlist(this).get(0);
		for (int i = 0; i < stringlist.size(); i++) {
			myApplication.collectList.add(stringlist.get(i));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key, not only back, closes the screen and returns true, so no key event reaches
		// the default handling.
		finish();
		// 两个全透明的特效
		overridePendingTransition(R.anim.activity_collect_out, R.anim.activity_collect_out);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// CollectPosition is reset to 2 every time this screen is destroyed, however it was
		// closed.
		myApplication.CollectPosition = 2;
	}

}
