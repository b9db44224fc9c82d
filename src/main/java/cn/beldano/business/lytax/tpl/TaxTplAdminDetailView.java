/*
 * View helper for the admin-detail screen that holds the title, content, info and user text views.
 * It also turns a colon-separated phone list into taxpayer names by looking up each phone among
 * the current enterprise's staff in the local database.
 */
package cn.beldano.business.lytax.tpl;

import android.app.Activity;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.enterprise.StaffInfoBean;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.ui.view.ViewHelper;

import java.util.List;

public class TaxTplAdminDetailView extends ViewHelper {

	public TaxTplAdminDetailView(TaxTplAdminDetailActivity taxTplAdminDetailActivity,Activity a) {
		super(a);
		this.activity=taxTplAdminDetailActivity;
	}
	final TaxTplAdminDetailActivity activity;

	TextView titleView = this.findTextView(R.id.title); 
	TextView contentView= this.findTextView(R.id.content);
	TextView infoView = this.findTextView(R.id.info);
	TextView userListView = this.findTextView(R.id.userList);
	TextView userView = this.findTextView(R.id.user);
	/**
	 * 按手机号显示用户名列表，u 以冒号分隔
	 */
	public void showUserNames(String u){
		String sb = "";
		if(StringUtils.isNotEmpty(u)){
			String[] users = u.split(":");
			if(users.length>0){
				for(String user : users){
					// 转义单引号，避免拼接 SQL 出错
					String phone = user.replace("'", "''");
					// Only the first matching staff record's name is used; a phone with no match
					// adds nothing.
					List<StaffInfoBean> sibs = (List<StaffInfoBean>) MyApp.database.findAllByWhere(StaffInfoBean.class, "phone=='"+phone+"' and enterpriseId=="+this.activity.app.enterpriseInfo.getOrgId());
					if(sibs!=null && sibs.size()>0){
						sb+=sibs.get(0).getName()+",";
					}
				}
				//去掉最后的东西
				int a = sb.length();
				if(a>1){
					sb = sb.substring(0, a-1);
					this.setText(userListView, sb);
					this.setText(userView, "纳税人:");
				}
			}
		}
	}
	
	
}
