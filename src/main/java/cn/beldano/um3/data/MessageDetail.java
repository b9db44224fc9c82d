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
	
	
}
