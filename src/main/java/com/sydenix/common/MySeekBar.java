/*
 * Seek bar that remembers its change listener. After code sets the progress, onSeekBarChanged
 * redraws the bar and hands the current progress to that listener with fromUser false.
 */
package com.sydenix.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Equalizer band bar. onSeekBarChanged shows a progress set from code and tells the listener.
 */
public class MySeekBar extends SeekBar {
	private OnSeekBarChangeListener listener;

	public MySeekBar(Context context) {
		super(context);
	}

	public MySeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MySeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
		// The listener is stored here as well as passed to the superclass, so onSeekBarChanged can
		// call it directly; passing null clears both.
		listener = l;
		super.setOnSeekBarChangeListener(l);
	}

	// Redraws at the current progress and reports it as a change not made by the user
	public void onSeekBarChanged() {
		invalidate();
		if (listener != null) {
			listener.onProgressChanged(this, getProgress(), false);
		}
	}
}
