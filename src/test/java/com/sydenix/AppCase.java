/*
 * Base class for the app's Robolectric tests. Before each test it installs a host media library
 * with three songs, ids 1 to 3: two by Anna on "First Light" and one by Bruno on "Weather". After
 * each test it resets the player and clears the remembered static fields. The helpers start
 * activities, run the main looper, find, click and tap views, read texts and count receivers. Each
 * action helper idles afterwards, so posted work has run before the test asserts.
 */
package com.sydenix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.sydenix.activity.ActivityAddLoveSelectMusic;
import com.sydenix.activity.ActivityAddSelectMusic;
import com.sydenix.activity.ActivityAllMusic;
import com.sydenix.activity.ActivityBestLove;
import com.sydenix.activity.ActivityCollect;
import com.sydenix.activity.ActivityHome;
import com.sydenix.activity.ActivityMain;
import com.sydenix.activity.ActivityMyPlayList;
import com.sydenix.activity.ActivityNowPlayList;
import com.sydenix.activity.ActivitySearchMusic;
import com.sydenix.activity.AdManager;
import com.sydenix.activity.BaseActivity;
import com.sydenix.application.MyApplication;
import com.sydenix.bean.Music;
import com.sydenix.common.Common;
import com.sydenix.common.SharePreferenceManager;
import com.sydenix.db.MyDatabaseHelper;
import com.sydenix.service.XmusicNoticeService;
import com.sydenix.slidingmenu.Slidingmenu_effect;
import com.sydenix.slidingmenu.Slidingmenu_lockscreen;
import com.sydenix.slidingmenu.Slidingmenu_timing;
import com.sydenix.slidingmenu.Slindingmenu_baseActivity;
import com.sydenix.viewlayout.ViewAblum;
import com.sydenix.viewlayout.ViewSinger;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * Each test starts as the app starts: MyApplication from the manifest, on a small library that
 * the host supplies (HostLibrary). The screens the app remembers in static fields are forgotten
 * after each test, as they are when its process ends.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
	/**
	 * Classes whose static fields hold screens or state from one test to the next; forget walks
	 * only these classes.
	 */
	static final Class<?>[] REMEMBERING = { ActivityMain.class, ActivityHome.class, ActivityAllMusic.class,
			ActivityBestLove.class, ActivityAddLoveSelectMusic.class, ActivityAddSelectMusic.class,
			ActivityMyPlayList.class, ActivitySearchMusic.class, ActivityNowPlayList.class, ActivityCollect.class,
			BaseActivity.class, AdManager.class, ViewAblum.class, ViewSinger.class, XmusicNoticeService.class,
			Slidingmenu_effect.class, Slidingmenu_lockscreen.class, Slidingmenu_timing.class,
			Slindingmenu_baseActivity.class };

	protected MyApplication app;

	@Before
	public void library() {
		app = MyApplication.myApplication;
		HostLibrary.install();
		new File(Common.LRCPATH).mkdirs();
		HostLibrary.addSong(1, "Morning", "Anna", "First Light", 10, 185000);
		HostLibrary.addSong(2, "Evening", "Anna", "First Light", 10, 201000);
		HostLibrary.addSong(3, "Rain", "Bruno", "Weather", 20, 240000);
	}

	/** Stores the media store's songs as the first scan does, and loads them as the app's list. */
	protected void scanned() {
		for (Music music : app.getMultiDatas(app)) {
			MyDatabaseHelper.insertMusic(app, music);
		}
		app.musiclist = MyDatabaseHelper.getMusicList(app);
	}

	@After
	public void forget() throws Exception {
		// the app's progress thread outlives the test, and would broadcast into the next one
		app.mediaPlayer.reset();
		for (Class<?> type : REMEMBERING) {
			for (Field field : type.getDeclaredFields()) {
				int mods = field.getModifiers();
				// Final fields cannot be set, and setting a primitive field to null throws, so
				// only static, non-final object fields are cleared.
				if (Modifier.isStatic(mods) && !Modifier.isFinal(mods) && !field.getType().isPrimitive()) {
					field.setAccessible(true);
					field.set(null, null);
				}
			}
		}
	}

	protected static <T extends Activity> T start(Class<T> type) {
		return start(type, new Intent());
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup takes the activity through create, start, resume and becoming visible; idle then
		// runs whatever that work posted.
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	/** The screen that the given one started last, or null. */
	protected static Intent started(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Runs the main looper, and what is due within the next half second. */
	protected static void idle() {
		// idleFor moves the looper clock forward by 500 ms, so delayed messages due within that
		// time also run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	/** Saves playlists as the app stores them: the names, then one list of song ids per name. */
	protected void playlists(List<String> names, List<?>... ids) {
		// The id lists pair with the names by position: playlists(Arrays.asList("Mix"),
		// Arrays.asList(1, 3)) saves Mix holding songs 1 and 3.
		SharePreferenceManager.Save_playlist(app, Arrays.<Object>asList(names, Arrays.asList(ids)));
	}

	/** The row shown for the adapter position, scrolled into view if needed. */
	protected static View row(AbsListView list, int position) {
		if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
			// setSelection scrolls the row into view, and idle lets the list lay it out before its
			// child is read.
			list.setSelection(position);
			idle();
		}
		// Children are numbered from the first visible row: when row 3 is first on screen,
		// position 5 is child 2.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** The content of the popup shown last. */
	protected static View popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** Clicks the view with the id under root. */
	protected static void click(View root, int id) {
		root.findViewById(id).performClick();
		idle();
	}

	protected static void click(Activity activity, int id) {
		click(activity.getWindow().getDecorView(), id);
	}

	/** Taps the list's row at the position. */
	protected static void tap(AbsListView list, int position) {
		// The position also serves as the item id.
		list.performItemClick(row(list, position), position, position);
		idle();
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** How many receivers are registered for the action. */
	protected static long receivers(String action) {
		// Each registration whose filter includes the action counts once.
		return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
				.filter(w -> w.intentFilter.hasAction(action)).count();
	}

	/** The texts of the views with the ids in each row, as "a b|c d". */
	protected static String rows(AbsListView list, int... ids) {
		StringBuilder all = new StringBuilder();
		for (int i = 0; i < list.getCount(); i++) {
			for (int id : ids) {
				// The first id of each row adds "|" before it, except on row 0, and later ids are
				// joined with a space: two rows with texts A1, B1 and A2, B2 give "A1 B1|A2 B2".
				all.append(id == ids[0] ? (i > 0 ? "|" : "") : " ").append(text(row(list, i), id));
			}
		}
		return all.toString();
	}
}
