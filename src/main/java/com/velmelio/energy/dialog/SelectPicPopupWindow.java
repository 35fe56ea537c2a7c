/*
 * Bottom popup with three buttons, each of which dismisses the popup first. The album button then
 * forwards the click to the caller's listener, and the camera button starts a capture into
 * Common.SDCARD_PATH/pic with request code GET_IMAGE_FROM_CAMERA, launched from the given
 * fragment. Cancel only closes the popup.
 */
package com.velmelio.energy.dialog;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.velmelio.android.tianjinxny.R;
import com.velmelio.energy.utils.Common;
import com.velmelio.energy.utils.ImageUtil;

/**
 * 选择照片的底部弹出窗：相册（交给调用方的监听）、拍照（结果回到 fragment 的 onActivityResult）、取消
 */
public class SelectPicPopupWindow extends PopupWindow {

	public SelectPicPopupWindow(final DialogFragment fragment, final View.OnClickListener itemsOnClick) {
		// The last argument makes the popup focusable, so it receives key events such as back.
		super(LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item_popupwindows, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		View view = getContentView();
		view.findViewById(R.id.pop_photo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				itemsOnClick.onClick(v);
			}
		});
		view.findViewById(R.id.pop_camera).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				ImageUtil.getPictureFromCamera(fragment, Common.SDCARD_PATH + "/pic",
						Common.GET_IMAGE_FROM_CAMERA);
			}
		});
		view.findViewById(R.id.pop_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setAnimationStyle(R.style.EmergPopAnim);
		setBackgroundDrawable(new ColorDrawable(0x00000000));
	}
}
