/*
 * Tests of the application's playback, library and storage logic against the three-song host
 * library. They cover widget buttons and play modes, playing with nothing chosen, random play
 * inside a playlist, deleting a song, grouping by singer and album, square album art, and the
 * saved playlists and last list. Most tests call scanned first, so the database and musiclist hold
 * songs 1 to 3.
 */
package com.sydenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.sydenix.bean.Music;
import com.sydenix.bean.Singer;
import com.sydenix.common.Common;
import com.sydenix.common.SharePreferenceManager;
import com.sydenix.db.MyDatabaseHelper;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CoreTest extends AppCase {

	private static List<Integer> ids(List<Music> list) {
		List<Integer> ids = new ArrayList<>();
		for (Music music : list) {
			ids.add(music.getId());
		}
		return ids;
	}

	private void widget(int button) {
		// The button code travels as an int extra whose name matches the action.
		app.sendBroadcast(new Intent("action_button_widgets_id").putExtra("action_button_widgets_id", button));
		idle();
	}

	@Test
	public void widgetButtonsStepByPlayModeWithWrapAround() {
		scanned();
		app.PlayFromPlayList(app.musiclist, 2);
		idle();
		// Playback starts at index 2, song 3, and 222 wraps to index 0, song 1. 111 then wraps
		// back to song 3 and steps down to song 2. With playmode 2, 222 stays on song 2; 333
		// pauses and 444 resumes.
		widget(222);
		assertEquals(0, app.musicCursor);
		assertEquals(1, app.music.getId());
		assertTrue(app.mediaPlayer.isPlaying());
		widget(111);
		assertEquals(3, app.music.getId());
		widget(111);
		assertEquals(2, app.music.getId());
		app.playmode = 2;
		widget(222);
		assertEquals(2, app.music.getId());
		widget(333);
		assertFalse(app.mediaPlayer.isPlaying());
		widget(444);
		assertTrue(app.mediaPlayer.isPlaying());
	}

	@Test
	public void playWithNothingChosenPlaysRandomlyReportsProgressAndPlaysOn() throws Exception {
		scanned();
		List<Integer> progress = new ArrayList<>();
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				progress.add(intent.getIntExtra("progress", -1));
			}
		}, new IntentFilter("musicTimeProgress"));
		app.PlayOrPause();
		idle();
		assertEquals(1, app.playmode);
		// currentlist is the same list object as musiclist, not a copy.
		assertSame(app.musiclist, app.currentlist);
		assertNotNull(app.music);
		assertTrue(app.mediaPlayer.isPlaying());
		app.mediaPlayer.seekTo(123456);
		// Progress comes from another thread, so the test sleeps in real time, up to 100 × 50 ms =
		// 5 s. It idles the looper to deliver the broadcasts until the seek position has been
		// reported twice.
		for (int i = 0; i < 100 && Collections.frequency(progress, 123456) < 2; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(progress.toString(), Collections.frequency(progress, 123456) >= 2);

		app.playmode = 0;
		// In playmode 0 the next song is the following index with wrap-around, so cursor 2 leads
		// to index 0.
		Music next = app.currentlist.get((app.musicCursor + 1) % 3);
		// Seeking to 100 ms before the end and then idling 500 ms lets the song finish, so
		// completion moves on to the next song.
		app.mediaPlayer.seekTo(app.mediaPlayer.getDuration() - 100);
		idle();
		assertEquals(next.getId(), app.music.getId());
		assertTrue(app.mediaPlayer.isPlaying());

		// playing from a list after that keeps the library whole
		app.PlayFromPlayList(app.musiclist, 1);
		assertEquals(3, app.currentlist.size());
		assertEquals(3, app.musiclist.size());
	}

	@Test
	public void randomPlayOverPlaylistPlaysEachOfItsSongs() {
		for (int id = 4; id <= 30; id++) {
			// Adding 27 songs makes the library ten times the size of the playlist, so any pick
			// taken from the library instead of the playlist would show up.
			HostLibrary.addSong(id, "Song" + id, "Carl", "More", 30, 100000);
		}
		scanned();
		app.playmode = 1;
		app.PlayFromPlayList(new ArrayList<>(app.musiclist.subList(0, 3)), 0);
		int[] counts = new int[4];
		for (int i = 0; i < 300; i++) {
			app.ChanceMusic(true);
			// An id above 3 would overflow the four-slot array, so the loop also proves every pick
			// stays inside the playlist.
			counts[app.music.getId()]++;
		}
		for (int id = 1; id <= 3; id++) {
			// 300 picks over 3 songs average 100 each; each song must pass a floor of 60.
			assertTrue("song " + id + " played " + counts[id] + " times", counts[id] > 60);
		}
	}

	@SuppressWarnings("unchecked")
	@Test
	public void deletingASongRemovesItEverywhereAndPlaysOn() {
		scanned();
		List<Object> lists = SharePreferenceManager.Load_playlist(app);
		((List<String>) lists.get(0)).addAll(Arrays.asList("Mix", "Solo"));
		((List<List<Integer>>) lists.get(1)).addAll(Arrays.asList(Arrays.asList(1, 3), Arrays.asList(1)));
		SharePreferenceManager.Save_playlist(app, lists);
		app.PlayFromPlayList(app.musiclist, 0);
		Music morning = app.music;

		app.deleteMusicFile(morning);
		assertFalse(new File(morning.getPath()).exists());
		assertEquals(Arrays.asList(2, 3), ids(MyDatabaseHelper.getMusicList(app)));
		assertEquals(Arrays.asList(2, 3), ids(app.musiclist));
		assertEquals(Arrays.asList(2, 3), ids(app.getMultiDatas(app)));
		// Mix [1, 3] becomes [3], and Solo [1] becomes empty.
		assertEquals(Arrays.asList(Arrays.asList(3), Arrays.asList()), SharePreferenceManager.Load_playlist(app).get(1));
		// After the deletion, the following song, id 2, becomes the current song.
		assertEquals(2, app.music.getId());
	}

	private static Music song(String singer, String album, int albumId) {
		Music music = new Music();
		music.setSinger(singer);
		music.setAblums(album);
		music.setAblumsid(albumId);
		return music;
	}

	private static String groups(List<Singer> groups) {
		StringBuilder text = new StringBuilder();
		for (Singer group : groups) {
			text.append(group.getName()).append(' ').append(group.getOther()).append(' ').append(group.getPicture()).append(';');
		}
		return text.toString();
	}

	@Test
	public void singersAndAlbumsGroupByRunsOfTheGivenList() {
		// musiclist holds a different song, which shows that grouping reads only the list passed
		// in.
		app.musiclist = new ArrayList<>(Arrays.asList(song("Z", "Q", 9)));
		Music a = song("A", "X", 10);
		Music b = song("B", "Y", 20);
		// Runs of equal entries are counted: a, a, b gives A with 2 and B with 1. Singers get an
		// empty picture, and albums get their album id as text.
		assertEquals("A 2 ;B 1 ;", groups(app.getSinger(Arrays.asList(a, a, b))));
		assertEquals("A 1 ;B 2 ;", groups(app.getSinger(Arrays.asList(a, b, b))));
		assertEquals("A 1 ;", groups(app.getSinger(Arrays.asList(a))));
		assertEquals("X 2 10;Y 1 20;", groups(app.getAblums(Arrays.asList(a, a, b))));
		assertEquals("X 1 10;Y 2 20;", groups(app.getAblums(Arrays.asList(a, b, b))));
		assertEquals("X 1 10;", groups(app.getAblums(Arrays.asList(a))));
	}

	@Test
	public void albumArtIsCutToACentredSquare() {
		Bitmap wide = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		wide.eraseColor(Color.RED);
		wide.setPixel(20, 10, Color.BLUE);
		Bitmap square = Common.centerSquareScaleBitmap(wide);
		assertEquals(20, square.getWidth());
		assertEquals(20, square.getHeight());
		// Cutting 40×20 down to 20×20 starts at x = (40 - 20) / 2 = 10, so the blue pixel at (20,
		// 10) lands at (10, 10).
		assertEquals(Color.BLUE, square.getPixel(10, 10));
	}

	@Test
	public void playlistsAndLastListRoundTripDroppingUnknownSongs() {
		scanned();
		List<Object> lists = new ArrayList<>();
		lists.add(Arrays.asList("Mix", "Solo"));
		lists.add(Arrays.asList(Arrays.asList(3, 1), Arrays.asList(2)));
		SharePreferenceManager.Save_playlist(app, lists);
		assertEquals(lists, SharePreferenceManager.Load_playlist(app));

		Music unknown = new Music();
		unknown.setId(99);
		List<Music> last = Arrays.asList(app.musiclist.get(2), unknown, app.musiclist.get(0));
		SharePreferenceManager.Save_EndMusicList(app, last);
		// Song 99 is not in the library, so it is dropped, and songs 3 and 1 keep their order.
		assertEquals(Arrays.asList(3, 1), ids(SharePreferenceManager.Load_EndMusicList(app)));
	}
}
