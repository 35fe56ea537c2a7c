/*
 * Shows the images of one folder in a grid so the user can pick some. The adapter receives the
 * folder's contents, the incoming choice and an image width from GridParam. The submit button
 * reports the adapter's checked paths to the listener the opener set, then closes the dialog.
 */
package com.velmelio.energy.dialog.image;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.velmelio.android.tianjinxny.R;
import com.velmelio.energy.adapter.GridLocalAdapter;
import com.velmelio.energy.bean.FileTraversal;
import com.velmelio.energy.bean.GridParam;
import com.velmelio.energy.dialog.MainDialogFragment;
import com.velmelio.energy.interfaces.ImgMutiChooseBack;
import com.velmelio.energy.utils.Common;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.dialog_gallery)
class ImageGalleryDialog extends MainDialogFragment{
	@ViewInject(R.id.gallery_grid)
	private GridView galleryGrid;
	private GridLocalAdapter adapter;
	private FileTraversal ft;
	private ImgMutiChooseBack mutiChoose;
	/**
	 * The choice handed in by the opener, given to the adapter as its starting selection.
	 */
	private List<String> checkedPath;

	public void setMutiChoose(ImgMutiChooseBack mutiChoose) {
		this.mutiChoose = mutiChoose;
	}

	public ImageGalleryDialog(FileTraversal ft,List<String> checkedPath) {
		this.ft = ft;
		this.checkedPath = checkedPath;
		
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		titleM.setText(ft.filename);

		setTitleRIcon(null);
		titleR.setText(getResources().getString(R.string.submit_str)
				+ "(" + checkedPath.size() + "/" + Common.PIC_CAN_CHOOSE + ")");

		initGrid();
	}
	
	private void initGrid(){
		// The column count and the image width both come from the same GridParam instance for this
		// activity.
		galleryGrid.setNumColumns(GridParam.instance(getActivity())
				.getColNum());
		adapter = new GridLocalAdapter(this, ft.filecontent,checkedPath,
				GridParam.instance(getActivity()).getImgWidth());
		galleryGrid.setAdapter(adapter);
	}
	
	@Event(type = View.OnClickListener.class, value = R.id.title_right)
	private void subClick(View v) {
		if (mutiChoose != null) {
			// The adapter's list is reported, not the field, so the picks made in this grid are
			// included.
			mutiChoose.mutiImgChecked(adapter.getCheckedPath());
		}
		this.dismiss();
	}

}
