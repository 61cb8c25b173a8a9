package com.sydenix.slidingmenu;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydenix.common.SkinManager;

import mp3.music.R;

/**
 * Base for the sliding-menu screens: a title bar with a back button above a content frame.
 * Subclasses call addsetContentView and setMyTitle only after super.onCreate has bound these
 * views.
 */
public class Slindingmenu_baseActivity extends Activity implements
		OnClickListener {
	ImageView slidingmenubase_back;
	TextView slidingmenubase_title;
	FrameLayout slidingmenu_cently;
	public FrameLayout slidingmenu_base_top;
	public static Slindingmenu_baseActivity slindingmenu_baseActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView, or Android throws when the feature is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.slindingmenu_baseactivity);
		// The static field holds the most recently created or resumed subclass instance.
		slindingmenu_baseActivity = this;
		slidingmenu_cently = (FrameLayout) findViewById(R.id.slidingmenu_cently);
		slidingmenu_base_top = (FrameLayout) findViewById(R.id.slidingmenu_base_top);
		activityFindView();
	}

	private void activityFindView() {
		slidingmenubase_back = (ImageView) findViewById(R.id.slidingmenubase_back);
		slidingmenubase_title = (TextView) findViewById(R.id.slidingmenubase_title);
		slidingmenubase_back.setOnClickListener(this);
		// The title is clickable, but onClick acts only on the back button.
		slidingmenubase_title.setOnClickListener(this);
	}

	public void setMyTitle(String text) {
		slidingmenubase_title.setText(text);
	}

	public void addsetContentView(int res) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a null parent, the root layout_* attributes of res are dropped. The frame applies
		// its default layout params.
		View view = inflater.inflate(res, null);
		slidingmenu_cently.addView(view);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.slidingmenubase_back:
			finish();
			break;
		}
	}
	@Override
	protected void onResume() {
		// The skin is reloaded on every resume so a change made on another screen shows here. The
		// static instance is pointed at this screen first, as LoadSkin paints that one.
		super.onResume();
		//初始化皮肤
		slindingmenu_baseActivity = this;
		SkinManager.LoadSkin(slindingmenu_baseActivity);
	}
}
