package com.velmelio.energy.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.velmelio.android.tianjinxny.R;
import com.velmelio.energy.HomeActivity;
import com.velmelio.energy.WelcomeActivity;
import com.velmelio.energy.utils.Common;
import com.umeng.message.entity.UMessage;

import demon.classlibrary.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a forwarded push intent into a system notification. onStartCommand hands each non-null
 * intent to initIntent. initIntent parses the message body, chooses which screen a tap opens based
 * on whether a user is logged in, and posts the notification. getNotification builds a
 * notification with a custom layout for a given message.
 */
public class NotificationService extends Service {
	/**
	 * A fixed id, so each new notification replaces the one already shown.
	 */
	public static final int NOTIFICATION_ID = "NotificationService".hashCode();

	private void initIntent(Intent intent) {
		Intent intent2 = new Intent();
		UMessage umsg;
		try {
			String message = intent.getStringExtra("body");
			umsg = new UMessage(new JSONObject(message));
			// The custom field must parse as JSON, or the JSONException skips the notification
			// entirely. Its content is only logged.
			JSONObject json = new JSONObject(umsg.custom);
			LogUtil.e("NotificationService->initIntent->json: " + json.toString(), false);

			// Without a logged-in user, a tap opens the welcome screen with no message extras.
			// Otherwise the home screen opens in a fresh, cleared task and receives the title and
			// text.
			if (Common.loginUser == null) {
				intent2.setClass(this, WelcomeActivity.class);
			} else {
				intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				intent2.setClass(this, HomeActivity.class);
				intent2.putExtra("title", umsg.title);
				intent2.putExtra("text", umsg.text);
				LogUtil.e("NotificationService->onStartCommand->" + "User != null", false);
			}
			NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
			// FLAG_CANCEL_CURRENT drops any earlier pending intent with request code 0, so a tap
			// carries this message's extras.
			builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.icon))
					.setSmallIcon(R.drawable.icon).setContentTitle(umsg.title).setContentText(umsg.text)
					.setTicker(umsg.title).setAutoCancel(true).setWhen(System.currentTimeMillis())
					.setContentIntent(PendingIntent.getActivity(this, 0, intent2, PendingIntent.FLAG_CANCEL_CURRENT));
			Notification notification = builder.build();
			// Adds the default sound, vibration and lights.
			notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE
					| Notification.DEFAULT_LIGHTS;
			nm.notify(NOTIFICATION_ID, notification);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (null != intent) {
			initIntent(intent);
		}
		// Returns the start mode the base Service gives by default.
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public Notification getNotification(UMessage msg) {
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
		// Title and text go into ids from the push library's R class, while the icons use ids from
		// the app's own R class.
		RemoteViews myNotificationView = new RemoteViews(getPackageName(), R.layout.notification_view);
		myNotificationView.setTextViewText(com.umeng.message.lib.R.id.notification_title, msg.title);
		myNotificationView.setTextViewText(com.umeng.message.lib.R.id.notification_text, msg.text);
		myNotificationView.setImageViewBitmap(R.id.notification_large_icon,
				BitmapFactory.decodeResource(getResources(), R.drawable.icon));
		myNotificationView.setImageViewResource(R.id.notification_small_icon, R.drawable.icon);
		builder.setContent(myNotificationView);
		builder.setAutoCancel(true);
		Notification mNotification = builder.build();
		mNotification.contentView = myNotificationView;
		return mNotification;
	}
}
