/*
 * Looks up the views of one grid cell once, when it is built from the cell's root view: the
 * new-message badge and its count, the icon, the label and the lock icon. It also keeps a
 * reference to the owning UmTaxGridAdapter.
 */
package cn.beldano.um3.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.beldano.um3.R;

class TaxItemHolder {
	
	final UmTaxGridAdapter adapter;
	
	View root;
	
	LinearLayout newMessageLayout;
    
    TextView newMessageCount;
    
	
		
	ImageView icon;

	TextView text;


	ImageView lockIcon;

	
	public TaxItemHolder(UmTaxGridAdapter _adapter,View _root) {
		adapter=_adapter;
		root=_root;
		findViews();
	}
	
	private void findViews(){
		newMessageLayout = (LinearLayout)root.findViewById(R.id.new_message);
    	newMessageCount = (TextView)root.findViewById(R.id.new_message_count);
    	icon=(ImageView)root.findViewById(R.id.icon);
    	text=(TextView)root.findViewById(R.id.text);
    	lockIcon=(ImageView)root.findViewById(R.id.suo_icon);
	}

}
