/*
 * Base for full-screen dialogs with a title bar holding back, title and right-hand views. It
 * injects the subclass's layout and fields through xUtils in onCreateView, or in onViewCreated if
 * that did not run, sets the style in onCreate and a left-right window animation once the view
 * exists, and saves and restores type across recreation. Injected fields, the title views among
 * them, can be used only after injection, so subclasses touch them from onViewCreated on.
 */
package com.velmelio.energy.dialog;

import android.app.DialogFragment;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velmelio.android.tianjinxny.R;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 主模块Dialog-基类
 * 
 * <br />
 * 带有顶部栏（左返回，中标题，右按钮）
 * 
 */
public class MainDialogFragment extends DialogFragment {
	
	/** 类型 */
	public int type;

	/**
	 * Filled from views with these ids in the subclass layout; the subclasses use them without
	 * null checks.
	 */
	@ViewInject(R.id.title_left)
	public TextView titleL;
	@ViewInject(R.id.title_middle)
	public TextView titleM;
	@ViewInject(R.id.title_right)
	public TextView titleR;
	/** 上次刷新时间 */
	public String refresh = "";
	
	
	/**
	 * Keeps injection from running a second time in onViewCreated after onCreateView has done it.
	 */
	private boolean injected = false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		injected = true;
		return x.view().inject(this, inflater, container);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (!injected) {
			x.view().inject(this, this.getView());
		}
		getDialog().getWindow().setWindowAnimations(
				R.style.DialogLeftRight);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialog);
		// A dialog that the framework recreates (after a rotation, say) gets its type back.
		if (savedInstanceState != null) {
			// onCreate runs before onViewCreated, so subclasses read the restored type when they
			// build their views.
			type = savedInstanceState.getInt("type");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("type", type);
	}

	/** 设置右边按钮click */
	protected void setTitleRClick(View.OnClickListener click) {
		titleR.setOnClickListener(click);
	}
	
	protected void setTitleRIcon(Drawable draw){
		titleR.setCompoundDrawablesWithIntrinsicBounds(draw, null, null, null);
	}
	
	protected void setTitleRIcon(int iconId){
		// Puts the icon on the left side of the right-hand title view, like the Drawable overload.
		titleR.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(iconId), null, null, null);
	}
	
	@Event(value = R.id.title_left, type = View.OnClickListener.class)
	private void backClick(View v) {
		// Closes only this dialog; any dialogs it opened remain.
		super.dismiss();
	}

}
