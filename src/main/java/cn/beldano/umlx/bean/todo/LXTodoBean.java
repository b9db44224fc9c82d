/*
 * A serializable task row mapped for afinal's sqlite layer, carrying the task subject, start and
 * end times, creator, executor list, status, edit information, importance, three warning times
 * with matching already-warned values, SMS text and organisation. Apart from accessors, its one
 * method is getEntityString, which builds a compact text dump for logging.
 */
package cn.beldano.umlx.bean.todo;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;

public class LXTodoBean implements Serializable {
	/**
	 * Primary key for the afinal mapping; neither constructor sets it.
	 */
	@Id
	private int		id;
	private int 		jobid;										// 任务ID
	private int 		createumid;									// 创建者umid
	private String sname;										// 任务主题
	private long startdate;										// 开始日期
	private long enddate;										// 完成日期
	private String 	datasource;									// 数据来源
	private String committelist;								// 执行人列表
	private int 		status;										// 状态
	private long createdate;									// 创建日期
	private long editdate;										// 编辑日期
	private int 		edittype;									// 编辑类型
	private int 		important;									// 重要程度
	private int 		warn1;										// 预警1时间
	private int 		warn2;										// 预警2时间
	private int 		warn3;										// 预警3时间
	private String 	extra;										// 备注信息
	private String smsg;										// 短信内容
	private int 		orgid;										// 机构ID
	/**
	 * The three haswarn fields are paired with warn1 to warn3 but are not constructor parameters,
	 * so a newly built task starts with all three at 0.
	 */
	private int 		haswarn1;									// 已预警1
	private int 		haswarn2;									// 已预警2
	private int 		haswarn3;									// 已预警3
	public LXTodoBean() {}
	
	/**
	 * Sets every column except id and the three haswarn fields, all of which stay at 0 until their
	 * setters are called.
	 */
	public LXTodoBean(int jobid, int createumid, String sname,
			long startdate, long enddate, String datasource,
			String committelist, int status, long createdate, long editdate,
			int edittype, int important, int warn1, int warn2, int warn3,
			String extra, String smsg, int orgid) {
		super();
		this.jobid = jobid;
		this.createumid = createumid;
		this.sname = sname;
		this.startdate = startdate;
		this.enddate = enddate;
		this.datasource = datasource;
		this.committelist = committelist;
		this.status = status;
		this.createdate = createdate;
		this.editdate = editdate;
		this.edittype = edittype;
		this.important = important;
		this.warn1 = warn1;
		this.warn2 = warn2;
		this.warn3 = warn3;
		this.extra = extra;
		this.smsg = smsg;
		this.orgid = orgid;
	}
	public String getCommittelist() {
		return committelist;
	}
	public long getCreatedate() {
		return createdate;
	}
	public int getCreateumid() {
		return createumid;
	}
	public String getDatasource() {
		return datasource;
	}
	public long getEditdate() {
		return editdate;
	}
	public int getEdittype() {
		return edittype;
	}
	public long getEnddate() {
		return enddate;
	}
	
	/**
	 * Concatenates eleven fields into one bracketed line for logs: sname, orgid, jobid, the three
	 * warn values, the three haswarn values, status and edittype. Only the separator after sname
	 * is a comma followed by a space; all the others are a bare comma. For sname "A", orgid 3,
	 * jobid 7, all warns 0 and all other values 1, the result begins "[getSname:A,
	 * getOrgid:3,getJobid:7,getWarn1:0" and ends ",getEdittype:1]". A null sname is printed as
	 * "null" rather than throwing. Dates, creator, executor list and SMS text are left out.
	 */
	public String getEntityString(){
		// Starting from an empty string and appending once gives the same result as returning the
		// concatenation directly.
		String ret = "";
		ret += "[getSname:" + getSname() + ", " + "getOrgid:" + getOrgid() + "," + "getJobid:" + getJobid() + "," + "getWarn1:" + getWarn1() + "," + "getWarn2:" + getWarn2() + "," +"getWarn3:" + getWarn3() + "," +"getHasWarn1:" + getHaswarn1() + "," +"getHasWarn2:" + getHaswarn2() + "," +"getHasWarn3:" + getHaswarn3() + "," +"getStatus:" + getStatus() + "," +"getEdittype:" + getEdittype() + "]";
		return ret;
	}
	
	public String getExtra() {
		return extra;
	}
	public int getHaswarn1() {
		return haswarn1;
	}
	public int getHaswarn2() {
		return haswarn2;
	}
	public int getHaswarn3() {
		return haswarn3;
	}
	public int getId() {
		return id;
	}
	public int getImportant() {
		return important;
	}
	
	public int getJobid() {
		return jobid;
	}
	public int getOrgid() {
		return orgid;
	}
	public String getSmsg() {
		return smsg;
	}
	public String getSname() {
		return sname;
	}
	public long getStartdate() {
		return startdate;
	}
	public int getStatus() {
		return status;
	}
	public int getWarn1() {
		return warn1;
	}
	public int getWarn2() {
		return warn2;
	}
	public int getWarn3() {
		return warn3;
	}
	public void setCommittelist(String committelist) {
		this.committelist = committelist;
	}
	public void setCreatedate(long createdate) {
		this.createdate = createdate;
	}
	public void setCreateumid(int createumid) {
		this.createumid = createumid;
	}
	public void setDatasource(String datasource) {
		this.datasource = datasource;
	}
	public void setEditdate(long editdate) {
		this.editdate = editdate;
	}
	public void setEdittype(int edittype) {
		this.edittype = edittype;
	}
	public void setEnddate(long enddate) {
		this.enddate = enddate;
	}
	public void setExtra(String extra) {
		this.extra = extra;
	}
	public void setHaswarn1(int haswarn1) {
		this.haswarn1 = haswarn1;
	}
	public void setHaswarn2(int haswarn2) {
		this.haswarn2 = haswarn2;
	}
	public void setHaswarn3(int haswarn3) {
		this.haswarn3 = haswarn3;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setImportant(int important) {
		this.important = important;
	}
	public void setJobid(int jobid) {
		this.jobid = jobid;
	}
	public void setOrgid(int orgid) {
		this.orgid = orgid;
	}
	public void setSmsg(String smsg) {
		this.smsg = smsg;
	}
	public void setSname(String sname) {
		this.sname = sname;
	}
	public void setStartdate(long startdate) {
		this.startdate = startdate;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setWarn1(int warn1) {
		this.warn1 = warn1;
	}
	public void setWarn2(int warn2) {
		this.warn2 = warn2;
	}
	public void setWarn3(int warn3) {
		this.warn3 = warn3;
	}

}
