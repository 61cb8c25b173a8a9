// Stand-in for the fastjian tools' system helper: media scanner, media store clean-up, sharing
// an audio file and setting a song as ringtone, notification or alarm sound.
package fastjianlibrary.tool;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

public class SystemUtils {
	private final Context context;

	public SystemUtils(Context context) {
		this.context = context;
	}

	/** Asks the media scanner to rescan external storage so the media store is current. */
	public void ContentProviderChange() {
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
				Uri.fromFile(Environment.getExternalStorageDirectory()));
		context.sendBroadcast(intent);
	}

	/** Removes the row of a deleted file from the system media store. */
	public void updateSystemSQL(String path) {
		context.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				MediaStore.MediaColumns.DATA + "=?", new String[] { path });
	}

	/** Opens the system chooser to send the audio file. */
	public void Intent_share(File file) {
		Uri uri = mediaUri(file.getAbsolutePath());
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("audio/*");
		send.putExtra(Intent.EXTRA_STREAM, uri != null ? uri : Uri.fromFile(file));
		send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		Intent chooser = Intent.createChooser(send, null);
		if (!(context instanceof Activity)) {
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(chooser);
	}

	public void Ring_setPhone(String path) {
		setDefault(RingtoneManager.TYPE_RINGTONE, path);
	}

	public void Ring_setNotification(String path) {
		setDefault(RingtoneManager.TYPE_NOTIFICATION, path);
	}

	public void Ring_setClock(String path) {
		setDefault(RingtoneManager.TYPE_ALARM, path);
	}

	private void setDefault(int type, String path) {
		Uri uri = mediaUri(path);
		if (uri != null) {
			RingtoneManager.setActualDefaultRingtoneUri(context, type, uri);
		}
	}

	/** The media store uri of the song at path, or null if the media store has no such row. */
	private Uri mediaUri(String path) {
		Cursor cursor = context.getContentResolver().query(
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.MediaColumns._ID },
				MediaStore.MediaColumns.DATA + "=?", new String[] { path }, null);
		if (cursor == null) {
			return null;
		}
		try {
			if (cursor.moveToFirst()) {
				return ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
						cursor.getLong(0));
			}
			return null;
		} finally {
			cursor.close();
		}
	}
}
