/*
 * Startup screen that either opens the main screen straight away or first scans the device for
 * music. A preference flag picks the path. When the flag is set, the screen waits a configured
 * delay, shows an ad and then calls jump. When it is not set, a worker thread clears the lyric
 * folder, copies found lyric files into it, stores each song in the database and saves the flag.
 * The worker reports progress through handler messages 0, 1 and 2, and message 2 starts the same
 * delay, ad and jump sequence.
 */
package com.sydenix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.mobcells.CellsMsg;
import com.mobcells.MobCells;
import com.sydenix.application.MyApplication;
import com.sydenix.bean.Music;
import com.sydenix.common.Common;
import com.sydenix.common.FindAllMusic;
import com.sydenix.common.SharePreferenceManager;
import com.sydenix.db.MyDatabaseHelper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import mp3.music.R;

public class ActivityFindMusic extends Activity {
	MyApplication myApplication=MyApplication.getInstance();
	ProgressBar activityfindmusic_progress;
	TextView activityfindmusic_textView;
	FrameLayout findmusic_framelayout;
	LinearLayout findmusic_linearlayout_centyly;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_findmusic);
		// 广告代码
		AdManager.init(this, "ca-app-pub-0000000000000000/0000000000", 60);
		MobCells.init(this, "YOUR_MOBCELLS_APP_ID");
		
		findmusic_framelayout=(FrameLayout)findViewById(R.id.findmusic_framelayout);
		findmusic_linearlayout_centyly=(LinearLayout)findViewById(R.id.findmusic_linearlayout_centyly);
		activityfindmusic_progress = (ProgressBar) findViewById(R.id.activityfindmusic_progress);
		activityfindmusic_textView = (TextView) findViewById(R.id.activityfindmusic_textView);
		// 读取SharePreferenceManager是否是第一次运行
		boolean isFristStartApp =SharePreferenceManager.Load_FristStartApp(ActivityFindMusic.this);
		
		final FindAllMusic findAllMusic=new FindAllMusic();
		// The flag is saved as true only after a full scan, so a true value means the songs are
		// already in the database and the scan is skipped.
		if (isFristStartApp) {
			findmusic_framelayout.setVisibility(View.GONE);
			// The delay comes from the loadingtime config, with 2000 ms as the default;
			// Integer.parseInt throws NumberFormatException if the stored value is not a whole
			// number.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					AdManager.showAd(ActivityFindMusic.this, new AdManager.AdShowListener() {
						@Override
						public void showFinish(int state) {
							jump();
						}
					});
				}
			},Integer.parseInt(CellsMsg.getConfig(this, "loadingtime", "2000")));
		} else {
			findmusic_framelayout.setVisibility(View.VISIBLE);
			activityfindmusic_progress.setVisibility(View.VISIBLE);
			new Thread(new Runnable() {
				@SuppressWarnings("unchecked")
				@Override
				public void run() {
					// This runs before copying so that old lyric files are removed and the target
					// folder exists.
					mkdirLrc();
					List<Object> objectlist = findAllMusic.FindMusic();
					List<Music> list = (List<Music>) objectlist.get(0);
					// Index 1 of the scan result is read as the list of lyric file paths that are
					// copied below.
					List<String> lrclist = (List<String>) objectlist.get(1);
					// 拷贝歌词文件
					for (String lrc : lrclist) {
						File oldPath = new File(lrc.trim());
						if (oldPath.isFile() && oldPath.canRead()) {
							// Only the text after the last slash is kept, so /sdcard/a/song.lrc
							// becomes song.lrc in Common.LRCPATH; lyric files with the same name
							// overwrite each other, and the last one copied stays.
							String musicname = lrc
									.substring(lrc.lastIndexOf("/") + 1)
									.trim();
							File newPath = new File(Common.LRCPATH + "/"
									+ musicname);
							// A failed copy is only printed, and the loop goes on with the next
							// file.
							try {
								copyFile2(oldPath, newPath);
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
					Message msg = new Message();
					msg.what = 0;
					handler.sendMessage(msg);
					// The songs are appended to currentlist rather than replacing it, and the
					// combined list is then saved to preferences.
					List<Music> musiclist = myApplication
							.getMultiDatas(ActivityFindMusic.this);
					myApplication.currentlist.addAll(musiclist);
					SharePreferenceManager.Save_EndMusicList(ActivityFindMusic.this, myApplication.currentlist);

					// Each song is inserted and its name is sent as message 1, so the text view
					// shows the song being stored.
					for (int i = 0; i < musiclist.size(); i++) {
						Music music = musiclist.get(i);
						MyDatabaseHelper.insertMusic(ActivityFindMusic.this, music);
						Message msg1 = new Message();
						msg1.what = 1;
						msg1.obj = music.getName();
						handler.sendMessage(msg1);
					}
					// The flag is set only after every insert, so a scan cut short runs again on
					// the next launch.
					SharePreferenceManager.Save_FristStartApp(ActivityFindMusic.this, true);
					Message msg2 = new Message();
					msg2.what = 2;
					handler.sendMessage(msg2);

				}
			}).start();
		}
	}
	/**
	 * Reloads the song list from the database into the application, then opens ActivityMain and
	 * closes this screen, so the main screen sees the songs the scan stored.
	 */
	public void jump() {
		myApplication.musiclist = MyDatabaseHelper.getMusicList(ActivityFindMusic.this);
		Intent it = new Intent(ActivityFindMusic.this,ActivityMain.class);
		startActivity(it);
		finish();
	}

	/**
	 * The handler is created on the thread that builds the activity, so handleMessage runs on the
	 * UI thread and may touch the views.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				activityfindmusic_progress.setVisibility(View.GONE);
				activityfindmusic_textView.setText(getString(R.string.changeingmusic));
				break;
			case 1:
				String name = msg.obj + "";
				activityfindmusic_textView.setText(name + "");
				break;
			// The scan is finished: the centre layout replaces the status text, and after the
			// configured delay the ad is shown and jump follows.
			case 2:
				activityfindmusic_textView.setText(getString(R.string.changeok));
				activityfindmusic_textView.setVisibility(View.GONE);
				findmusic_linearlayout_centyly.setVisibility(View.VISIBLE);
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						AdManager.showAd(ActivityFindMusic.this, new AdManager.AdShowListener() {
							@Override
							public void showFinish(int state) {
								jump();
							}
						});
					}
				},Integer.parseInt(CellsMsg.getConfig(ActivityFindMusic.this, "loadingtime", "2000")));
				break;
			case 100:
				Toast.makeText(getApplicationContext(), R.string.nothingSDcard,
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};
	/**
	 * Copies in 5120-byte chunks until read returns -1, and FileOutputStream creates or truncates
	 * the target file.
	 */
	public void copyFile2(File sourceFile, File targetFile) throws IOException {
		BufferedInputStream inBuff = null;
		BufferedOutputStream outBuff = null;
		try {

			// 新建文件输入流并对它进行缓冲
			inBuff = new BufferedInputStream(new FileInputStream(sourceFile));

			// 新建文件输出流并对它进行缓冲
			outBuff = new BufferedOutputStream(new FileOutputStream(targetFile));

			// 缓冲数组
			byte[] b = new byte[1024 * 5];
			int len;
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
	/**
	 * Deletes every entry directly inside Common.LRCPATH. It then creates that folder with mkdir
	 * if external storage is mounted; otherwise it sends message 100 so the UI shows a toast.
	 */
	public void mkdirLrc() {
		// 删除全部文件
		File filemkdir = new File(Common.LRCPATH);
		if (filemkdir.exists()) {
			if (filemkdir.listFiles().length > 0) {
				File[] files = filemkdir.listFiles();
				for (File f : files) {
					f.delete();
				}
			}
		}
		
		// 首先判断sd卡是否存在
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
		if (!sdCardExist) {
			handler.sendEmptyMessage(100);
		} else {
			// 目录不存在时创建
			File dirFirstFile = new File(Common.LRCPATH);
			if (!dirFirstFile.exists()) {
				dirFirstFile.mkdir();
			}
		}
	}

/**
 * Left empty so the back key cannot leave this screen while the scan or the delayed jump is
 * pending.
 */
@Override
	public void onBackPressed() {
	}
}
