/*
 * Robolectric tests of the start screen's two paths. A first start scans the media store, shows
 * each song name as it goes, copies lyrics into Common.LRCPATH, stores the list and sets the
 * first-start flag. A later start only waits and loads the stored list. Both wait in waitForNext
 * for the screen to start its successor, which must be the main screen.
 */
package com.sydenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.sydenix.activity.ActivityFindMusic;
import com.sydenix.activity.ActivityMain;
import com.sydenix.common.Common;
import com.sydenix.common.SharePreferenceManager;
import com.sydenix.db.MyDatabaseHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mp3.music.R;

public class StartTest extends AppCase {

	/** Runs the start screen, its worker thread and its delays until it starts the next screen. */
	private static Intent waitForNext(ActivityFindMusic find) throws InterruptedException {
		Intent next = null;
		// Up to 200 rounds of 20 ms of real sleep (about 4 s in all) give the worker thread time
		// to run, with the app idled between rounds; null is returned if no screen was started in
		// that time.
		for (int i = 0; i < 200 && next == null; i++) {
			Thread.sleep(20);
			idle();
			next = started(find);
		}
		return next;
	}

	@Test
	public void firstStartScansStoresAndMovesOn() throws Exception {
		// media store rows with no file name extension, or no path, come first and are passed over
		HostLibrary.songs.add(0, new Object[] { 8, null, "Clip", "", "", 0, 1000 });
		HostLibrary.songs.add(0, new Object[] { 7, "/storage/Ringtones/Beep", "Beep", "", "", 0, 1000 });
		HostLibrary.write(new File(Environment.getExternalStorageDirectory(), "Lyrics"), "Morning.lrc",
				"[00:00.00]Morning comes\n");
		// Only create() runs first, so the watcher on the status text is in place before start and
		// resume begin the scan, and every name the scan shows is recorded.
		ActivityController<ActivityFindMusic> controller = Robolectric.buildActivity(ActivityFindMusic.class).create();
		ActivityFindMusic find = controller.get();
		List<String> shown = new ArrayList<>();
		((TextView) find.findViewById(R.id.activityfindmusic_textView)).addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				shown.add(s.toString());
			}
		});
		controller.start().postCreate(null).resume().visible();
		Intent next = waitForNext(find);

		// The status text must have shown each of the three real songs at some point; on failure
		// the message lists every recorded text.
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Morning", "Evening", "Rain")));
		assertNotNull(next);
		assertEquals(ActivityMain.class.getName(), next.getComponent().getClassName());
		// Morning's lyrics were copied from the Lyrics folder on external storage into the app's
		// lyrics folder, and the two passed-over rows leave three songs in both the database and
		// app.musiclist.
		assertTrue(new File(Common.LRCPATH, "Morning.lrc").isFile());
		assertEquals(3, MyDatabaseHelper.getMusicList(app).size());
		assertEquals(3, app.musiclist.size());
		// The first-start flag is now set, and the status text shows the finished message with the
		// centre layout visible.
		assertTrue(SharePreferenceManager.Load_FristStartApp(app));
		assertEquals(app.getString(R.string.changeok),
				((TextView) find.findViewById(R.id.activityfindmusic_textView)).getText().toString());
		assertEquals(View.VISIBLE, find.findViewById(R.id.findmusic_linearlayout_centyly).getVisibility());
	}

	@Test
	public void laterStartOnlyWaitsAndMovesOn() throws Exception {
		scanned();
		// Emptying the in-memory list and setting the first-start flag means the three songs that
		// appear later in app.musiclist must come from storage.
		app.musiclist = new ArrayList<>();
		SharePreferenceManager.Save_FristStartApp(app, true);
		HostLibrary.write(new File(Environment.getExternalStorageDirectory(), "Lyrics"), "Rain.lrc", "[00:00.00]Rain\n");
		ActivityFindMusic find = start(ActivityFindMusic.class);
		assertEquals(View.GONE, find.findViewById(R.id.findmusic_framelayout).getVisibility());
		Intent next = waitForNext(find);

		assertEquals(ActivityMain.class.getName(), next.getComponent().getClassName());
		assertTrue(find.isFinishing());
		assertEquals(3, app.musiclist.size());
		// A later start copies no lyrics: the Rain.lrc just written in the Lyrics folder must not
		// reach Common.LRCPATH.
		assertFalse(new File(Common.LRCPATH, "Rain.lrc").exists());
		assertEquals(3, MyDatabaseHelper.getMusicList(app).size());
	}
}
