package cn.beldano.um3.data;

import java.io.Serializable;

/**消息数据模型*/
public class Message implements Serializable {

	/**
	 * Kept at 1L so earlier serialized messages still deserialize. Fields added later then come
	 * back as 0 or null.
	 */
	private static final long serialVersionUID = 1L;
	
	/**发送者*/
	private String sender;
	/**内容*/
	private String content;
	/**重要等级*/
	private int level;
	/**消息类型*/
	private int kind;
	/**状态*/
	private int state;
	/**扩展属性*/
	private String extra;
	/**最后接收时间*/
	private long time;
	/**消息数量*/
	private int count;
	/**消息大小*/
	private long size;
	/**标志*/
	private int flags;
	
	/**
	 * 用于区分已读消息或未读消息
	 */
	public int getFlags() {
		return flags;
	}

	/**
	 * 用于区分已读或未读消息
	 */
	public void setFlags(int flags) {
		this.flags = flags;
	}

	public void setTime(long time) {
		this.time = time;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getContent() {
		return content;
	}
	
	public void setKind(int kind) {
		this.kind = kind;
	}
	public void setSize(long size) {
		// size is a long here, while MessageDetail keeps its size as an int.
		this.size = size;
	}	
	public void setSender(String sender) {
		this.sender = sender;
	}
	public String getSender() {
		return sender;
	}
	public void setState(int state) {
		this.state = state;
	}
	public void setExtra(String extra) {
		this.extra = extra;
	}
	public int getState() {
		return state;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public String getExtra() {
		return extra;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public long getSize() {
		return size;
	}
	public int getCount() {
		return count;
	}
	public int getLevel() {
		return level;
	}

	/*
	 * Names used by the session list: content holds the peer's name, sender the number, flags the
	 * umid, state the unread count, level the message type, size the last date and time the date.
	 */
	public String getName() {
		return content;
	}
	public void setName(String name) {
		this.content = name;
	}
	public String getNumber() {
		return sender;
	}
	public void setNumber(String number) {
		this.sender = number;
	}
	public int getUmid() {
		return flags;
	}
	public void setUmid(int umid) {
		this.flags = umid;
	}
	public void setStatus(int status) {
		this.state = status;
	}
	public void setType(int type) {
		this.level = type;
	}
	public void setReceiveTime(long receiveTime) {
		this.size = receiveTime;
	}
	public void setSendTime(long sendTime) {
		this.time = sendTime;
	}
}
