/*
 * Builds rows for UMTplAdminDetail records. Each row shows the content, a one-line summary of tax
 * type, industry and date, and the names of staff matched from the record's user list. Row views
 * are recycled through a TplAdminDetailViewHolder stored in the view's tag.
 */
package cn.beldano.business.lytax.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.beldano.business.lytax.bean.UMTplAdminDetail;
import cn.beldano.um3.R;

import java.util.ArrayList;
import java.util.List;

public class TplAdminDetailAdapter extends BaseAdapter{
	Context context;
	/**
	 * Initialised empty so the list shows zero rows until setDetails supplies a list. setDetails
	 * keeps the given reference as is.
	 */
	private List<UMTplAdminDetail> details = new ArrayList<UMTplAdminDetail>();
	
	public TplAdminDetailAdapter(Context context) {
		this.context = context;
	}

	public void setDetails(List<UMTplAdminDetail> details) {
		this.details = details;
	}

	@Override
	public int getCount() {
		return details.size();
	}

	@Override
	public Object getItem(int position) {
		// Placeholder item and id values; callers index the list they supplied.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		TplAdminDetailViewHolder holder; 
		if(view == null){
			view = LayoutInflater.from(context).inflate(R.layout.tax_adapter_tpl_admin_detail_list, null);
			holder = new TplAdminDetailViewHolder(this, view);
			view.setTag(holder);
		}else{
			holder = (TplAdminDetailViewHolder) view.getTag();
		}
		UMTplAdminDetail detail = details.get(position);
		holder.setContent(detail.getContent());
		String insType = detail.getInsType();
		String insType2 = insType;
		// Industry text longer than five characters is cut to its first four characters plus
		// "...". A six-character value becomes four characters and the ellipsis, while a
		// five-character value stays whole. A null industry type throws here.
		if(insType.length()>5){
			insType2 = insType.substring(0, 4)+"...";
		}
		String info = "类型:"+detail.getTaxType()+"   行业:"+insType2+"   时间:"+detail.getDate();
		holder.info.setText(""+info);
		// The holder clears both user fields before filling them, so a recycled row never shows
		// another record's names.
		holder.showUserNames(detail.getUserList());
		
		return view;
	}

}
