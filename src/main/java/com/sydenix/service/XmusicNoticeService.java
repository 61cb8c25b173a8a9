/*
 * Shows a persistent custom notification for music playback and routes its buttons back into the
 * application. onStart builds a RemoteViews with previous, next, close and play/pause buttons.
 * Each button fires a broadcast carrying a ButtonId extra, and ButtonBroadcastReceiver turns that
 * extra into a MyApplication call. MusicMessageBroadCast writes the current song into the same
 * RemoteViews and reposts notification id 0. Both receivers read mRemoteViews and notification, so
 * onStart must have run before any song or button broadcast arrives.
 */
package com.sydenix.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.sydenix.activity.ActivityMain;
import com.sydenix.application.MyApplication;
import com.sydenix.bean.Music;
import com.sydenix.common.Common;

import mp3.music.R;

public class XmusicNoticeService extends Service {

	public RemoteViews mRemoteViews;
	/**
	 * Static so that the static down() can cancel notifications without holding a service
	 * instance.
	 */
	public static NotificationManager mNotificationManager;
	MyApplication myApplication;
	public static XmusicNoticeService xmusicNoticeService=null;


	//监听广播
	public MusicMessageBroadCast messageBroadCast;
	public static ButtonBroadcastReceiver bReceiver;
	public static final String INTENT_BUTTONID_TAG = "ButtonId";
	/** 点击的是上一个 */
	public static final int TOP = 1;
	/** 点击的是下一个 */
	public static final int NEXT = 2;
	/** 点击的是关闭 */
	public static final int CLOSE = 3;
	/** 点击的是播放或者暂停 */
	public static final int PALYORPAUSE = 4;
	/** 点击的是返回 */
	public static final int RETURNAPP = 5;
	public static Notification notification;
	TextView notification_musicmessage;

	@Override
	public IBinder onBind(Intent arg0) {
		// The service is only started, never bound, so there is no binder to return.
		return null;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		xmusicNoticeService = this;
		myApplication=MyApplication.getInstance();
		// 注册广播
		bReceiver = new ButtonBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Common.NOTICE_BROADCAST_MESSAGE_BUTTON);				//这个字段必须与发出广播的字段一样
		registerReceiver(bReceiver, intentFilter);
		// 歌曲信息广播
		messageBroadCast = new MusicMessageBroadCast();
		IntentFilter intentFilter_message = new IntentFilter();
		intentFilter_message.addAction(Common.STATICBROADCAST);	//这个字段必须与发出广播的字段一样
		registerReceiver(messageBroadCast, intentFilter_message);

		mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		NotificationCompat.Builder mBuilder=new NotificationCompat.Builder(this);

		//给自定义通知设置视图
		mRemoteViews = new RemoteViews(getPackageName(), R.layout.notification_layout);
		// When SystemVersion is 9 or lower, the whole notification_relativelayout is hidden;
		// otherwise it is shown.
		if(myApplication.SystemVersion<=9){
			mRemoteViews.setViewVisibility(R.id.notification_relativelayout, View.GONE);
		}else{
			mRemoteViews.setViewVisibility(R.id.notification_relativelayout, View.VISIBLE);
		}
		//给上一首按钮设置点击事件
		Intent buttonIntent = new Intent(Common.NOTICE_BROADCAST_MESSAGE_BUTTON);
		buttonIntent.putExtra(INTENT_BUTTONID_TAG, TOP);
		// One Intent object is reused with its extra overwritten, and extras do not count when
		// PendingIntents are matched. The distinct request codes 1 to 4 keep four separate
		// PendingIntents. With one shared code, FLAG_UPDATE_CURRENT would leave every button
		// carrying the last extra, PALYORPAUSE.
		PendingIntent intent_prev = PendingIntent.getBroadcast(this, 1, buttonIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		mRemoteViews.setOnClickPendingIntent(R.id.notification_topmusic, intent_prev);
		//给下一首按钮设置点击事件
		buttonIntent.putExtra(INTENT_BUTTONID_TAG, NEXT);
		PendingIntent intent_next = PendingIntent.getBroadcast(this, 2, buttonIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		mRemoteViews.setOnClickPendingIntent(R.id.notification_nextmusic, intent_next);
		//给关闭按钮设置点击事件
		buttonIntent.putExtra(INTENT_BUTTONID_TAG, CLOSE);
		PendingIntent intent_close = PendingIntent.getBroadcast(this, 3, buttonIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		mRemoteViews.setOnClickPendingIntent(R.id.notification_close, intent_close);

		//给播放停止按钮设置点击事件
		buttonIntent.putExtra(INTENT_BUTTONID_TAG, PALYORPAUSE);
		PendingIntent intent_playorpause = PendingIntent.getBroadcast(this, 4, buttonIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		mRemoteViews.setOnClickPendingIntent(R.id.notification_playorstop, intent_playorpause);

		//设置自定义视图
		mBuilder.setContent(mRemoteViews)
				.setWhen(System.currentTimeMillis())
				.setTicker(getString(R.string.app_name))
				.setPriority(Notification.PRIORITY_DEFAULT)
				.setOngoing(true)
				.setSmallIcon(R.drawable.app_icon_small);

		notification=mBuilder.build();
		// Plain assignment leaves FLAG_ONGOING_EVENT as the only flag, replacing any flags the
		// builder set.
		notification.flags= Notification.FLAG_ONGOING_EVENT;
		// Tapping the notification body, outside the buttons, opens ActivityMain.
		notification.contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, new Intent(
				getApplicationContext(), ActivityMain.class), PendingIntent.FLAG_UPDATE_CURRENT);

		// Id 0 is also used by MusicMessageBroadCast, so its reposts replace this notification
		// instead of adding a second one.
		mNotificationManager.notify(0, notification);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Both receivers were registered in onCreate and are released here.
		unregisterReceiver(bReceiver);
		unregisterReceiver(messageBroadCast);
	}


	/** 默认的 PendingIntent */
	public PendingIntent getDefalutIntent(int flags){
		PendingIntent pendingIntent= PendingIntent.getActivity(this, 1, new Intent(), flags);
		return pendingIntent;
	}




	/**
	 * Cancels every notification this app has posted. The null check covers calls made before any
	 * instance has run onCreate.
	 */
	public static void down() {
		if (mNotificationManager != null) {
			mNotificationManager.cancelAll();
		}
	}

	//监听播放歌曲的广播
	class MusicMessageBroadCast extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(Common.STATICBROADCAST)) {//接收到播放歌曲的消息
				Music music=(Music) intent.getSerializableExtra("music");
				// Changes the RemoteViews that notification already uses as its content, then
				// reposts it. For example, singer "A" and name "B" display as "A-B". A null music
				// extra would throw here.
				mRemoteViews.setTextViewText(R.id.notification_musicmessage,music.getSinger()+"-"+music.getName());
				mNotificationManager.notify(0, notification);
			}
		}
	}

	public class ButtonBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(Common.NOTICE_BROADCAST_MESSAGE_BUTTON)) {			//此广播字段必须与注册的广播字段一样
				// A missing extra gives 0, which matches no case and is ignored.
				int buttonId = intent.getIntExtra(INTENT_BUTTONID_TAG, 0);
				//处理事件
				switch (buttonId) {
					case TOP:		//上一首
						// ChanceMusic(false) goes to the previous song and ChanceMusic(true) to
						// the next.
						myApplication.ChanceMusic(false);
						break;
					case NEXT:		//下一首
						myApplication.ChanceMusic(true);
						break;
					case PALYORPAUSE:
						myApplication.PlayOrPause();
						break;
					case CLOSE:		//关闭
						myApplication.finishApp();
						break;
					case RETURNAPP:	//返回
						Intent intenr = new Intent(context, ActivityMain.class);
						// NEW_TASK is needed because the activity is started from a service
						// context, not from an activity.
						intenr.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intenr);
						break;
				}
			}
		}
	}





}
