package cn.beldano.um3.data.enterprise.notice;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;

/**
 * A notice received from an organisation, stored with FinalDb (key textId, as UMService finds a
 * pushed notice with findById(textId)) and looked up by the orgId and textId columns.
 */
public class ENoticeMsgBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	@Id
	private int textId; // 通知ID
	private int orgId; // 组织ID
	private int umid; // 发送人UM号
	private int msgType; // 通知类型
	private int userType; // 发送人类型
	private String content = ""; // 内容
	private String remark = ""; // 备注
	private long time; // 时间
	private boolean unRead; // 未读
	private boolean unMark; // 未签收
	private boolean tipsMsg; // 提示消息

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

	public int getUmid() {
		return umid;
	}

	public void setUmid(int umid) {
		this.umid = umid;
	}

	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public boolean getUnRead() {
		return unRead;
	}

	public void setUnRead(boolean unRead) {
		this.unRead = unRead;
	}

	public boolean getUnMark() {
		return unMark;
	}

	public void setUnMark(boolean unMark) {
		this.unMark = unMark;
	}

	public boolean getTipsMsg() {
		return tipsMsg;
	}

	public void setTipsMsg(boolean tipsMsg) {
		this.tipsMsg = tipsMsg;
	}

}
