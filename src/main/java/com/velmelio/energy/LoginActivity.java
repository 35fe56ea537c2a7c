/*
 * Login screen that prefills its fields from Common.loginUser and checks credentials off the main
 * thread. The push setup here repeats the setup in MainActivity.onCreate, which runs through
 * super, so alias binding is requested twice on this screen. When launched with the "switch"
 * extra, Back returns 1002 to the caller instead of leaving normally.
 */
package com.velmelio.energy;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.velmelio.android.tianjinxny.R;
import com.velmelio.energy.utils.Common;
import com.velmelio.energy.utils.LoginUtil;
import com.velmelio.energy.utils.MyLogger;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import demon.classlibrary.dialog.MyProgress;
import demon.classlibrary.prompt.ToastUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_login)
public class LoginActivity extends MainActivity {

    @ViewInject(R.id.login_user)
    private TextView loginUser;

    @ViewInject(R.id.login_pswd)
    private TextView loginPass;

    /**
     * Counts failed alias attempts. Only the first failure triggers a retry, so the callback chain
     * makes at most two attempts.
     */
    private int aliasFailCount = 0 ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);

        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.setNotificationPlayVibrate(0);
        mPushAgent.setNotificationPlaySound(0);
        // Binds the registration id as an exclusive alias of type "ourself"; the callback may
        // report success or failure.
        mPushAgent.addExclusiveAlias(mPushAgent.getRegistrationId(), "ourself", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean b, String s) {
                if (b){
                    MyLogger.jLog().e( "设置别名成功");
                }else
                {
                    MyLogger.jLog().e( "设置别名失败");
                    if(aliasFailCount <1){
                        // The same callback is passed again, so a second failure raises the count
                        // to 2 and stops retrying.
                        mPushAgent.addExclusiveAlias(mPushAgent.getRegistrationId(), "ourself", this);
                    }
                    aliasFailCount ++ ;
                }
            }
        });
        mPushAgent.onAppStart();

        // When Common.loginUser is null, the fields keep their layout defaults.
        if(Common.loginUser != null){
            loginUser.setText(Common.loginUser.getAccount());
            loginPass.setText(Common.loginUser.getPassWord());
        }
    }

    @Event(R.id.login)
    private void loginClick(View v){
        final String account = loginUser.getText().toString().trim();
        final String passWord = loginPass.getText().toString().trim();
        // Both fields must be non-empty after trimming. For example, an account of "  " trims to
        // "" and shows the toast instead of logging in.
        if(!TextUtils.equals("",account) && !TextUtils.equals("",passWord)){
            MyProgress.showProgressDialog(LoginActivity.this,"验证登录中...");
            x.task().run(new Runnable() {
                @Override
                public void run() {
                    // Both calls run on the xUtils worker thread; loginResult receives the status
                    // that login returns.
                    LoginUtil.LoginStatus loginStatus = LoginUtil.login(LoginActivity.this,account,passWord);
                    LoginUtil.loginResult(LoginActivity.this,loginStatus);
                }
            });
        }else{
            ToastUtil.show(getApplicationContext(),"账号和密码不能为空！");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is intercepted only when the activity was started with switch=true, as exitApp
        // does.
        if(getIntent().getBooleanExtra("switch",false)){
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                setResult(1002);
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode,event);
    }
}
