/*
 * Shows a full-screen grid menu of information queries that slides in from the bottom.
 * onViewCreated injects the views if onCreateView did not, attaches an adapter over an empty list,
 * and then initGrid fills that list from parallel resource arrays according to the logged-in
 * user's permission type. Taps on positions 0 to 6 send local broadcasts whose actions are
 * HomeActivity constants, and any other position opens the InfoListDialog that its grid item
 * holds.
 */
package com.velmelio.energy.dialog;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.velmelio.android.tianjinxny.R;
import com.velmelio.energy.HomeActivity;
import com.velmelio.energy.adapter.GridViewAdapter;
import com.velmelio.energy.addnew.activity.CheX012Activity;
import com.velmelio.energy.bean.GridViewBunder;
import com.velmelio.energy.utils.Common;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 信息查询dialog
 * 
 */
@ContentView(R.layout.dialog_info_inquire)
public class InfoInquireDialog extends DialogFragment {

	/**
	 * Records whether xUtils injection already ran in onCreateView, so that onViewCreated injects
	 * only when it did not and fields are not injected twice.
	 */
	private boolean injected = false;

	// 选项列表
	private List<GridViewBunder> bunders;
	/**
	 * Shares the bunders list; initGrid adds to that same list and then calls update.
	 */
	private GridViewAdapter adapter;
	@ViewInject(R.id.gv_info_inquire)
	private GridView gvInfo;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		injected = true;
		return x.view().inject(this, inflater, container);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setStyle has to run before the dialog is created, which is why it is called in onCreate.
		setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialog);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (!injected) {
			x.view().inject(this, this.getView());
		}
		// A fresh list on each view creation keeps a recreated view from showing its items twice.
		bunders = new ArrayList<GridViewBunder>();
		adapter = new GridViewAdapter(getActivity(), bunders);
		gvInfo.setAdapter(adapter);
		// Set here because the dialog and its window already exist by this point.
		getDialog().getWindow().setWindowAnimations(
				R.style.DialogBottomTop);
		initGrid();
	}
	
	/**
	 * 选项点击
	 */
	@Event(value = R.id.gv_info_inquire, type = AdapterView.OnItemClickListener.class)
	private void gridItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions are adapter positions. 0 to 2 share one screen and pass the item index through
		// CheX012Activity.modecode, set before the broadcast (government users see items 0 and 2
		// at positions 0 and 1); 3 to 6 each broadcast their own action.
		if(position == 0||position == 1||position == 2 )
		{
			// Example: a government user tapping position 1 gets modecode 2, while any other user
			// gets 1.
			CheX012Activity.modecode = Common.loginUser.getAlongType() == Common.PURVIEW_GOVERMENT ? position * 2 : position;
			hanToCXXXMsg();
		}else if(position == 3 ){
			hanToCInfoMsg();
		}
		else if(position == 4)
		{
			hanToCarMsg();
		}
		else if(position == 5)
		{
			hanToCarCpn();
		}
		else if(position == 6)
		{
			hanToJXSMsg();
		}
		else{
			// Other positions open the dialog carried by the tapped grid item.
			adapter.getItem(position).showDialog(getFragmentManager());
		}
	}
	
	/**
	 * 产品信息界面
	 */
	public void hanToCarCpn() {
		// Goes through LocalBroadcastManager, so only receivers registered in this app's process
		// get the action.
		Intent intent = new Intent();
		intent.setAction(HomeActivity.ToCarCpn_Action);
		LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
	}
	/**
	 * 车辆基本信息界面
	 */
	public void hanToCInfoMsg() {
		Intent intent = new Intent();
		intent.setAction(HomeActivity.ToCarInfo_Action);
		LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
	}
	/**
	 * 车辆信息界面
	 */
	public void hanToCarMsg() {
		Intent intent = new Intent();
		intent.setAction(HomeActivity.ToAllCar_Action);
		LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
	}
	/**
	 * 发送切换到CXXX界面的广播
	 */
	public void hanToCXXXMsg() {
		Intent intent = new Intent();
		intent.setAction(HomeActivity.ToCXXXCar_Action);
		LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
	}
	
	/**
	 * 经销商
	 */
	public void hanToJXSMsg() {
		Intent intent = new Intent();
		intent.setAction(HomeActivity.ToJXSCar_Action);
		LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
	}
	
	

	private void initGrid() {
		// items, tags and icons are parallel arrays indexed by item number, so the default branch
		// needs at least seven entries in each string array.
		String[] items = getResources().getStringArray(R.array.disposal_measures);
		String[] tags = getResources().getStringArray(R.array.disposal_measures_tags);
		int[] icons = new int[]{R.drawable.cxxx, R.drawable.fzxx, R.drawable.czcs_ny, R.drawable.cllb, R.drawable.cljc, R.drawable.cqxx_ny, R.drawable.jxsxx_ny};
		switch (Common.loginUser.getAlongType()) {
		case Common.PURVIEW_GOVERMENT:// 政府权限，只显示第0和第2项
			// Each item carries a new InfoListDialog whose type equals the item's index, which
			// picks that list's title and page address.
			GridViewBunder bunder0 = new GridViewBunder(tags[0], icons[0], items[0], new InfoListDialog(0));
			GridViewBunder bunder2 = new GridViewBunder(tags[2], icons[2], items[2], new InfoListDialog(2));
			bunders.add(bunder0);
			bunders.add(bunder2);
			break;

		default: // 其他用户显示所有信息
			for (int i = 0; i < 7; i++) {
				GridViewBunder bunder = new GridViewBunder(tags[i], icons[i],
						items[i], new InfoListDialog(i));
				bunders.add(bunder);
			}
			break;
		}
		// Hands the adapter the same list it was built with, now filled.
		adapter.update(bunders);

	}

	@Event(value = R.id.btn_info_inquire_close, type = View.OnClickListener.class)
	private void closeClick(View v) {
		// Closes the menu without sending any broadcast.
		super.dismiss();
	}

}
