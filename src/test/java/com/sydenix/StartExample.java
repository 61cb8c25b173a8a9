/*
 * Seeds three songs and one lyrics file through HostLibrary, then follows the launch intent screen
 * by screen. show() starts each named activity and saves a picture of it, and start() keeps
 * checking for the next started activity until the main screen is reached or 200 rounds pass.
 */
package com.sydenix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: Android's part is done here (songs on external storage, the media store, the
 * player's media info), then the launcher screen runs until the app reaches the player. Each
 * screen's name is printed and its screenshot written to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

	@Test
	public void start() throws Exception {
		HostLibrary.install();
		HostLibrary.addSong(1, "Morning", "Anna", "First Light", 10, 185000);
		HostLibrary.addSong(2, "Evening", "Anna", "First Light", 10, 201000);
		HostLibrary.addSong(3, "Rain", "Bruno", "Weather", 20, 240000);
		HostLibrary.write(new File(Environment.getExternalStorageDirectory(), "Lyrics"), "Morning.lrc",
				"[00:00.00]Morning comes\n[00:05.00]Over the hill\n");

		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("mp3.music");
		Activity screen = show(launch);
		// Each of up to 200 rounds sleeps 20 ms of real time and advances the looper by 100 ms,
		// about 4 s real and 20 s of looper time in all, so worker threads can finish and delayed
		// posts can run. If no next screen appears, the loop ends and the last screen is still
		// captured.
		for (int i = 0; i < 200 && !screen.getClass().getSimpleName().equals("ActivityMain"); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Intent next = shadowOf(screen).getNextStartedActivity();
			if (next != null) {
				screen = show(next);
			}
		}
		// Three more seconds of looper time let the main screen settle before its final picture,
		// which overwrites the one show() saved under the same class name.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		screenshot(screen);
	}

	/** Starts the screen the intent names, prints its name and, leaving it, its screenshot. */
	static Activity show(Intent intent) throws Exception {
		// The class comes from the intent's component, so an intent with no component fails here
		// with an exception.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		System.out.println(type.getSimpleName());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		screenshot(activity);
		return activity;
	}

	static void screenshot(Activity activity) throws Exception {
		View view = activity.getWindow().getDecorView();
		// Each side is at least 1 because createBitmap rejects a zero size, which a view that was
		// never laid out would give.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and mkdirs also works when the folder is
		// already there.
		File dir = new File("target/screens");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, activity.getClass().getSimpleName() + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
