/*
 * Lists folders of photos, one row per FileTraversal, showing the folder name, its file count and
 * a thumbnail of its first file as a cover. The constructor starts with an empty list, so getCount
 * works before update supplies data.
 */
package com.velmelio.energy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmelio.android.tianjinxny.R;
import com.velmelio.energy.bean.FileTraversal;
import com.velmelio.energy.utils.BitmapUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PhotoFileListAdapter extends BaseAdapter {

	private Context context;
	private List<FileTraversal> locallist;

	public PhotoFileListAdapter(Context context) {
		this.context = context;
		locallist = new ArrayList<FileTraversal>();
	}

	/**
	 * Replaces the list by reference and redraws.
	 */
	public void update(List<FileTraversal> locallist) {
		this.locallist = locallist;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return locallist.size();
	}

	@Override
	public FileTraversal getItem(int position) {
		return locallist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// Inflating with parent and false applies the XML layout params without attaching the
			// row to the parent.
			convertView = LayoutInflater.from(context).inflate(R.layout.dialog_image_file_item, parent, false);
			holder = new ViewHolder();
			x.view().inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		FileTraversal ft = getItem(position);
		// A folder named Camera with 12 files shows "Camera ( 12 )"; the cover below is built on
		// the calling thread each time a row is bound.
		holder.filePath.setText(ft.filename + " ( " + ft.filecontent.size() + " )");

		// An empty folder has no cover, so a recycled row does not keep its earlier one.
		if (ft.filecontent.size() > 0) {
			//以第一张图片的缩略图作为封面
			holder.gridPhoto.setImageBitmap(BitmapUtil.createImageThumbnail(ft.filecontent.get(0), -1, 1024*16));
		} else {
			holder.gridPhoto.setImageBitmap(null);
		}
		return convertView;
	}

	/**
	 * Filled by the ViewInject ids when getView creates a row.
	 */
	class ViewHolder{
		@ViewInject(R.id.icon) ImageView gridPhoto;	
		@ViewInject(R.id.path) TextView filePath;
	}
}
