/*
 * Supplies list rows for UMTaxBean items, each showing an icon decoded from the bean's image bytes
 * and the bean's caption. Recycled rows are rebound through the TaxBeanViewHolder kept in the
 * view's tag, so inflation and view lookups happen once per row view.
 */
package cn.beldano.business.lytax.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.beldano.business.lytax.bean.UMTaxBean;
import cn.beldano.um3.R;

import java.util.ArrayList;
import java.util.List;

public class TaxBeanAdapter extends BaseAdapter{
	Context context;
	List<UMTaxBean> items;
	
	public TaxBeanAdapter(Context context){
		this.context = context;
		// Starts with an empty list, so getCount returns 0 before setItems is called.
		items = new ArrayList<UMTaxBean>();
	}
	
	/**
	 * Keeps the caller's list reference as is, and a null list makes getCount throw. The adapter
	 * does not notify itself of the change.
	 */
	public void setItems(List<UMTaxBean> items2) {
		this.items = items2;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId return placeholders, so click handlers must look items up in their
		// own list.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		TaxBeanViewHolder holder;
		if(view == null){
			view = LayoutInflater.from(context).inflate(R.layout.adapter_manage_model, null);
			holder = new TaxBeanViewHolder(this, view);
			view.setTag(holder);
		}else{
			holder = (TaxBeanViewHolder) view.getTag();
		}
		UMTaxBean bean = items.get(position);
		if(bean.getImgbyte()!=null){
			// The bytes are decoded again on every bind; undecodable bytes give a null bitmap,
			// which leaves the icon blank.
			Bitmap bitmap = BitmapFactory.decodeByteArray(bean.getImgbyte(), 0, bean.getImgbyte().length);
			holder.icon.setImageBitmap(bitmap);
		}else{
			// Clearing the image stops a recycled row from keeping the previous bean's icon.
			holder.icon.setImageBitmap(null);
		}
		holder.title.setText(bean.getSCaption());
		return view;
	}

}
