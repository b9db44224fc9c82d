/*
 * Static helpers for the plan screens, covering three things: date strings built from the current
 * Calendar (week, month, quarter and year bounds, plus day arithmetic), display names read from
 * the local database for staff and plans in the current organization, and per-key request times
 * stored as RequestBean rows. Lookups are scoped by the org id from MyApp.instance.enterpriseInfo
 * and build where-clauses with quote. Each lookup takes the first matching row or returns an empty
 * string. Times are stored by reinterpreting the bits of a double as a long, so saveTime and
 * getLastTime round-trip the value exactly. Every date helper asks Calendar.getInstance afresh, so
 * results reflect the moment of the call.
 */
package cn.beldano.umlx.ui.project.plan;

import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.data.enterprise.StaffInfoBean;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.umlx.bean.project.plan.LXProjectPlanBean;
import cn.beldano.umlx.bean.project.plan.RequestBean;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class PlanHelper {
	/**
	 * getPeriodName maps a type index to one of these six names.
	 */
	public static final String[] periodNames = {"项目","周计划","月计划","季计划","年计划","其他"};
	
	/**
	 * Builds a yyyy-MM-dd string for the last day of the given month in the current year; for
	 * example, month 4 gives "<year>-04-30". An invalid month leaves the day part empty, because
	 * getDaysInMonth returns "".
	 */
	public static String monthEndDate(int month ){
		return getCalendar().get(Calendar.YEAR)+"-"+((month<10)?"0":"")+month+"-"+getDaysInMonth(month);
	}
	/**
	 * Converts the timestamp to a date string, parses it back to a Date and formats it with style
	 * 1. Any exception is printed, and the empty string is returned.
	 */
	public static String formatTimestamp(long timestamp) {
		String str = "";
		try {
			str = StringUtils.formatDate(StringUtils.toDate(StringUtils.toDateString(timestamp)), 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}
	
	public static String getWeekStart(String dateStr){
		// Adds 8 minus today's DAY_OF_WEEK to dateStr; Calendar counts Sunday as 1, so on a
		// Wednesday (4) the offset is 4 days. The offset comes from today's weekday, not from
		// dateStr's.
		return addDays(dateStr, 8-getCalendar().get(Calendar.DAY_OF_WEEK));
	}
	public static Calendar getCalendar(){
		return Calendar.getInstance();
	}
	/**
	 * Parses entries of the form "type:id" separated by ';'. Type 0 resolves a plan name by
	 * projectid, type 2 resolves a staff name by staffNo, and other types or entries without
	 * exactly one ':' are skipped. For example, "0:12;2:A7" gives "<plan>,<staff>".
	 */
	public static String getPlanAndStaffNames(String datas){
		String out="";
		if(StringUtils.isEmpty(datas))return out;
		int orgid = MyApp.instance.enterpriseInfo.getOrgId();
		String[] splits = datas.split(";");
		if(splits.length>0){
			for(String split:splits){
				String[] s = split.split(":");
				if(s.length!=2)continue;
				String type=s[0];
				String id=s[1];
				if("0".equals(type)){
					List lst = MyApp.database.findAllByWhere(LXProjectPlanBean.class, "orgid=="+orgid+" and type==0 and projectid=="+quote(id));
					if(lst.size()>0){
						LXProjectPlanBean plan = (LXProjectPlanBean)lst.get(0);
						out+=plan.getSname()+",";
					}
				}
				else if("2".equals(type)){
					List staffs = MyApp.database.findAllByWhere(StaffInfoBean.class, "enterpriseId=="+orgid+" and staffNo=="+quote(id));
					if(staffs.size()>0){
						out+=((StaffInfoBean)staffs.get(0)).getName()+",";
					}
				}
			}
			// Drops the trailing comma the loop leaves; when nothing matched, out stays empty.
			int l = out.length();
			if(l>0){
				out = out.substring(0, l-1);
			}
		}
		
		return out;
	}
	// Reinterprets the bits of a double as a long (little-endian) and back
	public static long doubleToLong(double d) {  
        ByteBuffer buf = ByteBuffer.allocate(8);  
        buf.order(ByteOrder.LITTLE_ENDIAN);  
        buf.putDouble(d);  
        // flip resets the position to 0, so getLong reads back the 8 bytes just written, in the
        // same byte order.
        buf.flip();  
        return buf.getLong();  
    }

    /**
     * Inverse of doubleToLong: it writes the long and reads the same 8 bytes back as a double, so
     * longToDouble(doubleToLong(x)) returns x.
     */
    public static double longToDouble(long l) {  
        ByteBuffer buf = ByteBuffer.allocate(8);  
        buf.order(ByteOrder.LITTLE_ENDIAN);  
        buf.putLong(l);  
        buf.flip();  
        return buf.getDouble();  
    }
	/**
	 * Returns the day count of months 1 to 12 as a string. February asks isLeapYear, which checks
	 * the current year rather than any given year. Any other month gives "".
	 */
	public static String getDaysInMonth(int month){
		String s="";
		switch(month){
		case 1:
			s="31";break;
		case 2:
			if(isLeapYear())s="29"; else s="28";break;
		case 3:
			s="31";break;
		case 4:
			s="30";break;
		case 5:
			s="31";break;
		case 6:
			s="30";break;
		case 7:
			s="31";break;
		case 8:
			s="31";break;
		case 9:
			s="30";break;
		case 10:
			s="31";break;
		case 11:
			s="30";break;
		case 12:
			s="31";break;
		default:
			s="";
		}
		return s;
	}
	/**
	 * Finds the RequestBean row matching the key, the current staff number, the org and the
	 * project. It decodes the stored long with longToDouble, or returns 0 when no row matches.
	 */
	public static double getLastTime(String key, int projectId){
		double ret = 0d;
		int orgId = getOrgId();
		String userId = getCurrentStaffNo();
		List find = MyApp.database.findAllByWhere(RequestBean.class, "key=="+quote(key)+" and userId=="+quote(userId)+" and orgId=="+orgId+" and projectId=="+projectId);
		Logger.info("get last date time data size:"+find.size());
		if(find.size()>0){
			RequestBean b= (RequestBean) find.get(0);
			ret = longToDouble(b.getDate());
		}
		return ret;
	}
	/**
	 * Works as an upsert. When a row matches the same key, user, org and project, its id is copied
	 * onto the new bean so update overwrites that row; otherwise a new row is saved.
	 */
	public  static void saveTime(String key,int projectId, double time){
		int orgId = getOrgId();
		String userId = getCurrentStaffNo();
		RequestBean bean = new RequestBean();
		bean.setKey(key);
		bean.setDate(doubleToLong(time));
		bean.setOrgId(orgId);
		bean.setUserId(userId);
		bean.setProjectId(projectId);
		List find = MyApp.database.findAllByWhere(RequestBean.class, "key=="+quote(key)+" and userId=="+quote(userId)+" and orgId=="+orgId+" and projectId=="+projectId);
		if(find.size()>0){
			int id = ((RequestBean)find.get(0)).getId();
			bean.setId(id);
			MyApp.database.update(bean);
			Logger.info("update "+key+" time to "+time);
		}else{
			MyApp.database.save(bean);
			Logger.info("save "+key+" time to "+time);
		}
	}
	/**
	 * Zero-pads month and day; for example, March 5 gives "<year>-03-05". Calendar MONTH is
	 * zero-based, hence the +1.
	 */
	public static String getTodayString(){
		int year = getCalendar().get(Calendar.YEAR);
		int month = getCalendar().get(Calendar.MONTH)+1;
		int day = getCalendar().get(Calendar.DAY_OF_MONTH);
		return ""+year+"-"+(month<10?"0":"")+month+"-"+(day<10?"0":"")+day;
	}
	public static String getWeekOfYear(){
		// WEEK_OF_YEAR follows the default locale's rules for the first day of the week and the
		// first week of the year.
		int weekOfYear = getCalendar().get(Calendar.WEEK_OF_YEAR);
		return ""+weekOfYear;
	}
	public static String getYear(){
		return ""+getCalendar().get(Calendar.YEAR);
	}
	public static String getMonth(){
		// The result is not padded; for example, March gives "3".
		return ""+(getCalendar().get(Calendar.MONTH)+1);
	}
	/**
	 * Maps the current month to quarter 1 to 4, picking from the Chinese array when bChinese is
	 * set and from the digit array otherwise. For example, August selects the third entry.
	 */
	public static String getQuarter(boolean bChinese){
		String str="";
		String[] names1={"一","二","三","四"};
		String[] names2={"1","2","3","4"};
		String[] names=bChinese?names1:names2;
		switch(getCalendar().get(Calendar.MONTH)+1){
		case 1:
		case 2:
		case 3:
			str=names[0];break;
		case 4:
		case 5:
		case 6:
			str=names[1];break;
		case 7:
		case 8:
		case 9:
			str=names[2];break;
		case 10:
		case 11:
		case 12:
			str=names[3];break;
		}
		return str;
	}
	
	/**
	 * Takes getUserId from the cached self and looks it up against the umid column through
	 * getStaffNameById.
	 */
	public static String getCurrentUserName() {
		int id = UMerCache.getInstance().getSelf().getUserId();
		return getStaffNameById(id);
	}
	
	/**
	 * Splits the input on ';', skips empty entries and joins the names with ','. A number with no
	 * staff row adds an empty name, so "a;b" with b unknown gives "NameA,".
	 */
	public static String getStaffNames(String staffnos){
		String out="";
		String[] nos = staffnos.split(";");
		if(nos.length>0){
			for(String no:nos){
				if(StringUtils.isNotEmpty(no)){
					out += getStaffNameByNo(no)+",";
				}
			}
			
			int length = out.length();
			if (length > 0) {
				length--;
				out = out.substring(0, length);
			}
		}
		return out;
	}
	
	/**
	 * First day of the current month, with the month zero-padded.
	 */
	public static String getCurrentMonthStart(){
		int year = getCalendar().get(Calendar.YEAR);
		int month = getCalendar().get(Calendar.MONTH)+1;
		return year+"-"+(month<10?"0":"")+month+"-01";
	}
	/**
	 * Returns the last day of the current month rather than today's date; for example, in April it
	 * gives "<year>-04-30".
	 */
	public static String getCurrentDateString(){
		int year = getCalendar().get(Calendar.YEAR);
		int month = getCalendar().get(Calendar.MONTH)+1;
		return year+"-"+(month<10?"0":"")+month+"-"+getDaysInMonth(month);
	}
	/**
	 * The current quarter as a digit string, "1" to "4".
	 */
	public static String getQuarterIndex(){
		
		return getQuarter(false);
	}
	/**
	 * For example, type 1 gives the second name in periodNames.
	 */
	public static String getPeriodName(int type){
		return type<periodNames.length?periodNames[type]:"";
	}
	
	
	/**
	 * Resolves names through getPlanAndStaffNames, then cuts results longer than 10 characters to
	 * their first 10 plus "..."; results of 10 or fewer are returned whole.
	 */
	public static String getAbbreviatedText(String datas){
		if(StringUtils.isEmpty(datas))return "";
		String out = getPlanAndStaffNames(datas);
		if(StringUtils.isNotEmpty(out)&&out.length()>10)out = out.substring(0, 10)+"...";
		return out;
	}
	
	/**
	 * Matches on projectid and org only, without filtering by type, and returns the sname of the
	 * first row, or "".
	 */
	public static String getProjectName(String planid){
		int orgid = MyApp.instance.enterpriseInfo.getOrgId();
		List lst = MyApp.database.findAllByWhere(LXProjectPlanBean.class, "projectid=="+quote(planid)+" and orgid=="+orgid);
		if(lst.size()>0){
			LXProjectPlanBean bean = (LXProjectPlanBean) lst.get(0);
			return bean.getSname();
		}
		return "";
	}
	/**
	 * First day of the quarter's first month; for example, quarter 3 maps to month 7 and gives
	 * "<year>-07-01".
	 */
	public static String getQuarterStart(){
		String quarter = getQuarter(false);
		if("1".equals(quarter)){
			return monthStartDate(1);
		}else if("2".equals(quarter)){
			return monthStartDate(4);
		}else if("3".equals(quarter)){
			return monthStartDate(7);
		}else if("4".equals(quarter)){
			return monthStartDate(10);
		}else
			return "";
	}
	/**
	 * Last day of the quarter's last month, built through monthEndDate; for example, quarter 1
	 * ends on March 31.
	 */
	public static String getQuarterEnd(){
		String quarter = getQuarter(false);
		if("1".equals(quarter)){
			return monthEndDate(3);
		}else if("2".equals(quarter)){
			return monthEndDate(6);
		}else if("3".equals(quarter)){
			return monthEndDate(9);
		}else if("4".equals(quarter)){
			return monthEndDate(12);
		}else
			return "";
	}
	public static String getYearStart(){
		return getYear()+"-01-01";
	}
	
	/**
	 * First day of December in the current year.
	 */
	public static String getYearLastMonthStart() {
		return getYear()+"-12-01";
	}
	/**
	 * Zero-pads months below 10 and always uses day 01.
	 */
	public static String monthStartDate(int month){
		return getCalendar().get(Calendar.YEAR)+"-"+((month<10)?"0":"")+month+"-01";
	}
	public static String getWeekMonday(String dateStr){
		// Subtracts DAY_OF_WEEK minus 2: Monday (2) gives 0, and Sunday (1) gives -1, so
		// subtractDays moves one day forward. Like getWeekStart, this uses today's weekday.
		return subtractDays(dateStr, getCalendar().get(Calendar.DAY_OF_WEEK)-2);
	}
	/**
	 * Name of the first staff row in the current org with this staffNo, or "" when none matches.
	 */
	public static String getStaffNameByNo(String staffno) {
		int orgid = MyApp.instance.enterpriseInfo.getOrgId();
		List lst = MyApp.database.findAllByWhere(StaffInfoBean.class,
				"staffNo=="+quote(staffno)+" and enterpriseId=="+orgid);
		if (lst.size() > 0) {
			StaffInfoBean staff = (StaffInfoBean) lst.get(0);
			return staff.getName();
		} else {
			return "";
		}
	}
	/**
	 * Same lookup as getStaffNameByNo, but matched on the phone column.
	 */
	public static String getStaffNameByPhone(String T1) {
		int orgid = MyApp.instance.enterpriseInfo.getOrgId();
		List lst = MyApp.database.findAllByWhere(StaffInfoBean.class,
				"phone=="+quote(T1)+" and enterpriseId=="+orgid);
		if (lst.size() > 0) {
			StaffInfoBean staff = (StaffInfoBean) lst.get(0);
			return staff.getName();
		} else {
			return "";
		}
	}
	/**
	 * Same lookup as getStaffNameByNo, but matched on the umid column.
	 */
	public static String getStaffNameById(int id) {
		int orgid = MyApp.instance.enterpriseInfo.getOrgId();
		List lst = MyApp.database.findAllByWhere(StaffInfoBean.class,
				"umid=="+id+" and enterpriseId=="+orgid);
		if (lst.size() > 0) {
			StaffInfoBean staff = (StaffInfoBean) lst.get(0);
			return staff.getName();
		} else {
			return "";
		}
	}
	/**
	 * Wraps the value in single quotes and doubles any quote inside it, so the value reads as one
	 * SQL string literal; for example, a'b becomes 'a''b'. A null value becomes 'null' through
	 * String.valueOf.
	 */
	private static String quote(String value) {
		return "'" + String.valueOf(value).replace("'", "''") + "'";
	}
	public static long getMillisPerDay(){
		// Evaluates to 86,400,000, which fits in an int before widening to long.
		return 24*3600*1000;
	}
	public static String addDays(String dateStr,  long days){
		long t = StringUtils.parseDate(dateStr).getTime();
		// days is a long, so the product is computed in long; for example, 3 days adds 259,200,000
		// ms.
		t = t+getMillisPerDay()*days;
		return StringUtils.formatDate(new Date(t), 1);
	}
	/**
	 * A negative days value moves the date forward.
	 */
	public static String subtractDays(String dateStr,long days){
		long t = StringUtils.parseDate(dateStr).getTime();
		t = t-getMillisPerDay()*days;
		return StringUtils.formatDate(new Date(t), 1);
	}
	public static boolean isLeapYear(){
		// Casts the default Calendar to GregorianCalendar and tests the current year.
		return ((GregorianCalendar) getCalendar()).isLeapYear(getCalendar().get(Calendar.YEAR));
	}
	public static int getOrgId(){
		return MyApp.instance.enterpriseInfo.getOrgId();
	}
	public static int getCurrentUmid(){
		return UMerCache.getInstance().getSelf().getUmid();
	}
	/**
	 * Maps the current umid to a staffNo within the org, or "" when there is no staff row.
	 * getLastTime and saveTime then use that value as userId.
	 */
	public static String getCurrentStaffNo(){
		int umid = getCurrentUmid();
		int orgid = getOrgId();
		List lst = MyApp.database.findAllByWhere(StaffInfoBean.class, "umid=="+umid+" and enterpriseId=="+orgid);
		if(lst.size()>0){
			StaffInfoBean staff = (StaffInfoBean)lst.get(0);
			return staff.getStaffNo();
		}else{
			return "";
		}
	}
}
