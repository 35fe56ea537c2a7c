/*
 * Drives the login and About screens under Robolectric against the stub server, checking toasts,
 * started activities and the stored user. Each test starts from state cleared by Harness.setUp.
 * One test changes the server's published version, and tearDown puts it back because that value is
 * static and shared by every test. Harness.click and waitFor are used because login and update
 * checks run in the background.
 */
package com.velmelio.energy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.velmelio.android.tianjinxny.R;
import com.velmelio.energy.db.UserManager;

import demon.classlibrary.dialog.MyProgress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Api;

/** A3 login, A4 about. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	@Before
	public void setUp() throws Exception {
		Harness.setUp();
	}

	@After
	public void tearDown() {
		// The About test sets this to 0; restoring it to 1 keeps later tests from seeing a failing
		// update check.
		Api.publishedVersion = 1;
	}

	/**
	 * Opens a fresh login screen and fills both fields without pressing login.
	 */
	private LoginActivity typed(String account, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((TextView) login.findViewById(R.id.login_user)).setText(account);
		((TextView) login.findViewById(R.id.login_pswd)).setText(password);
		return login;
	}

	@Test
	public void loginStoresTheUserAndReachesHome() throws Exception {
		// Another account is still stored, as when its password was refused at start-up.
		Harness.login("quality", "quality123");
		LoginActivity login = typed("company", "company123");
		Harness.click(login.findViewById(R.id.login));
		// Login finishes in the background; the screen closing marks that it is done.
		Harness.waitFor(login::isFinishing);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertEquals("company", new UserManager().getLoginUser().getAccount());
		// The stub's record for this account has alongType 1.
		assertEquals(1, new UserManager().getLoginUser().getAlongType());
	}

	@Test
	public void wrongPasswordShowsTheServersWords() throws Exception {
		LoginActivity login = typed("company", "nope");
		Harness.click(login.findViewById(R.id.login));
		// The toast text comes from the server's reply, not from the app's own strings.
		Harness.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		// A refused login stores no user.
		assertNull(new UserManager().getLoginUser());
	}

	@Test
	public void emptyFieldIsRefused() throws Exception {
		LoginActivity login = typed("company", "");
		Harness.click(login.findViewById(R.id.login));
		// No wait is needed: the empty field is rejected on the click itself, before any request.
		assertEquals("账号和密码不能为空！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aboutChecksForUpdatesAndLogsOut() throws Exception {
		Harness.login("quality", "quality123");
		AboutAppActivity about = Robolectric.buildActivity(AboutAppActivity.class).setup().get();
		// Shown from the app's own version name.
		assertEquals("V1.0.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
		Harness.click(about.findViewById(R.id.rl_version));
		// A published version of 1 is not newer than the app's, so the check reports no update.
		Harness.waitFor(() -> "已是最新版本!".equals(ShadowToast.getTextOfLatestToast()));
		// With 0 published, the check fails and the app offers a retry dialog.
		Api.publishedVersion = 0;
		Harness.click(about.findViewById(R.id.rl_version));
		Harness.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "获取更新日志失败\n是否重新尝试？".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
		// The progress dialog must be gone once the failure is shown.
		assertNull(MyProgress.progDialog);
		// Declines the retry.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

		Harness.click(about.findViewById(R.id.rl_exit));
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否退出登录？", shadowOf(confirm).getMessage().toString());
		// Confirming deletes the stored user and restarts login with the "switch" extra set to
		// true.
		Harness.click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
		assertNull(new UserManager().getLoginUser());
		Intent login = shadowOf(about).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertTrue(login.getBooleanExtra("switch", false));
	}
}
