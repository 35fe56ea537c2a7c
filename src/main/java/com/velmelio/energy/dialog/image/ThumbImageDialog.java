/*
 * Shows one image large, with a check box, and reports whether it ends up checked. The path
 * constructor loads the image from a file path through the xUtils image loader; the bitmap
 * constructor shows the given bitmap. Tapping the image or the box flips the flag. Submit sends
 * the flag to the ImgCheckBack and closes the dialog.
 */
package com.velmelio.energy.dialog.image;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.velmelio.android.tianjinxny.R;
import com.velmelio.energy.dialog.MainDialogFragment;
import com.velmelio.energy.interfaces.ImgCheckBack;
import com.velmelio.energy.widget.ZoomImageView;

import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.image_details)
public class ThumbImageDialog extends MainDialogFragment {
	@ViewInject(R.id.icon)
	private ZoomImageView img;
	@ViewInject(R.id.checkbox)
	private CheckBox checkBox;
	private Bitmap bm;
	private String path;
	/**
	 * Current check state. It starts from the constructor value and is the value confirmClick
	 * reports.
	 */
	private boolean checked = false;
	private ImgCheckBack imgCheck;

	public ThumbImageDialog(Bitmap bm, boolean checked) {
		this.bm = bm;
		this.checked = checked;
	}
	
	public ThumbImageDialog(String path, boolean checked) {
		this.path = path;
		this.checked = checked;
	}

	public void setImgCheck(ImgCheckBack imgCheck) {
		this.imgCheck = imgCheck;
	}
	
	public void setImageFromPath() {
		// The CENTER scale type shows the loaded image centred at its own size, without scaling
		// it.
		ImageOptions imageOptions = new ImageOptions.Builder()
				.setPlaceholderScaleType(ImageView.ScaleType.MATRIX)
				.setIgnoreGif(false)
				.setImageScaleType(ImageView.ScaleType.CENTER).build();
		x.image().bind(img, path, imageOptions);
	}
	
	public void setImageFromBm() {
		img.setImageBitmap(bm);
	}

	@Event(type = CompoundButton.OnCheckedChangeListener.class, value = R.id.checkbox)
	private void checkChange(CompoundButton buttonView, boolean isChecked) {
		// This also runs when imgClick sets the box, and then it only writes back the same value.
		checked = isChecked;
	}

	@Event(R.id.icon)
	private void imgClick(View v) {
		checked = !checked;
		// Keeps the box in step with the flag that the image tap has just flipped.
		checkBox.setChecked(checked);
	}

	@Event(R.id.title_right)
	private void confirmClick(View v) {
		if (imgCheck != null) {
			imgCheck.ImgChecked(checked);
		}
		this.dismiss();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		setTitleRIcon(null);
		titleR.setText(R.string.submit_str);
		titleM.setText("查看大图");

		checkBox.setChecked(checked);
		// Only the path constructor sets path, so a null path means the bitmap constructor was
		// used.
		if (path != null) {
			setImageFromPath();
		} else {
			setImageFromBm();
		}
	}

}
