package cn.beldano.um3.data.enterprise.notice;

import java.io.Serializable;

/**
 * The delivery state of a sent notice for one receiver, stored with FinalDb (key id) and looked up by
 * the textId column.
 */
public class ENoticeStatusBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private int textId; // 通知ID
	private int orgId; // 组织ID
	private int toUmid; // 接收人UM号
	private String toPhone = ""; // 接收人手机
	private int status; // 状态
	private long time; // 时间
	private String remark = ""; // 备注

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getTextId() {
		return textId;
	}

	public void setTextId(int textId) {
		this.textId = textId;
	}

	public int getOrgId() {
		return orgId;
	}

	public void setOrgId(int orgId) {
		this.orgId = orgId;
	}

	public int getToUmid() {
		return toUmid;
	}

	public void setToUmid(int toUmid) {
		this.toUmid = toUmid;
	}

	public String getToPhone() {
		return toPhone;
	}

	public void setToPhone(String toPhone) {
		this.toPhone = toPhone;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

}
