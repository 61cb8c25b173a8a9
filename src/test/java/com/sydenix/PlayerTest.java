/*
 * Robolectric tests of the main player screen, each starting from a saved song list and a saved
 * position, so the screen restores a song without playing it. The first test covers play and
 * pause, seeking by touch on the bar, swiping between songs, showing lyrics, the play-mode cycle
 * and the love toggle. The second checks that a song whose lyrics line has no hundredths still
 * shows its lyrics and starts playing on a tap. The third opens each side-menu entry, quits with
 * back and quits with the exit entry. All three share AppCase's app and its helpers.
 */
package com.sydenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sydenix.activity.ActivityMain;
import com.sydenix.common.Common;
import com.sydenix.common.SharePreferenceManager;
import com.sydenix.db.MyDatabaseHelper;
import com.sydenix.slidingmenu.Slidingmenu_effect;
import com.sydenix.slidingmenu.Slidingmenu_scan;
import com.sydenix.slidingmenu.Slidingmenu_skin;
import com.sydenix.slidingmenu.Slidingmenu_timing;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import mp3.music.R;

public class PlayerTest extends AppCase {

	/**
	 * Reads a TextView's shown text by id; a wrong id or a view of another type fails the test
	 * with an exception.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Builds a one-pointer event at x, with y fixed at 1, and dispatches it straight to the view,
	 * so the view's own touch handling sees it without going through the window; the event is
	 * recycled afterwards because obtain() takes it from a pool.
	 */
	private static void touch(View view, int action, float x) {
		MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 1, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/**
	 * A down at fromX and an up at toX with no move events in between, so a view that reads only
	 * the two ends sees a drag of toX - fromX; the app is idled before the caller checks the
	 * results.
	 */
	private static void swipe(View view, float fromX, float toX) {
		touch(view, MotionEvent.ACTION_DOWN, fromX);
		touch(view, MotionEvent.ACTION_UP, toX);
		idle();
	}

	/**
	 * Saves the scanned library as the last song list and the given index as the last position,
	 * then starts the main screen so it restores that song. The first asserts show the library
	 * order is Morning, Evening, Rain, so 1 restores Evening.
	 */
	private ActivityMain restored(int position) {
		scanned();
		SharePreferenceManager.Save_EndMusicList(app, app.musiclist);
		SharePreferenceManager.Save_EndMusicPosition(app, position);
		return start(ActivityMain.class);
	}

	@Test
	public void playerRestoresPlaysSeeksSwipesAndLoves() {
		// The lyrics file for Rain, the song the left swipe reaches; its 00:00 line is the one
		// checked once the lyrics show.
		HostLibrary.write(new File(Common.LRCPATH), "Rain.lrc", "[00:00.00]Rain falls\n[00:05.00]On the roof\n");
		TimeZone zone = TimeZone.getDefault();
		// a zone half an hour off the hour
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
		// The odd zone is set only while the screen starts and is put back at once, so later tests
		// and the UTC formatter below do not see it.
		ActivityMain main = restored(1);
		TimeZone.setDefault(zone);
		// mm:ss in UTC turns a millisecond position into minutes and seconds with no zone offset.
		SimpleDateFormat mmss = new SimpleDateFormat("mm:ss");
		mmss.setTimeZone(TimeZone.getTimeZone("UTC"));
		assertEquals("Evening", text(main, R.id.activitymain_musicname));
		assertEquals("Anna", text(main, R.id.activitymain_singer));
		// Evening lasts 201000 ms, which is 3 min 21 s. Formatted in the Kolkata zone, the same
		// time would read 33:21, so 03:21 shows only if the duration is formatted without the
		// zone's offset.
		assertEquals("03:21", text(main, R.id.textview_seekbaralltime));
		// Evening has no lyrics file, so the centre play button shows and the lyrics view is gone;
		// after the swipe to Rain, which has a file, the two swap.
		View play = main.findViewById(R.id.activitymain_cently_play);
		assertEquals(View.VISIBLE, play.getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.jlrcview).getVisibility());

		// The restored song is loaded but not started, and each click on the centre button flips
		// between playing and paused.
		assertFalse(app.mediaPlayer.isPlaying());
		play.performClick();
		assertTrue(app.mediaPlayer.isPlaying());
		play.performClick();
		assertFalse(app.mediaPlayer.isPlaying());

		SeekBar bar = main.findViewById(R.id.activitymain_seekbar);
		// A down and an up at the bar's middle. The progress must land past 50000 ms (Evening is
		// 201000 ms long), the player's position must equal it exactly, and the elapsed-time label
		// must be that value formatted as mm:ss.
		touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f);
		touch(bar, MotionEvent.ACTION_UP, bar.getWidth() / 2f);
		idle();
		assertTrue(bar.getProgress() > 50000);
		assertEquals(bar.getProgress(), app.mediaPlayer.getCurrentPosition());
		assertEquals(mmss.format(new Date(bar.getProgress())), text(main, R.id.textview_seekbartext));

		// A right-to-left swipe across the song area moves on to the next song, Rain by Bruno;
		// starting at width - 1 and ending at 1 keeps both points on the screen.
		View area = main.findViewById(R.id.activitymain_changemusic);
		int width = main.getResources().getDisplayMetrics().widthPixels;
		swipe(area, width - 1, 1);
		assertEquals("Rain", text(main, R.id.activitymain_musicname));
		assertEquals("Bruno", text(main, R.id.activitymain_singer));
		assertEquals(View.GONE, play.getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.jlrcview).getVisibility());
		// The first lyric line is expected at child index 6, so the lyrics layout must put six
		// other rows ahead of it.
		LinearLayout lines = main.findViewById(R.id.jlrcview_linearlayout);
		assertEquals("Rain falls", ((TextView) lines.getChildAt(6)).getText().toString());
		// a short sideways drag on the lyrics is neither a tap nor a swipe
		assertTrue(app.mediaPlayer.isPlaying());
		swipe(main.findViewById(R.id.jlrcview), 100, 160);
		assertTrue(app.mediaPlayer.isPlaying());
		assertEquals("Rain", text(main, R.id.activitymain_musicname));
		// A left-to-right swipe goes back to Evening, and the app's cursor then points at index 1
		// of the list.
		swipe(area, 1, width - 1);
		assertEquals("Evening", text(main, R.id.activitymain_musicname));
		assertEquals(1, app.musicCursor);

		// Each click moves playmode on by one modulo 3 (0 to 1, 1 to 2, 2 to 0) and toasts the new
		// mode: random, then single, then order. After three clicks the mode is back at 0.
		View mode = main.findViewById(R.id.activitymain_playmodel);
		int[] toasts = { R.string.random, R.string.single, R.string.order };
		for (int i = 0; i < 3; i++) {
			mode.performClick();
			assertEquals((i + 1) % 3, app.playmode);
			assertEquals(app.getString(toasts[i]), ShadowToast.getTextOfLatestToast());
		}

		// The first click stores the current song, id 2 (Evening), as loved and toasts success;
		// the second click removes it.
		View love = main.findViewById(R.id.activitymain_love);
		love.performClick();
		assertTrue(MyDatabaseHelper.isLove(app, 2));
		assertEquals(app.getString(R.string.addbestsuccess), ShadowToast.getTextOfLatestToast());
		love.performClick();
		assertFalse(MyDatabaseHelper.isLove(app, 2));
		// After all the playing, seeking and swiping above, exactly one musicTimeProgress receiver
		// must be registered.
		assertEquals(1, receivers("musicTimeProgress"));
	}

	@Test
	public void lyricsThatFailToReadStillTakeATap() {
		// A fourth song whose lyrics line has minutes and seconds but no hundredths, unlike the
		// other files here; restored(3) restores it.
		HostLibrary.addSong(4, "Noon", "Anna", "First Light", 10, 150000);
		HostLibrary.write(new File(Common.LRCPATH), "Noon.lrc", "[00:05]Noon bell\n");
		ActivityMain main = restored(3);
		View lyrics = main.findViewById(R.id.jlrcview);
		// The lyrics view shows, and a tap on it (a down and an up at the same x) must start
		// playback.
		assertEquals(View.VISIBLE, lyrics.getVisibility());
		assertFalse(app.mediaPlayer.isPlaying());
		swipe(lyrics, 100, 100);
		assertTrue(app.mediaPlayer.isPlaying());
	}

	@Test
	public void sideMenuOpensEachScreenExitsAndBackQuits() {
		// The menu layout stays INVISIBLE until the menu button is clicked.
		ActivityMain main = restored(0);
		View menu = main.findViewById(R.id.slidingmenu_layout);
		assertEquals(View.INVISIBLE, menu.getVisibility());
		main.findViewById(R.id.activitymain_gotoslidingmenu).performClick();
		assertEquals(View.VISIBLE, menu.getVisibility());

		int[] entries = { R.id.slidingmenu_skin, R.id.slidingmenu_scan, R.id.slidingmenu_effect, R.id.slidingmenu_timing };
		Class<?>[] screens = { Slidingmenu_skin.class, Slidingmenu_scan.class, Slidingmenu_effect.class,
				Slidingmenu_timing.class };
		// Each entry must start its own screen, matched by class name against the next started
		// activity, in the order of the two arrays.
		for (int i = 0; i < entries.length; i++) {
			main.findViewById(entries[i]).performClick();
			assertEquals(screens[i].getName(), started(main).getComponent().getClassName());
		}

		main.onBackPressed();
		assertTrue(main.isFinishing());

		// Broadcasts are cleared first so the check below sees only what the exit entry sends: the
		// screen must finish and broadcast action_update_widget.
		ActivityMain again = start(ActivityMain.class);
		shadowOf(app).clearBroadcastIntents();
		again.findViewById(R.id.slidingmenu_exit).performClick();
		assertTrue(again.isFinishing());
		assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "action_update_widget".equals(i.getAction())));
	}
}
