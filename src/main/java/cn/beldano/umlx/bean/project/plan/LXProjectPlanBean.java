/*
 * Holds one project plan as a Serializable record: project and organization ids, creator id, name
 * and message text, start and end times, list strings, completion rate, status and timestamps,
 * with an @Id primary key. It can be built empty and filled through setters, or filled in one step
 * by the 17-argument constructor. Every accessor reads or writes its field directly, with no
 * checks or conversion.
 */
package cn.beldano.umlx.bean.project.plan;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;

public class LXProjectPlanBean implements Serializable{

	/**
	 * Neither constructor sets the primary key, so it stays 0 until setId is called.
	 */
	@Id
	//database id
		private int id;
		
		/**
		 * Neither constructor sets type, so a new plan keeps 0, the not-pushed state.
		 */
		private int type;//0 未推送	1已推送
		
		private int projectid;
		
		private int projecttype;
		
		private int orgid;
		
		private int createumid;
		
		private String sname;
		
		private String smsg;
		
		/**
		 * startdate and enddate are longs, and nothing here checks that the start comes before the
		 * end.
		 */
		private long startdate;
		
		private long enddate;
		
		private String datasource;
		
		private String committelist;
		
		private String referlist;
		
		/**
		 * No range is checked here; whatever int is passed is stored as is.
		 */
		private int completionrate;
		
		private int status; //0 初建/未提交    1 已提交 
		
		private long createdate;
		
		private long lasteditdate;
		
		private int referstatue;
		
		private String extra;
		
		/**
		 * Leaves every field at its Java default: 0 for the numbers and null for the String
		 * fields.
		 */
		public LXProjectPlanBean(){
			
		}
		
		/**
		 * Sets every field except id and type, which stay 0. Parameters follow field order, and
		 * several neighbouring ones share a type, for example startdate and enddate, so swapped
		 * arguments still compile.
		 */
		public LXProjectPlanBean(int projectid, int projecttype, int orgid,
				int createumid, String sname, String smsg, long startdate, long enddate,
				String datasource, String committelist, String referlist,
				int completionrate, int status, long createdate, long lasteditdate,
				int referstatue, String extra)
		{
			this.projectid = projectid;
			this.projecttype = projecttype;
			this.orgid = orgid;
			this.createumid = createumid;
			this.sname = sname;
			this.smsg = smsg;
			this.startdate = startdate;
			this.enddate = enddate;
			this.datasource = datasource;
			this.committelist = committelist;
			this.referlist = referlist;
			this.completionrate = completionrate;
			this.status = status;
			this.createdate = createdate;
			this.lasteditdate = lasteditdate;
			this.referstatue = referstatue;
			this.extra = extra;
		}

		public String getCommittelist() {
			return committelist;
		}

		public int getCompletionrate() {
			return completionrate;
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
		
		public long getEnddate() {
			return enddate;
		}
		
		public String getExtra() {
			return extra;
		}

		public int getId() {
			return id;
		}

		public long getLasteditdate() {
			return lasteditdate;
		}
		
		public int getOrgid() {
			return orgid;
		}

		public int getProjectid() {
			return projectid;
		}

		public int getProjecttype() {
			return projecttype;
		}

		public String getReferlist() {
			return referlist;
		}

		public int getReferstatue() {
			return referstatue;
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

		public int getType() {
			return type;
		}

		public void setCommittelist(String committelist) {
			this.committelist = committelist;
		}

		public void setCompletionrate(int completionrate) {
			this.completionrate = completionrate;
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

		public void setEnddate(long enddate) {
			this.enddate = enddate;
		}

		public void setExtra(String extra) {
			this.extra = extra;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setLasteditdate(long lasteditdate) {
			this.lasteditdate = lasteditdate;
		}

		public void setOrgid(int orgid) {
			this.orgid = orgid;
		}
		
		public void setProjectid(int projectid) {
			this.projectid = projectid;
		}
		
		public void setProjecttype(int projecttype) {
			this.projecttype = projecttype;
		}
		
		public void setReferlist(String referlist) {
			this.referlist = referlist;
		}

		public void setReferstatue(int referstatue) {
			this.referstatue = referstatue;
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

		public void setType(int type) {
			this.type = type;
		}
		
}
