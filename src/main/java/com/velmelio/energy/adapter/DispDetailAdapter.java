/*
 * Backs an expandable list whose groups are title strings, optionally with icons, and whose
 * children are label-value strings. Group rows show an up or down arrow and change text color with
 * the expanded state. Child rows color the value after the first ": " black and may show a
 * look-more link, whose clicks go to a BatteryDynamoAction set by the caller. Row views are reused
 * through holders kept in each view's tag after xUtils injection.
 */
package com.velmelio.energy.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmelio.android.tianjinxny.R;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 可折叠的listView的带自定义样式的适配器
 */
public class DispDetailAdapter extends BaseExpandableListAdapter {

	private Context context;
	/** 带icon所用 */
	private int[] icons;
	private String[] parent;
	/**
	 * children.get(i) holds the child lines of group i, so this list needs at least as many
	 * entries as parent has groups.
	 */
	private List<List<String>> children;

	private BatteryDynamoAction batteryDynamoAction;
	/**
	 * Leaves icons null, so group rows get no icon; the other constructor expects one icon per
	 * group, indexed by group position.
	 */
	public DispDetailAdapter(Context context, String[] parent, List<List<String>> children) {
		super();
		this.context = context;
		this.parent = parent;
		this.children = children;
	}

	public DispDetailAdapter(Context context, int[] icons, String[] parent, List<List<String>> children) {
		super();
		this.context = context;
		this.icons = icons;
		this.parent = parent;
		this.children = children;
	}

	@Override
	public int getGroupCount() {
		return parent.length;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return children.get(groupPosition).size();
	}

	@Override
	public String getGroup(int groupPosition) {
		return parent[groupPosition];
	}

	@Override
	public SpannableStringBuilder getChild(int groupPosition, int childPosition) {
		String temp = children.get(groupPosition).get(childPosition);
		SpannableStringBuilder builder = new SpannableStringBuilder(temp);
		ForegroundColorSpan blackSpan = new ForegroundColorSpan(0xFF000000);
		// Only the text after the first ": " turns black; for "Speed: 80" the span covers index 7
		// to 9, and a line that ends in ": " gets no span because the start would equal the
		// length.
		if(temp.contains(": ")) {
			if(temp.indexOf(": ") + 2 < temp.length())
				builder.setSpan(blackSpan, temp.indexOf(": ") + 2, temp.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return builder;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Gives the child's position in one flattened sequence: with groups of 3 and 2 children,
		// group 1 child 1 gets 3 + 1 = 4.
		int temp = 0;
		for (int i = 0; i < groupPosition; i++) {
			temp += getChildrenCount(i);
		}
		return temp + childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		ParentViewHolder pHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.disp_exp_parent, parent,false);
			pHolder = new ParentViewHolder();
			x.view().inject(pHolder, convertView);
			convertView.setTag(pHolder);
		} else pHolder = (ParentViewHolder) convertView.getTag();
		
		// An icon is taken by group position only when a non-empty icon array was given.
		if(icons != null && icons.length > 0) pHolder.dispName.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(icons[groupPosition]), null, null, null);
		pHolder.dispName.setText(getGroup(groupPosition));
		// Arrow image and text color follow isExpanded on every call, so a recycled group view
		// always shows the current state.
		if (isExpanded){
			pHolder.dispExpIcon.setBackgroundResource(R.drawable.arrow_up);
			pHolder.dispName.setTextColor(context.getResources().getColor(R.color.text_blue));
		} else {
			pHolder.dispExpIcon.setBackgroundResource(R.drawable.arrow_down);
			pHolder.dispName.setTextColor(context.getResources().getColor(R.color.exp_par_text));
		}
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder cHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.dis_exp_child, parent,false);
			cHolder = new ChildViewHolder();
			x.view().inject(cHolder, convertView);
			convertView.setTag(cHolder);
		} else cHolder = (ChildViewHolder) convertView.getTag();
		cHolder.dispDetail.setText(getChild(groupPosition, childPosition));
		// The look-more check works on the raw string rather than on the styled text.
		showLookMore(cHolder.tv_look_more, children.get(groupPosition).get(childPosition));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Child rows are not selectable; child interaction goes through the look-more link's own
		// listener.
		return false;
	}
 
	class ParentViewHolder{
		@ViewInject(R.id.dis_parent_name)
		private TextView dispName;
		@ViewInject(R.id.dis_parent_rotate)
		private ImageView dispExpIcon;
	}
	
	class ChildViewHolder {
		@ViewInject(R.id.dis_exp_item)
		private TextView dispDetail;
		
		@ViewInject(R.id.tv_look_more)
		private TextView tv_look_more;
	}
	
	/**
	 * Shows the link when the line holds the battery-pack count label or the drive-motor count
	 * label, then hides it again when that label is followed by ": 0". The click listener is
	 * rebuilt on each bind with the current message, the battery label is tested first, and the
	 * action field is read at click time, so a later setBatteryDynamoAction still takes effect.
	 */
	private void showLookMore(TextView textview, final String message) {
		if(message.contains("动力蓄电池包个数") || message.contains("驱动电机安装数量")) textview.setVisibility(View.VISIBLE);
		else textview.setVisibility(View.GONE);
		
		if(message.contains("动力蓄电池包个数: 0") || message.contains("驱动电机安装数量: 0")) textview.setVisibility(View.GONE);
		textview.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(message.contains("动力蓄电池包个数")){
					if(batteryDynamoAction != null) batteryDynamoAction.showBatteryMessage();
				}else if(message.contains("驱动电机安装数量")){
					if(batteryDynamoAction != null) batteryDynamoAction.showDynamoMessage();
				}
			}
		});
	}
	public void setBatteryDynamoAction(BatteryDynamoAction batteryDynamoAction) {
		this.batteryDynamoAction = batteryDynamoAction;
	}
	public interface BatteryDynamoAction{
		void showBatteryMessage();
		void showDynamoMessage();
	}
}
