/*
 * Builds AlertDialog builders with a title, a message and three buttons. showDialog runs
 * buildDialog and then show(), and returns the builder so the caller can show it again.
 */
package cn.beldano.um3.toolKits;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface.OnClickListener;

/**
 * 描述：弹出框工具类
 *
 */
public class DialogUtils {
	
	public static Builder createBuilder(Context mContext){
		return new AlertDialog.Builder(mContext);
	}
	
	
	public static Builder showDialog(
			Context mContext,String title,String message,
			String pBtnText,String nBtnText,String nuBtnText,
			OnClickListener pLi, OnClickListener nLi,OnClickListener nuLi){
		Builder builder= buildDialog(mContext, title, message, pBtnText, nBtnText, nuBtnText, pLi, nLi, nuLi);
		builder.show();
		return builder;
	}
	
	
	public static Builder buildDialog(
			Context mContext,String title,String message,
			String pBtnText,String nBtnText,String nuBtnText,
			OnClickListener pLi, OnClickListener nLi,OnClickListener nuLi){
		Builder mateWebPageAlertDialogBuilder = createBuilder(mContext);
		mateWebPageAlertDialogBuilder.setTitle(title);
		mateWebPageAlertDialogBuilder.setMessage(message);
		// nBtnText and nLi set the neutral button, and nuBtnText and nuLi set the negative one.
		mateWebPageAlertDialogBuilder.setPositiveButton(pBtnText, pLi)
		.setNeutralButton(nBtnText, nLi)
		.setNegativeButton(nuBtnText, nuLi);
		return mateWebPageAlertDialogBuilder;
	}
	

}
