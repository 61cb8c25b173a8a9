/*
 * Main player screen, kept as a static reference to the live activity. It shows the current song's
 * title, singer, album art, favourite state, play mode, seek bar and lyrics, all read from the
 * shared MyApplication object. Playback progress arrives as MUSICTIMEPROGRESS broadcasts, which
 * move the seek bar and the elapsed-time label. Dragging the seek bar seeks the shared
 * MediaPlayer. Horizontal swipes switch songs, and changemusic_anim slides album art in or out to
 * match. Most menu and navigation taps first pass through AdManager.showAd, and the real action
 * runs only in its finish callback. A left sliding menu holds the skin, scan, effect, timer,
 * lock-screen and exit entries.
 */
package com.sydenix.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.mobcells.CellsView;
import com.mobcells.MobCells;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;
import com.sydenix.application.MyApplication;
import com.sydenix.bean.Music;
import com.sydenix.common.AnimateFirstDisplayListener;
import com.sydenix.common.Common;
import com.sydenix.common.SharePreferenceManager;
import com.sydenix.common.SkinManager;
import com.sydenix.common.ToastUtils;
import com.sydenix.db.MyDatabaseHelper;
import com.sydenix.lrc.JLrcView;
import com.sydenix.service.ServiceLock;
import com.sydenix.slidingmenu.Slidingmenu_effect;
import com.sydenix.slidingmenu.Slidingmenu_scan;
import com.sydenix.slidingmenu.Slidingmenu_skin;
import com.sydenix.slidingmenu.Slidingmenu_timing;

import fastjianlibrary.tool.BitmapUtils;
import fastjianlibrary.tool.FileUtils;
import fastjianlibrary.tool.SystemUtils;
import fastjianlibrary.tool.WindowUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import mp3.music.R;

import rate.mobcells.Rate;
import rate.mobcells.SSButtonPressListener;

public class ActivityMain extends Activity implements View.OnClickListener,
		View.OnTouchListener {
	/**
	 * Set in onCreate to this instance, so it points at the most recently created main activity.
	 */
	public static ActivityMain activityMain = null;
	SlidingMenu slidingMenu;// 侧边栏菜单
	public LinearLayout changemusic_anim, slidingmenu_layout;
	TextView textview_seekbaralltime;// seek总时间
	SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss");
	public FrameLayout activitymain_top;// 顶部布局
	public ImageView activitymain_cently_play;// 中间播放按钮
	TextView textview_seekbartext;// seek当前时间
	public JLrcView jlrcview;// 歌词布局
	LinearLayout jlrcview_linearlayout;// 歌词布局线性父类
	FrameLayout activitymain_changemusic;// 切换歌曲按钮布局
	TextView activitymain_singer;// 歌手名字
	public ImageView activitymain_playmodel, activitymain_nowplaylist;// 播放模式，和播放列表
	MyApplication myApplication = MyApplication.getInstance();
	public FrameLayout activitymain_framelayout;// 切换歌曲中间缓冲布局
	FrameLayout ablums_framelayout;// 专辑背景
	public ImageView activitymain_love;// 爱心
	TextView activitymain_musicname;// 音乐名字
	DisplayImageOptions options;// 图片加载设置类
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();// 图片加载接口
	String lrc = null;
	ImageView slidingmenu_lockicon;// 锁屏图标
	ImageView activitymain_gotoslidingmenu;// 显示侧边栏按钮
	ImageView activitymain_gotohome;// 跳转到home界面
	ImageView activitymain_collect;// 采集音乐按钮
	SeekBar activitymain_seekbar;// 拉动条
	Music music;// 音乐实体类
	/**
	 * Set by onTouch before each song switch and read by getMusicInfo when it starts the switch
	 * animation: true slides new art in, false slides old art out.
	 */
	public boolean isNextMusic = true;// 是否是下一首，用于动画判断
	/**
	 * Holds the album bitmap for the current animation. The animator end listeners read this field
	 * when they fire, not when they were created, so a later call that replaces it changes what
	 * they draw.
	 */
	Bitmap tempbitmap;// 缓存bitmap
	LinearLayout slidingmenu_exit, slidingmenu_skin, slidingmenu_lockscreen,
			slidingmenu_timing, slidingmenu_scan, slidingmenu_effect;
	private CellsView cellsView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置布局
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题栏
		// requestWindowFeature must run before setContentView or Android throws. Every
		// findViewById below needs the layout to be set first.
		setContentView(R.layout.activity_main);
		activityMain = this;
		SystemUtils system = new SystemUtils(activityMain);
		system.ContentProviderChange();
		// 初始化广告
		if (null == cellsView) {
			cellsView = new CellsView(this);
			LinearLayout layout = (LinearLayout) findViewById(R.id.layout);
			layout.addView(cellsView);
		}
		// Views must be looked up before the progress receiver is registered and before
		// initcreate, because both can touch the seek bar and labels.
		activityFindView();// 初始化界面
		// 时长不随时区偏移
		simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		// Registered against this activity and unregistered in onDestroy. The two calls must stay
		// paired.
		getBroadcardMessage(this);// 接收音乐播放广播
		initUniverImageloader();// 初始化图片加载
		myApplication.initNoticeService();// 初始化通知栏服务
		myApplication.updateWidget(activityMain);// 初始化桌面小部件
		initcreate();// 初始化播放列表和音乐列表等等
		// The sliding menu must be built before getState, because getState sets
		// slidingmenu_lockicon, which is only found inside the menu layout.
		initSlidingmenu();// 初始化侧边栏
		getState();// 恢复锁屏状态
	}

	/**
	 * 初始化侧边栏
	 */
	private void initSlidingmenu() {
		slidingMenu = new SlidingMenu(activityMain);// 侧边栏菜单
		slidingMenu.setMode(SlidingMenu.LEFT);// 模式
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);// 可以滑动的范围
		// 关闭菜单后的阴影设置
		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		slidingMenu.setShadowDrawable(R.drawable.slidingmenu_shadow);
		// 设置完全打开后菜单页面所剩的部分大小
		slidingMenu.setBehindWidth(WindowUtils.getScreenWidth(activityMain) / 2);
		slidingMenu.setFadeDegree(0.35f);// 设置侧边栏出来部分的透明度
		// 附加到Activity的内容区
		slidingMenu.attachToActivity(activityMain, slidingMenu.SLIDING_CONTENT);
		slidingMenu.setMenu(R.layout.slidingmenu_layout);// 设置侧边栏布局
		slidingmenu_lockicon = (ImageView) slidingMenu
				.findViewById(R.id.slidingmenu_lockicon);
		slidingmenu_exit = (LinearLayout) slidingMenu
				.findViewById(R.id.slidingmenu_exit);
		slidingmenu_skin = (LinearLayout) slidingMenu
				.findViewById(R.id.slidingmenu_skin);
		slidingmenu_lockscreen = (LinearLayout) slidingMenu
				.findViewById(R.id.slidingmenu_lockscreen);
		slidingmenu_timing = (LinearLayout) slidingMenu
				.findViewById(R.id.slidingmenu_timing);
		slidingmenu_scan = (LinearLayout) slidingMenu
				.findViewById(R.id.slidingmenu_scan);
		slidingmenu_effect = (LinearLayout) slidingMenu
				.findViewById(R.id.slidingmenu_effect);
		slidingmenu_layout = (LinearLayout) slidingMenu
				.findViewById(R.id.slidingmenu_layout);
		// All menu entries, and the menu's root layout, route to onClick, which switches on the
		// view id.
		slidingmenu_layout.setOnClickListener(this);
		slidingmenu_skin.setOnClickListener(this);
		slidingmenu_exit.setOnClickListener(this);
		slidingmenu_lockscreen.setOnClickListener(this);
		slidingmenu_timing.setOnClickListener(this);
		slidingmenu_scan.setOnClickListener(this);
		slidingmenu_effect.setOnClickListener(this);
	}

	/**
	 * Restores the full library from the database, plus the last play list and position from
	 * preferences, then resumes that song.
	 */
	public void initcreate() {
		// 初始化数据
		myApplication.musiclist = MyDatabaseHelper.getMusicList(this);
		myApplication.currentlist = SharePreferenceManager
				.Load_EndMusicList(this);
		myApplication.musicCursor = SharePreferenceManager
				.Load_EndMusicPosition(this);
		// 如果为空直接返回
		if (myApplication.currentlist.size() == 0
				|| myApplication.currentlist.size() - 1 < myApplication.musicCursor) {
			// Skips playback when there is no saved list or the saved cursor is past its end. For
			// example, size 5 with cursor 5 gives 4 < 5 and returns.
			return;
		}
		myApplication.playmusic();
		// Waits 100 ms after playmusic so the player has a chance to start; only then is IsPlaying
		// called to update the playing state.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (myApplication.mediaPlayer.isPlaying()) {
					myApplication.IsPlaying();
				}
			}
		}, 100);
	}

	/**
	 * 初始化图片加载设置
	 */
	private void initUniverImageloader() {
		// The display radius of 999 rounds any normal-sized image into a circle or pill shape.
		// Stub, empty-URI and failure cases all show the default album drawable.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.defalut_ablums)
				.showImageForEmptyUri(R.drawable.defalut_ablums)// 照片为空时显示照片
				.showImageOnFail(R.drawable.defalut_ablums)// 加载照片失败时显示照片
				.cacheInMemory(true)// 缓存
				.cacheOnDisc(true)
				.displayer(new RoundedBitmapDisplayer(999))// 设置圆角图片
				.build();
	}

	/**
	 * 初始化view
	 * */
	private void activityFindView() {
		changemusic_anim = (LinearLayout) findViewById(R.id.changemusic_anim);
		ablums_framelayout = (FrameLayout) findViewById(R.id.ablums_framelayout);
		textview_seekbaralltime = (TextView) findViewById(R.id.textview_seekbaralltime);
		activitymain_top = (FrameLayout) findViewById(R.id.activitymain_top);
		activitymain_cently_play = (ImageView) findViewById(R.id.activitymain_cently_play);
		textview_seekbartext = (TextView) findViewById(R.id.textview_seekbartext);
		jlrcview = (JLrcView) findViewById(R.id.jlrcview);
		jlrcview_linearlayout = (LinearLayout) findViewById(R.id.jlrcview_linearlayout);
		activitymain_changemusic = (FrameLayout) findViewById(R.id.activitymain_changemusic);
		activitymain_singer = (TextView) findViewById(R.id.activitymain_singer);
		activitymain_playmodel = (ImageView) findViewById(R.id.activitymain_playmodel);
		activitymain_framelayout = (FrameLayout) findViewById(R.id.activitymain_framelayout);
		activitymain_seekbar = (SeekBar) findViewById(R.id.activitymain_seekbar);
		activitymain_love = (ImageView) findViewById(R.id.activitymain_love);
		activitymain_musicname = (TextView) findViewById(R.id.activitymain_musicname);
		activitymain_gotoslidingmenu = (ImageView) findViewById(R.id.activitymain_gotoslidingmenu);
		activitymain_gotohome = (ImageView) findViewById(R.id.activitymain_gotohome);
		activitymain_nowplaylist = (ImageView) findViewById(R.id.activitymain_nowplaylist);
		activitymain_collect = (ImageView) findViewById(R.id.activitymain_collect);
		activitymain_gotohome.setOnClickListener(this);
		activitymain_nowplaylist.setOnClickListener(this);
		activitymain_collect.setOnClickListener(this);
		activitymain_gotoslidingmenu.setOnClickListener(this);
		activitymain_cently_play.setOnClickListener(this);
		activitymain_love.setOnClickListener(this);
		// Swipes are handled on the centre frame, the song-switch area and the album frame. All
		// three share the one onTouch method.
		activitymain_framelayout.setOnTouchListener(this);
		activitymain_playmodel.setOnClickListener(this);
		activitymain_changemusic.setOnTouchListener(this);
		ablums_framelayout.setOnTouchListener(this);
	}

	@Override
	public void onClick(View v) {
		// Every branch wrapped in AdManager.showAd does its work only inside showFinish, and
		// statusCode is never checked. So the action runs whenever the callback fires, whatever
		// the ad outcome.
		switch (v.getId()) {
		case R.id.activitymain_gotoslidingmenu:// 显示侧边栏
			AdManager.showAd(ActivityMain.this, new AdManager.AdShowListener() {

				@Override
				public void showFinish(int statusCode) {
					slidingMenu.toggle();
					DestorySlidingMenu();
				}
			});
			break;

		case R.id.activitymain_playmodel:// 顺序播放模式
			AdManager.showAd(ActivityMain.this, new AdManager.AdShowListener() {

				@Override
				public void showFinish(int statusCode) {
					// Cycles the mode 0 → 1 → 2 → 0 (order, random, single by the icons in
					// playmodelIcon). The toast names the new mode, then the icon is refreshed.
					// Any other value is left unchanged.
					switch (myApplication.playmode) {
					case 0:
						myApplication.playmode = 1;
						ToastUtils.showToast(activityMain, R.string.random,
								Toast.LENGTH_SHORT);
						break;
					case 1:
						myApplication.playmode = 2;
						ToastUtils.showToast(activityMain, R.string.single,
								Toast.LENGTH_SHORT);
						break;
					case 2:
						myApplication.playmode = 0;
						ToastUtils.showToast(activityMain, R.string.order,
								Toast.LENGTH_SHORT);
						break;
					}
					playmodelIcon();
				}
			});

			break;
		case R.id.activitymain_love:// 加入我的喜爱
			// A song no longer in the library, e.g. after a rescan, counts as none.
			if (music != null && myApplication.haveMusicfromAllmusicUseId(music.getId()) != null) {
				// The database decides the current favourite state, not the cached islove field.
				// The flag and icon then flip: islove 1 pairs with the "normal" heart drawable,
				// and 0 with the "press" one, just as in getMusicInfo.
				boolean loveBoolean = MyDatabaseHelper.isLove(this,
						music.getId());
				if (loveBoolean) {
					music.setIslove(0);// 取消我的喜爱
					activitymain_love
							.setImageResource(R.drawable.activitymain_bestlove_press);
					ToastUtils.showToast(activityMain, R.string.cancalbestsuccess, Toast.LENGTH_SHORT);
				} else {
					music.setIslove(1);// 加入我的喜爱
					activitymain_love
							.setImageResource(R.drawable.activitymain_bestlove_normal);
					ToastUtils.showToast(activityMain, R.string.addbestsuccess, Toast.LENGTH_SHORT);
				}
				// Finds the song's index in the library by id. If ids repeat, the last match wins;
				// if there is no match, index 0 is used.
				int musicposition = 0;
				for (int i = 0; i < myApplication.musiclist.size(); i++) {
					if (myApplication.musiclist.get(i).getId() == music.getId()) {
						musicposition = i;
					}
				}
				myApplication.musiclist.set(musicposition, music);
				myApplication.music = music;
				// Persists the change, then redraws the screen without the switch animation so the
				// heart reflects the new flag.
				MyDatabaseHelper.EditLove(this, music.getId());
				getMusicInfo(false);
			} else {
				Toast.makeText(this, R.string.noselectmusic,
						Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.activitymain_nowplaylist:// 当前播放列表
			AdManager.showAd(ActivityMain.this, new AdManager.AdShowListener() {

				@Override
				public void showFinish(int statusCode) {
					startActivity(new Intent(ActivityMain.this,
							ActivityNowPlayList.class));
				}
			});

			break;
		case R.id.activitymain_cently_play:// 播放或者暂停
			myApplication.PlayOrPause();
			break;
		case R.id.activitymain_collect:// 收集本地音乐
			startActivity(new Intent(this, ActivityCollect.class));
			break;
		case R.id.activitymain_gotohome:
			AdManager.showAd(ActivityMain.this, new AdManager.AdShowListener() {

				@Override
				public void showFinish(int statusCode) {
					startActivity(new Intent(ActivityMain.this,
							ActivityHome.class));
					overridePendingTransition(R.anim.activityhome_in,
							R.anim.activitymain_out);
				}
			});

			break;
		case R.id.slidingmenu_skin:
			AdManager.showAd(ActivityMain.this, new AdManager.AdShowListener() {

				@Override
				public void showFinish(int statusCode) {
					startActivity(new Intent(activityMain, Slidingmenu_skin.class));
				}
			});

			break;
		case R.id.slidingmenu_scan:
			AdManager.showAd(ActivityMain.this, new AdManager.AdShowListener() {

				@Override
				public void showFinish(int statusCode) {
					startActivity(new Intent(activityMain,
							Slidingmenu_scan.class));
				}
			});

			break;
		case R.id.slidingmenu_effect:
			AdManager.showAd(ActivityMain.this, new AdManager.AdShowListener() {

				@Override
				public void showFinish(int statusCode) {
					startActivity(new Intent(activityMain,
							Slidingmenu_effect.class));
				}
			});

			break;
		case R.id.slidingmenu_timing:
			AdManager.showAd(ActivityMain.this, new AdManager.AdShowListener() {

				@Override
				public void showFinish(int statusCode) {
					startActivity(new Intent(activityMain,
							Slidingmenu_timing.class));
				}
			});

			break;
		case R.id.slidingmenu_lockscreen:// 锁屏按钮
			AdManager.showAd(ActivityMain.this, new AdManager.AdShowListener() {

				@Override
				public void showFinish(int statusCode) {
					// Lock-screen mode is refused when SystemVersion is 11 or lower.
					if (myApplication.SystemVersion <= 11) {
						Toast.makeText(activityMain, R.string.systemnotsuppost,
								Toast.LENGTH_SHORT).show();
						return;
					}
					// The stored preference, not the icon, decides the toggle. Enabling disables
					// the keyguard, starts ServiceLock and saves true; stopLock undoes all three.
					if (SharePreferenceManager.Load_IsOpenLock(activityMain)) {
						stopLock();
					} else {
						myApplication.keyguardLock.disableKeyguard();
						startService(new Intent(activityMain,
								ServiceLock.class));
						slidingmenu_lockicon
								.setImageResource(R.drawable.slidingmenu_layout_lock_press);
						SharePreferenceManager.Save_IsOpenLock(activityMain,
								true);
					}
				}
			});

			break;
		case R.id.slidingmenu_exit:// 退出程序
			// Both dialog buttons end the app through finishApp, so the exit entry always quits
			// after the rate dialog.
			Rate.showRateDialog(this, true, new SSButtonPressListener() {
				@Override
				public void onPress(Dialog dialog) {
					myApplication.finishApp();
				}
			}, new SSButtonPressListener() {
				@Override
				public void onPress(Dialog dialog) {
					myApplication.finishApp();
				}
			}, null);
			break;
		}
	}

	/***
	 * 获取音乐播放信息
	 * 
	 * @param isAnimation
	 *            是否播放切换歌曲动画
	 */
	public void getMusicInfo(boolean isAnimation) {
		playmodelIcon();// 播放模式图标
		// Called on resume, after a favourite toggle and (judging by isAnimation) on song changes.
		// With no current song it only refreshes the play-mode icon.
		music = myApplication.music;

		if (music == null) {
			return;
		} else {
			if (isAnimation) {
				changemusic_anim(isNextMusic);
			}
		}
		if (music.getIslove() == 1) {
			activitymain_love
					.setImageResource(R.drawable.activitymain_bestlove_normal);
		} else {
			activitymain_love
					.setImageResource(R.drawable.activitymain_bestlove_press);
		}
		activitymain_singer.setText(music.getSinger());
		activitymain_musicname.setText(music.getName());
		// The duration string is in milliseconds and sets the seek bar range directly. For
		// example, "215000" sets max to 215000 and shows 03:35. With "mm:ss", a length of an hour
		// or more shows only the minutes within the hour.
		if (music.getTime() != null && !music.getTime().equals("")
				&& !music.getTime().equals("null")) {
			activitymain_seekbar.setMax(Integer.valueOf(music.getTime()));
			String musictime = music.getTime();
			musictime = simpleDateFormat.format(new Date(Long
					.parseLong(musictime)));
			textview_seekbaralltime.setText(musictime);
		}
		// The listener is replaced on each call. The fromUser check matters: the progress receiver
		// calls setProgress every tick, and without the check each tick would seek the player to
		// its own position.
		activitymain_seekbar
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						if (fromUser) {
							myApplication.mediaPlayer.seekTo(progress);
							changeSeekBarProgress(progress);
						}
					}
				});
		// 搜索歌词文件，有歌词则显示歌词，否则显示中间播放按钮
		FileUtils fileUtils = new FileUtils();
		// Looks for the song's lyric file, by its trimmed lyric name, under Common.LRCPATH. lrc
		// holds the match or null and is also read later by showPlayorPauseIcon.
		lrc = fileUtils.FindAFile(new File(Common.LRCPATH),
				myApplication.music.getLrcname().trim());
		// With lyrics, the centre play button is hidden and the lyric view is bound to the shared
		// MediaPlayer. Any exception from that setup is printed and otherwise ignored.
		try {
			if (lrc == null) {
				activitymain_cently_play.setVisibility(View.VISIBLE);
				jlrcview.setVisibility(View.GONE);
				jlrcview.init(lrc.trim(), jlrcview_linearlayout,
						myApplication.mediaPlayer);
			} else {
				activitymain_cently_play.setVisibility(View.GONE);
				jlrcview.setVisibility(View.VISIBLE);
				jlrcview.init(lrc.trim(), jlrcview_linearlayout,
						myApplication.mediaPlayer);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		// Back does not finish the activity directly; it shows the quit/rate prompt instead.
		Rate.showQuitRate(this);
	}

	/**
	 * 播放模式
	 * */
	public void playmodelIcon() {
		switch (myApplication.playmode) {
		case 0:
			activitymain_playmodel
					.setImageResource(R.drawable.activitymain_ordermodel);
			break;
		case 1:
			activitymain_playmodel
					.setImageResource(R.drawable.activitymain_randommodel);
			break;
		case 2:
			activitymain_playmodel
					.setImageResource(R.drawable.activitymain_single);
			break;
		}
	}

	float downy = 0.0f, upy = 0.0f, downx = 0.0f, upx = 0.0f;

	// ******************************************处理全局的事件*******************************************************//
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:// 按下
			downx = event.getX();
			break;
		case MotionEvent.ACTION_UP:// 抬起
			upx = event.getX();
			// A swipe must travel more than a third of the screen width; on 1080 px that is 360
			// px. Moving right goes to the previous song, moving left to the next. Shorter moves
			// and taps do nothing, and nothing happens without a current song.
			if (upx - downx > WindowUtils.getScreenWidth(activityMain) / 3) {
				if (music != null) {
					isNextMusic = false;
					myApplication.ChanceMusic(false);
				}
			} else if (downx - upx > WindowUtils.getScreenWidth(activityMain) / 3) {
				if (music != null) {
					isNextMusic = true;
					myApplication.ChanceMusic(true);
				}
			}
			break;
		default:
			break;
		}
		// Returning true on ACTION_DOWN is what makes Android deliver the matching ACTION_UP to
		// this listener. It also consumes the touch for these three views.
		return true;
	}

	/**
	 * 设置专辑背景
	 */
	public void setAblumsBackGroud() {
		if (myApplication.music != null) {
			// Loads the album art path for the current song's album id. If it decodes, it is
			// cropped to a centred square; otherwise the default background is shown.
			Bitmap bitmap = BitmapFactory.decodeFile(Common.getAlbumArt(this,
					myApplication.music.getAblumsid()));
			tempbitmap = bitmap;
			if (tempbitmap != null) {
				tempbitmap = BitmapUtils.Bitmapzoom(bitmap, 300);
				tempbitmap = Common.centerSquareScaleBitmap(bitmap);
			}
			if (tempbitmap != null) {
				ablums_framelayout.setBackgroundDrawable(new BitmapDrawable(
						tempbitmap));
			} else {
				ablums_framelayout
						.setBackgroundResource(R.drawable.activitymain_cently_bg);
			}
		}
	}

	/**
	 * 切换歌曲动画
	 */
	public void changemusic_anim(boolean Isnext) {
		// Assumes myApplication.music is non-null; getMusicInfo checks this before calling.
		Bitmap bitmap = BitmapFactory.decodeFile(Common.getAlbumArt(this,
				myApplication.music.getAblumsid()));
		tempbitmap = bitmap;
		if (tempbitmap != null) {
			tempbitmap = BitmapUtils.Bitmapzoom(bitmap, 300);
			tempbitmap = Common.centerSquareScaleBitmap(bitmap);
		}
		// The overlay is shown first. For a previous-song switch the album frame gets the new art
		// at once; for a next-song switch the overlay carries the new art.
		changemusic_anim.setVisibility(View.VISIBLE);
		if (!Isnext) {
			if (tempbitmap != null) {
				ablums_framelayout.setBackgroundDrawable(new BitmapDrawable(
						tempbitmap));
			} else {
				ablums_framelayout
						.setBackgroundResource(R.drawable.activitymain_cently_bg);
			}
		} else {
			if (tempbitmap != null) {
				changemusic_anim.setBackgroundDrawable(new BitmapDrawable(
						tempbitmap));
			} else {
				changemusic_anim
						.setBackgroundResource(R.drawable.activitymain_cently_bg);
			}
		}
		ObjectAnimator objectAnimator;
		if (Isnext) {
			// Next song: over 700 ms the overlay slides from the right edge to 0. When it ends,
			// the album frame takes the same art and the overlay is hidden, so the frame looks
			// unchanged once the overlay goes.
			objectAnimator = ObjectAnimator
					.ofFloat(changemusic_anim, "translationX",
							myApplication.scrrenWidht, 0).setDuration(700);
			objectAnimator.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					if (tempbitmap != null) {
						ablums_framelayout
								.setBackgroundDrawable(new BitmapDrawable(
										tempbitmap));
					} else {
						ablums_framelayout
								.setBackgroundResource(R.drawable.activitymain_cently_bg);
					}
					changemusic_anim.setVisibility(View.GONE);
					showPlayorPauseIcon();
				}
			});
			objectAnimator.start();
		} else {
			// Previous song: over 700 ms the overlay, still showing the old art, slides from 0 off
			// to the right, uncovering the new art already on the album frame.
			objectAnimator = ObjectAnimator
					.ofFloat(changemusic_anim, "translationX", 0,
							myApplication.scrrenWidht).setDuration(700);
			objectAnimator.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					// The overlay stays visible but sits off-screen at translationX = screen
					// width. It is only given the new art, ready for the next switch, which resets
					// translationX when it starts.
					if (tempbitmap != null) {
						changemusic_anim
								.setBackgroundDrawable(new BitmapDrawable(
										tempbitmap));
					} else {
						changemusic_anim
								.setBackgroundResource(R.drawable.activitymain_cently_bg);
					}
					showPlayorPauseIcon();
				}
			});

			objectAnimator.start();
		}
	}

	public void showPlayorPauseIcon() {
		// After 2 seconds the centre play button is shown again, but only if the current song has
		// no lyric file. It checks lrc as it is at that moment, not when the call was posted.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (lrc == null) {
					activitymain_cently_play.setVisibility(View.VISIBLE);
				}
			}
		}, 2000);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes all song-dependent UI on each return to the screen, because the song may have
		// changed while another activity was in front.
		getMusicInfo(false);
		myApplication.ChangeIcon();// 当前播放图标
		IsSlidmenuEnable(false);// 设置侧边栏是否可用
		setAblumsBackGroud();// 专辑背景
		SkinManager.LoadSkin(activityMain);// 加载皮肤
		MobCells.onResume(this, cellsView);
		MobclickAgent.onResume(this);// 友盟统计
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobCells.onPause(this);
		MobclickAgent.onPause(this);// 友盟统计
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registration in getBroadcardMessage. An activity that registered a receiver
		// must unregister it, or Android reports a leaked receiver.
		unregisterReceiver(dynamic_BroadcastReceiver);// 注销进度广播
	}

	Handler handler = new Handler();

	/**
	 * 动态广播
	 * */
	BroadcastReceiver dynamic_BroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the progress action is handled. A missing "progress" extra reads as 0, which
			// resets the bar and shows 00:00.
			if (intent.getAction().equals(Common.MUSICTIMEPROGRESS)) {
				int progress = intent.getIntExtra("progress", 0);
				activitymain_seekbar.setProgress(progress);
				changeSeekBarProgress(progress);
			}
		}
	};

	/**
	 * 动态广播，用以接收播放进度
	 * 
	 * @param context
	 *            当前上下文
	 */
	public void getBroadcardMessage(Context context) {
		IntentFilter staticintentFilter = new IntentFilter();
		staticintentFilter.addAction(Common.MUSICTIMEPROGRESS);// 添加上面定义好的动作
		// Registered on the given context. onCreate passes the activity itself, and onDestroy
		// unregisters from the activity, so the two must stay the same object.
		context.registerReceiver(dynamic_BroadcastReceiver, staticintentFilter);
	}

	public void changeSeekBarProgress(int progress) {
		// Progress is in milliseconds and formatted in UTC, so 65000 shows 01:05.
		textview_seekbartext.setText(simpleDateFormat.format(new Date(progress)));
	}

	/**
	 * 关闭系统锁屏
	 */
	public void stopLock() {
		// Reverses what the lock-screen click enables: stops the service, re-enables the keyguard,
		// resets the icon and saves false.
		stopService(new Intent(activityMain, ServiceLock.class));
		myApplication.keyguardLock.reenableKeyguard();
		slidingmenu_lockicon
				.setImageResource(R.drawable.slidingmenu_layout_lock_normal);
		SharePreferenceManager.Save_IsOpenLock(activityMain, false);
	}

	/**
	 * 判断上次是否打开系统锁屏
	 */
	public void getState() {
		// Reapplies the saved lock-screen choice at startup, so the service and keyguard state
		// match the preference and the icon.
		boolean value = SharePreferenceManager.Load_IsOpenLock(activityMain);
		if (value) {
			slidingmenu_lockicon
					.setImageResource(R.drawable.slidingmenu_layout_lock_press);
			myApplication.keyguardLock.disableKeyguard();
			startService(new Intent(activityMain, ServiceLock.class));
		} else {
			stopService(new Intent(activityMain, ServiceLock.class));
			myApplication.keyguardLock.reenableKeyguard();
			slidingmenu_lockicon
					.setImageResource(R.drawable.slidingmenu_layout_lock_normal);
		}
	}

	/**
	 * 销毁侧边栏
	 **/
	public void DestorySlidingMenu() {
		// Called right after toggle. If the menu counts as showing, swiping is enabled so it can
		// be swiped shut. The one-shot close listener then disables swiping again and removes
		// itself.
		if (slidingMenu.isMenuShowing()) {
			// 设置可以滑动
			slidingMenu.setSlidingEnabled(true);
			slidingMenu.setOnClosedListener(new SlidingMenu.OnClosedListener() {
				@Override
				public void onClosed() {
					slidingMenu.setSlidingEnabled(false);
					slidingMenu.setOnClosedListener(null);
				}
			});
		}
	}

	/**
	 * 设置侧边栏是否响应
	 * */
	public void IsSlidmenuEnable(boolean Isenable) {
		if (Isenable) {
			slidingMenu.setSlidingEnabled(true);
		} else {
			// With false, swiping is turned off only while the menu is closed, so an open menu can
			// still be swiped shut.
			if (!slidingMenu.isMenuShowing()) {
				slidingMenu.setSlidingEnabled(false);
			} else {
				slidingMenu.setSlidingEnabled(true);
			}
		}
	}
}
