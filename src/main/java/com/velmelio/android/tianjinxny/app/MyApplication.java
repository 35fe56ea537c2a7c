/*
 * Initializes xUtils with debug logging off, then configures the Umeng push agent and registers
 * the device, only logging whether registration succeeded. Before registering it installs a
 * notification click handler and sets MyPushIntentService as the push intent service. The click
 * handler opens HomeActivity with the message title and text when Common.loginUser is non-null,
 * and LoginActivity otherwise.
 */
package com.velmelio.android.tianjinxny.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.velmelio.energy.HomeActivity;
import com.velmelio.energy.LoginActivity;
import com.velmelio.energy.service.MyPushIntentService;
import com.velmelio.energy.utils.Common;
import com.velmelio.energy.utils.MyLogger;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import org.xutils.x;

public class MyApplication extends Application {

    private PushAgent mPushAgent;

    @Override
    public void onCreate() {
        super.onCreate();
        // xUtils must be initialized here, because the activities call x.view() and x.task() and
        // rely on it being ready.
        x.Ext.init(this);
        x.Ext.setDebug(false);
        PushAgent mPushAgent = PushAgent.getInstance(this);
        // The click routing is attached to the agent before register is called.
        messageClick(mPushAgent);
        mPushAgent.setDebugMode(false);
        mPushAgent.setPushIntentServiceClass(MyPushIntentService.class);
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                MyLogger.jLog().e("注册友盟成功");
            }

            @Override
            public void onFailure(String s, String s1) {
                MyLogger.jLog().e("注册友盟失败");
            }
        });
    }

    private void messageClick(PushAgent mPushAgent) {
        final UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage umsg) {
                // A non-null Common.loginUser counts as logged in; after logout AboutAppActivity
                // leaves an empty UserInfo here, so this branch is still taken.
                if (Common.loginUser != null) {
                    Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                    // NEW_TASK is required because startActivity runs on the application context,
                    // not from an activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // HomeActivity reads the notification as "title" and "text" extras; the login
                    // branch passes no extras.
                    intent.putExtra("title", umsg.title);
                    intent.putExtra("text", umsg.text);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                MyLogger.jLog().e(umsg.title + "  点击了title");
                MyLogger.jLog().e(umsg.text + "  点击了text");
                MyLogger.jLog().e(umsg.custom + "  点击了推送消息");
            }
        };
        mPushAgent.setNotificationClickHandler(notificationClickHandler);
    }
}
