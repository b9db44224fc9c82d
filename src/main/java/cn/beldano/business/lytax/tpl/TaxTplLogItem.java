/*
 * A removable staff chip. The constructor inflates its layout, keeps the title, delete and
 * background views, and sets a click listener. That listener asks the activity's form to remove
 * the chip unless it is locked or not editable. markLocked turns it into a fixed, grey chip that
 * cannot be deleted.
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

public class TaxTplLogItem {
	// UI
	public View view;
	public TextView titleView;
	public TextView deleteView;
	public RelativeLayout background;

	final TaxTplUploadListActivity activity;
	Context context;

	public boolean editable;
	public boolean locked;

	public String phone = "";

	public TaxTplLogItem(TaxTplUploadListActivity activity, Context context) {
		this.activity = activity;
		this.editable = true;
		this.locked = false;
		this.phone = "";
		this.context = context;
		createView();
	}

	private void createView() {
		// Inflated without a parent, so the layout's root layout parameters are not applied. The
		// caller adds the view to a layout itself.
		view = LayoutInflater.from(context).inflate(
				R.layout.lx_item_log_editable, null);
		background = (RelativeLayout) view.findViewById(R.id.background);
		titleView = (TextView) view.findViewById(R.id.title);
		deleteView = (TextView) view.findViewById(R.id.delete);
		view.setOnClickListener(new TaxTplLogItemClickListener(this));
	}

	public void markLocked() {
		deleteView.setVisibility(View.GONE);
		background.setBackgroundDrawable(new BitmapDrawable());
		titleView.setTextColor(Color.parseColor("#4c4c4c"));
		this.locked = true;
	}

}
