/*
 * Checks the sliding-menu screens: skin choice, equalizer presets and bars, the sleep timer, the
 * library rescan, the file walk and the lyrics view. Equalizer behaviour runs on a shadow that
 * reports a fixed band range. One test swaps in a shadow whose constructor throws. The countdown
 * and the scan finish off the test thread, so those tests poll with waitFor, which sleeps and
 * drains the main looper between checks.
 */
package com.sydenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.Equalizer;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydenix.activity.ActivityMain;
import com.sydenix.application.MyApplication;
import com.sydenix.common.Common;
import com.sydenix.common.FindAllMusic;
import com.sydenix.common.SharePreferenceManager;
import com.sydenix.db.MyDatabaseHelper;
import com.sydenix.lrc.JLrcView;
import com.sydenix.slidingmenu.Slidingmenu_effect;
import com.sydenix.slidingmenu.Slidingmenu_scan;
import com.sydenix.slidingmenu.Slidingmenu_skin;
import com.sydenix.slidingmenu.Slidingmenu_timing;
import com.sydenix.viewlayout.SeekArc;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowEqualizer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.function.BooleanSupplier;

import mp3.music.R;

@Config(shadows = MenuScreensTest.HostEqualizer.class)
public class MenuScreensTest extends AppCase {

	// the host's equalizer: five bands whose levels range over -1500..1500 mB, as on a phone
	@Implements(Equalizer.class)
	public static class HostEqualizer extends ShadowEqualizer {
		@Override
		protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
			// Only the level-range query is answered here, matched by the byte encoding of the
			// parameter id; other parameters fall through to the stock shadow.
			if (parameter.equals(ByteBuffer.wrap(AudioEffect.intToByteArray(Equalizer.PARAM_LEVEL_RANGE)))) {
				// Two native-order shorts, minimum then maximum, rewound so the reader starts at
				// the first.
				return Optional.of(ByteBuffer.allocate(4).order(ByteOrder.nativeOrder()).putShort((short) -1500).putShort((short) 1500).rewind());
			}
			return super.getDefaultParameter(parameter);
		}
	}

	@SuppressWarnings("unchecked")
	private <T extends Activity> T open(ActivityMain main, int entry) throws Exception {
		main.findViewById(entry).performClick();
		idle();
		Intent intent = started(main);
		return start((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
	}

	/**
	 * Reads bands 0 to 4 from the given app's equalizer in millibels; levels needs at least five
	 * values.
	 */
	private static void assertBands(MyApplication app, int... levels) {
		for (short band = 0; band < 5; band++) {
			assertEquals("band " + band, levels[band], app.mEqualizer.getBandLevel(band));
		}
	}

	// runs the main looper until the condition holds, for at most 8 s
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// 160 rounds of 50 ms give the 8 s limit; idling the main looper each round runs what
		// other threads posted to it.
		for (int i = 0; i < 160 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Fails when the limit ran out with the condition still false.
		assertTrue(condition.getAsBoolean());
	}

	@Test
	public void skinPickIsSavedAndRepaintsTheOpenScreens() throws Exception {
		ActivityMain main = start(ActivityMain.class);
		Slidingmenu_skin skin = open(main, R.id.slidingmenu_skin);
		GridView grid = (GridView) skin.findViewById(R.id.slindingmenuskin_gridview);
		assertEquals(4, grid.getAdapter().getCount());
		// Position 2 is saved as 2 and paints with skin3, so colour names run one above positions.
		grid.performItemClick(grid.getChildAt(2), 2, 2);
		assertEquals(2, SharePreferenceManager.Load_SkinPosition(app));
		int colour = app.getResources().getColor(R.color.skin3);
		// Both the main top bar and the skin screen's own top take the new colour without a
		// restart.
		assertEquals(colour, ((ColorDrawable) main.activitymain_top.getBackground()).getColor());
		assertEquals(colour, ((ColorDrawable) skin.findViewById(R.id.slidingmenu_base_top).getBackground()).getColor());
	}

	@Test
	public void effectPresetsAndBarsSetTheBandsAndASwipeRightCloses() throws Exception {
		ActivityMain main = start(ActivityMain.class);
		Slidingmenu_effect effect = open(main, R.id.slidingmenu_effect);
		effect.findViewById(R.id.effect_rock).performClick();
		// Rock is preset 7. The asserted numbers fit level = (progress − 50) × 30 over
		// -1500..1500, e.g. bar three at 42 gives band 2 -240 and bar five at 83 gives band 4 990.
		assertEquals(7, SharePreferenceManager.Load_endselectEffect(app));
		assertBands(app, 990, 600, -240, 600, 990);
		assertEquals(42, effect.effect_threeseekbar.getProgress());
		assertEquals(83, effect.effect_fiveseekbar.getProgress());
		// Bar four drives band 3: progress 10 gives (10 − 50) × 30 = -1200.
		effect.effect_fourseekbar.setProgress(10);
		assertBands(app, 990, 600, -240, -1200, 990);
		// A 300 px swipe to the right closes the screen.
		effect.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 300, 0));
		effect.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 400, 300, 0));
		assertTrue(effect.isFinishing());
	}

	@Test
	public void savedPresetIsAppliedWhenTheAppStartsAgain() {
		SharePreferenceManager.Save_endselectEffect(app, 4);
		// A second application on the same base context reads the preferences saved above; attach
		// is called by reflection because it is hidden.
		MyApplication again = new MyApplication();
		ReflectionHelpers.callInstanceMethod(Application.class, again, "attach",
				ClassParameter.from(Context.class, app.getBaseContext()));
		again.onCreate();
		// Preset 4's levels, applied during onCreate.
		assertBands(again, 810, 210, 1500, 600, 0);
	}

	// a phone that refuses to make an equalizer
	@Implements(Equalizer.class)
	public static class NoEqualizer extends ShadowEqualizer {
		@Implementation
		protected void __constructor__(int priority, int audioSession) {
			throw new UnsupportedOperationException("no equalizer");
		}
	}

	@Test
	@Config(shadows = NoEqualizer.class)
	public void withoutAnEqualizerPresetsAndBarsStillWork() {
		assertNull(app.mEqualizer);
		Slidingmenu_effect effect = start(Slidingmenu_effect.class);
		effect.findViewById(R.id.effect_rock).performClick();
		assertEquals(7, SharePreferenceManager.Load_endselectEffect(app));
		assertEquals(42, effect.effect_threeseekbar.getProgress());
		effect.effect_fourseekbar.setProgress(10);
		// The bar's label still shows the raw progress with no equalizer to apply it to.
		assertEquals("10", ((TextView) effect.findViewById(R.id.effect_seekbar_fourtextview)).getText().toString());
	}

	@Test
	public void presetLevelsSpanTheEqualizerRange() {
		app.select_Effect(0);
		assertBands(app, 0, 0, 0, 0, 0);
		// Preset 0 is flat, and preset 12 puts every band at the bottom of the range.
		app.select_Effect(12);
		assertBands(app, -1500, -1500, -1500, -1500, -1500);
	}

	private static void touchArc(SeekArc arc, int minutes) {
		// Six degrees a minute makes a full turn 60 minutes, clockwise from the top; e.g. 30
		// minutes points straight down.
		double angle = Math.toRadians(minutes * 6);
		// A third of the smaller side keeps the point inside the view.
		float r = Math.min(arc.getWidth(), arc.getHeight()) / 3f;
		float x = arc.getWidth() / 2f + (float) (r * Math.sin(angle));
		// Subtracting the cosine puts zero degrees above the centre, since screen y grows
		// downward.
		float y = arc.getHeight() / 2f - (float) (r * Math.cos(angle));
		arc.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		arc.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void sleepTimerCountsDownThenClosesTheApp() throws Exception {
		ActivityMain main = start(ActivityMain.class);
		Slidingmenu_timing timing = open(main, R.id.slidingmenu_timing);
		touchArc(timing.seekArc, 1);
		assertEquals("1:00", timing.seekarc_textview.getText().toString());
		timing.findViewById(R.id.timing_checkbox).performClick();
		waitFor(() -> timing.seekarc_textview.getText().toString().equals("0:59"));
		// Jumps to 1000 short of maxValues so the test need not wait out the whole minute.
		app.time_progress = app.maxValues - 1000;
		waitFor(() -> "Sleep timer finished, closing the player".equals(ShadowToast.getTextOfLatestToast()));
		// When the timer ends it shows a toast and finishes both the timing screen and the main
		// screen.
		waitFor(() -> timing.isFinishing() && main.isFinishing());
	}

	@Test
	public void cancelResetsTheTimer() throws Exception {
		Slidingmenu_timing timing = start(Slidingmenu_timing.class);
		touchArc(timing.seekArc, 30);
		timing.findViewById(R.id.timing_checkbox).performClick();
		waitFor(() -> timing.seekarc_textview.getText().toString().equals("29:59"));
		// A second tap cancels: the display resets, the button reads Confirm, and isTimingUse and
		// maxValues are cleared.
		timing.findViewById(R.id.timing_checkbox).performClick();
		assertEquals("00:00", timing.seekarc_textview.getText().toString());
		assertEquals("Confirm", ((TextView) timing.findViewById(R.id.checkbox_textView)).getText().toString());
		assertFalse(app.isTimingUse);
		assertEquals(0, app.maxValues);

		// turned on again within the second, only one countdown runs
		touchArc(timing.seekArc, 30);
		timing.findViewById(R.id.timing_checkbox).performClick();
		Thread.sleep(1200);
		long counted = app.time_progress;
		timing.findViewById(R.id.timing_checkbox).performClick();
		// One countdown adds about 1000 in 1.2 s; two running together would pass 2000.
		assertTrue("counted " + counted, counted <= 2000);
	}

	@Test
	public void rescanCopiesLyricsRebuildsTheLibraryAndCountsTheSongs() throws Exception {
		scanned();
		// Drops the third media-store row, so a rescan can find only two songs.
		HostLibrary.songs.remove(2);
		// as on a phone, the walk covers the lyric folder, whose lyrics stay as they are
		ShadowEnvironment.setExternalStorageDirectory(new File(Common.LRCPATH).getParentFile().toPath());
		HostLibrary.write(new File(Environment.getExternalStorageDirectory(), "Lyrics"), "Morning.lrc", "[00:00.00]Hi\n");
		// Dusk.lrc exists only in the lyric folder and must survive the rescan unchanged.
		HostLibrary.write(new File(Common.LRCPATH), "Dusk.lrc", "[00:00.00]Bye\n");
		SharePreferenceManager.Save_EndMusicList(app, app.musiclist);
		// Position 2 of the saved list makes the main screen start on the song the rescan removes.
		SharePreferenceManager.Save_EndMusicPosition(app, 2);
		ActivityMain main = start(ActivityMain.class);
		Slidingmenu_scan scan = open(main, R.id.slidingmenu_scan);
		scan.findViewById(R.id.slidingmenuscan_startscan).performClick();
		TextView found = (TextView) scan.findViewById(R.id.activityfindmusic_textView);
		// The label gets its count when the background scan ends.
		waitFor(() -> found.getText().toString().equals("Found 2 songs"));
		assertEquals(2, MyDatabaseHelper.getMusicList(app).size());
		assertEquals(2, app.musiclist.size());
		// Morning.lrc from the storage Lyrics folder is copied into Common.LRCPATH with its
		// content intact.
		assertEquals("[00:00.00]Hi\n", new String(Files.readAllBytes(new File(Common.LRCPATH, "Morning.lrc").toPath()), "UTF-8"));
		assertEquals("[00:00.00]Bye\n", new String(Files.readAllBytes(new File(Common.LRCPATH, "Dusk.lrc").toPath()), "UTF-8"));
		// the song shown is gone from the library, so there is none to love
		main.findViewById(R.id.activitymain_love).performClick();
		assertEquals(app.getString(R.string.noselectmusic), ShadowToast.getTextOfLatestToast());
		// The refused love leaves the rebuilt list as it was.
		assertEquals(2, app.musiclist.size());
	}

	@Test
	public void walkFindsSongsAndLyricsButSkipsHiddenAndTencentFolders() {
		File root = new File(Environment.getExternalStorageDirectory(), "walk");
		// The extension check ignores case, so One.MP3 counts as a song.
		String song = HostLibrary.write(new File(root, "a"), "One.MP3", "");
		String lyric = HostLibrary.write(new File(root, "a/b"), "One.lrc", "");
		// A folder named tencentfiles is still walked; only the hidden folder and MicroMsg.tencent
		// are skipped.
		String other = HostLibrary.write(new File(root, "tencentfiles"), "Two.mp3", "");
		HostLibrary.write(new File(root, ".hidden"), "Three.mp3", "");
		HostLibrary.write(new File(root, "MicroMsg.tencent"), "Four.mp3", "");
		// Five.lrc.txt ends in .txt, so it is no lyric.
		HostLibrary.write(root, "Five.lrc.txt", "");
		List<Object> found = new FindAllMusic().SearchFromFiles(root);
		// SearchFromFiles returns songs at index 0 and lyrics at index 1, each path followed by a
		// newline; songs compare as sets because directory listing order is unspecified.
		assertEquals(new HashSet<Object>(Arrays.asList(song + "\n", other + "\n")), new HashSet<Object>((List<?>) found.get(0)));
		assertEquals(Arrays.asList(lyric + "\n"), found.get(1));
	}

	@Test
	public void lyricsAreParsedAndTheSungLineIsHighlighted() throws Exception {
		String lrc = HostLibrary.write(new File(Common.LRCPATH), "Morning.lrc",
				"[ti:Morning]\n[00:00.00]Morning comes\n[00:05.50]Over the hill\n[01:02.00]Home\n");
		LinearLayout rows = new LinearLayout(app);
		JLrcView view = new JLrcView(app);
		MediaPlayer player = new MediaPlayer();
		player.setDataSource(HostLibrary.songs.get(0)[1].toString());
		// Prepares on the first song's path, whose media info HostLibrary registered.
		player.prepare();
		view.init(lrc, rows, player);
		assertEquals(Arrays.asList("Morning comes", "Over the hill", "Home"), view.getLrcList());
		player.start();
		view.startScroll();
		int sung = app.getResources().getColor(R.color.main_progress_progress);
		int[][] cases = { { 5400, 0 }, { 5500, 1 }, { 63000, 2 }, { 61000, 1 } };
		for (int[] c : cases) {
			player.seekTo(c[0]);
			// The asserts place the first lyric line at child 6 of rows.
			waitFor(() -> ((TextView) rows.getChildAt(6 + c[1])).getCurrentTextColor() == sung);
		}
		player.stop();
	}
}
