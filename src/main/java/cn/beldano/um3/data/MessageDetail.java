package cn.beldano.um3.data;

import java.io.Serializable;

/**
 * 消息详情数据
 *
 */
public class MessageDetail implements Serializable{
	
	/**
	 * Kept at 1L so earlier serialized details still load.
	 */
	private static final long serialVersionUID = 1L;

	private String title;

	private int count;
	
	/**
	 * The only String field with a default. getInfo returns "" until set, while the other String
	 * getters return null.
	 */
	private String info = "";
	
	/**
	 * Public with a setter but no getter, so readers use the field directly.
	 */
	public String content;

	/**文件下载url*/
	private String url;
	
	/**文件大小*/
	private int size;
	
	private long time;
	
	/**文件保存路径*/
	private String path;
	
	public String getTitle() {
		return title;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setTime(long time) {
		this.time = time;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getCount() {
		return count;
	}
	/**
	 * An int size caps at 2147483647 bytes, about 2 GB.
	 */
	public void setSize(int size) {
		this.size = size;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public long getTime() {
		return time;
	}
	
	public void setPath(String path) {
		this.path = path;
	}
	
	/**
	 * 获取下载Url
	 * @return 下载url地址
	 */
	public String getUrl() {
		return url;
	}
	
	public void setInfo(String info) {
		this.info = info;
	}
	public int getSize() {
		return size;
	}
	public void setContent(String content) {
		this.content = content;
	}
	
	public String getPath() {
		return path;
	}
	public String getInfo() {
		return info;
	}

	/*
	 * Names used by readers of messageDetailTable rows: title holds the address, count the status
	 * (message type), url the body, time the date, path the remark, size the msg_status (save
	 * state), info key0 (the local file path) and content key1 or, for cards and files, key0.
	 */
	public String getAddress() {
		return title;
	}
	public void setAddress(String address) {
		this.title = address;
	}
	public int getType() {
		return count;
	}
	public void setType(int type) {
		this.count = type;
	}
	public void setBody(String body) {
		this.url = body;
	}
	public long getTimeSent() {
		return time;
	}
	public void setTimeSent(long timeSent) {
		this.time = timeSent;
	}
	public String getRemark() {
		return path;
	}
	public void setRemark(String remark) {
		this.path = remark;
	}
	public int getSaveState() {
		return size;
	}
	public void setSaveState(int saveState) {
		this.size = saveState;
	}
	public void setKey1(String key1) {
		this.content = key1;
	}
	public String getContent() {
		return content;
	}
	public String getLocalPath() {
		return info;
	}
}
