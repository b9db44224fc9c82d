/*
 * A serializable, string-keyed record that pairs a user id and an organisation id with a single
 * long time value, plus three free-text remark fields. Because it is mapped through afinal, each
 * distinct key string corresponds to one stored row.
 */
package cn.beldano.umlx.bean.todo;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;

public class LastDateBean implements Serializable {

	/**
	 * Unlike the other beans in this package, the key is text chosen by the caller rather than an
	 * int, so callers control the row identity.
	 */
	@Id
	private String key;
	private int umid;
	private int orgid;
	private long time;
	private String remark0;
	private String remark1;
	private String remark2;

	public LastDateBean() {

	}

	/**
	 * Sets the key, the two ids and the time; the three remark fields are left null.
	 */
	public LastDateBean(String key, int umid, int orgid, long time) {
		super();
		this.key = key;
		this.umid = umid;
		this.orgid = orgid;
		this.time = time;
	}

	public String getKey() {
		return key;
	}

	public int getOrgid() {
		return orgid;
	}

	public String getRemark0() {
		return remark0;
	}

	public String getRemark1() {
		return remark1;
	}

	public String getRemark2() {
		return remark2;
	}

	public long getTime() {
		return time;
	}

	public int getUmid() {
		return umid;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setOrgid(int orgid) {
		this.orgid = orgid;
	}

	public void setRemark0(String remark0) {
		this.remark0 = remark0;
	}

	public void setRemark1(String remark1) {
		this.remark1 = remark1;
	}

	public void setRemark2(String remark2) {
		this.remark2 = remark2;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setUmid(int umid) {
		this.umid = umid;
	}

}
