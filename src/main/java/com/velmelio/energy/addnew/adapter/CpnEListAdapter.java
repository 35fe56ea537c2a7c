/*
 * Backs an ExpandableListView with group titles from groups and child titles from the list at the
 * same index in children, so the two outer lists must line up. Group rows show the title plus an
 * up or down arrow for the expansion state. Child rows show only their text and are not
 * selectable. Ids are plain positions, and hasStableIds returns false.
 */
package com.velmelio.energy.addnew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmelio.android.tianjinxny.R;

import java.util.List;

/**
 * 分组列表：组数取自组名列表，第 i 组的子项取自 children 的第 i 个列表
 */
public class CpnEListAdapter extends BaseExpandableListAdapter {

	private Context context;
	private List<String> groups;
	private List<List<String>> children;

	public CpnEListAdapter(Context context, List<String> groups, List<List<String>> children) {
		this.context = context;
		this.groups = groups;
		this.children = children;
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// If children is shorter than groups, this throws IndexOutOfBoundsException for the extra
		// groups. An empty inner list gives a group with nothing to expand.
		return children.get(groupPosition).size();
	}

	@Override
	public String getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public String getChild(int groupPosition, int childPosition) {
		return children.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids restart at 0 in each group; for example, the first child of group 0 and the
		// first child of group 1 both get 0.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.expandlist_group, parent, false);
		}
		((TextView) convertView.findViewById(R.id.item_tv)).setText(getGroup(groupPosition));
		((ImageView) convertView.findViewById(R.id.right_ima))
				.setImageResource(isExpanded ? R.drawable.arrow_up : R.drawable.arrow_down);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.expandlist_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.item_tv)).setText(getChild(groupPosition, childPosition));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
}
