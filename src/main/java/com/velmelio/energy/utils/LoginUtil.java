/*
 * Performs login against a remote endpoint, stores the resulting user in the shared
 * Common.loginUser and the local user store, and then moves the UI on. login makes the blocking
 * network request and returns a LoginStatus. loginResult and welcResult then post to the main
 * thread to dismiss the progress dialog and choose the next screen. userValidable checks whether
 * the cached user is still usable on the current day. modifyUser fills Common.loginUser from the
 * first data row, so login must make sure that object exists before calling it.
 */
package com.velmelio.energy.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.velmelio.android.tianjinxny.R;
import com.velmelio.energy.HomeActivity;
import com.velmelio.energy.LoginActivity;
import com.velmelio.energy.db.UserInfo;
import com.velmelio.energy.db.UserManager;
import com.velmelio.energy.dialog.ParaMap;
import com.umeng.message.PushAgent;

import demon.classlibrary.dialog.MyProgress;
import demon.classlibrary.http.HttpUtil;
import demon.classlibrary.prompt.ToastUtil;
import demon.classlibrary.util.DateUtil;
import demon.classlibrary.util.LogUtil;

import java.sql.Date;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

/**
 * 实现登录的相关操作
 */
public class LoginUtil {
	
	/**
	 * Result passed from login to the UI callbacks: whether login succeeded and the message to
	 * show.
	 */
	public static class LoginStatus {
		public boolean successed;
		public String prompt;
		
		public LoginStatus(boolean successed, String prompt) {
			this.successed = successed;
			this.prompt = prompt;
		}
		
		public LoginStatus() {
			
		}
	}

	/**
	 * Returns 0 when a user has logged in today. Otherwise it returns 1 for no user, 2 for no
	 * login date and 3 for a login date on another day, checked in that order. Example: a user who
	 * logged in yesterday gets 3.
	 */
	public static int userValidable() {
		if (Common.loginUser == null) {
			return 1;
		} else if (Common.loginUser.getLoginDate() == null) {
			return 2;
		} else if (!DateUtil.isSameDay(Common.loginUser.getLoginDate(),
				System.currentTimeMillis())) {
			return 3;
		}

		return 0;
	}

	@SuppressWarnings("deprecation")
	public static LoginStatus login(Activity activity, String account,
			String passWord) {
		LoginStatus loginStatus = null;
		try {
			// The signature parameter is an MD5 of the account and password plus a fixed suffix,
			// and the push registration id is sent along with the credentials.
			Map<String, String> paraMap = ParaMap.createLoginParaMap(account, passWord,
					"json", MD5Util.MD5(account + passWord + "intest"), PushAgent.getInstance(activity).getRegistrationId(), "1");
			String response = HttpUtil.httpsDoPostLongRequest(
					"https://203.0.113.10/TJMobileAPI/Login.ashx", "UTF-8",
					paraMap);

			// 响应中含有授权码，不记录响应内容
			LogUtil.e("LoginUtil->login->response received", false);

			 JSONObject loginJson = new JSONObject(response);

			 // Only status code 200 counts as success; any other code fails, with the server's
			 // desc text as the prompt.
			 if (JsonUtil.getStatus(loginJson).getInt("code") == 200) {
				 UserManager userManager = new UserManager();
				 // For a user already in memory, the stored record is updated when its account
				 // matches and replaced otherwise, so the store keeps a single login user.
				 if (Common.loginUser != null) {
					 modifyUser(account, passWord, loginJson);
					 
					 UserInfo user = new UserManager().getLoginUser();
					 if (user != null) {
						 if (user.getAccount() != null && !TextUtils.isEmpty(Common.loginUser.getAccount())) {
							 if (user.getAccount().equals(Common.loginUser.getAccount())) {
								 userManager.updateUser(Common.loginUser);
							 } else {
								 userManager.deleteUser(user);
								 userManager.saveUser(Common.loginUser);
							 }
						 } else {
							 userManager.saveUser(Common.loginUser);
						 }
					 } else {
						 userManager.saveUser(Common.loginUser);
					 }
				 } else {
					 // A new user object is created so that modifyUser has a target, and it is
					 // reloaded from the store after saving.
					 Common.loginUser = new UserInfo();
					 //初始化个人信息
					 modifyUser(account, passWord, loginJson);
					 userManager.saveUser(Common.loginUser);
					 Common.loginUser = userManager.getLoginUser();
				 }
				 
				 loginStatus = new LoginStatus(true, JsonUtil.getStatus(loginJson).getString("desc"));
			 } else {
				 loginStatus = new LoginStatus(false, JsonUtil.getStatus(loginJson).getString("desc"));
			 }
		} catch (JSONException e) {
			e.printStackTrace();
			// JSONException is caught before the general handler, so an unparsable or incomplete
			// response shows the third login_result message, while network and other errors show
			// the second.
			loginStatus = new LoginStatus(false, activity.getResources().getStringArray(R.array.login_result)[2]);
		} catch (Exception e) {
			e.printStackTrace();
			loginStatus = new LoginStatus(false, activity.getResources().getStringArray(R.array.login_result)[1]);
		}

		return loginStatus;
	}

	/**
	 * 不能在子线程进行UI操作
	 */
	public static void loginResult(final Activity activity, final LoginStatus loginStatus) {
		// Posts to the main thread because login runs off it, and the dialog, toast and activity
		// changes must happen on the UI thread.
		x.task().post(new Runnable() {
			public void run() {
				// 去掉进度条
				MyProgress.dissmissProgressDialog();

				ToastUtil.show(activity, loginStatus.prompt);

				if (loginStatus.successed) {
					// When the activity was opened with the switch extra, the caller gets
					// RESULT_OK back instead of a new home screen. On failure the activity stays
					// open for another attempt.
					if (activity.getIntent().getBooleanExtra(
							"switch", false)) {
						activity.setResult(Activity.RESULT_OK,
								activity.getIntent());
					} else {
						activity.startActivity(new Intent(activity, HomeActivity.class));
					}
					activity.finish();
				}
			}
		});
	}

	public static void welcResult(final Activity activity,
			final LoginStatus loginStatus) {

		x.task().post(new Runnable() {
			@Override
			public void run() {
				MyProgress.dissmissProgressDialog();

				// Unlike loginResult, this finishes the activity in both cases, going to the home
				// screen on success and to the login screen on failure.
				if (loginStatus.successed) {
					activity.startActivity(new Intent(activity, HomeActivity.class));
				} else {
					activity.startActivity(new Intent(activity, LoginActivity.class));
				}

				activity.finish();
			}
		});
	}

	private static void modifyUser(String account, String passWord,
			JSONObject loginJson) throws JSONException {
		// Requires Common.loginUser to be non-null and at least one data row to exist. ALONGTYPE,
		// AUTHCODE and USERTYPE are required, while a missing ISMAINCP becomes an empty string.
		JSONObject rowJson = JsonUtil.getData(loginJson).getJSONObject(0);
		Common.loginUser.setAccount(account);
		Common.loginUser.setPassWord(passWord);
		Common.loginUser.setAlongType(rowJson.getInt("ALONGTYPE"));
		Common.loginUser.setAuthCode(rowJson.getString("AUTHCODE"));
		Common.loginUser.setUserType(rowJson.getInt("USERTYPE"));
		Common.loginUser.setIsmainCp(rowJson.optString("ISMAINCP"));
		// userValidable compares this login date against the current day.
		Common.loginUser.setLoginDate(new Date(System.currentTimeMillis()));
	}
}
