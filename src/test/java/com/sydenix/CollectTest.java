/*
 * Tests of the collect screen, whose numbered tiles are built from the library, the favourites and
 * the saved playlists. The first test marks song 3 as a favourite, adds a playlist "Road" holding
 * song 2, and opens the screen with the main screen's intent. It then checks the tile titles and
 * what each tile plays. The second test checks that a key press or a tap on the background closes
 * the screen.
 */
package com.sydenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sydenix.activity.ActivityCollect;
import com.sydenix.activity.ActivityMain;
import com.sydenix.bean.Music;
import com.sydenix.collectview.MovieView;
import com.sydenix.common.SharePreferenceManager;
import com.sydenix.db.MyDatabaseHelper;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mp3.music.R;

public class CollectTest extends AppCase {

	private static MovieView tile(ActivityCollect collect, int index) {
		// Tile containers carry ids from 8000 up; the movie view inside each one holds the title
		// and handles the click.
		return (MovieView) collect.findViewById(8000 + index).findViewById(R.id.ify_item_movie_01);
	}

	private List<String> playing() {
		List<String> names = new ArrayList<String>();
		for (Music music : app.currentlist) {
			names.add(music.getName());
		}
		return names;
	}

	private static ViewGroup groups(ActivityCollect collect) {
		return (ViewGroup) collect.collect_top_linearlayout.findViewById(R.id.popupwindow_collect_linearlayout);
	}

	private static String group(ActivityCollect collect, int index) {
		return ((TextView) groups(collect).getChildAt(index).findViewById(R.id.collect_item_textview)).getText().toString();
	}

	@SuppressWarnings("unchecked")
	@Test
	public void tilesPlayTheirListsAndGroupTilesShowGroupsThatPlay() {
		scanned();
		MyDatabaseHelper.EditLove(app, 3);
		List<Object> lists = SharePreferenceManager.Load_playlist(app);
		((List<String>) lists.get(0)).add("Road");
		((List<List<Integer>>) lists.get(1)).add(Arrays.asList(2));
		SharePreferenceManager.Save_playlist(app, lists);
		ActivityMain main = start(ActivityMain.class);
		main.findViewById(R.id.activitymain_collect).performClick();
		ActivityCollect collect = start(ActivityCollect.class, started(main));
		String titles = "";
		for (int i = 0; i < 8; i++) {
			titles += tile(collect, i).getTitlename() + "|";
		}
		// There are eight tiles: 0, 1 and 7 have empty titles, 2 to 5 are fixed entries, and 6 is
		// the "Road" playlist.
		assertEquals("||All music|Favourites|Artists|Albums|Road||", titles);
		tile(collect, 2).performClick();
		assertEquals(Arrays.asList("Morning", "Evening", "Rain"), playing());
		assertEquals("Morning", app.music.getName());
		tile(collect, 3).performClick();
		assertEquals(Arrays.asList("Rain"), playing());
		tile(collect, 6).performClick();
		assertEquals(Arrays.asList("Evening"), playing());
		assertEquals("Evening", app.music.getName());
		// The album tile opens the group strip at the top instead of playing. The artist tile then
		// replaces the strip's two entries rather than adding to them.
		tile(collect, 5).performClick();
		assertEquals(View.VISIBLE, collect.collect_top_linearlayout.getVisibility());
		assertEquals("First Light", group(collect, 0));
		assertEquals("Weather", group(collect, 1));
		tile(collect, 4).performClick();
		assertEquals(2, groups(collect).getChildCount());
		assertEquals("Anna", group(collect, 0));
		assertEquals("Bruno", group(collect, 1));
		// The image of the second group plays Bruno's songs, so Rain is the only song.
		groups(collect).getChildAt(1).findViewById(R.id.collect_item_imageview).performClick();
		assertEquals(Arrays.asList("Rain"), playing());
		assertEquals("Rain", app.music.getName());
	}

	@Test
	public void anyKeyOrATapOutsideClosesIt() {
		ActivityCollect collect = start(ActivityCollect.class);
		collect.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertTrue(collect.isFinishing());
		ActivityCollect again = start(ActivityCollect.class);
		again.findViewById(R.id.activity_collect_big).performClick();
		assertTrue(again.isFinishing());
	}
}
