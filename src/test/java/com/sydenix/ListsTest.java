/*
 * Exercises the song lists built from the three scanned songs, whose ids (1 Morning, 2 Evening, 3
 * Rain) the asserts on URIs and playlist contents rely on. It covers sorting, artist and album
 * drill-downs and a row's action menu. It also covers deletes that mean different things on the
 * library, favourites and playlist pages, how the playing list survives deletes, and batch
 * selection. Playlists and loves are read back through SharePreferenceManager and
 * MyDatabaseHelper, not only from the screens.
 */
package com.sydenix;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.sydenix.activity.ActivityAddlistDialog;
import com.sydenix.activity.ActivityAllMusic;
import com.sydenix.activity.ActivityBestLove;
import com.sydenix.activity.ActivityMyPlayList;
import com.sydenix.common.SharePreferenceManager;
import com.sydenix.db.MyDatabaseHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import mp3.music.R;

public class ListsTest extends AppCase {

	/**
	 * Name text view inside a song row, used to read back each list's order.
	 */
	static final int NAME = R.id.item_basemusiclist_musicname;

	@Test
	public void songsPageSortsByPinyinAndPlaysFromTheTappedSong() {
		// A fourth song, id 4, whose title is expected to sort ahead of the other three.
		HostLibrary.addSong(4, "\u5b89", "Cara", "Sky", 30, 200000);
		scanned();
		ActivityAllMusic all = start(ActivityAllMusic.class);
		ListView list = (ListView) all.findViewById(R.id.viewsong_listview);
		assertEquals("\u5b89|Evening|Morning|Rain", rows(list, NAME));
		assertEquals("A", text(all.getWindow().getDecorView(), R.id.viewsong_toptextview));
		// Row 2 is Morning; the whole page of four becomes the playing list in display order, so
		// Evening sits at index 1.
		tap(list, 2);
		assertEquals("Morning", app.music.getName());
		assertEquals(4, app.currentlist.size());
		assertEquals("Evening", app.currentlist.get(1).getName());
	}

	@Test
	public void singerAndAlbumGridsListTheirSongsAndGoBack() {
		scanned();
		// Flag 1 opens the artist page instead of the songs page.
		ActivityAllMusic all = start(ActivityAllMusic.class, new Intent().putExtra("AllmusicActivityFlags", 1));
		View root = all.getWindow().getDecorView();
		AbsListView singers = (AbsListView) all.findViewById(R.id.viewsinger_gridview);
		// Each cell reads name then song count, e.g. Anna with two songs.
		assertEquals("Anna (2)|Bruno (1)", rows(singers, R.id.allmusicsinger_name, R.id.allmusicsinger_other));
		tap(singers, 0);
		ListView songs = (ListView) all.findViewById(R.id.viewsinger_listview);
		assertEquals("Morning|Evening", rows(songs, NAME));
		assertEquals("Anna", text(root, R.id.baseactivity_title));
		tap(songs, 1);
		assertEquals("Evening", app.music.getName());
		// Back first closes the artist's song list and shows the grid again, leaving the activity
		// open.
		click(root, R.id.baseactivity_back);
		assertEquals(View.VISIBLE, singers.getVisibility());
		assertEquals(View.GONE, songs.getVisibility());
		assertFalse(all.isFinishing());

		// The albums tab gives the same drill-down; there the hardware back key returns to the
		// grid.
		click(root, R.id.activityallmusic_radiobutton_ablums);
		AbsListView albums = (AbsListView) all.findViewById(R.id.viewablum_gridview);
		assertEquals("First Light (2)|Weather (1)", rows(albums, R.id.allmusicsinger_name, R.id.allmusicsinger_other));
		tap(albums, 1);
		assertEquals("Rain", rows((AbsListView) all.findViewById(R.id.viewablum_listview), NAME));
		all.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(View.VISIBLE, albums.getVisibility());
	}

	@Test
	public void songRowSharesAddsRingsAndLoves() {
		scanned();
		playlists(asList("Road"), asList(2));
		ActivityAllMusic all = start(ActivityAllMusic.class);
		ListView list = (ListView) all.findViewById(R.id.viewsong_listview);
		// Row 1 is Morning, id 1; its more button unfolds the row's action bar.
		click(row(list, 1), R.id.item_basemusiclist_more);
		assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.item_basemusiclist_morelinearlayout).getVisibility());
		click(row(list, 1), R.id.item_basemusiclist_share);
		Intent chooser = started(all);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// The shared stream is the media-store URI built from the song id.
		assertEquals("content://media/external/audio/media/1", send.getParcelableExtra(Intent.EXTRA_STREAM).toString());

		click(row(list, 1), R.id.item_basemusiclist_add);
		tap((AbsListView) popup().findViewById(R.id.popupwindowaddlist_listview), 0);
		// The tapped playlist gets id 1 appended after the 2 already in it.
		assertEquals(asList(asList(2, 1)), SharePreferenceManager.Load_playlist(all).get(1));
		click(row(list, 1), R.id.item_basemusiclist_add);
		click(popup(), R.id.popupwindowaddlist_newlist);
		Intent added = started(all);
		assertEquals(ActivityAddlistDialog.class.getName(), added.getComponent().getClassName());
		// The dialog opened from the add popup carries isAddlist 1.
		assertEquals(1, added.getIntExtra("isAddlist", 0));

		click(row(list, 1), R.id.item_basemusiclist_ring);
		// One tap sets ringtone, notification and alarm sounds to the same URI.
		click(popup(), R.id.popupwindowring_addringtoall);
		for (String type : new String[] { "ringtone", "notification_sound", "alarm_alert" }) {
			assertEquals("content://media/external/audio/media/1", Settings.System.getString(all.getContentResolver(), type));
		}
		assertEquals(all.getString(R.string.settingringsuccess), ShadowToast.getTextOfLatestToast());

		// The love button toggles: the first tap loves id 1, the second removes it.
		click(row(list, 1), R.id.item_basemusiclist_mylove);
		assertTrue(MyDatabaseHelper.isLove(app, 1));
		click(row(list, 1), R.id.item_basemusiclist_mylove);
		assertFalse(MyDatabaseHelper.isLove(app, 1));
	}

	@Test
	public void rowDeleteRemovesFileOrLoveOrPlaylistEntryByPage() {
		scanned();
		MyDatabaseHelper.EditLove(app, 3);
		playlists(asList("Road"), asList(2, 3));
		File morning = new File(app.musiclist.get(0).getPath());
		ActivityAllMusic all = start(ActivityAllMusic.class);
		// On the songs page, delete removes the file and the library row.
		click(row((ListView) all.findViewById(R.id.viewsong_listview), 1), R.id.item_basemusiclist_delete);
		click(popup(), R.id.isdelete_sure);
		assertFalse(morning.exists());
		assertEquals(2, MyDatabaseHelper.getMusicList(app).size());
		assertEquals("Evening|Rain", rows((ListView) ActivityAllMusic.activityAllMusic.findViewById(R.id.viewsong_listview), NAME));

		ActivityBestLove loved = start(ActivityBestLove.class);
		ListView lovedList = (ListView) loved.findViewById(R.id.activitybestlove_listview);
		// On favourites, delete only drops the love; the song stays in the library.
		click(row(lovedList, 0), R.id.item_basemusiclist_delete);
		click(popup(), R.id.isdelete_sure);
		assertEquals(0, MyDatabaseHelper.getLovelist(app).size());
		assertEquals(0, lovedList.getCount());

		// Playlist 0 is Road; delete there takes id 2 out of the stored list and leaves the song
		// itself.
		ActivityMyPlayList road = start(ActivityMyPlayList.class, new Intent().putExtra("myplaylist", 0));
		ListView roadList = (ListView) road.findViewById(R.id.activitymyplaylist_listview);
		click(row(roadList, 0), R.id.item_basemusiclist_delete);
		click(popup(), R.id.isdelete_sure);
		assertEquals(asList(asList(3)), SharePreferenceManager.Load_playlist(app).get(1));
		assertEquals("Rain", rows(roadList, NAME));
	}

	@Test
	public void deletedSongsLeaveThePlayingListAndTheSameSongPlaysOn() {
		HostLibrary.addSong(4, "Dawn", "Cara", "Sky", 30, 200000);
		scanned();
		// Plays index 1, Evening, with the library list as the playing list.
		app.PlayFromPlayList(app.musiclist, 1);
		ActivityAllMusic all = start(ActivityAllMusic.class);
		// rows Dawn, Evening, Morning, Rain; Morning stands before the playing Evening in the playing list
		click(row((ListView) all.findViewById(R.id.viewsong_listview), 2), R.id.item_basemusiclist_delete);
		click(popup(), R.id.isdelete_sure);
		// Morning's removal shifts the cursor down with the list, so it still points at Evening
		// and next gives Rain.
		assertEquals("Evening", app.currentlist.get(app.musicCursor).getName());
		app.ChanceMusic(true);
		assertEquals("Rain", app.music.getName());
		// Row 2 is now Rain, the playing song; once it goes, Dawn takes its index and plays, and
		// next wraps from the last song to Evening.
		click(row((ListView) ActivityAllMusic.activityAllMusic.findViewById(R.id.viewsong_listview), 2), R.id.item_basemusiclist_delete);
		click(popup(), R.id.isdelete_sure);
		assertEquals("Dawn", app.music.getName());
		app.ChanceMusic(true);
		assertEquals("Evening", app.music.getName());
	}

	@Test
	public void batchEditAddsAndDeletesTheSelectedRows() {
		scanned();
		playlists(asList("Road"), asList());
		ActivityAllMusic all = start(ActivityAllMusic.class);
		View root = all.getWindow().getDecorView();
		ListView list = (ListView) all.findViewById(R.id.viewsong_listview);
		// The edit button enters batch mode, where taps select rows instead of playing them.
		click(root, R.id.viewsong_edittext);
		assertEquals(View.VISIBLE, all.base_batchoperation_layout.getVisibility());
		click(root, R.id.basebatchoperation_addto);
		// Add-to with nothing selected only shows a toast.
		assertEquals(all.getString(R.string.noselectmusic), ShadowToast.getTextOfLatestToast());
		tap(list, 0);
		tap(list, 2);
		click(root, R.id.basebatchoperation_addto);
		tap((AbsListView) popup().findViewById(R.id.popupwindowaddlist_listview), 0);
		// Evening and Rain, ids 2 and 3, go into the empty Road in row order.
		assertEquals(asList(asList(2, 3)), SharePreferenceManager.Load_playlist(all).get(1));
		// The selection outlives the add, so delete removes the same two songs and leaves Morning.
		click(root, R.id.basebatchoperation_delete);
		assertEquals(all.getString(R.string.opeationdeletesuccess), ShadowToast.getTextOfLatestToast());
		assertEquals(1, MyDatabaseHelper.getMusicList(app).size());
		assertEquals("Morning", rows((ListView) all.findViewById(R.id.viewsong_listview), NAME));
	}
}
