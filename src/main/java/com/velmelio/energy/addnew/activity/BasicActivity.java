/*
 * Base screen for these activities. It plays a slide-in transition on open, makes the status bar
 * translucent on Android 4.4 and later, gives subclasses an empty message hook, and makes back
 * finish with a slide-out animation.
 */
package com.velmelio.energy.addnew.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;

import com.velmelio.android.tianjinxny.R;
import com.velmelio.energy.addnew.widget.SystemBarTintManager;

public class BasicActivity extends HandlerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
        /**
         * 下面是修改沉浸式状态条的兼容性工具类
         */
        if (Build.VERSION.SDK_INT >= 19) {//Android 版本号大于或者等于 19（Android4.4）时设置透明状态栏
            setTranslucentStatus(true);
            // The tint manager is created with tinting turned off, so the status bar stays
            // translucent without a coloured overlay.
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(false);
        }
    }
    /**
     * Sets or clears FLAG_TRANSLUCENT_STATUS on the window attributes and applies them again. The
     * OR and AND-NOT masks leave the other flags untouched.
     */
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * Default no-op. Subclasses override it to process handler messages.
     */
    @Override
    public void handlerTheMsg(Message msg) {

    }
    @SuppressLint("NewApi")
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(0, R.anim.push_right_out);
    }

}
