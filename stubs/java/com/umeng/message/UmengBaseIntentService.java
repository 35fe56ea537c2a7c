/*
 * Stand-in for the push service's client library: the service that push messages are handed
 * to. Each start intent (its extra "body" holds the message JSON) goes to onMessage.
 */
package com.umeng.message;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class UmengBaseIntentService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			onMessage(this, intent);
		}
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	protected void onMessage(Context context, Intent intent) {
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
