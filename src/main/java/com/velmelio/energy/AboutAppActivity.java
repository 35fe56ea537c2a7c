/*
 * About screen showing the app version, an introduction and a contact block that expands and
 * collapses, with rows for checking updates, showing contact details and logging out. The update
 * check fetches a JSON text over HTTP on an xUtils worker thread, compares its versionCode with
 * the installed one and posts all dialog work back to the main thread. Each outcome path of the
 * check dismisses the progress dialog shown on click. Logout deletes the stored user, resets
 * Common.loginUser to an empty UserInfo, removes the push alias and opens LoginActivity for
 * request 1001. onActivityResult then finishes this screen and passes the result on.
 */
package com.velmelio.energy;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmelio.android.tianjinxny.R;
import com.velmelio.energy.db.UserInfo;
import com.velmelio.energy.db.UserManager;
import com.velmelio.energy.utils.Common;
import com.velmelio.energy.utils.MyLogger;
import com.velmelio.energy.utils.UpgradeUtil;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import demon.classlibrary.dialog.MyProgress;
import demon.classlibrary.http.HttpUtil;
import demon.classlibrary.prompt.ToastUtil;
import demon.classlibrary.util.LogUtil;
import demon.classlibrary.util.VersionUtil;

import java.io.File;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_about_app)
public class AboutAppActivity extends MainActivity implements View.OnClickListener {

    /**
     * True while the contact text is expanded; contactUs flips it on each tap, so the first tap
     * expands.
     */
    private boolean isOpenContactUs;

    /**
     * Fixed text placed in tv_contact_us by initView; only its visibility changes later.
     */
    private String contactUsMessage = "地址: 示例市示例区示例路1号\n" +
            "No.1 Example Road, Example District, Example City 000000\n" +
            "https://company.example/\n" +
            "E-mail: contact@company.example\n" +
            "监控中心电话: 86-10-00000000\n" +
            "运营小组电话: 86-10-00000001";

    @ViewInject(R.id.tv_version)
    private TextView tv_version;

    @ViewInject(R.id.tv_contact_us)
    private TextView tv_contact_us;

    @ViewInject(R.id.tv_introduce_message)
    private TextView tv_introduce_message;

    @ViewInject(R.id.rl_version)
    private RelativeLayout rl_version;

    @ViewInject(R.id.rl_contact)
    private RelativeLayout rl_contact;

    @ViewInject(R.id.rl_exit)
    private RelativeLayout rl_exit;

    @ViewInject(R.id.iv_contact_icon)
    private ImageView iv_contact_icon;

    @ViewInject(R.id.tv_contact)
    private TextView tv_contact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views; initView and setListener dereference them, so injection must
        // come first.
        x.view().inject(this);
        initView();
        setListener();
    }

    private void initView() {
        titleMid.setText(getResources().getString(R.string.about_app));
        titleRight.setText("");
        tv_version.setText("V"+ VersionUtil.getVersionName(this));
        tv_contact_us.setText(contactUsMessage);
        // The leading spaces indent the first line of the introduction paragraph.
        tv_introduce_message.setText("        "+getResources().getString(R.string.introduce_message));
    }

    private void setListener() {
        rl_version.setOnClickListener(this);
        rl_contact.setOnClickListener(this);
        rl_exit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_version:
                // The progress dialog is shown only here; the retry button in checkFailDialogShow
                // calls checkUpgrade without showing it again.
                MyProgress.showProgressDialog(AboutAppActivity.this, "正在检查更新...");
                checkUpgrade();
                break;
            case R.id.rl_contact:
                contactUs();
                break;
            case R.id.rl_exit:
                exitApp();
                break;
        }
    }

    /**
     * Toggles the contact block. For example, with isOpenContactUs false, a tap shows the up
     * arrow, makes the text visible, turns the label blue and sets the flag true. The next tap
     * reverses each step.
     */
    private void contactUs() {
        if(isOpenContactUs) {
            iv_contact_icon.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));
            tv_contact_us.setVisibility(View.GONE);
            tv_contact.setTextColor(Color.BLACK);
            isOpenContactUs = false;
        }else
        {
            iv_contact_icon.setImageDrawable(getResources().getDrawable(R.drawable.arrow_up));
            tv_contact_us.setVisibility(View.VISIBLE);
            tv_contact.setTextColor(getResources().getColor(R.color.text_blue));
            isOpenContactUs = true;
        }
    }

    /**
     * Runs the network request off the main thread. Dialogs and toasts are never shown from this
     * thread directly; each one is posted back with x.task().post.
     */
    private void checkUpgrade() {
        x.task().run(new Runnable() {
            @Override
            public void run() {
                try {
                    // The response is decoded as GB2312 and must be a JSON object with versionCode
                    // and downLoadUrl.
                    String reback = HttpUtil.doGet("http://upgrade.example/tianjin/tianjin.txt", "GB2312");
                    // A null or empty body is handled the same way as an exception: the progress
                    // dialog is dismissed and the retry dialog is shown.
                    if (reback != null && !TextUtils.equals("", reback)) {
                        JSONObject json = new JSONObject(reback);
                        // An upgrade is offered only when the remote versionCode is strictly
                        // greater. For example, remote 12 against installed 12 shows "already
                        // latest".
                        if (json.getInt("versionCode") > VersionUtil.getVersionCode(AboutAppActivity.this)) {
                            // Called from the worker thread; checkSuccDialogShow posts its own
                            // work to the main thread.
                            checkSuccDialogShow(json.getString("downLoadUrl"));
                        } else {
                            x.task().post(new Runnable() {
                                @Override
                                public void run() {
                                    MyProgress.dissmissProgressDialog();
                                    ToastUtil.show(getApplicationContext(), "已是最新版本!");
                                }
                            });
                        }
                    } else {
                        x.task().post(new Runnable() {
                            @Override
                            public void run() {
                                MyProgress.dissmissProgressDialog();
                                checkFailDialogShow();
                            }
                        });
                    }
                } catch (Exception e) {
                    LogUtil.e("AboutAppActivity->UpGrade->checkRemoveUpgrade", e, false);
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

    /**
     * Builds the upgrade prompt on the main thread. Confirming removes any earlier download with
     * the same file name and then hands the URL to UpgradeUtil.
     */
    private void checkSuccDialogShow(final String downUrl) {
        x.task().post(new Runnable() {
            @Override
            public void run() {
                Dialog dialog = new AlertDialog.Builder(AboutAppActivity.this).setTitle("提示").setMessage("您有新的版本需要升级\n是否开始升级？").setNegativeButton("下次再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("马上升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The file name is the text after the last '/', so ".../app-v2.apk" gives
                        // "app-v2.apk" under Common.FILE_PATH. A URL without '/' gives index -1 +
                        // 1 = 0, so the whole string is used.
                        File apkfile = new File(Common.FILE_PATH, downUrl.substring(downUrl.lastIndexOf("/") + 1));
                        if (apkfile != null && apkfile.exists()) {
                            apkfile.delete();
                            LogUtil.e("存在的安装包已删除", false);
                        }
                        UpgradeUtil uu = new UpgradeUtil(getApplicationContext());
                        uu.upgrade(downUrl);
                    }
                }).create();
                // Touching outside does not close the prompt; the user must pick one of the
                // buttons.
                dialog.setCanceledOnTouchOutside(false);
                // The progress dialog is dismissed only now, just before the prompt appears, so
                // one of them is always on screen.
                MyProgress.dissmissProgressDialog();
                dialog.show();
            }
        });
    }

    /**
     * Creates an AlertDialog, so it must be called on the main thread; both callers reach it
     * through posted runnables.
     */
    private void checkFailDialogShow() {
        Dialog dialog = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("获取更新日志失败\n是否重新尝试？")
                .setNegativeButton(getResources().getString(R.string.cancel_str), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog2, int which) {
                        dialog2.dismiss();
                    }
                })
                .setPositiveButton(getResources().getString(R.string.deter_str), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Retrying repeats the whole fetch and compare, with no limit on the
                        // number of attempts.
                        checkUpgrade();
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 1001 is the request code used by exitApp. RESULT_OK from the login screen is passed on, and
     * 1002 is what LoginActivity returns on Back in switch mode. Any other combination keeps this
     * screen open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode==1001&&resultCode==RESULT_OK)
        {
            setResult(RESULT_OK);
            MyLogger.jLog().e("AboutAppActivity + 执行");
            finish();
        }else if(requestCode==1001&&resultCode==1002)
        {
            setResult(1002);
            finish();
        }
    }

    /**
     * Asks for confirmation before logging out and dismisses any progress dialog that is still
     * showing.
     */
    private void exitApp() {
        Dialog dialog = new AlertDialog.Builder(this).setTitle("提示").setMessage("是否退出登录？").setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                UserManager userManager = new UserManager();
                // The stored user is deleted only when one is present; the reset below runs in
                // every case.
                if(Common.loginUser != null){
                    userManager.deleteUser(Common.loginUser);
                }
                // Common.loginUser stays non-null, holding empty strings. LoginActivity therefore
                // prefills both fields with empty text.
                Common.loginUser = new UserInfo();
                Common.loginUser.setAccount("");
                Common.loginUser.setPassWord("");
                Common.loginUser.setAuthCode("");
                PushAgent mPushAgent = PushAgent.getInstance(getApplicationContext());
                // Removes the "ourself" alias keyed by the registration id; the result callback
                // ignores the outcome.
                mPushAgent.removeAlias(mPushAgent.getRegistrationId(), "ourself", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean b, String s) {

                    }
                });
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                // The "switch" extra makes LoginActivity answer Back with result 1002 instead of
                // the default back handling.
                intent.putExtra("switch",true);
                startActivityForResult(intent,1001);
            }
        }).create();
        dialog.setCanceledOnTouchOutside(false);
        MyProgress.dissmissProgressDialog();
        dialog.show();
    }
}
