/*
 * Stand-in for the push service's client library: message statistics. It counts the clicks
 * and dismissals it is told of; there is no statistics server.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UTrack {

	public interface ICallBack {
		void onMessage(boolean isSuccess, String message);
	}

	private static UTrack instance;

	public int clicks;
	public int dismissals;

	public static synchronized UTrack getInstance(Context context) {
		if (instance == null) {
			instance = new UTrack();
		}
		return instance;
	}

	public void trackMsgClick(UMessage msg) {
		clicks++;
	}

	public void trackMsgDismissed(UMessage msg) {
		dismissals++;
	}
}
