/*
 * Holds the four text views of a type 0 row in CircleApplyAdapter, looked up by id through the
 * ViewHelper base in the inflated item_circle_apply layout.
 */
package cn.beldano.um3.adapter;

import android.view.View;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.ui.view.ViewHelper;

public class ApplyViewHolder extends ViewHelper {

	final CircleApplyAdapter adapter;

	public ApplyViewHolder(CircleApplyAdapter adapter, View baseView) {
		super(baseView);
		this.adapter = adapter;
	}

    public TextView chatTimeView;
    public TextView iconView;
    public TextView nameView;
	public TextView contentView;
  
    
    /**
     * Must run before any field is read, because every view field stays null until this lookup
     * fills it.
     */
    public void bindViews() {        
    	chatTimeView = (TextView) findView(R.id.chat_time);
        iconView = (TextView) findView(R.id.icon);
        nameView = (TextView) findView(R.id.name);
        contentView = (TextView) findView(R.id.content);
        
    }

}
