/*
 * Base class for screens with a title bar. On creation it plays a slide-in animation, mutes push
 * notification sound and vibration, binds the "ourself" exclusive alias with one retry, and
 * reports the app start to the push agent. Tapping the left title view or pressing Back finishes
 * the screen with a slide-out animation. Subclasses can set an icon on the right title view and
 * inject their own views.
 */
package com.velmelio.energy;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velmelio.android.tianjinxny.R;
import com.velmelio.energy.addnew.activity.BasicActivity;
import com.velmelio.energy.utils.MyLogger;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class MainActivity extends BasicActivity {

    @ViewInject(R.id.title_left)
    public TextView titleLeft;

    @ViewInject(R.id.title_middle)
    public TextView titleMid;

    @ViewInject(R.id.title_right)
    public TextView titleRight;

    public PushAgent mPushAgent;
    /**
     * Failed alias attempts; a retry happens only while this is below 1.
     */
    private int aliasFailCount =0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called right after super.onCreate so that the slide-in applies to this screen's entry.
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.setNotificationPlaySound(0);
        mPushAgent.setNotificationPlayVibrate(0);
        mPushAgent.addExclusiveAlias(mPushAgent.getRegistrationId(), "ourself", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean b, String s) {
                if(b){
                    MyLogger.jLog().e( "设置别名成功 "+s);
                }else
                {
                    MyLogger.jLog().e( "设置别名失败 "+s);
                    if(aliasFailCount<1) {
                        // Reuses this callback, so a second failure only logs and raises the
                        // count.
                        mPushAgent.addExclusiveAlias(mPushAgent.getRegistrationId(), "ourself", this);
                    }
                    aliasFailCount++;
                }
            }
        });
        mPushAgent.onAppStart();
    }

    @Event(R.id.title_left)
    private void leftClick(View v){
        finish();
        // 0 means the screen being revealed plays no animation; only this screen slides out.
        overridePendingTransition(0, R.anim.slide_right_out);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, R.anim.slide_right_out);
    }

    protected void setRightDraw(Drawable draw){
        // The drawable goes on the left of the right title's text, and a null argument clears it.
        titleRight.setCompoundDrawablesWithIntrinsicBounds(draw, null, null, null);
    }

    protected void setRightDraw(int drawId){
        titleRight.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(drawId), null, null, null);
    }
}
