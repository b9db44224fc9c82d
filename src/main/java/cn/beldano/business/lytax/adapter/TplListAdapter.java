/*
 * Lists UMTplBean templates with their title and unread count. Row views are recycled through a
 * TplListViewHolder stored in each view's tag.
 */
package cn.beldano.business.lytax.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.beldano.business.lytax.bean.UMTplBean;
import cn.beldano.um3.R;

import java.util.ArrayList;
import java.util.List;

public class TplListAdapter extends BaseAdapter{
	Context context;
	/**
	 * Starts empty so getCount is 0 before setItems. setItems keeps the given reference, and a
	 * null list makes getCount throw.
	 */
	private List<UMTplBean> items = new ArrayList<UMTplBean>();
	
	public TplListAdapter(Context context){
		this.context = context;
	}

	public void setItems(List<UMTplBean> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Placeholder item and id values; click handlers must read the supplied list.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		TplListViewHolder holder;
		if(view == null){
			view = LayoutInflater.from(context).inflate(R.layout.tax_adapter_tpl_list, null);
			holder = new TplListViewHolder(this, view);
			view.setTag(holder);
		}else{
			holder = (TplListViewHolder) view.getTag();
		}
		UMTplBean bean = items.get(position);
		holder.setTitle(bean.getTitle());
		// The holder hides the badge when the count is zero or less.
		holder.setUnread(bean.getUnread());
		return view;
	}

}
