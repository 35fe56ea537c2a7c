package com.velmelio.energy.interfaces;

import java.util.List;

/**
 * Callback that receives the list of image paths chosen on submit.
 */
public interface ImgMutiChooseBack {
	public void mutiImgChecked(List<String> paths);
}
