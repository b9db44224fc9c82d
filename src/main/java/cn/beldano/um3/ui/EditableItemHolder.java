/*
 * Inflates one editable item row from R.layout.item_editable and keeps its background, title and
 * delete views for CreateMessageActivity_New1. setHighlighted switches the row background between
 * the highlighted and the plain drawable.
 */
package cn.beldano.um3.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.beldano.um3.R;

public class EditableItemHolder  {

	Context context;
	
	public View itemView;		// 视图
	
	public TextView titleView;	// 标题
	
	public TextView deleteView;	// 删除
	
	public RelativeLayout background;

	final CreateMessageActivity_New1 activity;
	
	public EditableItemHolder(CreateMessageActivity_New1 cman, Context context){
		
		this.activity = cman;
		this.context=context;
		initViews();
	}
	
	private void initViews() {
		
		// The row is inflated with a null parent, so the caller must add itemView to a container,
		// and the layout params of the XML root are not applied.
		itemView = LayoutInflater.from(context).inflate(R.layout.item_editable, null);
		background = (RelativeLayout) itemView.findViewById(R.id.background);
		titleView = (TextView) itemView.findViewById(R.id.title);
		deleteView = (TextView) itemView.findViewById(R.id.delete);
	}

	public void setHighlighted(boolean highlight) {
		
		background.setBackgroundResource(highlight ? R.drawable.um_msg_contact_bg : R.drawable.common_msg_contact_bg);
	}
}
