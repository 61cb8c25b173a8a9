/*
 * Drives the home screen list against a scanned library and stored playlists. It checks each row's
 * count label, where a tap on each row leads, and how edit mode renames and deletes playlists.
 * Rows 0 to 3 are fixed library entries and row 4 is the new-list row. Stored playlists follow
 * from row 5, so a playlist's index in storage is its row position minus 5.
 */
package com.sydenix;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.sydenix.activity.ActivityAddlistDialog;
import com.sydenix.activity.ActivityAllMusic;
import com.sydenix.activity.ActivityBestLove;
import com.sydenix.activity.ActivityHome;
import com.sydenix.activity.ActivityMyPlayList;
import com.sydenix.activity.ActivitySearchMusic;
import com.sydenix.common.SharePreferenceManager;
import com.sydenix.db.MyDatabaseHelper;

import org.junit.Test;

import mp3.music.R;

public class HomeTest extends AppCase {

	/**
	 * Joins a row's list name and song count with a space, e.g. "Road 2" for a playlist holding
	 * two songs.
	 */
	static String label(ListView list, int position) {
		View row = row(list, position);
		return text(row, R.id.item_activitymain_listname) + " " + text(row, R.id.item_activitymain_musiccount);
	}

	@Test
	public void rowsShowCountsAndOpenTheirScreens() {
		scanned();
		// Song id 3 becomes the only loved song, so Favourites counts 1.
		MyDatabaseHelper.EditLove(app, 3);
		playlists(asList("Road"), asList(1, 3));
		ActivityHome home = start(ActivityHome.class);
		ListView list = home.activityhome_listview;
		assertEquals(6, list.getCount());
		assertEquals("All music 3|Favourites 1|Artists 2|Albums 2|Road 2", label(list, 0) + "|" + label(list, 1)
				+ "|" + label(list, 2) + "|" + label(list, 3) + "|" + label(list, 5));
		Class<?>[] screens = { ActivityAllMusic.class, ActivityBestLove.class, ActivityAllMusic.class,
				ActivityAllMusic.class, null, ActivityMyPlayList.class };
		// -1 is the getIntExtra default, so it marks rows whose intent carries no
		// AllmusicActivityFlags; 0, 1 and 2 pick pages of the same ActivityAllMusic.
		int[] pages = { 0, -1, 1, 2, -1, -1 };
		// Row 4 is skipped because a tap on the row itself opens nothing; its button is checked
		// below.
		for (int i : new int[] { 0, 1, 2, 3, 5 }) {
			list.performItemClick(row(list, i), i, i);
			Intent intent = started(home);
			assertEquals(screens[i].getName(), intent.getComponent().getClassName());
			assertEquals(pages[i], intent.getIntExtra("AllmusicActivityFlags", -1));
		}
		list.performItemClick(row(list, 5), 5, 5);
		// The first playlist row passes 0, its index among the stored playlists.
		assertEquals(0, started(home).getIntExtra("myplaylist", -1));
		click(row(list, 4), R.id.item_activitymain_newlist);
		assertEquals(ActivityAddlistDialog.class.getName(), started(home).getComponent().getClassName());
		click(home.getWindow().getDecorView(), R.id.activityhome_gotosearch);
		assertEquals(ActivitySearchMusic.class.getName(), started(home).getComponent().getClassName());
	}

	@Test
	public void editIconRenamesAndDeletesPlaylists() {
		scanned();
		playlists(asList("Road", "Calm"), asList(1, 3), asList(2));
		ActivityHome home = start(ActivityHome.class);
		ListView list = home.activityhome_listview;
		assertEquals(View.GONE, row(list, 5).findViewById(R.id.item_activitymian_edit).getVisibility());
		// Tapping item_activitymain_newlist_edittext on row 4 puts the playlist rows into edit
		// mode, while fixed rows such as row 0 get no icons.
		click(row(list, 4), R.id.item_activitymain_newlist_edittext);
		assertEquals(View.VISIBLE, row(list, 6).findViewById(R.id.item_activitymian_delete).getVisibility());
		assertEquals(View.GONE, row(list, 0).findViewById(R.id.item_activitymian_edit).getVisibility());
		click(row(list, 5), R.id.item_activitymian_edit);
		((EditText) popup().findViewById(R.id.editlistname_edittext)).setText("Trip");
		click(popup(), R.id.editlistname_sure);
		click(row(list, 6), R.id.item_activitymian_delete);
		click(popup(), R.id.isdelete_sure);
		// Load_playlist yields the names list first and the matching song-id lists second, so only
		// Trip with ids 1 and 3 remains.
		assertEquals(asList(asList("Trip"), asList(asList(1, 3))), SharePreferenceManager.Load_playlist(home));
		// Six rows: four fixed ones, the new-list row and the one playlist left.
		assertEquals(6, list.getCount());
		assertEquals("Trip 2", label(list, 5));
	}
}
