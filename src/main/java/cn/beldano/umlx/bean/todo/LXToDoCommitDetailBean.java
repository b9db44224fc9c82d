/*
 * A serializable record of one progress commit on a task, holding organisation, job and user
 * identifiers, a message, a completion rate, a commit timestamp, a daily-log flag and extra text.
 * The id field carries the afinal sqlite Id annotation, which makes it the table key when the
 * object is stored through FinalDb. The class has no logic beyond plain getters and setters.
 */
package cn.beldano.umlx.bean.todo;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;

public class LXToDoCommitDetailBean implements Serializable {
	
	/**
	 * Primary key for the afinal mapping; it is the only field the full constructor does not set.
	 */
	@Id
	private int id;
	private int orgid;
	private int jobid;
	private int umid;
	private String userid;
	private String msg;
	private int completionrate;
	private long committedate;
	private int isdailylog;
	private String extra;

	public LXToDoCommitDetailBean() {
		
	}
	
	/**
	 * Fills every column except id, which stays 0 unless setId is called, so one commit can be
	 * built in a single call before saving.
	 */
	public LXToDoCommitDetailBean(int orgid, int jobid, int umid,
			String userid, String msg, int completionrate, long committedate,
			int isdailylog, String extra) {
		super();
		this.orgid = orgid;
		this.jobid = jobid;
		this.umid = umid;
		this.userid = userid;
		this.msg = msg;
		this.completionrate = completionrate;
		this.committedate = committedate;
		this.isdailylog = isdailylog;
		this.extra = extra;
	}

	public long getCommittedate() {
		return committedate;
	}

	public int getCompletionrate() {
		return completionrate;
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

	public int getJobid() {
		return jobid;
	}

	public String getMsg() {
		return msg;
	}

	public int getOrgid() {
		return orgid;
	}

	public int getUmid() {
		return umid;
	}

	public String getUserid() {
		return userid;
	}

	public void setCommittedate(long committedate) {
		this.committedate = committedate;
	}

	public void setCompletionrate(int completionrate) {
		this.completionrate = completionrate;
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

	public void setJobid(int jobid) {
		this.jobid = jobid;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setOrgid(int orgid) {
		this.orgid = orgid;
	}

	public void setUmid(int umid) {
		this.umid = umid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

}
