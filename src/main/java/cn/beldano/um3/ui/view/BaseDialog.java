/*
 * Holds a Dialog and its Context for subclasses, with helpers that build dialogs from a layout
 * using R.style.dialog. It also carries an int style tag that callers set and read back. show and
 * dismiss do nothing while dialog is null, and dismiss also skips a dialog that is not showing.
 */
package cn.beldano.um3.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import cn.beldano.um3.R;

public class BaseDialog {
	public Dialog dialog;
	public Context context;
	private int style;
	public BaseDialog(Context context) {
		super();
		this.context = context;
	}
	public static Dialog createDialog(Context context,int layoutResID) {
		Dialog customDialog = new Dialog(context, R.style.dialog);
		customDialog.setContentView(layoutResID);
		return customDialog;
	}
	public Dialog createCancelableDialog(int layoutResID) {
		Dialog customDialog = new Dialog(context, R.style.dialog);
		customDialog.setContentView(layoutResID);
		customDialog.setCancelable(true);
		customDialog.setCanceledOnTouchOutside(true);
		return customDialog;
	}
	public void show() {
		if(dialog!=null) {
			dialog.show();
		}
	}
	/**
	 * Throws NullPointerException if dialog has not been assigned yet.
	 */
	public View findView(int resId) {
		return dialog.findViewById(resId);
	}
	public View getView(int resId) {
		return this.findView(resId);
	}
	public void dismiss() {
		if(dialog!=null) {
			if(dialog.isShowing())
				dialog.dismiss();
		}
	}
	public void setStyle(int style) {
		this.style = style;
	}
	public int getStyle() {
		return style;
	}
}
