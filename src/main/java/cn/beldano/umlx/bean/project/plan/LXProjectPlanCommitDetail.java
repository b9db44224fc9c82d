/*
 * Holds one progress report on a project as a Serializable record with an @Id primary key, the
 * project and organization ids, the reporting user, text fields, an edit status, a commit time,
 * the isdailylog value and a reported completion rate. It has only the implicit no-argument
 * constructor, so every field starts at 0 or null and is filled through setters, which store
 * values unchecked.
 */
package cn.beldano.umlx.bean.project.plan;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;

/**
 * 项目汇报
 */
public class LXProjectPlanCommitDetail implements Serializable {

	@Id
	private int id;
	
	/**
	 * projectid, sname, smsg, datasource, committelist, extra and completionrate use the same
	 * names and types as fields of LXProjectPlanBean.
	 */
	private int projectid;
	
	private int orgid;
	
	private String userid;
	
	private String sname;
	
	private String smsg;
	
	private String datasource;
	
	private String committelist;
	
	private String extra;
	
	//0 编辑状态  1 已提交
	private int status;
	
	/**
	 * Unlike the plan bean, this record has a single commit time and no start, end or edit times.
	 */
	private long committedate;
	
	private int isdailylog;
	
	//汇报进度
	private int completionrate;

	public long getCommittedate() {
		return committedate;
	}

	public String getCommittelist() {
		return committelist;
	}

	public int getCompletionrate() {
		return completionrate;
	}

	public String getDatasource() {
		return datasource;
	}

	public String getExtra() {
		return extra;
	}

	public int getId() {
		return id;
	}

	public int getIsdailylog() {
		return isdailylog;
	}

	public int getOrgid() {
		return orgid;
	}

	public int getProjectid() {
		return projectid;
	}

	public String getSmsg() {
		return smsg;
	}

	public String getSname() {
		return sname;
	}

	public int getStatus() {
		return status;
	}

	public String getUserid() {
		return userid;
	}

	public void setCommittedate(long committedate) {
		this.committedate = committedate;
	}

	public void setCommittelist(String committelist) {
		this.committelist = committelist;
	}

	public void setCompletionrate(int completionrate) {
		this.completionrate = completionrate;
	}

	public void setDatasource(String datasource) {
		this.datasource = datasource;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIsdailylog(int isdailylog) {
		this.isdailylog = isdailylog;
	}

	public void setOrgid(int orgid) {
		this.orgid = orgid;
	}

	public void setProjectid(int projectid) {
		this.projectid = projectid;
	}

	public void setSmsg(String smsg) {
		this.smsg = smsg;
	}

	public void setSname(String sname) {
		this.sname = sname;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}
	
}
