/*
 * Follows one push message end to end. The push library's intent service receives it and forwards
 * it to NotificationService, which posts a notification. Tapping the notification opens home with
 * an alert showing the message text, and declining that alert opens the push history list. Each
 * stage is built by hand with Robolectric from the intent the previous stage produced, because the
 * test runs no real services.
 */
package com.velmelio.energy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.umeng.message.PushAgent;
import com.umeng.message.UmengBaseIntentService;
import com.velmelio.android.tianjinxny.R;
import com.velmelio.energy.dialog.InfoListDialog;
import com.velmelio.energy.service.NotificationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** B3 push messages. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

	@Test
	public void pushMessageBecomesANotificationThatOpensHomesDialogAndItsHistory() throws Exception {
		// Called here instead of in a @Before, since this class has only one test.
		Harness.setUp();
		Harness.login("quality", "quality123");
		Application app = RuntimeEnvironment.getApplication();
		// The body is JSON whose "custom" field is itself a JSON string carrying the RISKID.
		Intent message = new Intent().putExtra("body",
				"{\"title\":\"三级报警提醒\",\"text\":\"津A10007 电池热失控预警\",\"custom\":\"{\\\"RISKID\\\":\\\"R1001\\\"}\"}");
		// Uses whichever service class the app registered with the push agent, so the test follows
		// the app's own setup.
		Class<? extends UmengBaseIntentService> receiver = PushAgent.getInstance(app).getPushIntentServiceClass();
		Robolectric.buildService(receiver, message).create().startCommand(0, 1);

		// The push service forwards the message to NotificationService instead of posting the
		// notification itself.
		Intent forwarded = shadowOf(app).getNextStartedService();
		assertEquals(NotificationService.class.getName(), forwarded.getComponent().getClassName());
		Robolectric.buildService(NotificationService.class, forwarded).create().startCommand(0, 1);
		Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(NotificationService.NOTIFICATION_ID);
		assertEquals("三级报警提醒", n.extras.getString(Notification.EXTRA_TITLE));

		// The intent stored inside the notification's PendingIntent is what a tap would launch.
		Intent tap = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(HomeActivity.class.getName(), tap.getComponent().getClassName());
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, tap).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("津A10007 电池热失控预警", shadowOf(dialog).getMessage().toString());
		// The negative button opens the history fragment tagged "push".
		Harness.click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));

		final InfoListDialog history = (InfoListDialog) home.getFragmentManager().findFragmentByTag("push");
		// More than two rows means the history has loaded from the server, not just the current
		// message.
		Harness.waitFor(() -> history.getView() != null
				&& ((ListView) history.getView().findViewById(R.id.xlist)).getAdapter().getCount() > 2);
		assertTrue(Harness.texts(history.getView()).contains("平台将于12月15日22:00升级"));
	}
}
