/*
 * Shows local image paths in a grid where each cell has a thumbnail and a check box, and keeps a
 * list of checked paths in step with the user's choices. The checked list comes from the caller
 * and is changed in place, so the caller and getCheckedPath see the same list. Ticking a box or
 * confirming in the thumbnail dialog adds or removes the path, rewrites the hosting fragment's
 * title count and redraws the grid.
 */
package com.velmelio.energy.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velmelio.android.tianjinxny.R;
import com.velmelio.energy.dialog.MainDialogFragment;
import com.velmelio.energy.dialog.image.ThumbImageDialog;
import com.velmelio.energy.interfaces.ImgCheckBack;
import com.velmelio.energy.utils.Common;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 本地图片选择的适配器
 */
public class GridLocalAdapter extends BaseAdapter {
	
	private MainDialogFragment context;
	private List<String> filecontent;
	private List<String> checkedPath;
	/**
	 * A positive width makes every cell a square of that many pixels; zero or less keeps the
	 * layout's own size.
	 */
	private int imgWidth;
	
	public List<String> getCheckedPath() {
		return checkedPath;
	}

	public GridLocalAdapter(MainDialogFragment context, List<String> filecontent, List<String> checkedPath, int imgWidth) {
		this.context = context;
		this.filecontent = filecontent;
		this.checkedPath = checkedPath;
		this.imgWidth = imgWidth;
		new ArrayList<>();
	}

	@Override
	public int getCount() {
		return filecontent.size();
	}

	@Override
	public String getItem(int position) {
		return filecontent.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			convertView = LayoutInflater.from(context.getActivity()).inflate(R.layout.dialog_gallery_item,parent,false);
			holder = new ViewHolder();
			x.view().inject(holder, convertView);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		if(imgWidth > 0) {
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(imgWidth,imgWidth);
			holder.gridPhoto.setLayoutParams(lp);
		}
		final String path = getItem(position);
		x.image().bind(holder.gridPhoto, path);
		// A path counts as checked when any entry of checkedPath equals it by TextUtils.equals.
		boolean itemChecked = false;
		// A recycled row still has its previous path's listener, which setChecked would call.
		holder.checkBox.setOnCheckedChangeListener(null);
		for(String temp : checkedPath){
			if(TextUtils.equals(temp, path)) {
				itemChecked = true;
				break;
			}
		}
		holder.checkBox.setChecked(itemChecked);
		// The click listener captures this bind's checked state, so it is rebuilt on every bind
		// along with the check listener.
		holder.gridPhoto.setOnClickListener(imgClick(path, itemChecked));
		holder.checkBox.setOnCheckedChangeListener(checkChange(path));
		return convertView;
	}
	
	/**
	 * Opens a ThumbImageDialog on the path with its state at bind time; the callback changes
	 * checkedPath only when the dialog returns a different state, e.g. an unchecked path confirmed
	 * as checked is added once, while the same state leaves the list untouched.
	 */
	private View.OnClickListener imgClick(final String path, final boolean itemChecked) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ThumbImageDialog thumb = new ThumbImageDialog(path, itemChecked);
				thumb.setImgCheck(new ImgCheckBack() {
					
					@Override
					public void ImgChecked(Boolean checked) {
						if(itemChecked != checked){
							if(itemChecked) checkedPath.remove(path);
							else checkedPath.add(path);
							showCount();
							notifyDataSetChanged();
						}
					}
				});
				// The dialog is shown through the hosting fragment's FragmentManager under the tag
				// "thumb".
				thumb.show(context.getFragmentManager(), "thumb");
			};
		};
	}
	private CompoundButton.OnCheckedChangeListener checkChange(final String path) {
		return new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checking adds the path and unchecking removes one occurrence; the title count
				// follows and the grid is then redrawn.
				if(isChecked) checkedPath.add(path);
				else checkedPath.remove(path);
				showCount();
				notifyDataSetChanged();
			}
		};
	}
	
	/** Shows the number of chosen pictures against the ceiling of 9 in the dialog's title. */
	private void showCount() {
		// With two paths checked, the title reads the submit string followed by "(2/", the limit
		// and ")".
		context.titleR.setText(context.getResources().getString(R.string.submit_str) + "(" + checkedPath.size() + "/" + Common.PIC_CAN_CHOOSE + ")");
	}

	class ViewHolder {
		@ViewInject(R.id.icon) private ImageView gridPhoto;
		@ViewInject(R.id.checkbox) private CheckBox checkBox;
	}
}
