/*
 * Lets the user browse local image folders and build up a choice of several images. On view
 * creation it scans the folders off the main thread and fills the list. Tapping a folder opens an
 * ImageGalleryDialog that starts from the current choice; that dialog's callback replaces the
 * stored paths and updates the count shown in the title. The submit button passes the paths to the
 * caller's ImgMutiChooseBack and closes the dialog. The choice is saved with the instance state,
 * so it survives recreation.
 */
package com.velmelio.energy.dialog.image;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velmelio.android.tianjinxny.R;
import com.velmelio.energy.adapter.PhotoFileListAdapter;
import com.velmelio.energy.bean.FileTraversal;
import com.velmelio.energy.dialog.MainDialogFragment;
import com.velmelio.energy.interfaces.ImgMutiChooseBack;
import com.velmelio.energy.utils.Common;
import com.velmelio.energy.utils.LocalImageUtil;

import demon.classlibrary.dialog.MyProgress;
import demon.classlibrary.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.dialog_image_file_list)
public class GalleryListDialog extends MainDialogFragment{
	@ViewInject(R.id.phone_file_List)
	private ListView PhoFileList;
	private PhotoFileListAdapter adapter;
	private ImgMutiChooseBack mutiChoose;
	/**
	 * Paths chosen so far. Each folder grid's callback replaces the whole list, and the submit
	 * button reports it.
	 */
	private List<String> checkedPath;

	public void setMutiChoose(ImgMutiChooseBack mutiChoose) {
		this.mutiChoose = mutiChoose;
	}

	/** For the framework, which recreates the dialog after a rotation; the choice comes back from the saved state. */
	public GalleryListDialog() {
	}

	public GalleryListDialog(List<String> checkedPath) {
		this.checkedPath = checkedPath;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// putStringArrayList accepts only an ArrayList, so the list is copied into one before it
		// is saved.
		outState.putStringArrayList("checkedPath", new ArrayList<String>(checkedPath));
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// After recreation, the no-argument constructor leaves no choice, so the choice is read
		// back here before the title uses its size.
		if (savedInstanceState != null) {
			checkedPath = savedInstanceState.getStringArrayList("checkedPath");
		}
		titleM.setText(R.string.photo_gallery);

		setTitleRIcon(null);
		// With three paths chosen, the label is the submit text followed by "(3/" and the limit
		// from Common.
		titleR.setText(getResources().getString(R.string.submit_str)
				+ "(" + checkedPath.size() + "/" + Common.PIC_CAN_CHOOSE + ")");

		adapter = new PhotoFileListAdapter(getActivity());
		PhoFileList.setAdapter(adapter);

		MyProgress.showProgressDialog(getActivity(), "正在获取图片资源！");
		// The folder scan runs off the main thread; the list update and the progress dismissal are
		// posted back to it.
		x.task().run(new Runnable() {
			@Override
			public void run() {
				LocalImageUtil util = new LocalImageUtil(getActivity());
				final List<FileTraversal> locallist = util.LocalImgFileList();
				LogUtil.e("GalleryListDialog->locallist: " + locallist.size(), false);
				x.task().post(new Runnable() {
					@Override
					public void run() {
						// The adapter is updated here, on the main thread, only after the scan has
						// returned.
						adapter.update(locallist);
						MyProgress.dissmissProgressDialog();
					}
				});
			}
		});
	}

	@Event(type = AdapterView.OnItemClickListener.class, value = R.id.phone_file_List)
	private void itemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The folder grid receives the current choice as its starting selection.
		ImageGalleryDialog imgGallery = new ImageGalleryDialog(adapter.getItem(position),checkedPath);
		imgGallery.show(getFragmentManager(), "gallery");
		// Setting the listener after show works because the grid calls it only when its own submit
		// button is tapped.
		imgGallery.setMutiChoose(new ImgMutiChooseBack() {
			@Override
			public void mutiImgChecked(List<String> paths) {
				checkedPath = paths;
				titleR.setText(getResources().getString(R.string.submit_str)
						+ "(" + checkedPath.size() + "/" + Common.PIC_CAN_CHOOSE + ")");
			}
		});
	}

	@Event(type = View.OnClickListener.class, value = R.id.title_right)
	private void subClick(View v) {
		// With no listener set, the dialog still closes, and the choice goes nowhere.
		if (mutiChoose != null) {
			mutiChoose.mutiImgChecked(checkedPath);
		}
		this.dismiss();
	}

}
