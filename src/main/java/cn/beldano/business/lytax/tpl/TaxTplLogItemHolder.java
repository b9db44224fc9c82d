/*
 * Holds one inflated log row for the upload form, with its title, delete marker and background
 * views and its editing flags. A row starts editable and unfinished. setFinished switches it to a
 * read-only look and sets the flag that LogItemClickListener checks before a click may remove the
 * row.
 */
package cn.beldano.business.lytax.tpl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.beldano.um3.R;

public class TaxTplLogItemHolder {

	public View itemView;
	public RelativeLayout backgroundLayout;
	public TextView titleView, deleteView;

	Context context;
	final TaxTplUploadActivity activity;
	public boolean editable, finished;
	public String text;
	/**
	 * phone starts as an empty string, while text is reset in the constructor; both are public so
	 * the form can fill them.
	 */
	public String phone = "";

	public TaxTplLogItemHolder(TaxTplUploadActivity activity, Context context) {
		this.activity = activity;
		editable = true;
		finished = false;
		text = "";
		this.context = context;
		initViews();
	}

	private void initViews() {
		itemView = LayoutInflater.from(context).inflate(
				R.layout.lx_item_log_editable, null);
		backgroundLayout = (RelativeLayout) itemView
				.findViewById(R.id.background);
		titleView = (TextView) itemView.findViewById(R.id.title);
		deleteView = (TextView) itemView.findViewById(R.id.delete);

		// The whole row is the click target, so the view handed to removeStaffView is this
		// itemView.
		itemView.setOnClickListener(new LogItemClickListener(this));
	}

	/**
	 * Hides the delete marker, replaces the background with an empty bitmap drawable and sets a
	 * fixed title color. Once finished is true, clicks on the row no longer remove it.
	 */
	public void setFinished() {
		deleteView.setVisibility(View.GONE);
		backgroundLayout.setBackgroundDrawable(new BitmapDrawable());
		titleView.setTextColor(Color.parseColor("#4c4c4c"));
		finished = true;
	}
}
