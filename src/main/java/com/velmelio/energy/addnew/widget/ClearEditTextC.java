/*
 * EditText subclass that adds nothing but the constructor used when inflating from XML.
 */
package com.velmelio.energy.addnew.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 搜索输入框
 */
public class ClearEditTextC extends EditText {

	public ClearEditTextC(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
