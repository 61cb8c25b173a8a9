/*
 * Robolectric tests of screen hand-offs and of the share dialog. The first test checks that the
 * main screen's two buttons start the home and now-playing screens, and that the home screen's
 * bottom icon finishes it. The second test calls ShareDialog three times: with no stored share
 * text, with text and the flag true, and with text and the flag false. Only the last call shows a
 * dialog.
 */
package com.sydenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.sydenix.activity.ActivityHome;
import com.sydenix.activity.ActivityMain;
import com.sydenix.activity.ActivityNowPlayList;
import com.sydenix.common.SharePreferenceManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import mp3.music.R;
import rate.mobcells.ShareDialog;

public class AdTest extends AppCase {

	@Test
	public void adGatedActionsRunOnceTheAdStepReportsBack() {
		scanned();
		SharePreferenceManager.Save_EndMusicList(app, app.musiclist);
		ActivityMain main = start(ActivityMain.class);
		main.findViewById(R.id.activitymain_gotohome).performClick();
		// started removes the next recorded start, so each assert reads the intent produced by the
		// click just before it.
		assertEquals(ActivityHome.class.getName(), started(main).getComponent().getClassName());
		main.findViewById(R.id.activitymain_nowplaylist).performClick();
		assertEquals(ActivityNowPlayList.class.getName(), started(main).getComponent().getClassName());

		ActivityHome home = start(ActivityHome.class);
		home.findViewById(R.id.base_bottom_icon_framelayout).performClick();
		assertTrue(home.isFinishing());
	}

	/**
	 * Searches the view tree depth-first and returns the first Button found, or null when there is
	 * none.
	 */
	private static Button button(View view) {
		if (view instanceof Button) {
			return (Button) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Button found = button(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void shareDialogWithATextOpensTheChooserElseCallsBackAtOnce() {
		ActivityMain main = start(ActivityMain.class);
		int[] calls = new int[2];
		ShareDialog.show(main, false, d -> calls[0]++, null, d -> calls[1]++);
		assertEquals(1, calls[0]);
		assertNull(ShadowDialog.getLatestDialog());

		// The stored text holds a backslash followed by an n; the intent asserted below carries a
		// real newline in their place.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("share_text", "Listen\\nwith me").commit();
		ShareDialog.show(main, true, d -> calls[0]++, null, d -> calls[1]++);
		assertEquals(2, calls[0]);
		assertNull(ShadowDialog.getLatestDialog());

		ShareDialog.show(main, false, d -> calls[0]++, null, d -> calls[1]++);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The button is driven by a single touch-up at (1, 1) rather than by performClick, and
		// that alone is enough to start the chooser.
		MotionEvent up = MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0);
		button(dialog.getWindow().getDecorView()).dispatchTouchEvent(up);
		Intent chooser = started(main);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("Listen\nwith me", send.getStringExtra(Intent.EXTRA_TEXT));
		assertFalse(dialog.isShowing());
		// The third callback ran once and the first did not run again, so the button path calls
		// only the third.
		assertEquals(1, calls[1]);
		assertEquals(2, calls[0]);
	}
}
