/*
 * Pairs a grid cell's icon and label with a DialogFragment. showDialog shows that same fragment
 * instance under the stored tag each time.
 */
package com.velmelio.energy.bean;

import android.app.DialogFragment;
import android.app.FragmentManager;

/**
 * 功能格子的一项：标签、图标、文字和点击后显示的对话框
 */
public class GridViewBunder {

	private String tag;
	private int iconRes;
	private String label;
	private DialogFragment dialog;

	public GridViewBunder(String tag, int iconRes, String label, DialogFragment dialog) {
		this.tag = tag;
		this.iconRes = iconRes;
		this.label = label;
		this.dialog = dialog;
	}

	public int getIconRes() {
		return iconRes;
	}

	public String getLabel() {
		return label;
	}

	public void showDialog(FragmentManager fm) {
		dialog.show(fm, tag);
	}
}
