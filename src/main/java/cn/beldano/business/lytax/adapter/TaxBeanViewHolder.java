/*
 * Holds the icon and title views of one tax row, looked up once so that TaxBeanAdapter can rebind
 * recycled rows without searching the view again.
 */
package cn.beldano.business.lytax.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.ui.view.BaseViewHolder;

public class TaxBeanViewHolder extends BaseViewHolder{
	final TaxBeanAdapter adapter;
	ImageView icon = findImageView(R.id.icon);
	TextView title = findTextView(R.id.title);
	
	public TaxBeanViewHolder(TaxBeanAdapter a, View v){
		super(v);
		this.adapter = a;
	}
}
