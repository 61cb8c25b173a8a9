/*
 * Scans external storage for .mp3 and .lrc files, copies the lyric files into Common.LRCPATH, and
 * then rebuilds the music database and the shared in-memory list from the application's
 * getMultiDatas. The start button inflates the ViewStub, hides itself and starts findthread.
 * findthread walks the tree, stores the two path lists in objectlist and then starts thread.
 * thread copies the lyrics, posts progress text to handler, replaces the database rows and the
 * list, and finally shows the count.
 */
package com.sydenix.slidingmenu;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.gc.materialdesign.views.ButtonRectangle;
import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.sydenix.application.MyApplication;
import com.sydenix.bean.Music;
import com.sydenix.common.Common;
import com.sydenix.common.SharePreferenceManager;
import com.sydenix.common.SkinManager;
import com.sydenix.db.MyDatabaseHelper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import mp3.music.R;

public class Slidingmenu_scan extends Slindingmenu_baseActivity {
	ProgressBarCircularIndeterminate activityfindmusic_progress;
	ButtonRectangle slidingmenuscan_startscan;
	ImageView slidingmenu_ok_icon;
	ViewStub viewstub;
	TextView activityfindmusic_textView;
	/**
	 * Holds SearchFromFiles' result: index 0 is the music paths and index 1 is the lyric paths.
	 * findthread assigns it before it starts thread, so thread always reads a filled list.
	 */
	List<Object> objectlist;
	MyApplication myApplication = MyApplication.getInstance();
	Handler findhandler = new Handler() {
		public void handleMessage(Message msg) {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addsetContentView(R.layout.slidingmenu_scan);
		setMyTitle(getString(R.string.scan));
		slidingmenu_ok_icon = (ImageView) findViewById(R.id.slidingmenu_ok_icon);
		slidingmenuscan_startscan = (ButtonRectangle) findViewById(R.id.slidingmenuscan_startscan);
		// The button and the status text are tinted with the colour resource found at the saved
		// skin index in SkinManager.AppSkin.
		slidingmenuscan_startscan.setBackgroundColor(getResources().getColor(
				SkinManager.AppSkin[SharePreferenceManager.Load_SkinPosition(this)]));
		activityfindmusic_textView = (TextView) findViewById(R.id.activityfindmusic_textView);
		activityfindmusic_textView.setTextColor(getResources().getColor(
				SkinManager.AppSkin[SharePreferenceManager.Load_SkinPosition(this)]));
		slidingmenu_ok_icon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		slidingmenuscan_startscan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The progress view lives inside the stub, so it can only be looked up after
				// inflate().
				viewstub = (ViewStub) findViewById(R.id.viewstub);
				viewstub.inflate();
				activityfindmusic_progress = (ProgressBarCircularIndeterminate) findViewById(R.id.activityfindmusic_progress);
				// Hiding the button stops a second press; this matters because each Thread object
				// here can be started only once.
				slidingmenuscan_startscan.setVisibility(View.GONE);
				findthread.start();
			}
		});
	}

	Thread findthread = new Thread(new Runnable() {
		@Override
		public void run() {
			objectlist = FindMusic();
			thread.start();
		}
	});
	/**
	 * Created on the UI thread, so its messages run there. what 0 shows the "changing music" text
	 * and what 1 shows the track name carried in obj.
	 */
	Handler handler = new Handler() {
		public void handleMessage(final Message msg) {
			switch (msg.what) {
			case 0:
				activityfindmusic_textView.setVisibility(View.VISIBLE);
				activityfindmusic_textView.setText(getString(R.string.changeingmusic));
				break;
			case 1:
				String name = "" + msg.obj;
				activityfindmusic_textView.setText("" + name);
			}
		}
	};
	Thread thread = new Thread(new Runnable() {
		public void run() {
			@SuppressWarnings("unchecked")
			List<String> filelist = (List<String>) objectlist.get(0);
			@SuppressWarnings("unchecked")
			List<String> lrcfileList = (List<String>) objectlist.get(1);
			for (String lrcfile : lrcfileList) {
				// SearchFile stored each path with a trailing "\n", so it is trimmed before use;
				// for example "/sdcard/a/song.lrc\n" gives the name "song.lrc".
				File srcFile = new File(lrcfile.trim());
				if (srcFile.isFile() && srcFile.canRead()) {
					String name = lrcfile.substring(lrcfile.lastIndexOf("/") + 1)
							.trim();
					File newLrcfile = new File(Common.LRCPATH + "/" + name);
					// 歌词文件夹里的歌词不拷贝到自身，否则会被清空
					if (newLrcfile.equals(srcFile)) {
						continue;
					}
					try {
						copyFile2(srcFile, newLrcfile);
					} catch (IOException e) {
						// A failed copy is only logged, and the loop moves on to the next lyric
						// file.
						e.printStackTrace();
					}
				}
			}
			Message msg = new Message();
			msg.what = 0;
			handler.sendMessage(msg);
			// 扫描到的数据
			ArrayList<Music> multiMusiclist = myApplication.getMultiDatas(Slidingmenu_scan.this);
			// 清空数据库
			MyDatabaseHelper.DeleteAllData(Slidingmenu_scan.this);
			// Each inserted track's name is sent as a what-1 message, so the status text follows
			// the latest insert.
			for (int i = 0; i < multiMusiclist.size(); i++) {
				Music music = multiMusiclist.get(i);
				MyDatabaseHelper.insertMusic(Slidingmenu_scan.this, music);
				Message Msg = new Message();
				Msg.what = 1;
				Msg.obj = music.getName();
				handler.sendMessage(Msg);
			}
			// 更新应用中的音乐列表
			myApplication.musiclist.clear();
			myApplication.musiclist.addAll(multiMusiclist);

			slidingmenuscan_startscan.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
			// Posting through the same handler queues this after every earlier progress message,
			// so the final count replaces the last track name. The text reads, for example, findle
			// + "120" + shousongs.
			handler.post(new Runnable() {
				@Override
				public void run() {
					activityfindmusic_progress.setVisibility(View.GONE);
					slidingmenu_ok_icon.setVisibility(View.VISIBLE);
					activityfindmusic_textView.setText(getString(R.string.findle)
							+ myApplication.musiclist.size() + getString(R.string.shousongs));
				}
			});
		}
	});

	public List<Object> FindMusic() {
		// The root of the walk is the external storage directory.
		return SearchFromFiles(Environment.getExternalStorageDirectory());
	}

	/**
	 * 搜索文件夹下的音乐和歌词文件
	 */
	public List<Object> SearchFromFiles(File FirstPath) {
		List<String> musicfileList = new ArrayList<String>();
		List<String> lrcfileList = new ArrayList<String>();
		SearchFile(FirstPath, musicfileList, lrcfileList);
		// The order is fixed, music first and lyrics second, to match the get(0)/get(1) casts in
		// thread.
		List<Object> objectList = new ArrayList<Object>(2);
		objectList.add(musicfileList);
		objectList.add(lrcfileList);
		return objectList;
	}

	private void SearchFile(File FilePath, List<String> filelist,
			List<String> lrcifleList) {
		// listFiles returns null for a path that is not a readable directory; such paths are
		// skipped and add nothing.
		File[] files = FilePath.listFiles();
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory()) {
					// The walk does not descend into folders whose names start with "." or end
					// with "tencent".
					if (!files[i].getName().startsWith(".")
							&& !files[i].getName().trim().matches(".*tencent$"))
						SearchFile(files[i], filelist, lrcifleList);
				} else {
					// The path is lowercased only for matching, so "SONG.MP3" is found. The stored
					// entry keeps its original case, with "\n" appended.
					String Path = files[i].getAbsoluteFile().toString()
							.toLowerCase().trim();
					Message msg = findhandler.obtainMessage();
					msg.obj = Path;
					msg.sendToTarget();
					if (Path.matches(".*mp3$")) {
						filelist.add(files[i].getAbsoluteFile() + "\n");
					}
					if (Path.matches(".*\\.lrc$")) {
						lrcifleList.add(files[i].getAbsoluteFile() + "\n");
					}
				}
			}
		}
	}

	/**
	 * 文件拷贝
	 */
	public void copyFile2(File srcFile, File newLRCFile) throws IOException {
		// FileOutputStream truncates the destination on open, which is why the caller skips
		// copying a lyric file onto itself.
		BufferedInputStream inBuff = null;
		BufferedOutputStream outBuff = null;
		try {
			// 新建文件输入流并对它进行缓冲
			inBuff = new BufferedInputStream(new FileInputStream(srcFile));

			// 新建文件输出流并对它进行缓冲
			outBuff = new BufferedOutputStream(new FileOutputStream(newLRCFile));
			// 缓冲数组
			byte[] b = new byte[1024 * 5];
			int len;
			// read returns -1 at end of file, and only len bytes are written because the last read
			// may fill just part of the 5 KB buffer.
			while ((len = inBuff.read(b)) != -1) {
				outBuff.write(b, 0, len);
			}
			// 刷新此缓冲的输出流
			outBuff.flush();
		} finally {
			// 关闭流
			if (inBuff != null)
				inBuff.close();
			if (outBuff != null)
				outBuff.close();
		}
	}
}
