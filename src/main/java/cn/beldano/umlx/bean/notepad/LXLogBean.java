/*
 * Holds one local log entry as a Serializable record: a primary key, message and organization ids,
 * the author's phone, creation and last-change times, text fields, recipients, review flags and an
 * edit status. copyIn overwrites an entry field by field from another one, and toString renders
 * every field on one line. Some fields have two accessors with different spellings that read or
 * write the same value.
 */
package cn.beldano.umlx.bean.notepad;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;

/**
 * 本地日志
 */
public class LXLogBean implements Serializable{

	@Id
	private int id; //本地主键
	private int msgId; //IM的msgId
	private int orgId;
	private String userId; //phone
	private long createDate;  //s
	private long lastDate; // s
	private int type; //日志类型
	/**
	 * The text fields other than userId start as empty strings, so a new entry returns "" from
	 * them instead of null; userId starts as null.
	 */
	private String title="";
	private String content="";
	private String uList="";  //日志推送到用户(年月日周月),逗号分隔
	private String remark="";  //备注
	private int isOwn;  //是否根据推送用户补录
	private long review;//(日周月)是否被(领导)评论
	private String myReView="";//我写的comment
	private boolean myReviewIt;//我comment过
	private int status; // 0编辑状态  1已提交.不可编辑
	private boolean localStatus; //本地状态  true 已修改，需要与服务器同步

	/**
	 * Copies all 17 fields from the given entry, id included, so this object takes on the source's
	 * primary key; its String fields then point to the same String objects. A null argument throws
	 * NullPointerException at the first getter.
	 */
	public void copyIn(LXLogBean lxlogBean){
		setId(lxlogBean.getId());
		setMsgId(lxlogBean.getMsgId());
		setOrgId(lxlogBean.getOrgId());
		setUserId(lxlogBean.getUserId());
		setCreateDate(lxlogBean.getCreateDate());
		setLastDate(lxlogBean.getLastDate());
		setType(lxlogBean.getType());
		setTitle(lxlogBean.getTitle());
		setContent(lxlogBean.getContent());
		setuList(lxlogBean.getuList());
		setRemark(lxlogBean.getRemark());
		setIsOwn(lxlogBean.getIsOwn());
		setReview(lxlogBean.getReview());
		setMyReView(lxlogBean.getMyReView());
		setMyReviewIt(lxlogBean.getMyReviewIt());
		setStatus(lxlogBean.getStatus());
		setLocalStatus(lxlogBean.getLocalStatus());
	}

	public String getContent() {
		return content;
	}
	public long getCreateDate() {
		return createDate;
	}
	public int getId() {
		return id;
	}
	public int getIsOwn() {
		return isOwn;
	}
	public long getLastDate() {
		return lastDate;
	}

	/**
	 * getLocalStatus and isLocalStatus both return this same field.
	 */
	public boolean getLocalStatus() {
		return localStatus;
	}
	
	public int getMsgId() {
		return msgId;
	}

	public String getMyReView() {
		return myReView;
	}

	/**
	 * getMyReviewIt and isMyReviewIt both return this same field.
	 */
	public boolean getMyReviewIt() {
		return myReviewIt;
	}
	
	public int getOrgId() {
		return orgId;
	}
	
	public String getRemark() {
		return remark;
	}
	
	
	public long getReview() {
		return review;
	}
	
	public int getStatus() {
		return status;
	}
	
	public String getTitle() {
		return title;
	}
	public int getType() {
		return type;
	}
	/**
	 * getUList and getuList read the same uList field, and setUList and setuList both write it;
	 * copyIn uses the lowercase-u pair.
	 */
	public String getUList() {
		return uList;
	}

	public String getUserId() {
		return userId;
	}

	public String getuList() {
		return uList;
	}

	public boolean isLocalStatus() {
		return localStatus;
	}

	public boolean isMyReviewIt() {
		return myReviewIt;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateDate(long createDate) {
		this.createDate = createDate;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	public void setIsOwn(int isOwn) {
		this.isOwn = isOwn;
	}

	public void setLastDate(long lastDate) {
		this.lastDate = lastDate;
	}

	public void setLocalStatus(boolean localStatus) {
		this.localStatus = localStatus;
	}
	
	public void setMsgId(int msgId) {
		this.msgId = msgId;
	}

	public void setMyReView(String myReView) {
		this.myReView = myReView;
	}
	
	public void setMyReviewIt(boolean myReviewIt) {
		this.myReviewIt = myReviewIt;
	}
	
	public void setOrgId(int orgId) {
		this.orgId = orgId;
	}
	
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	public void setReview(long review) {
		this.review = review;
	}

	public void setStatus(int status) {
		this.status = status;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUList(String uList) {
		this.uList = uList;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setuList(String uList) {
		this.uList = uList;
	}

	@Override
	public String toString() {
		// No separator follows the tag, so an entry with id 3 and msgId 7 starts as
		// [LXLogBean]id=3,msgId=7; null strings print as null.
		return "[LXLogBean]" +
				 "id="+id+
				 ",msgId="+msgId+
				 ",orgId="+orgId+
				 ",userId="+userId+
				 ",createDate="+createDate+
				 ",lastDate="+lastDate+
				 ",type="+type+
				 ",title="+title+
				 ",content="+content+
				 ",uList="+uList+
				 ",remark="+remark+
				 ",isOwn="+isOwn+
				 ",review="+review+
				 ",myReView="+myReView+
				 ",myReviewIt="+myReviewIt+
				 ",status="+status+
				 ",localStatus="+localStatus;
	}
}
