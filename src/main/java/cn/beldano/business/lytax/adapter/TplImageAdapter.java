package cn.beldano.business.lytax.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.beldano.business.lytax.bean.UMTplBean;
import cn.beldano.um3.R;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.toolKits.ImageCallback;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TplImageAdapter extends BaseAdapter{
	Context context;
	private List<UMTplBean> items = new ArrayList<UMTplBean>();
	
	ImageCallback imageCallback = new TplImageCallback(this);
	
	public TplImageAdapter(Context context) {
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
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		TplImageViewHolder holder;
		if(view == null){
			view = LayoutInflater.from(context).inflate(R.layout.tax_adapter_tpl_image_list, null);
			holder = new TplImageViewHolder(this, view);
			view.setTag(holder);
		}else{
			holder = (TplImageViewHolder) view.getTag();
		}
		UMTplBean bean = items.get(position);
		String url = bean.getImage();
		if(StringUtils.isNotEmpty(url)){
			Logger.info("adapter get "+url);
			holder.image.setBackgroundDrawable(MyApp.instance.imageLoader.loadDrawable(url, imageCallback));
			holder.setText(holder.content, ""+bean.getContent());
		}else{
			holder.makeInvisible(holder.image);
			holder.makeInvisible(holder.content);
		}
		holder.setTitle(bean.getTitle());
	    holder.setUnread(bean.getUnread());
		return view;
	}

}
