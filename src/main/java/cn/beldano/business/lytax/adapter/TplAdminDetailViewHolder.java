/*
 * Binds one admin detail row and turns its colon-separated phone list into staff names. It queries
 * the local staff table once per phone, restricted to the current enterprise's organisation id.
 */
package cn.beldano.business.lytax.adapter;

import android.view.View;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.enterprise.StaffInfoBean;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.ui.view.BaseViewHolder;

import java.util.List;

public class TplAdminDetailViewHolder extends BaseViewHolder{
	final TplAdminDetailAdapter adapter;
	TextView info = findTextView(R.id.info);
	TextView user = findTextView(R.id.user);
	TextView userList = findTextView(R.id.userList);
	TextView content = findTextView(R.id.content);
	
	public TplAdminDetailViewHolder(TplAdminDetailAdapter adapter, View v){
		super(v);
		this.adapter = adapter;
	}

	public void setContent(String c){
		setText(content, c);
	}
	
	// users is a colon-separated list of phone numbers; shows the matching staff names
	public void showUserNames(String users) {
		String list = "";
		// Both fields are cleared first, so a row with no matches shows no label or names.
		setText(userList, "");
		setText(user, "");
		if(StringUtils.isNotEmpty(users)){
			String[] phones = users.split(":");
			// A string made only of colons splits to an empty array, which skips the loop.
			if(phones.length>0){
				for(String phone:phones){
					// Single quotes are doubled so the phone stays one SQL string literal. Only
					// the first matching staff name is used.
					List<StaffInfoBean> staffs = MyApp.database.findAllByWhere(StaffInfoBean.class, "phone=='"+phone.replace("'", "''")+"' and enterpriseId=="+MyApp.instance.enterpriseInfo.getOrgId());
					if(staffs!=null && staffs.size()>0){
						list+=staffs.get(0).getName()+",";
					}
				}
				// Each name adds a trailing comma, so matches A and B give "A,B," and the last
				// character is dropped to leave "A,B". With no match the list stays empty and the
				// label is not shown.
				if(list.length()>1){
					list = list.substring(0, list.length()-1);
					setText(userList, list);
					setText(user, "纳税人:");
				}
			}
		}
	}
}
