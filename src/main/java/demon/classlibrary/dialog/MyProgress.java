package demon.classlibrary.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import demon.classlibrary.R;

@SuppressLint("InflateParams")
public class MyProgress {
	
	/**
	 * Holds only the dialog from the latest showProgressDialog call; dissmissProgressDialog closes
	 * that one.
	 */
	public static Dialog progDialog = null;

	public static void showProgressDialog(Activity activity, String mes) {
		// A dialog still showing would lose its only reference and could never be closed.
		dissmissProgressDialog();
		progDialog = new Dialog(activity, R.style.FullScreenDialog);
		View dialogView = LayoutInflater.from(activity).inflate(
				R.layout.dialog_refresh, null);
		// 设置要显示的文字 
		TextView tvPrompt = (TextView) dialogView.findViewById(R.id.progress_prompt);
		tvPrompt.setText(mes);
		// Neither a touch outside nor the back key closes it; only dissmissProgressDialog does.
		progDialog.setCanceledOnTouchOutside(false);
		progDialog.setCancelable(false);
		progDialog.setContentView(dialogView);
		
		progDialog.show();
	}
	
	/**
	 * Same dialog as showProgressDialog, but it is not stored in progDialog: the caller closes
	 * the returned dialog.
	 */
	public static Dialog deterBtnDialog(Activity activity, String mes) {
		Dialog determinBtnDialog = new Dialog(activity, R.style.FullScreenDialog);
		View dialogView = LayoutInflater.from(activity).inflate(
						R.layout.dialog_refresh, null);
		// 设置要显示的文字 
		TextView tvPrompt = (TextView) dialogView.findViewById(R.id.progress_prompt);
		tvPrompt.setText(mes);
		determinBtnDialog.setCanceledOnTouchOutside(false);
		determinBtnDialog.setCancelable(false);
		determinBtnDialog.setContentView(dialogView);
		
		determinBtnDialog.show();
		return determinBtnDialog;
	}

	public static void dissmissProgressDialog() {
		if (progDialog != null && progDialog.isShowing()) {
			progDialog.dismiss();
			progDialog = null;
		}
	}
}
