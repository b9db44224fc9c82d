/*
 * Caches the icon and content views of a detail row. Only the content text is set, through
 * setContent; the icon stays as inflated.
 */
package cn.beldano.business.lytax.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.ui.view.BaseViewHolder;

public class TplDetailViewHolder extends BaseViewHolder{

	final TplDetailAdapter adapter;
	ImageView icon = findImageView(R.id.icon);
	TextView content = findTextView(R.id.content);
	public TplDetailViewHolder(TplDetailAdapter adapter, View v){
		super(v);
		this.adapter = adapter;
	}
	
	public void setContent(String c){
		setText(content, c);
	}
}
