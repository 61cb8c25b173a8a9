/*
 * Robolectric tests of the list screens: the loved list, creating and filling a named playlist,
 * the new-playlist dialog's touch handling, stored playlists, search and the now-playing list.
 * Each test seeds the shared library with scanned() (the row checks show songs 1 Morning, 2
 * Evening and 3 Rain), drives a screen with AppCase's tap and click helpers, and checks both the
 * rows shown (rows joins them with "|") and what is stored through MyDatabaseHelper or
 * SharePreferenceManager. Stored playlists come back as a pair: the list of names, then one list
 * of song ids per name, so the asserts compare nested asList values.
 */
package com.sydenix;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.sydenix.activity.ActivityAddLoveSelectMusic;
import com.sydenix.activity.ActivityAddSelectMusic;
import com.sydenix.activity.ActivityAddlistDialog;
import com.sydenix.activity.ActivityBestLove;
import com.sydenix.activity.ActivityMyPlayList;
import com.sydenix.activity.ActivityNowPlayList;
import com.sydenix.activity.ActivitySearchMusic;
import com.sydenix.common.SharePreferenceManager;
import com.sydenix.db.MyDatabaseHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import mp3.music.R;

public class PlaylistTest extends AppCase {
	/**
	 * Name views in the base music list's rows and in the selection list's rows; rows() reads this
	 * id from each row.
	 */
	static final int NAME = R.id.item_basemusiclist_musicname;
	static final int CHOICE = R.id.itemaddselectmusic_name;

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void lovedScreenPlaysAndAddsTheSelectedSongs() {
		scanned();
		// Song 3 (Rain) is the only loved song, so the loved list shows just Rain and tapping row
		// 0 plays it.
		MyDatabaseHelper.EditLove(app, 3);
		// The controller is kept so the screen can later be paused, resumed and destroyed.
		ActivityController<ActivityBestLove> controller = Robolectric.buildActivity(ActivityBestLove.class).setup();
		ActivityBestLove loved = controller.get();
		ListView list = (ListView) loved.findViewById(R.id.activitybestlove_listview);
		assertEquals("Rain", rows(list, NAME));
		tap(list, 0);
		assertEquals("Rain", app.music.getName());
		click(loved, R.id.activitybestlove_addlove);
		assertEquals(ActivityAddLoveSelectMusic.class.getName(), started(loved).getComponent().getClassName());

		// The selection screen lists only songs that are not yet loved, here Morning and Evening;
		// pressing add with nothing chosen only shows a toast.
		ActivityAddLoveSelectMusic select = start(ActivityAddLoveSelectMusic.class);
		click(select, R.id.addselectmusic_add);
		assertEquals(select.getString(R.string.pleaseselectmusic), toast());
		ListView choices = (ListView) select.findViewById(R.id.addselectmusic_listview);
		assertEquals("Morning|Evening", rows(choices, CHOICE));
		// A tapped row becomes a choice and the add label counts the choices, Add(1). Select-all
		// then takes both songs, so adding leaves three loved songs and closes the screen.
		tap(choices, 1);
		assertEquals("Add(1)", text(select.getWindow().getDecorView(), R.id.addselect_music_textview));
		click(select, R.id.addselectmusic_selectallmusic);
		click(select, R.id.addselectmusic_add);
		assertEquals(3, MyDatabaseHelper.getLovelist(app).size());
		assertTrue(select.isFinishing());

		// batch mode left on while away still takes taps as choices
		click(loved, R.id.activitybestlove_lotsize);
		// Pausing and resuming between turning batch mode on and tapping must not switch batch
		// mode off: the tap chooses row 1 instead of playing it, so Rain stays current, and delete
		// removes that row, leaving two loved songs.
		controller.pause().resume();
		tap(list, 1);
		assertEquals("Rain", app.music.getName());
		click(loved, R.id.basebatchoperation_delete);
		assertEquals(2, MyDatabaseHelper.getLovelist(app).size());
		// Destroying the screen must unregister its two receivers, one for staticbroadcast and one
		// for musicTimeProgress, so the combined count drops by exactly 2.
		long registered = receivers("staticbroadcast") + receivers("musicTimeProgress");
		controller.destroy();
		assertEquals(registered - 2, receivers("staticbroadcast") + receivers("musicTimeProgress"));
	}

	@Test
	public void newPlaylistNeedsANameThenTakesSongsAndPlays() {
		scanned();
		ActivityAddlistDialog dialog = start(ActivityAddlistDialog.class);
		// With an empty name, the dialog only shows a toast; once a name is typed, it starts the
		// song selection and stores the playlist at once with an empty id list.
		click(dialog, R.id.activity_addlistdialog_sure);
		assertEquals(dialog.getString(R.string.listnameisnull), toast());
		((EditText) dialog.findViewById(R.id.activityaddlistdialog_edittext)).setText("Road");
		click(dialog, R.id.activity_addlistdialog_sure);
		assertEquals(ActivityAddSelectMusic.class.getName(), started(dialog).getComponent().getClassName());
		// The stored shape is [[names], [[ids of each playlist]]], here one name and one empty id
		// list.
		assertEquals(asList(asList("Road"), asList(asList())), SharePreferenceManager.Load_playlist(app));

		ActivityAddSelectMusic select = start(ActivityAddSelectMusic.class);
		// Adding with nothing chosen only shows a toast and keeps the screen open; rows 0 and 2
		// (Morning and Rain) are then stored as ids 1 and 3, in tap order.
		click(select, R.id.addselectmusic_add);
		assertEquals(select.getString(R.string.pleaseselectmusic), toast());
		assertFalse(select.isFinishing());
		ListView choices = (ListView) select.findViewById(R.id.addselectmusic_listview);
		tap(choices, 0);
		tap(choices, 2);
		click(select, R.id.addselectmusic_add);
		assertEquals(asList(asList(1, 3)), SharePreferenceManager.Load_playlist(app).get(1));

		// The myplaylist extra indexes the stored names, so 0 opens Road.
		ActivityMyPlayList road = start(ActivityMyPlayList.class, new Intent().putExtra("myplaylist", 0));
		ListView list = (ListView) road.findViewById(R.id.activitymyplaylist_listview);
		assertEquals("Road", text(road.getWindow().getDecorView(), R.id.baseactivity_title));
		assertEquals("Morning|Rain", rows(list, NAME));
		tap(list, 1);
		assertEquals("Rain", app.music.getName());
		click(road, R.id.activitymyplaylist_add);
		// The intent the playlist screen started is passed on, so the selection lists only the
		// song not yet in Road, Evening; adding it appends id 2 after 1 and 3.
		select = start(ActivityAddSelectMusic.class, started(road));
		assertEquals("Evening", rows((ListView) select.findViewById(R.id.addselectmusic_listview), CHOICE));
		click(select, R.id.addselectmusic_selectallmusic);
		click(select, R.id.addselectmusic_add);
		assertEquals(asList(asList(1, 3, 2)), SharePreferenceManager.Load_playlist(app).get(1));
	}

	@Test
	public void newPlaylistDialogKeepsTapsOnItsBoxAndClosesOnTapsAround() {
		ActivityAddlistDialog dialog = start(ActivityAddlistDialog.class);
		EditText name = (EditText) dialog.findViewById(R.id.activityaddlistdialog_edittext);
		name.setText("Road");
		// Window coordinates of the first child of the box holding the name field, the dialog's
		// title; adding 2 px puts the tap just inside it.
		int[] title = new int[2];
		((ViewGroup) name.getParent()).getChildAt(0).getLocationInWindow(title);
		// a tap on the dialog's title, then one on the dimmed area around the box
		for (int[] at : new int[][] { { title[0] + 2, title[1] + 2 }, { 2, 2 } }) {
			assertFalse(dialog.isFinishing());
			assertEquals("Road", name.getText().toString());
			// A down and an up at the same point on the decor view make one tap. The tap on the
			// title must leave the dialog open with its text kept; the tap at (2, 2) on the dimmed
			// area must finish the dialog.
			for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
				dialog.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0], at[1], 0));
			}
			idle();
		}
		assertTrue(dialog.isFinishing());
	}

	@Test
	public void storedPlaylistsRoundTripDropUnknownIdsAndTakeBatchRemovals() {
		scanned();
		// Road holds ids 3, 99 and 1, and Calm holds 2; id 99 matches no song in the library.
		playlists(asList("Road", "Calm"), asList(3, 99, 1), asList(2));
		assertEquals(asList(asList("Road", "Calm"), asList(asList(3, 99, 1), asList(2))),
				SharePreferenceManager.Load_playlist(app));
		ActivityMyPlayList road = start(ActivityMyPlayList.class, new Intent().putExtra("myplaylist", 0));
		ListView list = (ListView) road.findViewById(R.id.activitymyplaylist_listview);
		// Rows follow the stored order, Rain then Morning, and 99 gives no row, though storage
		// keeps it, as the delete check shows.
		assertEquals("Rain|Morning", rows(list, NAME));
		// Edit turns on batch mode, in which delete with nothing chosen only shows a toast.
		click(road, R.id.activitymyplaylist_edit);
		click(road, R.id.basebatchoperation_delete);
		assertEquals(road.getString(R.string.noselectmusic), toast());
		// Choosing row 0 (Rain, id 3) and deleting it leaves 99 and 1 stored; 99 stays even though
		// it is never shown.
		tap(list, 0);
		click(road, R.id.basebatchoperation_delete);
		assertEquals(asList(asList(99, 1), asList(2)), SharePreferenceManager.Load_playlist(app).get(1));
		assertEquals("Morning", rows(list, NAME));
		// In batch mode a tap is a choice and not a play, so no song becomes current.
		tap(list, 0);
		assertEquals(null, app.music);
	}

	@Test
	public void searchFindsByNameOrSingerPlaysAndClears() {
		scanned();
		ActivitySearchMusic search = start(ActivitySearchMusic.class);
		EditText field = (EditText) search.findViewById(R.id.activitysearchmusic_edittext);
		ListView list = (ListView) search.findViewById(R.id.activitysearchmusic_listview);
		// Matching ignores case and checks both the name ("EVE" finds Evening) and the singer
		// ("bru" finds Bruno's Rain).
		field.setText("EVE");
		idle();
		assertEquals("Evening", rows(list, NAME));
		field.setText("bru");
		idle();
		assertEquals("Rain", rows(list, NAME));
		tap(list, 0);
		assertEquals("Rain", app.music.getName());
		// Clear empties the field and hides the result list.
		click(search, R.id.activitysearchmusic_clear);
		assertEquals("", field.getText().toString());
		assertEquals(View.GONE, list.getVisibility());
	}

	@Test
	public void nowPlayingMarksTheSongPlaysAndMovesOnWhenItIsDeleted() {
		scanned();
		// With nothing played yet, the now-playing screen shows a toast and finishes at once.
		ActivityNowPlayList empty = start(ActivityNowPlayList.class);
		assertEquals(empty.getString(R.string.nowplaylistisnull), toast());
		assertTrue(empty.isFinishing());

		// Playing index 0 of the full list makes the whole list the now-playing list, with
		// Morning's row marked by the now-play image.
		app.PlayFromPlayList(app.musiclist, 0);
		ActivityNowPlayList now = start(ActivityNowPlayList.class);
		ListView list = (ListView) now.findViewById(R.id.activitynowplaylist_listview);
		assertEquals("Morning|Evening|Rain", rows(list, R.id.item_nowplaylist_musicname));
		assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.item_nowplaylist_nowplayimage).getVisibility());
		// Tapping Evening moves the marker off row 0. Deleting the playing row 1 removes it and
		// moves on to the next song, Rain, which is then at row 1 and marked.
		tap(list, 1);
		assertEquals("Evening", app.music.getName());
		assertEquals(View.GONE, row(list, 0).findViewById(R.id.item_nowplaylist_nowplayimage).getVisibility());
		click(row(list, 1), R.id.item_activityhome_delete);
		assertEquals("Morning|Rain", rows(list, R.id.item_nowplaylist_musicname));
		assertEquals("Rain", app.music.getName());
		assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.item_nowplaylist_nowplayimage).getVisibility());
	}
}
