/*
 * Holds the player's shared state for the whole process: the library list, the playing list with
 * its cursor, one MediaPlayer, the equalizer and the sleep countdown. Screens, the notification
 * service and the widget reach it through the static instance. onCreate sets up display size,
 * broadcast intents, the notification service, the image loader, the player with its saved
 * equalizer preset and the keyguard lock, then starts a thread that broadcasts progress each
 * second while playing. A track change moves musicCursor by play mode, wraps it, resolves the song
 * by id in musiclist and prepares it asynchronously. It then broadcasts the song and refreshes the
 * main screen, lock screen, notification and widget. The countdown runs on an executor and posts
 * to a main-thread handler, which closes the app when time is up.
 */
package com.sydenix.application;

import android.animation.ObjectAnimator;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.audiofx.Equalizer;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sydenix.activity.ActivityAllMusic;
import com.sydenix.activity.ActivityCollect;
import com.sydenix.activity.ActivityHome;
import com.sydenix.activity.ActivityMain;
import com.sydenix.activity.ActivityNowPlayList;
import com.sydenix.bean.Music;
import com.sydenix.bean.Singer;
import com.sydenix.common.AnimateFirstDisplayListener;
import com.sydenix.common.Common;
import com.sydenix.common.PingYinUtil;
import com.sydenix.common.SharePreferenceManager;
import com.sydenix.db.MyDatabaseHelper;
import com.sydenix.service.XmusicNoticeService;
import com.sydenix.slidingmenu.Slidingmenu_effect;
import com.sydenix.slidingmenu.Slidingmenu_lockscreen;
import com.sydenix.slidingmenu.Slidingmenu_timing;
import com.sydenix.widgets.MusicWidgets;

import fastjianlibrary.tool.SystemUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import mp3.music.R;

/**
 * One instance per process. onCreate stores it in myApplication so other classes can read and
 * drive the shared playback state.
 */
public class MyApplication extends Application {

	/**
	 * Assigned in onCreate. Screens and services go through it rather than holding their own
	 * reference.
	 */
	public static MyApplication myApplication = null;
	private ImageLoader mImageLoader;
	private DisplayImageOptions options;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	/**
	 * Position in ms saved by IsPlaying when pausing. PlayOrPause seeks back to it on resume, but
	 * only while the main screen exists.
	 */
	private int currentTime;
	/**
	 * May briefly hold -1 or currentlist.size() between handlePlayMode and IsHandlePosition.
	 * PlayCollectList sets -1 on purpose.
	 */
	public int musicCursor = 0;// 播放列表的游标 即播放位置
	/**
	 * Id lookups in haveMusicfromAllmusicUseId and getMusicListFromChilds search only this list,
	 * so a song in currentlist (declared next) that is absent here resolves to null.
	 * MainRandomPlay can make currentlist this same object.
	 */
	public List<Music> musiclist = new ArrayList<Music>();/*
														 * --------------------
														 * --for all
														 * music--------------------
														 * ----
														 */
	public List<Music> currentlist = new ArrayList<Music>();/*
															 * ------------------
															 * ----for playing
															 * list-
															 * ------------------
															 * --------
															 */
	public List<Boolean> bitchopeartionlist;// 对这个列表下的数据进行bitch操作的列表
	public List<Music> bitchoperation;// 对所有音乐进行bitch操作的列表
	/**
	 * 0 is order, 1 is random and 2 is single play; any other value leaves the cursor where it is.
	 * In mode 2 singleMuiscPlay does nothing, so the same index plays again.
	 */
	public int playmode = 0;
	public boolean IsOpenLockScreen = false;
	/**
	 * Set by playmusic from the id lookup and may be null when the id is missing from musiclist.
	 * PlayOrPause treats null as "nothing played yet" and starts random play.
	 */
	public Music music = null;// 记录当前播放的音乐
	public MediaPlayer mediaPlayer;
	public int screenHeight;//屏幕高度
	public int scrrenWidht;//屏幕宽度
	public int SystemVersion = 0;//系统版本
	public KeyguardManager keyguardManager = null;
	public KeyguardManager.KeyguardLock keyguardLock = null;
	/**
	 * Only Time_progress submits work here.
	 */
	ExecutorService executorService = Executors.newFixedThreadPool(2);
	/**
	 * Kept so that a restart can cancel the running countdown.
	 */
	Future<?> timingFuture;// 正在运行的定时线程
	/**
	 * Counts up in ms toward maxValues. The handler shows the remaining time, maxValues -
	 * time_progress.
	 */
	public long time_progress = 0;// 记录当前播放时间
	public long maxValues = 0;// 记录最大的播放时间
	public int seekarc_progress = 0;//seekarc的播放位置
	public Equalizer mEqualizer;//均衡器
	public short minEqualizer;// 均衡器最小值
	public short maxEqualizer;// 均衡器最大值
	/**
	 * Span maxEqualizer - minEqualizer, set in initEffect and scaled per percent in userEffect.
	 */
	public int Equalizer_value;  //均衡器value
	/**
	 * One Intent object is reused for every tick, and its "progress" extra is overwritten each
	 * time.
	 */
	Intent dynamic_broadintent;//动态广播变量
	Intent static_broadintent;// 静态广播变量
	public List<String> collectList = new ArrayList<String>();// 收藏表的名称
	public int bitchFlags = 0;// 删除操作的标志
	public int myplaylistFlags = 0;// 我的播放列表的删除操作的标志
	float density = 0;//屏幕密度
	/**
	 * showDate also treats 3 like 2. Values above 5 map to saved custom list CollectPosition - 6.
	 */
	public int CollectPosition = 2;// 收藏列表的选择位置 2--歌曲列表 4--歌手 5--专辑 大于5--自定义列表
	public boolean isTimingUse = false;// 记录是否启动timing功能
	Intent xmusicNoticeService;// 记录通知service的intent
	/* 动态广播线程 */
	Thread dynamicThread = new Thread(new Runnable() {
		@Override
		public void run() {
			// Runs for the life of the process. mediaPlayer is assigned in onCreate before this
			// thread starts, so each pass sleeps one second and sends a tick only while playing.
			while (true) {
				if (mediaPlayer != null) {
					if (mediaPlayer.isPlaying()) {
						int currentposition = mediaPlayer.getCurrentPosition();
						// The value is the playback position in milliseconds.
						dynamic_broadintent.putExtra("progress",
								currentposition);// 向广播中传递当前播放进度
						getApplicationContext().sendBroadcast(
								dynamic_broadintent);
					}
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}

		}
	});

	/**
	 * Stores the default display's size in pixels and the screen density for other classes to
	 * read.
	 */
	private void initDisplayInfo() {
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		int windowHeight = wm.getDefaultDisplay().getHeight();
		int windowWidth = wm.getDefaultDisplay().getWidth();
		screenHeight = windowHeight;
		scrrenWidht = windowWidth;
		DisplayMetrics dm = new DisplayMetrics();
		density = getResources().getDisplayMetrics().density;
	}

	public ImageLoader getImageLoader() {
		return mImageLoader;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		myApplication = this;
		// SDK is the API level as a string, for example "19", which parses to 19.
		SystemVersion = Integer.parseInt(Build.VERSION.SDK);
		// The broadcast intents must exist before anything sends them, which includes playmusic
		// and the progress thread started at the end.
		initDisplayInfo();
		initBroadCast();
		initNoticeService();
		initImageLoader(getApplicationContext());
		// Created before initEffect because the equalizer attaches to this player's audio session
		// id.
		mediaPlayer = new MediaPlayer();
		initEffect();
		initKeyguardManager();
		// 播放完成回调事件
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// Sets the main screen's flag before advancing, and only when that screen exists.
				if (ActivityMain.activityMain != null) {
					ActivityMain.activityMain.isNextMusic = true;
				}
				// A finished song always advances forward through the current play mode. In mode 2
				// the cursor stays put, so the song repeats.
				ChanceMusic(true);
			}
		});
		// Started last, once the player and the progress intent exist.
		dynamicThread.start();
	}
	
	private void initEffect() {
		try {
			// Priority 0 is attached to the player's session. Any failure is caught so startup
			// continues, but mEqualizer and the level range may then stay unset, and the levels
			// are then skipped.
			mEqualizer = new Equalizer(0, mediaPlayer.getAudioSessionId());
			mEqualizer.setEnabled(true);
			// The band count is read but not stored. userEffect sets bands 0 to 4 directly.
			mEqualizer.getNumberOfBands();
			minEqualizer = mEqualizer.getBandLevelRange()[0];// 取最小值
			maxEqualizer = mEqualizer.getBandLevelRange()[1];// 取最大值
			// userEffect later divides this span by 100 to get the level per percent step.
			Equalizer_value = maxEqualizer-minEqualizer;
			// Applied only after the level range is known, since the preset values are percents of
			// that range.
			loadeffect(this);// 应用上次选择的音效
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void initNoticeService() {
		xmusicNoticeService = new Intent(getApplicationContext(),
				XmusicNoticeService.class);
		// finishApp stops this service again.
		startService(xmusicNoticeService);
	}

	private void initBroadCast() {
		// 初始化静态广播具体 其广播内容不变，只用于通知界面生成。
		static_broadintent = new Intent();
		// This intent carries only the "music" extra, which SendStaticBroadcast replaces on each
		// use.
		static_broadintent.setAction(Common.STATICBROADCAST);
		// 初始化动态广播，用于传递每一秒播放的进度
		dynamic_broadintent = new Intent();
		dynamic_broadintent.setAction(Common.MUSICTIMEPROGRESS);
		/* 小部件注册广播 */
		IntentFilter filter = new IntentFilter();
		filter.addAction(Common.WidgetsButtonId);
		// Registered for the process lifetime. The widget's buttons reach the player through this
		// receiver.
		registerReceiver(WidgetsBroadcastReceiver, filter);
	}

	/**
	 * Returns the instance stored by onCreate.
	 */
	public static MyApplication getInstance() {
		if (myApplication == null) {
			myApplication = new MyApplication();
		}
		return myApplication;
	}

	/* 切换下一首、上一首音乐 (true代表下一首 false代表上一首) */
	public void ChanceMusic(boolean nextortop) {
		// The cursor is moved first and only then wrapped, so the step past either end lands on
		// the other end before playmusic reads currentlist.
		handlePlayMode(playmode, nextortop);
		IsHandlePosition();
		playmusic();
		// Pause images mark the playing state, because the button then offers to pause.
		PauseAllIcon();
		nowplaylistRefresh();

	}

	/* 获得上一首/下一首音乐的实例 point:没有改变音乐的信息 */
	public Music nextortopMusic(boolean values) {
		// Computes the target index on a copy and leaves musicCursor and the player untouched. In
		// random mode each call draws a new number, so the result can differ from the song
		// ChanceMusic picks afterward.
		Music music = null;
		int temp = musicCursor;
		switch (playmode) {
		case 0:
			/* 顺序播放 */
			temp = orderPlay2(values);
			break;
		case 1:
			/* 随机播放 */
			temp = randomMusicPlay2();
			break;
		case 2:
			/* 单曲播放 */
			singleMuiscPlay();
			break;
		default:
			break;
		}
		// Example: cursor 4 in a 5-song list steps to 5 when moving forward and wraps to 0. Cursor
		// 0 steps to -1 when moving back and wraps to 4.
		temp = IsHandlePosition2(temp);
		// On an empty list it shows a toast and returns null.
		if (currentlist.size() == 0) {
			Toast.makeText(getApplicationContext(), R.string.noplaylist,
					Toast.LENGTH_SHORT).show();
		}else {
			// Returns the library's own Music object for that id, or null when no library entry
			// matches.
			music = haveMusicfromAllmusicUseId(currentlist.get(temp).getId());
		}
		return music;

	}

	/* 即时更新播放内容 */
	public void playmusic() {
		// On an empty list only the toast appears. The player, saved state and screens are left as
		// they were.
		if (currentlist.size() == 0) {
			Toast.makeText(getApplicationContext(), R.string.noplaylist,
					Toast.LENGTH_SHORT).show();
		} else {
			// 对最后一次的播放进行保存 以便下次打开软件的时候呈现出来
			SharePreferenceManager.Save_EndMusicList(getApplicationContext(),
					currentlist);// 保存上一次播放列表
			// Saved before playback starts, so the list and position are stored even when the file
			// then fails to load.
			SharePreferenceManager.Save_EndMusicPosition(getApplicationContext(), musicCursor);// 保存上一次播放位置
			/* 获得当前播放音乐的信息 */
			music = haveMusicfromAllmusicUseId(currentlist.get(musicCursor)
					.getId());
			// 进行播放 ，如果mediaplayer当前为停止状态
			mediaPlayer.reset();
			// 设置路径
			try {
				// With no song or no path, the player stays reset and silent, but the broadcast
				// and refreshes below still run, carrying a null music.
				if (music != null && music.getPath() != null) {
					mediaPlayer.setDataSource(music.getPath());
					// prepareAsync returns at once, and playback starts only when the prepared
					// callback fires.
					mediaPlayer.prepareAsync();
					mediaPlayer
							.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
								@Override
								public void onPrepared(MediaPlayer mp) {
									mediaPlayer.start();
								}
							});
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Sent whether or not setDataSource succeeded, so listeners learn of the new selection
			// either way.
			SendStaticBroadcast(music);
			refreshDate();//更新信息		
			updateWidget(getApplicationContext());//更新小部件信息
		}

	}

	/* 发送音乐的静态广播 */
	public void SendStaticBroadcast(Music music) {
		static_broadintent.putExtra("music", music);
		getApplicationContext().sendBroadcast(static_broadintent);
	}

	/* 刷新数据 */
	public void refreshDate() {
		// Each surface is refreshed only when its static field is set.
		if (ActivityMain.activityMain != null) {
			ActivityMain.activityMain.getMusicInfo(true);
		}
		if (Slidingmenu_lockscreen.slidingmenu_lockscreen != null) {
			Slidingmenu_lockscreen.slidingmenu_lockscreen.getData();
		}
		// Shows the playing-state icons right away, even before preparation has finished.
		PauseAllIcon();
	}

	/* 暂停 */
	public void IsPlaying() {
			// Despite its name, this pauses. It saves the position for PlayOrPause and switches
			// every surface to play images.
			mediaPlayer.pause();
			// 获得当前进度
			currentTime = mediaPlayer.getCurrentPosition();
			PlayAllIcon();
	}

	/* 播放/暂停 音乐 */
	public void PlayOrPause() {
		// When nothing has played yet, MainRandomPlay starts random library play, and playmusic
		// then updates the widget itself.
		if (music == null) {
			// 如果当前播放内容为空 进行默认随机播放
			MainRandomPlay();
		} else {
			if (mediaPlayer.isPlaying()) {
				IsPlaying();
			} else {
				// Resumes the player. The seek back to the saved position and the hand-off to the
				// lyric view happen only when the main screen exists.
				mediaPlayer.start();
				if (ActivityMain.activityMain != null) {
					mediaPlayer.seekTo(currentTime);
					ActivityMain.activityMain.jlrcview
							.setMediaplayer(mediaPlayer);
				}
				PauseAllIcon();
			}
			//更新Widget
			updateWidget(getApplicationContext());
		}

	}

	/* 改变各个图标 */
	public void ChangeIcon() {
		// Syncs all surfaces with the player's real state.
		if (mediaPlayer.isPlaying()) {
			PauseAllIcon();
		} else {
			PlayAllIcon();
		}
	}

	/**
	 * Switches the lock screen, the main screen and the notification to play images, which mark
	 * the paused state.
	 */
	public void PlayAllIcon() {
		// 替换锁屏的停止图片
		if (Slidingmenu_lockscreen.slidingmenu_lockscreen != null) {
			Slidingmenu_lockscreen.slidingmenu_lockscreen.lockscreen_playorpause_icon
					.setImageResource(R.drawable.lock_play_icon);
		}
		// 替换主界面那播放的停止图片
		if (ActivityMain.activityMain != null) {
			ActivityMain.activityMain.activitymain_cently_play
					.setImageResource(R.drawable.play_bgicon);
		}
		/* 替换通知栏那里的停止图片 */
		if(XmusicNoticeService.xmusicNoticeService != null){
			XmusicNoticeService.xmusicNoticeService.mRemoteViews.setImageViewResource(
					R.id.notification_playorstop, R.drawable.basebottom_play);
			// Posting again with id 0 replaces the shown notification, which makes the new
			// RemoteViews image visible.
			XmusicNoticeService.mNotificationManager.notify(0,XmusicNoticeService.notification);
		}
		
	}

	public void PauseAllIcon() {
		//替换锁屏的停止图片
		if (Slidingmenu_lockscreen.slidingmenu_lockscreen != null) {
			Slidingmenu_lockscreen.slidingmenu_lockscreen.lockscreen_playorpause_icon
					.setImageResource(R.drawable.lock_pause_icon);
		}
		//替换主界面那播放的停止图片
		if (ActivityMain.activityMain != null) {
			ActivityMain.activityMain.activitymain_cently_play
					.setImageResource(R.drawable.pause_bgicon);
		}
		/* 替换通知栏那里的停止图片 */
		if(XmusicNoticeService.xmusicNoticeService != null){
			XmusicNoticeService.xmusicNoticeService.mRemoteViews.setImageViewResource(
					R.id.notification_playorstop, R.drawable.basebottom_pause);
			XmusicNoticeService.mNotificationManager.notify(0,XmusicNoticeService.notification);
		}
	}

	// 判断游标是否出界
	public void IsHandlePosition() {
		// Example: with 5 songs, 5 becomes 0 and -1 becomes 4. On an empty list, 0 stays 0.
		if (musicCursor >= currentlist.size()) {
			musicCursor = 0;
		}
		if (musicCursor < 0) {
			musicCursor = currentlist.size() - 1;
		}

	}

	// 判断一个变量是否出界
	public int IsHandlePosition2(int temp) {
		// Applies the same wrap as IsHandlePosition, but to a passed value, and returns it without
		// touching musicCursor.
		if (temp >= currentlist.size()) {
			temp = 0;
		}
		if (temp < 0) {
			temp = currentlist.size() - 1;
		}
		return temp;
	}

	/* 处理播放方式 */
	public void handlePlayMode(int mode, boolean addordown) {
		// Moves musicCursor only, without wrapping. Callers must wrap it before indexing.
		switch (mode) {
		case 0:
			/* 顺序播放 */
			orderPlay(addordown);
			break;
		case 1:
			/* 随机播放 */
			randomMusicPlay();
			break;
		case 2:
			/* 单曲播放 */
			singleMuiscPlay();
			break;
		default:
			break;
		}

	}

	/* 单曲播放 */
	private void singleMuiscPlay() {

	}

	/* 顺序播放 */
	private void orderPlay(boolean addordown) {
		// Can leave the cursor at -1 or at currentlist.size(). ChanceMusic wraps it afterward.
		if (addordown) {
			// 让musicCursor加一 来获取下一首
			musicCursor++;
		} else {
			// 让musicCursor自减一 来获取上一首
			musicCursor--;
		}
	}

	/* 随机播放 */
	private void randomMusicPlay() {
		// A fresh Random on each call. The result lies in 0 to size-1.
		Random random = new Random();
		if (currentlist.size() != 0) {
			// This picks an index of currentlist and leaves the cursor unchanged when the list is
			// empty.
			musicCursor = Math.abs(random.nextInt()) % currentlist.size();
		}
	}

	/* 获得上一首/下一首 */
	private int orderPlay2(boolean addordown) {
		// Same step as orderPlay, but on a copy, so musicCursor does not change.
		int temp = musicCursor;
		if (addordown) {
			temp++;
		} else {
			temp--;
		}
		return temp;
	}

	/* 获得随机播放 */
	private int randomMusicPlay2() {
		// Returns 0 for an empty list.
		int temp = 0;
		Random random = new Random();
		if (currentlist.size() != 0) {
			temp = Math.abs(random.nextInt()) % currentlist.size();
		}
		return temp;
	}

	/* 获得所有的歌曲数据 */
	public ArrayList<Music> getMultiDatas(Context context) {
		// Reads every external audio row from MediaStore with all columns, in the provider's
		// default order, and builds one Music per row. Rows whose path is null or has no dot are
		// skipped.
		ArrayList<Music> musics = new ArrayList<Music>();
		ContentResolver resolver = context.getContentResolver();// 获取内容解析者
		// This local database cursor hides the musicCursor field, which is the playlist index.
		Cursor musicCursor = resolver.query(
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null,
				null);
		// A null or empty result closes the cursor if there is one and returns an empty list.
		if (musicCursor != null && musicCursor.getCount() > 0) {
			musicCursor.moveToFirst();// 移到第一行
			while (!musicCursor.isAfterLast()) {
				Music music = new Music();
				// 歌曲ID
				int musicColumnIndex = musicCursor
						.getColumnIndex(MediaStore.Audio.Media._ID);
				music.setId(musicCursor.getInt(musicColumnIndex));
				musicColumnIndex = musicCursor
						.getColumnIndex(MediaStore.Audio.Media.DATA);
				music.setPath(musicCursor.getString(musicColumnIndex));
				// Each skip moves to the next row before continue. Without that, the loop would
				// read the same row forever.
				if (music.getPath() != null){
					if (!music.getPath().contains(".")) {
						musicCursor.moveToNext();// 跳过该条目
						continue;
					}
				}else {
					musicCursor.moveToNext();
					continue;
				}
				/* 用文件名作为歌曲名称 */
				String musicname = music.getPath();
				// Takes the text between the last slash and the last dot. For example,
				// "/sdcard/Music/a.b.mp3" gives "a.b".
				musicname = musicname.substring(musicname.lastIndexOf("/") + 1,
						musicname.lastIndexOf("."));
				// For example, "/sdcard/.mp3" yields "", which is stored as "unknown".
				if (musicname.isEmpty() || musicname == null
						|| musicname.equals("")) {
					music.setName("unknown");
				} else {
					music.setName(musicname);
				}
				
				// The first pinyin is derived from the name just chosen, so "unknown" entries all
				// get the same head.
				music.setPinyinhead(PingYinUtil.getFirstPingYin(music.getName()));
				musicColumnIndex = musicCursor
						.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
				// getAblums later stores this id as the group picture, and CommonCollect turns it
				// into album art.
				music.setAblumsid(musicCursor.getInt(musicColumnIndex));
				
				musicColumnIndex = musicCursor
						.getColumnIndex(MediaStore.Audio.Media.TITLE);
				// 获取歌词名称title
				music.setLrcname(musicCursor.getString(musicColumnIndex));
				musicColumnIndex = musicCursor
						.getColumnIndex(MediaStore.Audio.Media.ARTIST);
				// 获取歌手名字artist
				music.setSinger(musicCursor.getString(musicColumnIndex));

				// 获取专辑名ablums
				musicColumnIndex = musicCursor
						.getColumnIndex(MediaStore.Audio.Media.ALBUM);
				music.setAblums(musicCursor.getString(musicColumnIndex));
				// 获取时间
				musicColumnIndex = musicCursor
						.getColumnIndex(MediaStore.Audio.Media.DURATION);
				// Duration is stored as the column's string value, in ms as MediaStore reports it.
				music.setTime(musicCursor.getString(musicColumnIndex));
				musics.add(music);
				musicCursor.moveToNext();// 移到下一行
			}
			// Closed only after the loop has consumed every row.
			musicCursor.close();
			return musics;
		}
		if (musicCursor != null) {
			musicCursor.close();
		}
		return musics;
	}

	private void initImageLoader(Context context) {
		// Where the builder gets a setting twice, the later call's value is the one kept, so tasks
		// run FIFO. The disk cache is 50 MB and the memory cache a 6 MB LRU.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCacheSize(50 * 1024 * 1024)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.tasksProcessingOrder(QueueProcessingType.FIFO)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new LruMemoryCache(6 * 1024 * 1024))
				.memoryCacheSize(6 * 1024 * 1024).memoryCacheSizePercentage(13)
				.writeDebugLogs().build();
		// Universal Image Loader Config End
		mImageLoader = ImageLoader.getInstance();
		// ImageLoader is a process-wide singleton, so it is configured once here, before
		// CommonCollect uses it.
		mImageLoader.init(config);
		// CommonCollect uses these options. The default album image covers loading, empty and
		// failed cases, and the large corner radius draws the art round.
		options = new DisplayImageOptions.Builder()

		.showStubImage(R.drawable.defalut_ablums)
				.showImageForEmptyUri(R.drawable.defalut_ablums)
				.showImageOnFail(R.drawable.defalut_ablums).cacheInMemory(true)
				.cacheOnDisc(false).displayer(new RoundedBitmapDisplayer(999))
				.build();
	}

	/* 播放收藏的列表 */
	public void PlayCollectList(List<Music> list) {
		// currentlist now refers to the caller's list itself. ChanceMusic advances first, so in
		// order mode the cursor starts one before the first song.
		currentlist = list;
		// Example: in order mode, -1 steps to 0, so the first song plays. Random mode picks its
		// own index anyway, and single mode plays index 0.
		musicCursor = playmode == 0 ? -1 : 0;
		ChanceMusic(true);
		// Saved after ChanceMusic, so the stored position is the already wrapped cursor.
		SharePreferenceManager.Save_EndMusicPosition(getApplicationContext(), musicCursor);
		SharePreferenceManager.Save_EndMusicList(getApplicationContext(), currentlist);
	}

	/* 从播放列表进行播放 */
	public void PlayFromPlayList(List<Music> list, int position) {
		// The entries are copied into a new list rather than keeping the caller's list, as the
		// old one may be the library itself. position is used as given, so it must be valid.
		currentlist = new ArrayList<Music>(list);
		// Plays the given index directly, with no play-mode step.
		musicCursor = position;
		playmusic();
	}

	/* 刷新正在播放列表 */
	public void nowplaylistRefresh() {
		// Only when the now-playing screen is open.
		if (ActivityNowPlayList.activityNowPlayList != null) {
			ActivityNowPlayList.activityNowPlayList.refresh();
		}
	}

	/* 通过id拥有的music */
	public Music haveMusicfromAllmusicUseId(int musicid) {
		// Linear scan in which the first matching id wins, and null means no match.
		Iterator<Music> iterator = musiclist.listIterator();
		Music music;
		while (iterator.hasNext()) {
			music = iterator.next();
			if (musicid == music.getId()) {
				return music;
			}
		}
		return null;
	}

	/* 进入程序开始随机播放 */
	public void MainRandomPlay() {
		// Switches the app to random mode for later changes too, and makes currentlist the same
		// object as musiclist.
		playmode = 1;
		currentlist = musiclist;
		ChanceMusic(true);
	}

	/* 退出应用 */
	public void finishApp() {
		// Closes each known screen that is open and ends the lock-screen feature if it is enabled.
		// It then stops the notification service, clears its static field and refreshes the
		// widget.
		if (ActivityHome.activityHome != null) {
			ActivityHome.activityHome.finish();
		}
		if (ActivityMain.activityMain != null) {
			if (SharePreferenceManager.Load_IsOpenLock(getApplicationContext())) {
				ActivityMain.activityMain.stopLock();
			}
			ActivityMain.activityMain.finish();
		}
		if (ActivityAllMusic.activityAllMusic != null) {
			ActivityAllMusic.activityAllMusic.finish();
		}
		if (XmusicNoticeService.xmusicNoticeService != null) {
			stopService(new Intent(getApplicationContext(),
					XmusicNoticeService.class));
			XmusicNoticeService.down();
			XmusicNoticeService.xmusicNoticeService = null;
		}
		updateWidget(getApplicationContext());
		System.gc();
	}

	public void initKeyguardManager() {
		keyguardManager = (KeyguardManager) getApplicationContext()
				.getSystemService(Context.KEYGUARD_SERVICE);
		// Created once with an empty tag. This method neither disables nor re-enables the
		// keyguard.
		keyguardLock = keyguardManager.newKeyguardLock("");

	}


	/* 删除音乐文件 */
	public void deleteMusicFile(Music music) {
		// 删除本地音乐文件
		File music_file = new File(music.getPath());
		// A missing file shows a toast, but the song is still removed from the media records, the
		// database and every list below.
		if (music_file.isFile()&&music_file.exists()) {
			music_file.getAbsoluteFile().delete();
		}else {
			Toast.makeText(getApplicationContext(), R.string.fileerror, Toast.LENGTH_SHORT).show();
		}
		// 更新系统
		SystemUtils tool_System = new SystemUtils(getApplicationContext());
		tool_System.updateSystemSQL(music.getPath());
		// Removed from the app database by id after the media store record is updated.
		MyDatabaseHelper.deleteFormId(getApplicationContext(), music.getId());
		//删除所有列表中的Music数据
		// The playing list first, as it may be musiclist itself; the cursor stays on the playing song.
		for (int i = currentlist.size() - 1; i >= 0; i--) {
			if (currentlist.get(i).getId() == music.getId()) {
				currentlist.remove(i);
				if (i < musicCursor) musicCursor--;
			}
		}
		// When currentlist is musiclist, the loop above has already removed the song, so this pass
		// finds no match.
		for (int i=0;i<musiclist.size();i++) {
			Music tempmusic = musiclist.get(i);
			if (tempmusic.getId()==music.getId()) {
				musiclist.remove(i);
			}
		}
		// 从播放列表里面删除该数据
		List<Object> list = SharePreferenceManager.Load_playlist(getApplicationContext());
		List<List<Integer>> childslist = (List<List<Integer>>) list.get(1);
		for (int i = 0; i < childslist.size(); i++) {
			for (int j = 0; j < childslist.get(i).size(); j++) {
				if (childslist.get(i).get(j)==music.getId()) {
					childslist.get(i).remove(j);
				}
			}
		}
		list.set(1, childslist);
		SharePreferenceManager.Save_playlist(getApplicationContext(), list);

		// Example: in order mode, the 4th of 6 songs (index 3) is playing and deleted. The next
		// song moves to index 3, the cursor drops to 2, and ChanceMusic steps to 3 and plays it.
		if (this.music != null) {
			if (music.getId() == this.music.getId()) {
				// the next song now sits at the cursor, one before where order play steps to
				if (playmode == 0) musicCursor--;
				ChanceMusic(true);
			}
		}
	}

	/* 开启计时器 */
	public void StartTiming() {
		// Runs only while the timing screen is open. It restarts the count from 0 toward
		// maxValues.
		if (Slidingmenu_timing.timingActivity != null) {
			time_progress = 0;
			// 调用定时线程
			Time_progress();
		}
	}

	/* 每秒在seekarc进度上加1 */
	public void Time_progress() {
		// A countdown still running is stopped first, so only one counts.
		if (timingFuture != null) {
			timingFuture.cancel(true);
		}
		// Runs on the pool, so the one-second sleeps never block the main thread.
		timingFuture = executorService.submit(new Runnable() {// 线程池
					@Override
					public void run() {
						// The worker counts time_progress up by 1000 ms once per second until it
						// reaches maxValues. When maxValues is 0 the loop never runs. For example,
						// maxValues 5000 gives five what=0 ticks, and the what=1 end message
						// follows the fifth.
						while (!Thread.currentThread().isInterrupted()&&time_progress < maxValues) {
							time_progress += 1000;
							Message msg = new Message();
							msg.what = 0;
							handler.sendMessage(msg);
							// Since progress grows in 1000 ms steps, equality and the end message
							// need maxValues to be a whole number of seconds.
							if (time_progress == maxValues
									&& time_progress != 0) {
								Message endmsg = new Message();
								endmsg.what = 1;
								handler.sendMessage(endmsg);
							}
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e) {
								// cancel(true) from a later restart interrupts the sleep, and this
								// worker then ends.
								return;// 定时被重新开启
							}
						}
					}
				});
	}

	/* 获得Music的自定义列表 */
	public List<Music> getMusicListFromChilds(List<Integer> list) {
		// The result follows musiclist order, not the order of the ids. An id listed twice adds
		// that song twice.
		List<Music> resultlist = new ArrayList<Music>();
		for (int i = 0; i < musiclist.size(); i++) {
			for (int j = 0; j < list.size(); j++) {
				if (musiclist.get(i).getId() == list.get(j)) {
					resultlist.add(musiclist.get(i));
				}
			}
		}
		return resultlist;
	}

	/* 显示收藏内容 */
	public void showDate(Context context) {

		// This local list hides the field of the same name. It only gathers the songs of a custom
		// list.
		List<Music> musiclist = new ArrayList<Music>();

		List<Boolean> showmorelist = new ArrayList<Boolean>();// 记录其中基本操作是否显示
		List<Boolean> batchoperationlist = new ArrayList<Boolean>();// 对这个列表下的数据进行bitch操作的列表
		List<Boolean> IsLotSizelist = new ArrayList<Boolean>();// 对这个列表下的数据进行bitch操作的列表

		// 如果这个activity 不为空
		if (ActivityCollect.activityCollect != null) {
				/*
				 * 歌曲列表选择位置 2
				 */
				if (myApplication.CollectPosition == 2) {
					/* 歌曲列表 */
					ActivityCollect.activityCollect.collect_top_linearlayout
							.setVisibility(View.GONE);
				}
				if (myApplication.CollectPosition == 3) {
					ActivityCollect.activityCollect.collect_top_linearlayout
							.setVisibility(View.GONE);
				}
				// Singer view: clears the top bar and fades it in over one second. It then fills
				// the bar with one row per run of equal singer names from the database.
				if (myApplication.CollectPosition == 4) {
					/* 歌手列表 */

					if (ActivityCollect.activityCollect != null) {
						ActivityCollect.activityCollect.collect_top_linearlayout
								.removeAllViews();
						ActivityCollect.activityCollect.collect_top_linearlayout
								.setVisibility(View.GONE);
						// Fades alpha from 0 to 1 over 1000 ms. The view becomes visible right
						// after, so the fade shows.
						ObjectAnimator
								.ofFloat(
										ActivityCollect.activityCollect.collect_top_linearlayout,
										"alpha", 0f, 1f).setDuration(
										1000).start();
						ActivityCollect.activityCollect.collect_top_linearlayout
								.setVisibility(View.VISIBLE);
						LayoutInflater layoutInflater = LayoutInflater
								.from(context);
						View popcollect = layoutInflater.inflate(
								R.layout.popupwindow_collect, null);
						ActivityCollect.activityCollect.collect_top_linearlayout
								.addView(popcollect);
						// 获得所有数据
						List<Music> templist = MyDatabaseHelper
								.getSingerList(context);
						// 开始分组
						List<Singer> singerlist = myApplication
								.getSinger(templist);
						CommonCollect(context, singerlist, popcollect);
					}
				}
				// Album view: built the same way as the singer view, but from the album list and
				// grouped by album name.
				if (myApplication.CollectPosition == 5) {
					/* 专辑列表 */
					if (ActivityCollect.activityCollect != null) {
						ActivityCollect.activityCollect.collect_top_linearlayout
								.removeAllViews();
						ActivityCollect.activityCollect.collect_top_linearlayout
								.setVisibility(View.GONE);
						ObjectAnimator
								.ofFloat(
										ActivityCollect.activityCollect.collect_top_linearlayout,
										"alpha", 0f, 1f).setDuration(
										1000).start();
						ActivityCollect.activityCollect.collect_top_linearlayout
								.setVisibility(View.VISIBLE);
						LayoutInflater layoutInflater = LayoutInflater
								.from(context);
						View popcollect = layoutInflater.inflate(
								R.layout.popupwindow_collect, null);
						ActivityCollect.activityCollect.collect_top_linearlayout
								.addView(popcollect);
						// 获得所有数据
						List<Music> templist = MyDatabaseHelper
								.getAblumList(context);
						// 开始分组
						List<Singer> singerlist = myApplication
								.getAblums(templist);
						CommonCollect(context, singerlist, popcollect);
					}
				}
				// Custom list at index CollectPosition - 6. For example, 7 selects list 1, and an
				// index past the end returns early.
				if (myApplication.CollectPosition > 5) {
					// 从播放列表里面读取数据
					ActivityCollect.activityCollect.collect_top_linearlayout
							.setVisibility(View.GONE);
					List<Object> list = SharePreferenceManager.Load_playlist(context);

					List<List<Integer>> childs = (List<List<Integer>>) list
							.get(1);
					// Skipped when there are no saved lists, or when CollectPosition equals the
					// number of lists.
					if (myApplication.CollectPosition != childs.size() && childs.size() != 0) {
						if (myApplication.CollectPosition - 6 > childs.size() - 1) {
							return;
						}
						List<Integer> child = childs
								.get(myApplication.CollectPosition - 6);
						musiclist.clear();
						musiclist.addAll(myApplication
								.getMusicListFromChilds(child));
					}

				}
				IsLotSizelist.add(false);
				for (int i = 0; i < musiclist.size(); i++) {
					showmorelist.add(false);
					batchoperationlist.add(false);
				}
			
		}
	}

	/* 歌手分组公用*/
	public void CommonCollect(final Context context, final List<Singer> singerlist,
			View view) {
		// Adds one row per group. A click reads CollectPosition at click time, loads that singer's
		// or album's songs from the database by trimmed name, and plays them as a collect list.
		LinearLayout popupwindow_collect_linearlayout = (LinearLayout) view
				.findViewById(R.id.popupwindow_collect_linearlayout);
		for (int i = 0; i < singerlist.size(); i++) {
			// Copied to a final local so each click listener keeps its own row index.
			final int position = i;
			View collectitem = LayoutInflater.from(getApplicationContext())
					.inflate(R.layout.popupwindow_colloct_item, null);
			ImageView collect_item_imageview = (ImageView) collectitem
					.findViewById(R.id.collect_item_imageview);
			collect_item_imageview.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 首先从数据库中获得数据 然后进行播放
					if (CollectPosition == 4) {
						myApplication.PlayCollectList(MyDatabaseHelper
								.getMusicListFromSingerName(
										getApplicationContext(),
										singerlist.get(position).getName()
												.trim()));
					}
					if (CollectPosition == 5) {
						myApplication.PlayCollectList(MyDatabaseHelper
								.getMusicListFromAblumName(
										getApplicationContext(),
										singerlist.get(position).getName()
												.trim()));
					}
				}
			});
			TextView textView = (TextView) collectitem
					.findViewById(R.id.collect_item_textview);
			textView.setText(singerlist.get(i).getName() + "");
			String pictureId = singerlist.get(i).getPicture();
			// Singer groups carry "", so only album groups load art, using their album id.
			if (pictureId != null) {
				if (!pictureId.equals("")) {
					ImageLoader imageLoader = ImageLoader.getInstance();
					// The album art path is turned into a file URI for the image loader.
					imageLoader.displayImage("file://"
							+ Common.getAlbumArt(context,
									Integer.valueOf(pictureId)),
							collect_item_imageview, options, animateFirstListener);
				}
			}
			popupwindow_collect_linearlayout.addView(collectitem);
		}
	}

	/* 按照专辑分组 */
	public List<Singer> getAblums(List<Music> list) {
		// Counts runs of adjacent songs with equal trimmed album names, so the input must be
		// sorted by album. For [A, A, B], i=1 matches and count becomes 1. At i=2 the names
		// differ, so A is emitted with "2" and count resets. After the loop, B is emitted with
		// "1".
		List<Singer> singerlist = new ArrayList<Singer>();
		Music TopMusic = new Music();// 第一个音乐实例
		// 记录相邻相同项的数量
		int count = 0;
		for (int i = 1; i < list.size(); i++) {
			TopMusic = list.get(i - 1);
			if (TopMusic.getAblums().trim()
					.equals(list.get(i).getAblums().trim())) {
				count++;
			} else {
				Singer singer = new Singer();
				singer.setName(TopMusic.getAblums().trim());
				singer.setOther((count + 1) + "");
				// The picture is the album id of the run's last song.
				singer.setPicture(TopMusic.getAblumsid() + "");// 设置项目图片
				count = 0;
				singerlist.add(singer);
			}
		}
		// 最后一组
		if (list.size() > 0) {
			Music EndMusic = list.get(list.size() - 1);
			Singer singer = new Singer();
			singer.setName(EndMusic.getAblums().trim());
			singer.setOther((count + 1) + "");
			singer.setPicture(EndMusic.getAblumsid() + "");
			singerlist.add(singer);
		}
		return singerlist;
	}

	/* 按照歌手分组 */
	public List<Singer> getSinger(List<Music> list) {
		// Same run grouping as getAblums, but on trimmed singer names, and the picture is always
		// "".
		List<Singer> singerlist = new ArrayList<Singer>();
		Music TopMusic = new Music();// 第一个音乐实例
		// 记录相邻相同项的数量
		int count = 0;
		for (int i = 1; i < list.size(); i++) {
			TopMusic = list.get(i - 1);
			if (TopMusic.getSinger().trim()
					.equals(list.get(i).getSinger().trim())) {
				count++;
			} else {
				Singer singer = new Singer();
				singer.setName(TopMusic.getSinger().trim());
				singer.setOther((count + 1) + "");
				singer.setPicture("");// 设置项目图片
				count = 0;
				singerlist.add(singer);
			}
		}
		// 最后一组
		if (list.size() > 0) {
			Music EndMusic = list.get(list.size() - 1);
			Singer singer = new Singer();
			singer.setName(EndMusic.getSinger().trim());
			singer.setOther((count + 1) + "");
			singer.setPicture("");
			singerlist.add(singer);
		}
		return singerlist;
	}

	/* 加载音效 */
	public void loadeffect(Context context) {
		// Re-applies the preset saved last time, by its index.
		int effectposition = SharePreferenceManager.Load_endselectEffect(context);
		select_Effect(effectposition);

	}

	/* 选中音效 */
	public void select_Effect(int position) {
		// Five band levels, each in percent of the equalizer's range. An unknown position leaves
		// all five at 0, which puts every band at the minimum level.
		int[] effectvalue = new int[5];
		switch (position) {
		case 0:
			// 平常
			effectvalue[0] = 50;
			effectvalue[1] = 50;
			effectvalue[2] = 50;
			effectvalue[3] = 50;
			effectvalue[4] = 50;
			break;
		case 1:
			// 爵士
			effectvalue[0] = 82;
			effectvalue[1] = 70;
			effectvalue[2] = 35;
			effectvalue[3] = 77;
			effectvalue[4] = 77;
			break;
		case 2:
			// 古典
			effectvalue[0] = 90;
			effectvalue[1] = 50;
			effectvalue[2] = 65;
			effectvalue[3] = 77;
			effectvalue[4] = 57;
			break;
		case 3:
			// 流行
			effectvalue[0] = 90;
			effectvalue[1] = 50;
			effectvalue[2] = 65;
			effectvalue[3] = 77;
			effectvalue[4] = 57;
			break;
		case 4:
			// 流行音乐
			effectvalue[0] = 77;
			effectvalue[1] = 57;
			effectvalue[2] = 100;
			effectvalue[3] = 70;
			effectvalue[4] = 50;
			break;
		case 5:
			// 摇滚
			effectvalue[0] = 42;
			effectvalue[1] = 65;
			effectvalue[2] = 82;
			effectvalue[3] = 57;
			effectvalue[4] = 35;
			break;
		case 6:
			// 重金属
			effectvalue[0] = 90;
			effectvalue[1] = 65;
			effectvalue[2] = 30;
			effectvalue[3] = 57;
			effectvalue[4] = 98;
			break;
		case 7:
			// 乡村
			effectvalue[0] = 83;
			effectvalue[1] = 70;
			effectvalue[2] = 42;
			effectvalue[3] = 70;
			effectvalue[4] = 83;
			break;
		case 8:
			// 电子
			effectvalue[0] = 67;
			effectvalue[1] = 77;
			effectvalue[2] = 90;
			effectvalue[3] = 50;
			effectvalue[4] = 50;
			break;
		case 9:
			// R&b
			effectvalue[0] = 83;
			effectvalue[1] = 70;
			effectvalue[2] = 50;
			effectvalue[3] = 70;
			effectvalue[4] = 83;
			break;
		case 10:
			// 铜管乐器
			effectvalue[0] = 40;
			effectvalue[1] = 50;
			effectvalue[2] = 40;
			effectvalue[3] = 50;
			effectvalue[4] = 40;
			break;
		case 11:
			// 打击乐器
			effectvalue[0] = 60;
			effectvalue[1] = 50;
			effectvalue[2] = 60;
			effectvalue[3] = 50;
			effectvalue[4] = 60;
			break;
		default:
			break;
		}
		// The equalizer is set first, and then the sliders on the effect screen are moved to
		// match, if that screen is open.
		userEffect(effectvalue);
		if (Slidingmenu_effect.effectActivity != null) {
			Slidingmenu_effect.effectActivity.effect_oneseekbar
					.setProgress(effectvalue[0]);
			Slidingmenu_effect.effectActivity.effect_twoseekbar
					.setProgress(effectvalue[1]);
			Slidingmenu_effect.effectActivity.effect_threeseekbar
					.setProgress(effectvalue[2]);
			Slidingmenu_effect.effectActivity.effect_fourseekbar
					.setProgress(effectvalue[3]);
			Slidingmenu_effect.effectActivity.effect_fiveseekbar
					.setProgress(effectvalue[4]);
			// Sets every slider first, then fires its change callback.
			Slidingmenu_effect.effectActivity.effect_oneseekbar
					.onSeekBarChanged();
			Slidingmenu_effect.effectActivity.effect_twoseekbar
					.onSeekBarChanged();
			Slidingmenu_effect.effectActivity.effect_threeseekbar
					.onSeekBarChanged();
			Slidingmenu_effect.effectActivity.effect_fourseekbar
					.onSeekBarChanged();
			Slidingmenu_effect.effectActivity.effect_fiveseekbar
					.onSeekBarChanged();
		}

	}

	public void userEffect(int[] effectvalue) {
		// The span is divided by 100 before multiplying, so each percent step is the truncated
		// integer quotient. For example, a range of -1500..1500 gives a span of 3000 and 30 per
		// step, so a value of 50 becomes 50*30-1500 = 0. This relies on initEffect having set
		// mEqualizer and the range; without an equalizer nothing is applied.
		if (mEqualizer == null) {
			return;
		}
		// The result is cast to short, as setBandLevel expects millibel levels.
		mEqualizer.setBandLevel((short) 0, (short) (
				effectvalue[0] * (Equalizer_value / 100) + minEqualizer));
		mEqualizer.setBandLevel((short) 1, (short) (
				effectvalue[1] * (Equalizer_value / 100) + minEqualizer));
		mEqualizer.setBandLevel((short) 2, (short) (
				effectvalue[2] * (Equalizer_value / 100) + minEqualizer));
		mEqualizer.setBandLevel((short) 3, (short) (
				effectvalue[3] * (Equalizer_value / 100) + minEqualizer));
		mEqualizer.setBandLevel((short) 4, (short) (
				effectvalue[4] * (Equalizer_value / 100) + minEqualizer));
	}
	
	/* 更新部件 */
	public void updateWidget(Context context) {
		// Explicit broadcast to the widget class with the update action, so only that receiver
		// gets it.
		Intent intent = new Intent();
		intent.setClass(this,MusicWidgets.class);
		intent.setAction(Common.ACTION_UPDATE_WIDGET);
		sendBroadcast(intent);  
	}

	/**
	 * Made in the Application's field initializer on the main thread, so messages from the
	 * countdown worker run on the main looper.
	 */
	Handler handler = new Handler() {
		@Override  
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Example: maxValues 300000 and progress 61000 leave 239000 ms, which shows
				// "3:59". Seconds are not zero-padded, so 185000 ms shows "3:5".
				long temp = maxValues - time_progress;
				int min = (int)(temp / 60 / 1000);
				int sec = (int) (temp / 1000 % 60);
				Slidingmenu_timing.timingActivity.seekarc_textview
						.setText(min + ":" + sec);
				break;
			case 1:// 当满足定时程序结束的时候
				// Shows a toast, then two seconds later on the Timer thread closes the timing
				// screen and the app. The timer is cancelled after that single run.
				final Timer timer = new Timer();
				Toast.makeText(
						getApplicationContext(),
						getResources().getString(R.string.finishingapp),
						Toast.LENGTH_LONG).show();
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						if (Slidingmenu_timing.timingActivity != null) {
							Slidingmenu_timing.timingActivity.finish();
						}
						finishApp();
						timer.cancel();
					}
				}, 2000);
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Maps each widget button to the same actions the app's own controls use.
	 */
	private BroadcastReceiver WidgetsBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Play and Pause both toggle play and pause. A missing extra reads as 0 and is ignored.
			int buttonId= intent.getIntExtra(Common.WidgetsButtonId, 0);
			switch(buttonId){
				case Common.Top:// 上一首
					// Previous song, stepping through the current play mode.
					ChanceMusic(false);
					break;
				case Common.Next:// 下一首
					ChanceMusic(true);
					break;
				case Common.Play:
					PlayOrPause();
					break;
				case Common.Pause:
					PlayOrPause();
					break;
				default:
					break;
			}
		}
	};
}
