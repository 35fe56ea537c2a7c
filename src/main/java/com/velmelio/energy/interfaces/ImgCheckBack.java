package com.velmelio.energy.interfaces;

/**
 * Callback that receives the final checked state of one viewed image.
 */
public interface ImgCheckBack {
	public void ImgChecked(Boolean isChecked);
}
