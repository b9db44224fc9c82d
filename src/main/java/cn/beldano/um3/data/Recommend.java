/*
 * Serializable recommendation entry with a name, URL, title, description, icon bytes and an int
 * type. The two-argument constructor fills only the name and URL, and type has just a getter and a
 * setter.
 */
package cn.beldano.um3.data;

import java.io.Serializable;

/**
 * 推荐信息数据模型
 *
 */
public class Recommend implements Serializable {
	private static final long serialVersionUID = 1829659231541273600L;

	/**推荐名称*/
	private String name;

	/**推荐URL*/
	private String url;
	
	/**推荐描述*/
	private String desc;
	
	/**推荐标题*/
	private String title;
	
	/**推荐图标*/
	private byte[] icon;
	
	/**类型*/
	private int type;
	
	public Recommend(){
		
	}
	
	public Recommend(String aName, String aUrl) {
		name = aName;
		url = aUrl;
	}
	
	public void setType(int type) {
		this.type = type;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	/**
	 * Stores the array reference as given, so later changes by the caller show through getIcon.
	 */
	public void setIcon(byte[] icon) {
		this.icon = icon;
	}
	
	public byte[] getIcon() {
		return icon;
	}
	
	public String getTitle() {
		return title;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getName() {
		return name;
	}
	
	public void setDesc(String desc) {
		this.desc = desc;
	}
	
	public String getDesc() {
		return desc;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	
	public String getUrl() {
		return url;
	}

	public int getType() {
		return type;
	}
	
}
