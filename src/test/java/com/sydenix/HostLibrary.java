/*
 * Fakes the device side the app reads: song files on disk, a content provider answering
 * media-store queries, and player media info per path. All three hang on the static songs list.
 * install() clears that list and registers the provider, and addSong() then fills it, so tests
 * must call install() first. Every row follows SONG_COLUMNS.
 */
package com.sydenix;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part, which Android itself would supply: song files on external storage, their rows
 * in the media store, their album rows, and the player's media info for each path.
 */
public class HostLibrary {
	/**
	 * Column order of every row in songs; addSong builds its arrays in the same order, so index 1
	 * is always the file path.
	 */
	static final String[] SONG_COLUMNS = { "_id", "_data", "title", "artist", "album", "album_id", "duration" };
	/**
	 * Static, so it outlives a single test until install() clears it.
	 */
	static final List<Object[]> songs = new ArrayList<Object[]>();

	/** A small media store: songs under .../audio/media, album art under .../audio/albums/N. */
	public static class MediaStoreProvider extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			// Any album-art lookup gets one row with a null album_art, so every album appears to
			// have no cover.
			if (uri.getPath().contains("/albums/")) {
				MatrixCursor albums = new MatrixCursor(new String[] { "album_art" });
				albums.addRow(new Object[] { null });
				return albums;
			}
			// Cursor rows are the stored arrays; with no selection arguments every song is
			// returned.
			MatrixCursor cursor = new MatrixCursor(SONG_COLUMNS);
			for (Object[] row : songs) {
				// the one selection the app's calls make: by file path
				if (args == null || args.length == 0 || args[0].equals(row[1])) {
					cursor.addRow(row);
				}
			}
			return cursor;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			int before = songs.size();
			// Walks backward so a removal does not shift entries still to be checked; only rows
			// whose path equals the first argument go, and null arguments remove nothing.
			for (int i = songs.size() - 1; i >= 0; i--) {
				if (args != null && args[0].equals(songs.get(i)[1])) {
					songs.remove(i);
				}
			}
			// Number of rows removed, 0 when no path matched.
			return before - songs.size();
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Mounts external storage, empties the media store and registers it as "media". */
	public static void install() {
		songs.clear();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
	}

	/** Puts a song file under Music/, its media store row and its media info (length in ms). */
	public static String addSong(int id, String title, String artist, String album, int albumId, int duration) {
		File dir = new File(Environment.getExternalStorageDirectory(), "Music");
		// The file is named after the title, so two songs with the same title share one file and
		// path.
		String path = write(dir, title + ".mp3", "ID3");
		songs.add(new Object[] { id, path, title, artist, album, albumId, duration });
		// Gives the shadow player media info for this path, with the song's length and a
		// preparation delay of 0.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(duration, 0));
		return path;
	}

	/** Writes a text file and gives its path. */
	public static String write(File dir, String name, String text) {
		dir.mkdirs();
		File file = new File(dir, name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(text.getBytes("UTF-8"));
		} catch (IOException e) {
			// Rethrown unchecked so callers need no throws clause.
			throw new RuntimeException(e);
		}
		return file.getAbsolutePath();
	}
}
