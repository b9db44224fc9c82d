/*
 * A data holder only. Each field has a plain getter and setter with no checks, so any validation
 * or conversion happens in the code that fills or stores it.
 */
package cn.beldano.umlx.bean.notepad;

import java.io.Serializable;

/**
 * A notepad record, stored with FinalDb (key id); msgId is the server's id of the record.
 */
public class NotePadBean implements Serializable {

	/**
	 * A fixed id keeps serialized beans readable by this class while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The id is 0 on a new bean until a setter or the store assigns one.
	 */
	private int id;
	private int msgId; // 服务器记录ID
	private int type; // 类型
	/**
	 * Text fields start as empty strings, so a new bean's getters return "" rather than null until
	 * a setter stores null.
	 */
	private String title = ""; // 标题
	private String content = ""; // 内容
	private String remark = ""; // 备注
	private long createDate; // 创建时间
	private long lastDate; // 最后修改时间
	private boolean localStatus; // 本地修改未上传

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getMsgId() {
		return msgId;
	}

	public void setMsgId(int msgId) {
		this.msgId = msgId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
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

	public long getCreateDate() {
		return createDate;
	}

	public void setCreateDate(long createDate) {
		this.createDate = createDate;
	}

	public long getLastDate() {
		return lastDate;
	}

	public void setLastDate(long lastDate) {
		this.lastDate = lastDate;
	}

	public boolean getLocalStatus() {
		return localStatus;
	}

	public void setLocalStatus(boolean localStatus) {
		this.localStatus = localStatus;
	}

}
