/*
 * Activity base class that routes Handler messages to the abstract handlerTheMsg and loads two
 * font assets as Typefaces.
 */
package com.velmelio.energy.addnew.activity;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public abstract class HandlerActivity extends Activity{
	
	/**
	 * Messages posted to this handler reach handlerTheMsg on the thread that created the activity.
	 */
	public  HandlerActivity.MyHandler handler = new HandlerActivity.MyHandler(this);
	public abstract void handlerTheMsg(Message msg);

	public static class MyHandler extends Handler{
    	/**
    	 * Held weakly, so pending messages do not keep a finished activity alive.
    	 */
    	WeakReference<HandlerActivity> activitys;
		private MyHandler(HandlerActivity activity){
			activitys = new WeakReference<HandlerActivity>(activity);
		}
		@Override
		public void handleMessage(Message msg) {
			HandlerActivity thisActivity = activitys.get();
			// Once the activity has been collected, the message is dropped.
			if(thisActivity!=null){
				thisActivity.handlerTheMsg(msg);
				super.handleMessage(msg);
			}
		}
    }
    /**
     * 获取数字显示皮肤
     */
    public Typeface getTextType(){
       // Creates a new Typeface from the asset on each call.
       return Typeface.
    		   createFromAsset(getAssets(), "fonts/digifaw.ttf");
    }
	// 字体样式
	public Typeface getCuTextType(){
	       return Typeface.
	    		   createFromAsset(getAssets(), "fonts/cu.ttf");
	}
}
