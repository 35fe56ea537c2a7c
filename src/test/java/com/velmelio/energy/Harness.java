package com.velmelio.energy;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velmelio.energy.db.UserInfo;
import com.velmelio.energy.db.UserManager;
import com.velmelio.energy.utils.Common;
import com.velmelio.energy.utils.GlobalData;
import com.velmelio.energy.utils.LoginUtil;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;

import stubserver.StubServer;

/** Runs the app as Android would under Robolectric, against the stub server in this JVM. */
public final class Harness {

	private Harness() {
	}

	/**
	 * Starts the stub server, points the proxy settings at it, and clears the app's state that
	 * outlives a test (statics, and the database that xUtils keeps open).
	 */
	public static void setUp() throws Exception {
		StubServer.startAsProxy();
		Common.loginUser = null;
		UserManager users = new UserManager();
		for (UserInfo u = users.getLoginUser(); u != null; u = users.getLoginUser()) {
			users.deleteUser(u);
		}
		for (String name : new String[] { "sp", "ed" }) {
			Field f = GlobalData.class.getDeclaredField(name);
			f.setAccessible(true);
			f.set(null, null);
		}
	}

	/** Something to run while the server cannot be reached. */
	public interface Step {
		void run() throws Exception;
	}

	/** Runs the step with the given scheme's proxy setting at a closed port, as if the network were down. */
	public static void unreachable(String scheme, Step step) throws Exception {
		String port = System.getProperty(scheme + ".proxyPort");
		System.setProperty(scheme + ".proxyPort", closedPort());
		try {
			step.run();
		} finally {
			System.setProperty(scheme + ".proxyPort", port);
		}
	}

	/** Leaves plain HTTP unreachable until the next setUp, so that only calls over TLS get through. */
	public static void plainHttpDown() throws Exception {
		System.setProperty("http.proxyPort", closedPort());
	}

	/** A loopback port that nothing listens on. */
	private static String closedPort() throws Exception {
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		return String.valueOf(closed.getLocalPort());
	}

	/** Logs in through the app's own LoginUtil, as the login screen does. */
	public static void login(String account, String password) {
		LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertTrue(LoginUtil.login(screen, account, password).successed);
		screen.finish();
	}

	/** Lets background work and the main looper run until the condition holds (10 s at most). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("condition not reached");
	}

	/** Advances the main looper by the given time in small steps, letting background work finish. */
	public static void pass(long millis) throws Exception {
		for (long t = 0; t < millis; t += 100) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(5);
		}
	}

	/** Clicks as a user does: xUtils drops a click within 300 ms of the previous one. */
	public static void click(View v) throws Exception {
		Thread.sleep(310);
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts the activity that the given one started last, as Android would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity started", intent);
		Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** The texts of the visible text views, in layout order. */
	public static String texts(View v) {
		StringBuilder b = new StringBuilder();
		if (v.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			b.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				b.append(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return b.toString();
	}
}
