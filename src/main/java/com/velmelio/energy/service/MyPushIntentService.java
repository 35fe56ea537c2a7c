package com.velmelio.energy.service;

import android.content.Context;
import android.content.Intent;

import com.velmelio.energy.utils.MyLogger;
import com.umeng.message.UTrack;
import com.umeng.message.UmengBaseIntentService;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

/**
 * Handles incoming push messages. Each message is parsed from the body extra and recorded as
 * clicked through the push SDK's tracker. The same intent, with its extras, is then passed on to
 * NotificationService, which shows it. Any failure, such as a body that is not JSON, is only
 * logged.
 */
public class MyPushIntentService extends UmengBaseIntentService {
	private static final String TAG = "MyPushIntentService";

	@Override
	protected void onMessage(Context context, Intent intent) {
		super.onMessage(context, intent);
		try {
			String message = intent.getStringExtra("body");
			UMessage msg = new UMessage(new JSONObject(message));
			// With the flag set to true, the message is recorded as clicked.
			boolean isClickOrDismissed = true;
			if (isClickOrDismissed) {
				UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);
			} else {
				UTrack.getInstance(getApplicationContext()).trackMsgDismissed(msg);
			}
			// setClass retargets the received intent and keeps its body extra for the next
			// service.
			intent.setClass(context, NotificationService.class);
			context.startService(intent);
		} catch (Exception e) {
			MyLogger.jLog().e(e.getMessage());
		}
	}
}
