/*
 * Holds picked photo paths and the bitmaps a grid shows for them, keeping the two lists aligned by
 * index. The bitmap list has one thumbnail per path, in path order, followed by an add button
 * whenever fewer than Common.PIC_CAN_CHOOSE photos are held. add, remove, update and initImage
 * each restore that layout and then call notifyDataSetChanged.
 */
package com.velmelio.energy.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velmelio.android.tianjinxny.R;
import com.velmelio.energy.utils.BitmapUtil;
import com.velmelio.energy.utils.Common;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class GridPhotoAdapter extends BaseAdapter{
	private Context mContext;
	private List<String> photoPaths;
	/** 
	 * 加载到GridView的数据是位图,<br/>
	 * 不足9张时在后面追加一个专门用于添加图片的按钮
	 */
	private List<Bitmap> bitmaps;
	/** 根据情况而变化的图片的大小 */
	private Integer imgWidth;
	/** 添加图片按钮的位图 */
	private Bitmap addBm;
	
	public List<String> getPhotoPaths() {
		return photoPaths;
	}
	/**
	 * Starts with no paths and only the add button, so an empty grid shows one cell.
	 */
	public GridPhotoAdapter(Context context) {
		this.mContext = context;
		addBm = BitmapFactory.decodeResource(context.getResources(), R.drawable.image_add);
		photoPaths = new ArrayList<>();
		bitmaps = new ArrayList<>();
		bitmaps.add(addBm);
	}
	
	/** 替换图片路径并重新加载图片 */
	public void update(List<String> imgPath) {
		this.photoPaths = imgPath;
		initImage();
	}
	/** 添加一张照片 */
	public void add(String path) {
		photoPaths.add(path);
		// Drops the trailing add button so the new thumbnail takes its place; the button comes
		// back only while the count stays under the limit.
		bitmaps.remove(bitmaps.size() - 1);
		bitmaps.add(BitmapUtil.createImageThumbnail(path, -1, 256 * 1024));
		if(photoPaths.size() < Common.PIC_CAN_CHOOSE) bitmaps.add(addBm);
		notifyDataSetChanged();
	}
	/** 添加多张照片 */
	public void add(List<String> paths) {
		photoPaths.addAll(paths);
		// The same swap for a batch: the button goes, all new thumbnails follow in path order, and
		// it comes back if the count is still under the limit.
		bitmaps.remove(bitmaps.size() - 1);
		for(String path : paths)
			bitmaps.add(BitmapUtil.createImageThumbnail(path, -1, 256 * 1024));
		if(photoPaths.size() < Common.PIC_CAN_CHOOSE) bitmaps.add(addBm);
		notifyDataSetChanged();
	}
	/** 删除指定位置的照片 */
	public void remove(int position) {
		// The position must point at a photo, not at the add button, because it indexes both
		// lists; e.g. with 3 photos, positions 0 to 2 are valid.
		photoPaths.remove(position);
		bitmaps.remove(position);
		// 从满9张删除后需要恢复添加按钮
		if(photoPaths.size() < Common.PIC_CAN_CHOOSE && !bitmaps.contains(addBm)) bitmaps.add(addBm);
		notifyDataSetChanged();
	}
	
	/** 指定图片宽度的构造方法 */
	public GridPhotoAdapter(Context context, Integer imgWidth) {
		this(context);
		this.imgWidth = imgWidth;
	}
	/** 更改图片宽度并刷新 */
	public void setImgWidth(Integer imgWidth) {
		this.imgWidth = imgWidth;
		notifyDataSetChanged();
	}
	
	public void initImage() {
		// Rebuilds from scratch, so a thumbnail is made again for every path; an empty path list
		// leaves just the add button.
		bitmaps = new ArrayList<Bitmap>();
		if(photoPaths.size() > 0) {
			for(String path : photoPaths)
				bitmaps.add(BitmapUtil.createImageThumbnail(path, -1, 256 * 1024));
			if(photoPaths.size() < Common.PIC_CAN_CHOOSE) bitmaps.add(addBm);
		} else bitmaps.add(addBm);
		notifyDataSetChanged();
	}
	
	public int getSourceCount() {
		return photoPaths.size();
	}
	
	@Override
	public int getCount() {
		// Counts the add button too: 3 photos give 4 cells, while getSourceCount gives 3.
		return bitmaps.size();
	}

	@Override
	public Bitmap getItem(int position) {
		return bitmaps.get(position);
	}
	
	public String getItemPath(int position) {
		return photoPaths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.emerg_grid_item, parent, false);
			holder = new ViewHolder();
			x.view().inject(holder, convertView);
			convertView.setTag(holder);
		} else holder = (ViewHolder) convertView.getTag();
		// A null width keeps the layout's own size; otherwise each image becomes a square of
		// imgWidth pixels.
		if(imgWidth != null) {
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imgWidth, imgWidth);
			holder.grid_Photo.setLayoutParams(lp);
		}
		holder.grid_Photo.setImageBitmap(getItem(position));
		return convertView;
	}
	
	class ViewHolder {
		@ViewInject(R.id.emerg_grid_img) private ImageView grid_Photo;
	}

}
