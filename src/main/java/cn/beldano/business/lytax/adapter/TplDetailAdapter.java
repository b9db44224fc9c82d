/*
 * Lists UMTplDetailBean entries and binds only each entry's content text. Recycled row views reuse
 * the TplDetailViewHolder held in their tag.
 */
package cn.beldano.business.lytax.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.beldano.business.lytax.bean.UMTplDetailBean;
import cn.beldano.um3.R;

import java.util.ArrayList;
import java.util.List;

public class TplDetailAdapter extends BaseAdapter{
	Context context;
	/**
	 * Starts empty, so zero rows show until setDetails is called. Replacing it with null makes
	 * getCount throw.
	 */
	private List<UMTplDetailBean> details = new ArrayList<UMTplDetailBean>();
	
	public TplDetailAdapter(Context context){
		this.context = context;
	}

	public void setDetails(List<UMTplDetailBean> details) {
		this.details = details;
	}

	@Override
	public int getCount() {
		return details.size();
	}

	@Override
	public Object getItem(int position) {
		// Lookups by position through the adapter return null and 0, so callers index the list
		// they supplied.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		TplDetailViewHolder holder;
		if(view == null){
			view = LayoutInflater.from(context).inflate(R.layout.tax_adapter_tpl_detail_list, null);
			holder = new TplDetailViewHolder(this, view);
			// Storing the holder as the tag lets later binds skip inflation and the view lookups.
			view.setTag(holder);
		}else{
			holder = (TplDetailViewHolder) view.getTag();
		}
		UMTplDetailBean detail = details.get(position);
		holder.setContent(detail.getContent());
		return view;
	}
}
