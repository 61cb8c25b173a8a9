/*
 * Builds the home-screen widget's RemoteViews on every broadcast this provider receives, then
 * pushes them to all instances of the provider. Tapping the return area always opens ActivityMain.
 * The previous, next and play/pause buttons send control broadcasts while the static
 * XmusicNoticeService.xmusicNoticeService instance is non-null, and open ActivityMain otherwise.
 * The track text and play/pause icon are refreshed from the shared MyApplication state only for
 * the Common.ACTION_UPDATE_WIDGET action. When the service instance is null, the provider also
 * schedules its own process to be killed one second later.
 */
package com.sydenix.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.widget.RemoteViews;

import com.sydenix.activity.ActivityMain;
import com.sydenix.application.MyApplication;
import com.sydenix.common.Common;
import com.sydenix.service.XmusicNoticeService;

import mp3.music.R;

public class MusicWidgets extends AppWidgetProvider {
	/**
	 * Application-wide singleton, read for the current mediaPlayer and music; it is fetched once,
	 * when the provider instance is created.
	 */
	MyApplication myApplication = MyApplication.getInstance();
	/**
	 * Created with the provider, so it posts to the looper of the thread that constructs it; its
	 * only use is the delayed process kill.
	 */
	Handler handler = new Handler();

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
	}
	
	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
	}
	
	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Lets AppWidgetProvider dispatch its standard widget actions, for example to onUpdate;
		// the views below are then rebuilt for every action, custom ones included.
		super.onReceive(context, intent);
		final RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widgets);
		//返回我们的主页面音乐播放界面
		Intent iMusicPlayer = new Intent();
		iMusicPlayer.setClass(context, ActivityMain.class);
		PendingIntent piMusicPlayer = PendingIntent.getActivity(context, 0, iMusicPlayer, PendingIntent.FLAG_UPDATE_CURRENT);
		views.setOnClickPendingIntent(R.id.notification_return, piMusicPlayer);
		//用来判断我们的服务是否结束过
		if (XmusicNoticeService.xmusicNoticeService != null) {
			//服务仍在运行时，按钮发送控制广播
            Intent buttonIntent = new Intent(Common.NOTICE_BROADCAST_MESSAGE_BUTTON);  
            buttonIntent.putExtra(XmusicNoticeService.INTENT_BUTTONID_TAG, XmusicNoticeService.NEXT);  
            // One Intent object is reused for all three buttons. Each PendingIntent gets its own
            // request code (2, 1, 4) because intents that differ only in extras match, and
            // FLAG_UPDATE_CURRENT would then overwrite the single button ID they all shared.
            PendingIntent intent_next = PendingIntent.getBroadcast(context, 2, buttonIntent, PendingIntent.FLAG_UPDATE_CURRENT);  
            views.setOnClickPendingIntent(R.id.notification_nextmusic, intent_next);  
			
            // Overwriting the extra here leaves intent_next unchanged, since that Intent was
            // already handed to the system when getBroadcast returned.
            buttonIntent.putExtra(XmusicNoticeService.INTENT_BUTTONID_TAG, XmusicNoticeService.TOP);  
            PendingIntent intent_prev = PendingIntent.getBroadcast(context, 1, buttonIntent, PendingIntent.FLAG_UPDATE_CURRENT);  
            views.setOnClickPendingIntent(R.id.notification_topmusic, intent_prev);  
            
            buttonIntent.putExtra(XmusicNoticeService.INTENT_BUTTONID_TAG, XmusicNoticeService.PALYORPAUSE);  
            PendingIntent intent_playorpause = PendingIntent.getBroadcast(context, 4, buttonIntent, PendingIntent.FLAG_UPDATE_CURRENT);  
            views.setOnClickPendingIntent(R.id.notification_playorstop, intent_playorpause);  
            
            // Only this action refreshes the text and icon; for any other action the views carry
            // just the click bindings set above.
            if (Common.ACTION_UPDATE_WIDGET.equals(intent.getAction())) {
            	// Needs both a player and a current track; otherwise the text view is not set in
            	// this update.
            	if (myApplication.mediaPlayer != null && myApplication.music != null) {
    				views.setTextViewText(R.id.notification_musicmessage, myApplication.music.getSinger() + "-" + myApplication.music.getName());
    			}
    			// Shows the pause icon while playing and the play icon otherwise, including when
    			// mediaPlayer is null.
    			if (myApplication.mediaPlayer != null && myApplication.mediaPlayer.isPlaying()) {
    				views.setImageViewResource(R.id.notification_playorstop, R.drawable.basebottom_pause);
    			} else {
    				views.setImageViewResource(R.id.notification_playorstop, R.drawable.basebottom_play);
    			}
            }			
		} else {
			//当播放器服务结束的情况下，所有按钮都打开主界面
			views.setOnClickPendingIntent(R.id.notification_nextmusic, piMusicPlayer);  
            views.setOnClickPendingIntent(R.id.notification_topmusic, piMusicPlayer);
            views.setOnClickPendingIntent(R.id.notification_playorstop, piMusicPlayer);
            
            //如果系统的服务突然中断，那么我们是得关闭我们的完全应用
            handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					myApplication = null;
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			}, 1000);
		}
		ComponentName widget = new ComponentName(context, MusicWidgets.class);
		AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
		// Applies the same views to every instance of this provider, not only to the ids carried
		// in the intent.
		widgetManager.updateAppWidget(widget, views);
	}
	
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {  
        Log.d("DEBUG","onUpdate");  
        super.onUpdate(context, appWidgetManager, appWidgetIds);  
    }  
}
