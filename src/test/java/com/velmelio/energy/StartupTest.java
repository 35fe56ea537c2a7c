/*
 * Covers the welcome screen's start-up flow: the update check, with its download, install and
 * retry paths, and deciding between the login screen and home from the stored user and the date of
 * their last login. Every path ends with the welcome activity finishing and starting the next
 * screen. The published version is restored after each test because it is static.
 */
package com.velmelio.energy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import com.velmelio.energy.db.UserInfo;
import com.velmelio.energy.db.UserManager;
import com.velmelio.energy.utils.Common;
import com.velmelio.energy.utils.GlobalData;

import java.io.File;
import java.sql.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.Api;

/** A1 start and update check, A2 session check. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

	@Before
	public void setUp() throws Exception {
		Harness.setUp();
	}

	@After
	public void tearDown() {
		// Two tests change the published version; 1 means no update is offered.
		Api.publishedVersion = 1;
	}

	private WelcomeActivity start() {
		return Robolectric.buildActivity(WelcomeActivity.class).setup().get();
	}

	private AlertDialog dialogSaying(String text) throws Exception {
		// Matches on part of the message, since the dialogs add more text after these phrases.
		Harness.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains(text));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void firstRunReachesTheLoginScreen() throws Exception {
		WelcomeActivity welcome = start();
		Harness.waitFor(welcome::isFinishing);
		// With no stored user, start-up ends on the login screen.
		assertTrue(Harness.next(welcome) instanceof LoginActivity);
	}

	@Test
	public void newerVersionIsOfferedDownloadedAndInstalledWhileStartUpGoesOn() throws Exception {
		// 2 is newer than the app's version, so an upgrade is offered.
		Api.publishedVersion = 2;
		WelcomeActivity welcome = start();
		dialogSaying("您有新的版本需要升级").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Application app = RuntimeEnvironment.getApplication();
		File apk = new File(Common.FILE_PATH, "tianjinxny.apk");
		Harness.waitFor(() -> {
			// Only peeks, so the intent stays queued and getNextStartedActivity below can still
			// take it.
			Intent started = shadowOf(app).peekNextStartedActivity();
			return started != null && Intent.ACTION_VIEW.equals(started.getAction());
		});
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(apk.getAbsolutePath(), install.getData().getPath());
		// The install intent points at the downloaded file, which must not be empty.
		assertTrue(apk.length() > 0);
		Harness.waitFor(welcome::isFinishing);
		// The download does not block start-up, which still reaches login.
		assertTrue(Harness.next(welcome) instanceof LoginActivity);
	}

	@Test
	public void failedUpdateCheckOffersRetryAndCancelGoesOn() throws Exception {
		// One-element arrays let the lambda set values, since locals captured by a lambda must be
		// effectively final.
		WelcomeActivity[] welcome = new WelcomeActivity[1];
		AlertDialog[] retry = new AlertDialog[1];
		// Plain HTTP is unreachable only while the screen starts and the dialog appears; the port
		// is restored before the cancel.
		Harness.unreachable("http", () -> {
			welcome[0] = start();
			retry[0] = dialogSaying("获取更新日志失败");
		});
		retry[0].getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Harness.waitFor(welcome[0]::isFinishing);
		assertTrue(Harness.next(welcome[0]) instanceof LoginActivity);
	}

	private void storeUser(long loginMillis) {
		// Stores version "1" alongside the user before start-up runs.
		GlobalData.cacheData(RuntimeEnvironment.getApplication(), "versionApp", "1");
		UserInfo user = new UserInfo();
		user.setAccount("quality");
		user.setPassWord("quality123");
		// The "stale" marker shows whether start-up logged in again, which replaces it, or reused
		// the stored user.
		user.setAuthCode("stale");
		user.setLoginDate(new Date(loginMillis));
		new UserManager().saveUser(user);
	}

	@Test
	public void userLoggedInTodayGoesStraightHome() throws Exception {
		storeUser(System.currentTimeMillis());
		WelcomeActivity welcome = start();
		Harness.waitFor(welcome::isFinishing);
		assertEquals(HomeActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
		// A login from today is reused as it is, with no new request.
		assertEquals("stale", Common.loginUser.getAuthCode());
	}

	@Test
	public void userFromAnotherDayLogsInAgainWithTheStoredAccount() throws Exception {
		// Two days earlier: 2 × 24 × 3600 × 1000 = 172,800,000 ms.
		storeUser(System.currentTimeMillis() - 2 * 24 * 3600 * 1000L);
		WelcomeActivity welcome = start();
		Harness.waitFor(welcome::isFinishing);
		assertEquals(HomeActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
		// A login from another day is redone with the stored account and password, so the auth
		// code changes.
		assertTrue(!"stale".equals(new UserManager().getLoginUser().getAuthCode()));
	}
}
