/*
 * Static helpers that read the signed-in user and the current organization from app-wide state and
 * look up staff and groups in the local database. Each query builds a where clause by string
 * concatenation, passes string values through escapeSql, and returns the first matching row.
 * Missing input or no match yields null, or an empty string for the name and host helpers.
 */
package cn.beldano.umlx.card;

import android.content.Context;

import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.data.enterprise.GroupInfoBean;
import cn.beldano.um3.data.enterprise.StaffInfoBean;
import cn.beldano.um3.toolKits.ContactUtils;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.StringUtils;

import java.util.List;

public class StaffLookup {
	/**
	 * Array order gives each label its index, from 0 for the first to 5 for the last.
	 */
	public static final String[] categoryNames = { "项目", "周计划", "月计划", "季计划",
			"年计划", "其他" };

	public static int getCurrentOrgId() {
		// Returns 0 while enterpriseInfo is null.
		return MyApp.instance.enterpriseInfo == null ? 0
				: MyApp.instance.enterpriseInfo.getOrgId();
	}

	// Doubles single quotes so the value can sit inside a quoted SQL literal
	private static String escapeSql(String value) {
		// For example, O'Hara becomes O''Hara.
		return String.valueOf(value).replace("'", "''");
	}
	
	public static GroupInfoBean findGroupByNo(int orgId, String no){
		GroupInfoBean result = null;
		// A null or empty no skips the query and returns null.
		if(!StringUtils.isEmpty(no) ){
			String whereCondition = "no=='"+ escapeSql(no) + "' and enterpriseId==" + orgId ;
			List<GroupInfoBean> info = MyApp.database.findAllByWhere(
					GroupInfoBean.class,
					whereCondition);
			if (info.size() > 0) {
				result= info.get(0);
			}
			
		}
		return result;
		
	}
	
	public static StaffInfoBean findStaffByUmid(int umid, int orgId) {
		// umid and orgId are ints, so they go into the clause unquoted and need no escaping.
		String whereCondition = "umid==" + umid + " and enterpriseId==" + orgId;
		List<StaffInfoBean> info = MyApp.database.findAllByWhere(
				StaffInfoBean.class,
				whereCondition);
		Logger.printToStdout("getStaffByUmid umid:" + umid + " orgid:"+orgId+" query size:"+info.size());
		if (info.size() > 0) {
			return info.get(0);
		}else{
			return null;
		}
	}

	public static StaffInfoBean findStaffByPhone(String number, int orgId) {
		String whereCondition = "phone=='" + escapeSql(number) + "' and enterpriseId==" + orgId;
		List<StaffInfoBean> info = MyApp.database.findAllByWhere(
				StaffInfoBean.class,
				whereCondition);
		if (info.size() > 0) {
			return info.get(0);
		}
		return null;
	}

	public static String formatPhone(Context context, String phoneNumber) {
		if (StringUtils.isEmpty(phoneNumber))
			return "";
		return ContactUtils.getNameByNumber(phoneNumber, context);
	}
	
	public static String extractHost(String hostPort){
		String host = "";
		if(StringUtils.isNotEmpty(hostPort)){
			host = hostPort;
			if(hostPort.contains(":")){
				try{
					String[] items = hostPort.split(":");
					if(items.length > 0){
						host = items[0];
					}
				}catch(Exception e){
					e.printStackTrace();
					host = "";
				}
			}
		}
		return host;
	}
	
	public static String getCurrentStaffName(){
		return getStaffNameByPhone(UMerCache.getInstance().getSelf().getPhone());
	}
	
	public static String getStaffNameByPhone(String phone){
		String name = "";
		// Searches within the organization from getCurrentOrgId; an empty phone or no match leaves
		// name as "".
		if(!StringUtils.isEmpty(phone)){
			int orgId = StaffLookup.getCurrentOrgId();
			String where = "phone=='" + escapeSql(phone) + "' and enterpriseId==" + orgId;
			List<StaffInfoBean> info = MyApp.database.findAllByWhere(
					StaffInfoBean.class, where);
			if(info.size() > 0){
				StaffInfoBean bean = info.get(0);
				name = bean.getName();
			}
		}
		return name;
	}
	
	public static String getCurrentPhone(){
		return UMerCache.getInstance().getSelf().getPhone();
	}
	
	public static int getCurrentUmid(){
		return UMerCache.getInstance().getSelf().getUmid();
	}
}
