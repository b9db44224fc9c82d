/*
 * Shows AddressPopupMenu's enterprises list, which it reads and changes in place instead of
 * keeping its own copy, so the menu and handler see the same data. updateItem merges one result
 * into it, and getView builds each row and marks the current organization with a bullet and a
 * highlighted background.
 */
package cn.beldano.um3.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.enterprise.EnterpriseSimpleBean;

class EnterpriseAdapter extends BaseAdapter{

	final AddressPopupMenu menu;
	Context context;
	public EnterpriseAdapter(final AddressPopupMenu menu,Context context) {
		super();
		this.menu=menu;
		this.context=context;
	}
	
	/**
	 * Matches by org id: an existing entry is replaced at its index so the order is kept,
	 * otherwise the bean is appended. A bean with org id 0 replaces the personal entry at index 0.
	 */
	public void updateItem(EnterpriseSimpleBean bean){
		//先判断是否存在
		boolean flag=false;
		int index=0;
		for(EnterpriseSimpleBean e:menu.enterprises){
			if(e.getOrgId()==bean.getOrgId()){
				flag=true;
				break;
			}
			index++;
		}
		if(flag){
			menu.enterprises.remove(index);
			menu.enterprises.add(index, bean);
		}else{
			menu.enterprises.add(bean);
		}
		 
		EnterpriseAdapter.this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return menu.enterprises.size();
	}

	@Override
	public Object getItem(int position) {
		return menu.enterprises.get(position);
	}

	@Override
	public long getItemId(int position) {
		return menu.enterprises.get(position).getOrgId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row layout is built on every call.
		EnterpriseSimpleBean enterprise=menu.enterprises.get(position);		
		LinearLayout l=new LinearLayout(context);
		l.setPadding(5, 5, 5, 5);
		l.setOrientation(LinearLayout.VERTICAL);
		TextView text=new TextView(context);
		// When logged into an organization, the row with the logged-in org id is marked; otherwise
		// position 0, the personal entry, is marked.
		if(MyApp.instance.enterpriseLoggedIn){
			if(MyApp.instance.enterpriseInfo.getOrgId()==enterprise.getOrgId()){
				text.setText(Html.fromHtml(menu.enterprises.get(position).getShortName()+"&nbsp;<font color=\"#00e4ff\">•</font>"));
				text.setBackgroundResource(R.drawable.bg_popupmenu_s);
			}else{
				text.setBackgroundResource(0);
				text.setText(menu.enterprises.get(position).getShortName());
			}
		}else{
			if(position==0){
				text.setText(Html.fromHtml(menu.enterprises.get(position).getShortName()+"&nbsp;<font color=\"#00e4ff\">•</font>"));
				text.setBackgroundResource(R.drawable.bg_popupmenu_s);
			}else{
				text.setBackgroundResource(0);
				text.setText(menu.enterprises.get(position).getShortName());
				text.setText(menu.enterprises.get(position).getShortName()+"");
			}
		}
		
		text.setPadding(5,0, 0, 0);
		text.setGravity(Gravity.CENTER);
		text.setTextColor(Color.parseColor("#ffffff"));
		text.setHeight(menu.textHeight);
		// Width minus 10 matches the 5 px padding on each side of the row layout.
		text.setWidth(menu.popupWidth-10);
		text.setTextSize(18);
		l.addView(text);
		// Only the first row gets a divider, which separates the personal entry from the
		// organizations.
		if(position == 0)
		{
	 	   	//分割线
			View splitline = new View(context);
			splitline.setBackgroundResource(R.drawable.bg_title_menu_d);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(0, 10, 0, 2);
			splitline.setLayoutParams(layoutParams);
			l.addView(splitline);
		}
		return l;
	}

}
