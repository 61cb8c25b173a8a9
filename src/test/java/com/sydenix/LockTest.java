/*
 * Covers the lock-screen feature: the sliding-menu entry that toggles the system keyguard, and the
 * ServiceLock it starts and stops. It also checks the lock activity's song display and player
 * buttons, and restoring the setting when the app starts again. The on/off state is read back
 * three ways: the keyguard lock's enabled flag, the Load_IsOpenLock preference and the drawable
 * resource of the menu icon.
 */
package com.sydenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydenix.activity.ActivityMain;
import com.sydenix.common.SharePreferenceManager;
import com.sydenix.service.ServiceLock;
import com.sydenix.slidingmenu.Slidingmenu_lockscreen;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Date;

import mp3.music.R;

public class LockTest extends AppCase {

	private static int icon(Activity activity, int id) {
		// Resource id the shown drawable was created from, so icons compare against R.drawable
		// constants.
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private Intent lockServiceStarted() {
		Intent found = null;
		// Keeps the last ServiceLock intent among all started services; the assert fails when
		// there is none.
		for (Intent intent : shadowOf(app).getAllStartedServices()) {
			found = intent.getComponent().getClassName().equals(ServiceLock.class.getName()) ? intent : found;
		}
		assertNotNull(found);
		return found;
	}

	@Test
	public void menuEntryTurnsTheLockOnAndOff() {
		scanned();
		ActivityMain main = start(ActivityMain.class);
		while (shadowOf(app).getNextStoppedService() != null);
		main.findViewById(R.id.slidingmenu_lockscreen).performClick();
		idle();
		assertFalse(shadowOf(app.keyguardLock).isEnabled());
		assertTrue(SharePreferenceManager.Load_IsOpenLock(app));
		assertEquals(R.drawable.slidingmenu_layout_lock_press, icon(main, R.id.slidingmenu_lockicon));
		// Creates the service from its start intent so it can react to the screen-off broadcast,
		// which should then open the lock activity.
		Robolectric.buildService(ServiceLock.class, lockServiceStarted()).create();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		idle();
		assertEquals(Slidingmenu_lockscreen.class.getName(), started(main).getComponent().getClassName());
		main.findViewById(R.id.slidingmenu_lockscreen).performClick();
		idle();
		assertTrue(shadowOf(app.keyguardLock).isEnabled());
		assertFalse(SharePreferenceManager.Load_IsOpenLock(app));
		assertEquals(R.drawable.slidingmenu_layout_lock_normal, icon(main, R.id.slidingmenu_lockicon));
		// Turning the lock off also stops ServiceLock.
		assertEquals(ServiceLock.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void lockScreenShowsTheSongDrivesThePlayerAndUnlocksOnSwipeUp() {
		scanned();
		app.PlayFromPlayList(app.musiclist, 0);
		idle();
		Slidingmenu_lockscreen lock = start(Slidingmenu_lockscreen.class);
		// The date line shows today's month/day and short weekday.
		assertEquals(new SimpleDateFormat("MM/dd EE").format(new Date()), text(lock, R.id.lockscreen_date));
		assertEquals("Morning", text(lock, R.id.lockscreen_musicname));
		assertEquals("Anna", text(lock, R.id.lockscreen_singer));
		// Next and previous move between Morning and Evening, the first two library songs.
		lock.findViewById(R.id.lockscreen_nextmusic).performClick();
		idle();
		assertEquals("Evening", text(lock, R.id.lockscreen_musicname));
		lock.findViewById(R.id.lockscreen_topmusic).performClick();
		idle();
		assertEquals("Morning", text(lock, R.id.lockscreen_musicname));
		// Pause stops the player and switches the button to the play icon.
		lock.findViewById(R.id.lockscreen_palyorpause).performClick();
		idle();
		assertFalse(app.mediaPlayer.isPlaying());
		assertEquals(R.drawable.lock_play_icon, icon(lock, R.id.lockscreen_playorpause_icon));
		View slide = lock.findViewById(R.id.scrollopenlock);
		// A drag from near the bottom of the slide area up to its top unlocks by finishing the
		// activity.
		slide.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, slide.getHeight() - 5, 0));
		slide.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 0, 0));
		slide.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 0, 0));
		assertTrue(lock.isFinishing());
	}

	@Test
	public void lockLeftOnIsRestoredWhenTheAppStartsAgain() {
		// Saved before ActivityMain starts, so its startup alone must disable the keyguard, start
		// the service and show the pressed icon.
		SharePreferenceManager.Save_IsOpenLock(app, true);
		ActivityMain main = start(ActivityMain.class);
		assertFalse(shadowOf(app.keyguardLock).isEnabled());
		lockServiceStarted();
		assertEquals(R.drawable.slidingmenu_layout_lock_press, icon(main, R.id.slidingmenu_lockicon));
	}
}
