/*
 * Hosts the shared shell for the app's screens: a title bar, a central area that subclasses fill
 * with their own layout, an ad strip, a batch-edit menu and a bottom player bar. onCreate binds
 * the views and registers two broadcast receivers. Those receivers and onResume keep the bar in
 * step with the playback state held in MyApplication. One receiver carries the current track, and
 * the other carries the playing position in milliseconds. Clicks on the bar and the batch menu
 * read and change that same shared application state. They then refresh whichever list screen is
 * showing through its static reference.
 */
package com.sydenix.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.mobcells.CellsView;
import com.mobcells.MobCells;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sydenix.application.MyApplication;
import com.sydenix.bean.Music;
import com.sydenix.common.AnimateFirstDisplayListener;
import com.sydenix.common.Common;
import com.sydenix.common.PopupWindowManager;
import com.sydenix.common.SharePreferenceManager;
import com.sydenix.common.SkinManager;
import com.sydenix.common.ToastUtils;
import com.sydenix.db.MyDatabaseHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import mp3.music.R;

public class BaseActivity extends Activity implements OnClickListener {

	/**
	 * Points at the most recently created or resumed instance (set in onCreate and again in
	 * onResume), and is used as the Context for toasts, skin loading and database calls.
	 */
	public static BaseActivity baseActivity = null;

	/**
	 * Formats millisecond durations and positions as minutes and seconds; for example, 225000 ms
	 * gives "03:45".
	 */
	SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss");

	MyApplication myApplication = MyApplication.getInstance();

	public ImageView baseactivity_back;

	public FrameLayout baseactivity_cently;

	public FrameLayout baseactivity_actionbar_bg;

	public LinearLayout baseactivity_bottom;

	LinearLayout basebatchoperation_addto, basebatchoperation_delete;

	public LinearLayout base_batchoperation_layout;

	public LinearLayout basebottom_playmodel_linearlayout,
			basebottom_playorpause_linearlayout, basebottom_next_linearlayout;

	public ImageView basebottom_playorpause;

	public FrameLayout base_bottom_icon_framelayout;

	ImageView basebottom_playmodel, basebottom_next, basebottom_singericon;

	TextView baseactivity_title, basebottom_musicname,base_textview_seekbartext,base_textview_seekbaralltime;

	LinearLayout slidingmenu_exit;

	SeekBar base_activitymain_seekbar;

	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	private CellsView cellsView;

	DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.baseactivity);

		baseActivity = this;

		// Without UTC, a millisecond value treated as an epoch Date picks up the local offset; in
		// a +05:30 zone, 0 ms would read "30:00".
		simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));// 时长不随时区偏移

		baseactivity_cently = (FrameLayout) findViewById(R.id.baseactivity_cently);

		// The ad view goes into the R.id.layout container, separate from the central content
		// frame.
		if (cellsView == null) {
			cellsView = new CellsView(this);
			LinearLayout layout = (LinearLayout) findViewById(R.id.layout);
			layout.addView(cellsView);// 添加广告View
		}

		// Must run before the receivers are registered, because both receivers write to views
		// bound here.
		activityFindView();

		InitUniversalImageLoader();

		// Both receivers registered here are unregistered in onDestroy, so each registration has a
		// matching unregister for the life of the activity.
		getStaticBroadcardMessage(this);

		getDynamicBroadcardMessage(this);

	}

	private void InitUniversalImageLoader() {
		// Every case (loading, empty URI, failure) falls back to the same default album drawable,
		// and the image is cached in memory and on disc.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.defalut_ablums)
				.showImageForEmptyUri(R.drawable.defalut_ablums)
				.showImageOnFail(R.drawable.defalut_ablums).cacheInMemory(true)
				.cacheOnDisc(true)
				.displayer(new RoundedBitmapDisplayer(999)).build();
	}

	/***
	 * 传递布局文件
	 * */
	public void addsetContentView(int layoutResId) {
		// Subclasses call this after super.onCreate, because baseactivity_cently is only bound
		// there; the inflated view is added to the central frame rather than replacing the whole
		// window.
		LayoutInflater factory = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = factory.inflate(layoutResId, null);
		baseactivity_cently.addView(v);
	}

	/**
	 * 是否隐藏左上角返回图标
	 * */
	public void IsBack(boolean values) {
		if (values == true) {
			baseactivity_back.setVisibility(View.VISIBLE);
		} else {
			baseactivity_back.setVisibility(View.GONE);
		}
	}

	/**
	 * 底部控制是否隐藏
	 * */
	public void setBottomIsGone(Boolean values) {
		if (values == true) {
			// INVISIBLE keeps the bar's space in the layout, unlike the GONE used when the batch
			// menu is shown.
			baseactivity_bottom.setVisibility(View.INVISIBLE);
		} else {
			baseactivity_bottom.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置标题
	 * */
	public void setMyTitle(String title) {
		baseactivity_title.setText(title);
	}

	/**
	 * 是否显示编辑底部菜单
	 * */
	public void IsShowBatchOperation(boolean values) {
		// The batch menu and the player bar are swapped so that only one of them shows at a time.
		if (values == true) {
			base_batchoperation_layout.setVisibility(View.VISIBLE);
			baseactivity_bottom.setVisibility(View.GONE);
		} else {
			base_batchoperation_layout.setVisibility(View.GONE);
			baseactivity_bottom.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 主界面上的控件绑定XML
	 * */
	private void activityFindView() {
		base_textview_seekbartext=(TextView) findViewById(R.id.base_textview_seekbartext);
		base_textview_seekbaralltime=(TextView) findViewById(R.id.base_textview_seekbaralltime);
		basebottom_playmodel_linearlayout = (LinearLayout) findViewById(R.id.basebottom_playmodel_linearlayout);
		basebottom_playorpause_linearlayout = (LinearLayout) findViewById(R.id.basebottom_playorpause_linearlayout);
		basebottom_next_linearlayout = (LinearLayout) findViewById(R.id.basebottom_next_linearlayout);
		base_bottom_icon_framelayout = (FrameLayout) findViewById(R.id.base_bottom_icon_framelayout);
		basebottom_playmodel = (ImageView) findViewById(R.id.basebottom_playmodel);
		basebatchoperation_delete = (LinearLayout) findViewById(R.id.basebatchoperation_delete);
		basebatchoperation_addto = (LinearLayout) findViewById(R.id.basebatchoperation_addto);
		base_batchoperation_layout = (LinearLayout) findViewById(R.id.base_batchoperation_layout);
		baseactivity_actionbar_bg = (FrameLayout) findViewById(R.id.baseactivity_actionbar_bg);
		baseactivity_bottom = (LinearLayout) findViewById(R.id.baseactivity_bottom);
		basebottom_next = (ImageView) findViewById(R.id.basebottom_next);

		/*
		 * SeekBar的绑定
		 */
		base_activitymain_seekbar = (SeekBar) findViewById(R.id.base_activitymain_seekbar);

		basebottom_musicname = (TextView) findViewById(R.id.basebottom_musicname);
		basebottom_playorpause = (ImageView) findViewById(R.id.basebottom_playorpause);
		baseactivity_title = (TextView) findViewById(R.id.baseactivity_title);
		baseactivity_back = (ImageView) findViewById(R.id.baseactivity_back);
		basebottom_singericon = (ImageView) findViewById(R.id.basebottom_singericon);

		// All listeners route to this activity's onClick, which dispatches on the view id.
		base_bottom_icon_framelayout.setOnClickListener(this);
		baseactivity_back.setOnClickListener(this);
		basebatchoperation_delete.setOnClickListener(this);
		basebatchoperation_addto.setOnClickListener(this);
		basebottom_playmodel_linearlayout.setOnClickListener(this);
		basebottom_playorpause_linearlayout.setOnClickListener(this);
		basebottom_next_linearlayout.setOnClickListener(this);

	}

	/**
	 * 控件点击事件
	 * */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.base_bottom_icon_framelayout:// 点击最底下的专辑图标时的点击事件
		{
			// Once the ad finishes, both the home screen (if it exists) and this screen are
			// closed, whatever status code is passed.
			AdManager.showAd(BaseActivity.this, new AdManager.AdShowListener() {

				@Override
				public void showFinish(int statusCode) {
					if (null != ActivityHome.activityHome) {
						ActivityHome.activityHome.finish();
					}
					BaseActivity.this.finish();
				}
			});
		}
			break;
		case R.id.baseactivity_back:// 返回键
		{
			finish();
		}
			break;

		case R.id.basebottom_playmodel_linearlayout:// 播放模式
		{
			// Cycles 0→1→2→0, and each toast names the mode being entered: 1 is random, 2 is
			// single and 0 is order.
			switch (myApplication.playmode) {
			case 0:
				myApplication.playmode = 1;
				ToastUtils.showToast(baseActivity,
						R.string.random, Toast.LENGTH_SHORT);
				break;
			case 1:
				myApplication.playmode = 2;
				ToastUtils.showToast(baseActivity,
						R.string.single, Toast.LENGTH_SHORT);
				break;
			case 2:
				myApplication.playmode = 0;
				ToastUtils.showToast(baseActivity,
						R.string.order, Toast.LENGTH_SHORT);
				break;

			}

			// Uses the activitymain_* icon set, while getDate and the track broadcast use the
			// playmodel_* set for the same modes.
			playmodelIcon();

		}
			break;
		case R.id.basebottom_playorpause_linearlayout:// 播放或暂停
		{
			// The icon is chosen from the state before toggling; if music is playing, the play
			// icon is shown because PlayOrPause is about to pause it.
			if (myApplication.mediaPlayer.isPlaying() == true) {
				basebottom_playorpause.setImageResource(R.drawable.basebottom_play);
			} else {
				basebottom_playorpause.setImageResource(R.drawable.basebottom_pause);
			}

			myApplication.PlayOrPause();

		}
			break;
		case R.id.basebottom_next_linearlayout:// 下一首
			myApplication.ChanceMusic(true);
			break;
		case R.id.basebatchoperation_addto:// 添加到列表
		{
			List<Integer> intlist_addto = new ArrayList<Integer>();
			List<Music> newmusiclist_addto = new ArrayList<Music>();
			// bitchopeartionlist holds one selection flag per position in bitchoperation; for
			// example, flags [false, true, true] yield indices [1, 2].
			for (int i = 0; i < myApplication.bitchopeartionlist.size(); i++) {
				if (true == myApplication.bitchopeartionlist.get(i)) {
					intlist_addto.add(i);
				}
			}

			// Returning here means no popup is opened when nothing is selected.
			if (intlist_addto.size() == 0) {
				Toast.makeText(baseActivity,
						getString(R.string.noselectmusic),
						Toast.LENGTH_SHORT).show();

				return;
			}

			for (int i = 0; i < intlist_addto.size(); i++) {
				newmusiclist_addto.add(myApplication.bitchoperation
						.get(intlist_addto.get(i)));
			}

			// The selected Music objects are handed to the popup, which uses the add-to button as
			// its anchor view.
			PopupWindowManager popupWindowManager = new PopupWindowManager(this);
			popupWindowManager.ViewisAddMusicList(
					basebatchoperation_addto, newmusiclist_addto);

		}
			break;

		case R.id.basebatchoperation_delete:// 删除操作
		{

			List<Integer> intlist_delete = new ArrayList<Integer>();
			List<Music> newmusiclist_delete = new ArrayList<Music>();
			// 拿出所有选中的选项
			for (int i = 0; i < myApplication.bitchopeartionlist.size(); i++) {
				if (true == myApplication.bitchopeartionlist.get(i)) {
					intlist_delete.add(i);
				}
			}
			// 根据下标确定进行操作的歌曲对象
			for (int i = 0; i < intlist_delete.size(); i++) {
				newmusiclist_delete.add(myApplication.bitchoperation
						.get(intlist_delete.get(i)));
			}

			List<Integer> idlist = new ArrayList<Integer>();

			for (int i = 0; i < newmusiclist_delete.size(); i++) {
				idlist.add(newmusiclist_delete.get(i).getId());
			}

			// The empty check comes after collecting ids; with no selection all three lists are
			// empty and nothing is deleted.
			if (idlist.size() == 0) {
				Toast.makeText(baseActivity,
						getString(R.string.noselectmusic),
						Toast.LENGTH_SHORT).show();
				return;
			}
			// 对操作对象进行删除
			switch (myApplication.bitchFlags) {
			case 0:
				// 全部
				for (int i = 0; i < newmusiclist_delete.size(); i++) {
					myApplication.deleteMusicFile(newmusiclist_delete.get(i));
				}
				// The success toast is shown after the loop without checking each deleteMusicFile
				// result.
				Toast.makeText(baseActivity,
						R.string.opeationdeletesuccess, Toast.LENGTH_SHORT)
						.show();
				ActivityAllMusic.activityAllMusic.getData();

				break;
			case 1:
				// 最爱
				MyDatabaseHelper.cancalLove(baseActivity, idlist);
				ActivityBestLove.activityBestLove.getdate();
				break;
			case 2:
				// Element 1 of the loaded list is a list of per-playlist id lists, and
				// myplaylistFlags selects the open playlist.
				List<Object> objectlist = SharePreferenceManager
						.Load_playlist(baseActivity);

				List<List<Integer>> childs = (List<List<Integer>>) objectlist
						.get(1);

				List<Integer> child = childs
						.get(myApplication.myplaylistFlags);

				// remove(i) removes by index, since i is an int. With child [5, 7, 5, 9] and
				// idlist [5], index 0 is removed, i steps back, and the loop ends with [7, 9].
				for (int i = 0; i < child.size(); i++) {
					for (int j = 0; j < idlist.size(); j++) {
						if (child.get(i).equals(idlist.get(j))) {
							child.remove(i);
							// 删除后重新检查当前位置的下一项
							i--;
							break;
						}
					}

				}

				// The edited child list is written back through both nested levels before saving,
				// so the whole playlist structure is persisted together.
				childs.set(myApplication.myplaylistFlags, child);
				objectlist.set(1, childs);
				SharePreferenceManager.Save_playlist(baseActivity, objectlist);
				ActivityMyPlayList.activityMyPlayList.refresh();

				break;

			default:
				break;
			}

		}
			break;
		}
	}

	//控制播放模式的图标显示
	public void playmodelIcon() {
		// Any playmode other than 0, 1 or 2 leaves the icon unchanged.
		switch (myApplication.playmode) {

		case 0:// 顺序播放
			basebottom_playmodel
					.setImageResource(R.drawable.activitymain_ordermodel);
			break;
		case 1:// 随机播放
			basebottom_playmodel
					.setImageResource(R.drawable.activitymain_randommodel);
			break;
		case 2:// 单曲循环
			basebottom_playmodel
					.setImageResource(R.drawable.activitymain_single);
			break;
		}

	}

	// 初始化界面
	public void getDate() {
		// Refreshes the bar from application state on each resume; if no track has played yet
		// (music is null), only the play/pause and mode icons are updated.
		Music music = myApplication.music;

		// 控制播放暂停图标切换
		if (myApplication.mediaPlayer.isPlaying() == true) {
			basebottom_playorpause.setImageResource(R.drawable.basebottom_pause);
		} else {
			basebottom_playorpause.setImageResource(R.drawable.basebottom_play);
		}

		// 控制播放模式图标的切换
		switch (myApplication.playmode) {

		case 0:// 顺序播放
			basebottom_playmodel.setImageResource(R.drawable.playmodel_order);
			break;
		case 1:// 随机播放
			basebottom_playmodel.setImageResource(R.drawable.playmodel_random);
			break;
		case 2:// 单曲循环
			basebottom_playmodel.setImageResource(R.drawable.playmodel_single);
			break;
		}

		// 判断有无播放过，以及当前播放音乐的名字和图标
		if (null != music) {
			basebottom_musicname.setText(music.getName());

			// The duration string is parsed as milliseconds, and it is skipped when it is null,
			// empty or the literal text "null"; it becomes both the seek bar's maximum and the
			// total-time label.
			if (music.getTime() != null && !music.getTime().equals("")
					&& !music.getTime().equals("null")) {
				base_activitymain_seekbar.setMax(Integer.valueOf(music
						.getTime()));
				String musictime = music.getTime();
				musictime = simpleDateFormat
						.format(new Date(Long.parseLong(musictime)));
				base_textview_seekbaralltime.setText(musictime);
				base_activitymain_seekbar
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
								// Only drags by the user seek the player; setProgress calls from
								// the progress broadcast also fire this callback but with fromUser
								// false, so they do not seek back.
								if (fromUser) {
									myApplication.mediaPlayer.seekTo(progress);
									changeSeekBarProgress(progress);

								}
							}

						});
			}

			ImageLoader imageLoader = ImageLoader.getInstance();
			imageLoader.displayImage(
					"file://"
							+ Common.getAlbumArt(baseActivity,
									music.getAblumsid()), basebottom_singericon,
					options, animateFirstListener);

		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		//加载皮肤，作用于当前显示的界面
		baseActivity = this;
		// The skin is reapplied on every resume, so a skin changed on another screen appears when
		// returning to this one.
		SkinManager.LoadSkin(baseActivity);

		getDate();

		// The ad view is resumed here and paused in onPause, following the activity lifecycle.
		MobCells.onResume(this, cellsView);

	}

	@Override
	protected void onPause() {
		super.onPause();

		MobCells.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// The receivers are unregistered on this activity itself, the same object passed as the
		// context when they were registered in onCreate.
		super.onDestroy();
		// 注销广播
		unregisterReceiver(static_broadcastReceiver);
		unregisterReceiver(dynamic_broadcastReceiver);
	}
	
	/**
	 * The only use of this handler is to post the delayed play/pause icon check in the track
	 * receiver.
	 */
	Handler handler = new Handler() {
	};


	BroadcastReceiver static_broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equals(Common.STATICBROADCAST) == true) {

				// The broadcast carries the new track as a serializable "music" extra; if it is
				// absent, only the mode icon is refreshed.
				Music music = (Music) intent.getSerializableExtra("music");

				// 控制播放模式图标的切换
				switch (myApplication.playmode) {

				case 0:// 顺序播放
					basebottom_playmodel

							.setImageResource(R.drawable.playmodel_order);
					break;
				case 1:// 随机播放
					basebottom_playmodel

							.setImageResource(R.drawable.playmodel_random);
					break;
				case 2:// 单曲循环
					basebottom_playmodel

							.setImageResource(R.drawable.playmodel_single);
					break;

				default:
					break;
				}

				if (null != music) {
					basebottom_musicname.setText(music.getName());

					// 设置拖动条最大值和总时长
					if (music.getTime() != null && !music.getTime().equals("")
							&& !music.getTime().equals("null")) {
						// The same duration handling as in getDate; the seek listener is replaced
						// on each track broadcast, so only the latest track's listener is active.
						base_activitymain_seekbar.setMax(Integer.valueOf(music
								.getTime()));
						String musictime = music.getTime();
						musictime = simpleDateFormat.format(new Date(Long
								.parseLong(musictime)));
						base_textview_seekbaralltime.setText(musictime);
						base_activitymain_seekbar
								.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

									@Override
									public void onStopTrackingTouch(
											SeekBar seekBar) {

									}

									@Override
									public void onStartTrackingTouch(
											SeekBar seekBar) {

									}

									@Override
									public void onProgressChanged(
											SeekBar seekBar, int progress,
											boolean fromUser) {
										if (fromUser) {

											myApplication.mediaPlayer
													.seekTo(progress);
											changeSeekBarProgress(progress);
										}
									}

								});
					}

					ImageLoader imageLoader = ImageLoader.getInstance();
					imageLoader.displayImage(
							"file://"
									+ Common.getAlbumArt(baseActivity,
											music.getAblumsid()),
							basebottom_singericon, options,
							animateFirstListener);

					// The player's playing state is read 500 ms after the broadcast arrives rather
					// than at receipt, and the icon is set from that later reading.
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (myApplication.mediaPlayer.isPlaying()) {
								basebottom_playorpause
										.setImageResource(R.drawable.basebottom_pause);
							} else {
								basebottom_playorpause
										.setImageResource(R.drawable.basebottom_play);
							}
						}
					}, 500);

				}

			}

		}
	};

	/**
	 * Registers for the track-change action; it is called from onCreate with this activity as the
	 * context.
	 */
	public void getStaticBroadcardMessage(Context context) {
		IntentFilter staticintentFilter = new IntentFilter();
		staticintentFilter.addAction(Common.STATICBROADCAST);
		context.registerReceiver(static_broadcastReceiver, staticintentFilter);
	}

	/**
	 * Registers for the position-update action; the filter variable is named as in the method
	 * above, but it holds MUSICTIMEPROGRESS.
	 */
	public void getDynamicBroadcardMessage(Context context) {
		IntentFilter staticintentFilter = new IntentFilter();
		staticintentFilter.addAction(Common.MUSICTIMEPROGRESS);
		context.registerReceiver(dynamic_broadcastReceiver, staticintentFilter);
	}

	BroadcastReceiver dynamic_broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The "progress" extra defaults to 0 when it is absent, which resets the bar and the
			// label to the start.
			if (intent.getAction().equals(Common.MUSICTIMEPROGRESS)) {
				// 获取当前时间
				int progress = intent.getIntExtra("progress", 0);
				// 拿到时间进度控制拖动条
				base_activitymain_seekbar.setProgress(progress);
				// 设置当前时间文字
				changeSeekBarProgress(progress);
			}

		}

	};
	
	/**
	 * The progress is taken as milliseconds and formatted in UTC; for example, 61000 ms shows
	 * "01:01". This is shared by the broadcast updates and by user drags.
	 */
	public void changeSeekBarProgress(int progress){		
        base_textview_seekbartext.setText(simpleDateFormat.format(new Date(progress)));	
	}
	
	

}
