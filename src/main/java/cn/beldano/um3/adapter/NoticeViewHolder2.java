/*
 * Binds the views of one notice status row: an AvatarView plus the name, department, status and
 * resend texts, looked up from the root view through ViewHelper's findView.
 */
package cn.beldano.um3.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.ui.view.AvatarView;
import cn.beldano.um3.ui.view.ViewHelper;

class NoticeViewHolder2 extends ViewHelper{

	AvatarView avatar;
	TextView nameText;
	TextView statusText;
	TextView resendText;
	TextView numberText;
	
	
	public NoticeViewHolder2(View rootView) {
		super(rootView);
		
		
		initViews();
	}
	
	void initViews()
	{
		avatar = new AvatarView(rootView);
		nameText = (TextView) findView(R.id.contactName_contact);
		numberText = (TextView) findView(R.id.contactNum_contact);
		statusText = (TextView) findView(R.id.status);
		resendText = (TextView) findView(R.id.resend);
	}
	
	/**
	 * colorOk colours every normal status and the resend action, while colorFail marks a failed
	 * send.
	 */
	public static int colorOk = Color.parseColor("#6cba6c");
	public static int colorFail = Color.parseColor("#ed7265");
}
