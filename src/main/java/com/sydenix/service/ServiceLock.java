/*
 * Started service that, while it runs, waits for the screen to turn off and then opens the
 * lock-screen activity. The receiver is registered in onCreate and unregistered in onDestroy, so
 * it lives exactly as long as the service.
 */
package com.sydenix.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.sydenix.slidingmenu.Slidingmenu_lockscreen;

/**
 * Lock-screen service: opens the lock screen each time the screen goes off.
 */
public class ServiceLock extends Service {
	private BroadcastReceiver screenOffReceiver;

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service can be started but not bound.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		screenOffReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
					Intent lockIntent = new Intent(context, Slidingmenu_lockscreen.class);
					// Starting an activity from a service context, which is not an activity,
					// requires a new task.
					lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(lockIntent);
				}
			}
		};
		// Screen-off broadcasts reach only receivers registered in code, not receivers declared in
		// the manifest.
		registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(screenOffReceiver);
		super.onDestroy();
	}
}
