/*
 * Holds one review comment on a log entry, with an @Id primary key plus organization, message id,
 * sender, text, timestamp and remark. copyIn copies every field from another instance, and
 * toString delegates to toSting for its one-line form.
 */
package cn.beldano.umlx.bean.notepad;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;

/**
 * 日志Daily Review 评语
 */
public class LXLogReViewBean implements Serializable {
	@Id
	private int id;
	/**
	 * Unlike LXLogBean, the String fields here have no initial value, so they stay null until set.
	 */
	private int orgId;
	private int msgId;
	private String userId;  //发送Daily Review用户
	private String review;	//Daily Review
	private long date;	//时间戳
	private String remark; //备注
	
	/**
	 * Copies all seven fields, id included; the copy shares the source's String objects.
	 */
	public void copyIn(LXLogReViewBean lxLogReViewBean){
		setId(lxLogReViewBean.getId());
		setOrgId(lxLogReViewBean.getOrgId());
		setMsgId(lxLogReViewBean.getMsgId());
		setUserId(lxLogReViewBean.getUserId());
		setReview(lxLogReViewBean.getReview());
		setDate(lxLogReViewBean.getDate());
		setRemark(lxLogReViewBean.getRemark());
		
	}
	
	public long getDate() {
		return date;
	}
	public int getId() {
		return id;
	}
	public int getMsgId() {
		return msgId;
	}
	public int getOrgId() {
		return orgId;
	}
	public String getRemark() {
		return remark;
	}
	public String getReview() {
		return review;
	}
	public String getUserId() {
		return userId;
	}
	public void setDate(long date) {
		this.date = date;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setMsgId(int msgId) {
		this.msgId = msgId;
	}
	public void setOrgId(int orgId) {
		this.orgId = orgId;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setReview(String review) {
		this.review = review;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String toSting(){
		return "[LXLogReViewBean]" +
				"id="+id+
				 ",orgId="+orgId+
				 ",msgId="+msgId+
				 ",userId="+userId+
				 ",review="+review+
				 ",date="+ date+
				 ",remark="+remark;
	}
	@Override
	public String toString(){
		return toSting();
	}
}
