/*
 * Adds a view as tall as the status bar to the activity's decor view when constructed, hidden at
 * first. setStatusBarTintEnabled only toggles its visibility, and the height comes from the
 * system's status_bar_height dimension.
 */
package com.velmelio.energy.addnew.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 透明状态栏下的状态栏着色：开启时在内容之上放一块状态栏高度的色块
 */
public class SystemBarTintManager {

	private View statusBarTintView;

	public SystemBarTintManager(Activity activity) {
		ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
		int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// If the system defines no such dimension, getIdentifier returns 0 and the view gets zero
		// height, so it shows nothing even when enabled.
		int height = resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
		statusBarTintView = new View(activity);
		statusBarTintView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
		statusBarTintView.setBackgroundColor(0x99000000);
		statusBarTintView.setVisibility(View.GONE);
		decorView.addView(statusBarTintView);
	}

	public void setStatusBarTintEnabled(boolean enabled) {
		statusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}
}
