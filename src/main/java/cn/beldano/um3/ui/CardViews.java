/*
 * Holds the widgets of the personal card layout, looked up once from the given activity when the
 * object is built. They cover the header fields, five key/value rows with their row layouts, and
 * the share, call and message buttons. The activity must already show the card layout:
 * findViewById returns null for ids outside the current view tree, so the matching fields would
 * stay null.
 */
package cn.beldano.um3.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.ui.view.AvatarView;

class CardViews {

	final Personal_Card owner;
	Activity activity;

	public Button shareButton;
	public Button callButton;
	public Button messageButton;

	public TextView nameView;
	public TextView signatureView;
	public TextView umidView;
	public AvatarView iconView;
	public TextView sexView;
	public TextView lbsView;

	public TextView key1View;
	public TextView key2View;
	public TextView key3View;
	public TextView key4View;
	public TextView key5View;

	public TextView value1View;
	public TextView value2View;
	public TextView value3View;
	public TextView value4View;
	public TextView value5View;

	public RelativeLayout keyValueLayout1;
	public RelativeLayout keyValueLayout2;
	public RelativeLayout keyValueLayout3;
	public RelativeLayout keyValueLayout4;
	public RelativeLayout keyValueLayout5;

	/**
	 * The frame that the AvatarView is constructed around. Unlike most widgets here, it is
	 * package-private.
	 */
	FrameLayout iconLayout;

	public CardViews(Personal_Card owner, Activity activity) {
		this.owner = owner;
		this.activity = activity;
		bindViews();
	}

	/**
	 * Searches the stored activity's view tree, not the owner's.
	 */
	public View findView(int id) {
		return activity.findViewById(id);
	}

	/**
	 * Each call re-reads every id from the activity, replaces all fields and creates a new
	 * AvatarView.
	 */
	public void bindViews() {
		keyValueLayout1 = (RelativeLayout) findView(R.id.kv1);
		keyValueLayout2 = (RelativeLayout) findView(R.id.kv2);
		keyValueLayout3 = (RelativeLayout) findView(R.id.kv3);
		keyValueLayout4 = (RelativeLayout) findView(R.id.kv4);
		keyValueLayout5 = (RelativeLayout) findView(R.id.kv5);

		key1View = (TextView) findView(R.id.key1);
		key2View = (TextView) findView(R.id.key2);
		key3View = (TextView) findView(R.id.key3);
		key4View = (TextView) findView(R.id.key4);
		key5View = (TextView) findView(R.id.key5);

		value1View = (TextView) findView(R.id.value1);
		value2View = (TextView) findView(R.id.value2);
		value3View = (TextView) findView(R.id.value3);
		value4View = (TextView) findView(R.id.value4);
		value5View = (TextView) findView(R.id.value5);

		iconLayout = (FrameLayout) findView(R.id.icon_layout);
		// The avatar is wrapped around the icon_layout frame rather than found by id, so it
		// depends on iconLayout being bound just before.
		iconView = new AvatarView(iconLayout);

		nameView = (TextView) findView(R.id.name);
		sexView = (TextView) findView(R.id.sex);
		umidView = (TextView) findView(R.id.umid);
		lbsView = (TextView) findView(R.id.lbs);
		signatureView = (TextView) findView(R.id.signature);

		shareButton = (Button) findView(R.id.share_btn);
		callButton = (Button) findView(R.id.call_btn);
		messageButton = (Button) findView(R.id.msg_btn);
	}
}
