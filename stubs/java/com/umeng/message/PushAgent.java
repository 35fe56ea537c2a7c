/*
 * Stand-in for the push service's client library (com.umeng.message): not the real SDK.
 * It keeps its settings in memory, makes a registration id on the device and keeps it in
 * SharedPreferences, answers register and alias calls through their callbacks, and keeps the
 * notification click handler and the service class that push messages are handed to.
 */
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushAgent {

	private static PushAgent instance;

	private final SharedPreferences prefs;
	private boolean debugMode;
	private boolean pushCheck;
	private int playVibrate;
	private int playSound;
	private int displayNotificationNumber;
	private UmengNotificationClickHandler clickHandler;
	private Class<? extends UmengBaseIntentService> pushIntentServiceClass;

	private PushAgent(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences("push_stand_in", Context.MODE_PRIVATE);
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent(context);
		}
		return instance;
	}

	public void setDebugMode(boolean debugMode) {
		this.debugMode = debugMode;
	}

	public void setPushCheck(boolean pushCheck) {
		this.pushCheck = pushCheck;
	}

	public void setNotificationPlayVibrate(int playVibrate) {
		this.playVibrate = playVibrate;
	}

	public void setNotificationPlaySound(int playSound) {
		this.playSound = playSound;
	}

	public void setDisplayNotificationNumber(int number) {
		this.displayNotificationNumber = number;
	}

	public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
		this.clickHandler = handler;
	}

	public void setPushIntentServiceClass(Class<? extends UmengBaseIntentService> clazz) {
		this.pushIntentServiceClass = clazz;
	}

	public Class<? extends UmengBaseIntentService> getPushIntentServiceClass() {
		return pushIntentServiceClass;
	}

	public void onAppStart() {
	}

	public void register(IUmengRegisterCallback callback) {
		String id = prefs.getString("registration_id", null);
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("registration_id", id).commit();
		}
		callback.onSuccess(id);
	}

	/** Null until register has run once on this device. */
	public String getRegistrationId() {
		return prefs.getString("registration_id", null);
	}

	public void addExclusiveAlias(String alias, String type, UTrack.ICallBack callBack) {
		prefs.edit().putString("alias_" + type, alias).commit();
		callBack.onMessage(true, "alias " + alias + " set for " + type);
	}

	public void removeAlias(String alias, String type, UTrack.ICallBack callBack) {
		boolean had = alias != null && alias.equals(prefs.getString("alias_" + type, null));
		prefs.edit().remove("alias_" + type).commit();
		callBack.onMessage(had, had ? "alias removed" : "no such alias");
	}
}
