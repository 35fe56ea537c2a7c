/*
 * Runs the launch screen: it shows the app version and an animated image, then decides where the
 * app goes next. With a network connection it starts push notifications with vibration, sound and
 * the count badge turned off, and after 1.5 seconds checks a remote text file for a newer version
 * code. A newer version brings up an upgrade dialog. An up-to-date result, a declined or started
 * upgrade, or a cancelled retry leads to checkLogin. checkLogin compares the installed version
 * with the one cached on the last launch, then on a worker thread turns the stored user into a
 * login status passed to LoginUtil.welcResult. Without a network it only offers to open system
 * settings or quit.
 */
package com.velmelio.energy;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmelio.android.tianjinxny.R;
import com.velmelio.energy.addnew.activity.BasicActivity;
import com.velmelio.energy.db.UserManager;
import com.velmelio.energy.utils.Common;
import com.velmelio.energy.utils.GlobalData;
import com.velmelio.energy.utils.LoginUtil;
import com.velmelio.energy.utils.NetworkUtils;
import com.velmelio.energy.utils.UpgradeUtil;
import com.umeng.message.PushAgent;

import demon.classlibrary.dialog.MyProgress;
import demon.classlibrary.http.HttpUtil;
import demon.classlibrary.util.LogUtil;
import demon.classlibrary.util.VersionUtil;

import java.io.File;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_welcome)
public class WelcomeActivity extends BasicActivity{
	
    @ViewInject(R.id.img_wel)
    private ImageView imgWelcome;
    
    @ViewInject(R.id.version)
    private TextView tvVersion;
    
    private UserManager manager;
    /**
     * Set by getVersion when the installed version code is higher than the cached one; once true
     * it stays true for this activity.
     */
    private boolean isNew = false;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);  
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		manager = new UserManager();
		tvVersion.setText("当前版本: "+ VersionUtil.getVersionName(this));
		Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.welcome_anim);
		imgWelcome.startAnimation(animation);
		if (NetworkUtils.hasNetWork(getApplicationContext())) {				
		    PushAgent mPushAgent = PushAgent.getInstance(this);
		    mPushAgent.setPushCheck(true);
		    mPushAgent.setNotificationPlayVibrate(0);
	        mPushAgent.setNotificationPlaySound(0);
	        mPushAgent.setDisplayNotificationNumber(0);
		    mPushAgent.onAppStart();
		    
				// Delays the update check by 1500 ms, so the progress dialog appears after the
				// welcome animation has started.
				x.task().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						MyProgress.showProgressDialog(WelcomeActivity.this, "正在检查更新...");
       					checkUpgrade();
					}
				}, 1500);
		} else {
			hasNoNetworkDialogShow();
		}		
	}
    
    private void checkUpgrade() {
    	// The HTTP request runs as a background task; each outcome reaches dialogs only through
    	// x.task().post onto the UI thread.
    	x.task().run(new Runnable() {
    		
    		@Override
    		public void run() {
    			try {
    				// The body is decoded as GB2312 and must be a JSON object with an int
    				// versionCode and, when that is higher, a string downLoadUrl.
    				String reback = HttpUtil.doGet("http://upgrade.example/tianjin/tianjin.txt", "GB2312");
    				if (reback != null && !"".equals(reback)) {
        				JSONObject json = new JSONObject(reback);
        				// A missing key or malformed JSON throws here and ends in the failure
        				// dialog through the catch below; an equal or lower code counts as up to
        				// date, e.g. remote 12 against installed 12 goes straight to checkLogin.
        				if (json.getInt("versionCode") > VersionUtil.getVersionCode(WelcomeActivity.this)) {
        					checkSuccDialogShow(json.getString("downLoadUrl"));
        				} else {
        					x.task().post(new Runnable() {
								
								@Override
								public void run() {
									MyProgress.dissmissProgressDialog();
									checkLogin();
								}
							});
        				}
        			} else {
        				// A null or empty body is handled the same way as a failed request.
        				x.task().post(new Runnable() {
							
							@Override
							public void run() {
								MyProgress.dissmissProgressDialog();
								checkFailDialogShow();
							}
						});
        			}
				} catch (Exception e) {
					LogUtil.e("WelcomeActivity->UpGrade->checkRemoveUpgrade", e, false);
					x.task().post(new Runnable() {
						
						@Override
						public void run() {
							MyProgress.dissmissProgressDialog();
							checkFailDialogShow();
						}
					});
				}
    		}
    	});
    }
    
    //检查到新版本时
    private void checkSuccDialogShow(final String downUrl) {
    	x.task().post(new Runnable() {
			@Override
			public void run() {
				Dialog dialog = new AlertDialog.Builder(WelcomeActivity.this)
				.setTitle("提示")
				.setMessage("您有新的版本需要升级\n是否开始升级？")
				.setNegativeButton("下次再说", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						checkLogin();
					}
				})
				.setPositiveButton("马上升级", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// The file name is the part of the URL after its last slash, e.g. a URL
						// ending in /app.apk gives FILE_PATH/app.apk; an existing copy there is
						// removed before the download is requested.
						File apkfile = new File(Common.FILE_PATH, downUrl.substring(downUrl.lastIndexOf("/")+1));
						if (apkfile != null && apkfile.exists()) {
							apkfile.delete();
							LogUtil.e("存在的安装包已删除", false);
						}		
						UpgradeUtil uu=new UpgradeUtil(getApplicationContext());
						uu.upgrade(downUrl);
						// checkLogin follows the upgrade call in the same click handler, so the
						// login check goes ahead from here as well.
						checkLogin();
					}
				})
				.create();
				dialog.setCanceledOnTouchOutside(false);	//点击Dialog外部区域不关闭Dialog
				// The progress dialog is closed on the UI thread just before the choice appears,
				// so the two never overlap.
				MyProgress.dissmissProgressDialog();
				dialog.show();
			}
    	});
	}
    
    //检查更新失败
    private void checkFailDialogShow() {
		Dialog dialog = new AlertDialog.Builder(this)
		.setTitle("提示")
		.setMessage("获取更新日志失败\n是否重新尝试？")
		.setNegativeButton(getResources().getString(R.string.cancel_str), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				checkLogin();
			}
		})
		.setPositiveButton(getResources().getString(R.string.deter_str), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Retrying calls checkUpgrade again directly, without showing the progress dialog
				// first.
				checkUpgrade();
			}
		})
		.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	
	private void checkLogin() {
		if (WelcomeActivity.this != null) {
			MyProgress.showProgressDialog(WelcomeActivity.this, "正在检查登录用户...");
			x.task().run(new Runnable() {
				
				@Override
				public void run() {
					// getVersion must run first, because it sets isNew, which decides whether
					// stored credentials are used at all.
					getVersion();
					// On the first launch after an install or version change, the saved user is
					// loaded but no automatic login is tried.
					if (isNew) {
						Common.loginUser =manager.getLoginUser();
						LoginUtil.LoginStatus ls = new LoginUtil.LoginStatus(false, "无登录账号");
						LoginUtil.welcResult(WelcomeActivity.this,ls);
					} else {
						Common.loginUser =manager.getLoginUser();
						// Status 2 or 3 triggers a fresh login with the saved account and
						// password, 1 reports that there is no account, and 0 passes as already
						// logged in; any other value reaches no welcResult call.
						int status = LoginUtil.userValidable();
						if (status == 2||status==3) {
							LoginUtil.LoginStatus ls = LoginUtil.login(WelcomeActivity.this,
									Common.loginUser.getAccount(),Common.loginUser.getPassWord());
	
							LoginUtil.welcResult(WelcomeActivity.this,ls);
						} else if(status == 1){
							LoginUtil.LoginStatus ls = new LoginUtil.LoginStatus(false, "无登录账号");
							LoginUtil.welcResult(WelcomeActivity.this,ls);
						} else if (status == 0) {
							LoginUtil.LoginStatus ls = new LoginUtil.LoginStatus(true, "");
							LoginUtil.welcResult(WelcomeActivity.this,ls);
						}
					}	
				}
			});   	
		}
	}
	
	private void getVersion(){
		String data = GlobalData.getData(getApplicationContext(), "versionApp", "0");
		// parseInt throws if the cached value is not a number; the default "0" makes a missing
		// value count as older than any positive version code.
		int storedVersion = Integer.parseInt(data);
		int currentVersion = VersionUtil.getVersionCode(this);
		// For example, cached 3 and installed 5 marks this launch as new; the cache is then
		// overwritten with 5, so the next launch of the same build is not new.
		if(currentVersion > storedVersion){
			isNew = true;
		}
		GlobalData.cacheData(getApplicationContext(), "versionApp", VersionUtil.getVersionCode(this)+"");
	}
	
    /**
     * 无网络连接时的Dialog
     */
    private void hasNoNetworkDialogShow() {
        Dialog dialog = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("无法连接到网络,请检查网络设置!")
                .setNegativeButton(getResources().getString(R.string.cancel_str),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                WelcomeActivity.this.finish();
                            }
                        })
                .setPositiveButton(getResources().getString(R.string.deter_str),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = null;
                                //判断手机系统的版本！如果API大于10 就是3.0+
                                if (android.os.Build.VERSION.SDK_INT > 10) {
                                    intent = new Intent(
                                            android.provider.Settings.ACTION_SETTINGS);
                                } else {
                                    intent = new Intent();
                                    // On older systems the wireless settings screen is opened by
                                    // its explicit component name.
                                    intent.setClassName("com.android.settings",
                                            "com.android.settings.WirelessSettings");
                                }
                                startActivity(intent);
                                // The activity finishes after opening settings, so the user must
                                // relaunch the app before the network check runs again.
                                WelcomeActivity.this.finish();
                            }
                        }).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
   
}
