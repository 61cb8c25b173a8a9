/*
 * Robolectric tests of the playback notification and the home-screen widget. The notification
 * service is started from the intent the app queued, songs are then played, and each
 * notification's or widget's RemoteViews are applied to real views so the shown text can be read
 * and the buttons clicked. settle() delivers the widget broadcasts that Robolectric would not hand
 * to a fresh receiver, so widget views follow the player between steps.
 */
package com.sydenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.sydenix.activity.ActivityMain;
import com.sydenix.service.XmusicNoticeService;
import com.sydenix.widgets.MusicWidgets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowNotificationManager;

import mp3.music.R;

@Config(shadows = ServiceTest.HostWidgets.class)
public class ServiceTest extends AppCase {

	// the host's widget service: an update for a provider goes to each of its widgets
	@Implements(AppWidgetManager.class)
	public static class HostWidgets extends ShadowAppWidgetManager {
		@Implementation
		protected void updateAppWidget(ComponentName provider, RemoteViews views) {
			updateAppWidget(getAppWidgetIds(provider), views);
		}
	}

	private void noticeService() {
		// The service must be the next one the app asked to start. Robolectric only records that
		// request, so the test creates the service itself and gives it one start command with the
		// app's intent.
		Intent intent = shadowOf(app).getNextStartedService();
		assertEquals(XmusicNoticeService.class.getName(), intent.getComponent().getClassName());
		Robolectric.buildService(XmusicNoticeService.class, intent).create().startCommand(0, 1);
	}

	// Robolectric keeps one MusicWidgets made before the app; Android makes one for each broadcast
	private void settle() {
		idle();
		// Only broadcasts addressed to MusicWidgets by component are replayed, each to a new
		// instance; the list is then cleared so the next settle() does not deliver them again.
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if (intent.getComponent() != null && intent.getComponent().getClassName().equals(MusicWidgets.class.getName())) {
				new MusicWidgets().onReceive(app, intent);
			}
		}
		shadowOf(app).clearBroadcastIntents();
	}

	private static String text(View view) {
		return ((TextView) view.findViewById(R.id.notification_musicmessage)).getText().toString();
	}

	private void button(int buttonId) {
		// The test sends the same action and button-id extra that the notification's buttons send,
		// and the assertions show the service reacts to it.
		app.sendBroadcast(new Intent("hahahahhahaha").putExtra(XmusicNoticeService.INTENT_BUTTONID_TAG, buttonId));
		idle();
	}

	@Test
	public void notificationFollowsTheSongAndItsButtonsDriveThePlayer() {
		scanned();
		noticeService();
		app.PlayFromPlayList(app.musiclist, 0);
		idle();
		ShadowNotificationManager notes = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		// The service posts the notification with id 0, and it must be marked ongoing.
		Notification note = notes.getNotification(0);
		assertTrue((note.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		// Applying contentView into a throwaway parent gives a real view tree to read and click;
		// the text reads singer-song, here Anna-Morning.
		View shown = note.contentView.apply(app, new FrameLayout(app));
		assertEquals("Anna-Morning", text(shown));
		button(XmusicNoticeService.NEXT);
		assertEquals("Anna-Evening", text(notes.getNotification(0).contentView.apply(app, new FrameLayout(app))));
		// TOP goes back from Evening to Morning and keeps playing. Clicking the play button on the
		// applied view then pauses, so its pending intent reaches the player.
		button(XmusicNoticeService.TOP);
		assertEquals("Morning", app.music.getName());
		assertTrue(app.mediaPlayer.isPlaying());
		shown.findViewById(R.id.notification_playorstop).performClick();
		idle();
		assertFalse(app.mediaPlayer.isPlaying());
		// CLOSE must remove every notification.
		button(XmusicNoticeService.CLOSE);
		assertTrue(notes.getAllNotifications().isEmpty());
	}

	@Test
	public void widgetShowsTheSongAndDrivesThePlayerOrOpensIt() {
		scanned();
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		// The widget is created before the service starts and a song plays, so the updates that
		// follow reach it.
		int id = widgets.createWidget(MusicWidgets.class, R.layout.widgets);
		noticeService();
		app.PlayFromPlayList(app.musiclist, 2);
		settle();
		View widget = widgets.getViewFor(id);
		assertEquals("Bruno-Rain", text(widget));
		ImageView playorstop = (ImageView) widget.findViewById(R.id.notification_playorstop);
		// Each click goes through the widget's pending intent and then settle(): the first pauses,
		// the second plays again, and the button then shows the pause image.
		playorstop.performClick();
		settle();
		assertFalse(app.mediaPlayer.isPlaying());
		playorstop.performClick();
		settle();
		assertTrue(app.mediaPlayer.isPlaying());
		assertEquals(R.drawable.basebottom_pause, shadowOf(playorstop.getDrawable()).getCreatedFromResId());
		// Once the app is finished, the widget's next button opens the main screen.
		app.finishApp();
		settle();
		widgets.getViewFor(id).findViewById(R.id.notification_nextmusic).performClick();
		assertEquals(ActivityMain.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		app.mediaPlayer.pause();
	}
}
