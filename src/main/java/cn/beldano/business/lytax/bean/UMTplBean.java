/*
 * Holds one template item, with "" defaults for its text fields. toTaxBean converts it into a new
 * UMTaxBean by copying a subset of its fields under different names and parsing the date text into
 * a number.
 */
package cn.beldano.business.lytax.bean;

import cn.beldano.um3.toolKits.StringUtils;

public class UMTplBean {

	private int id 					= 0;
	private String title 			="";
	private String content 			= "";
	private int unread 				= 0;						// 未读消息条数
	private String style 			= "";
	private int itype    		    = 0;
	private int funtype    		    = 0;
	private int mode    		    = 0;
	private String url				="";
	private String param            = "";
	
	private String date             = "";
	
	private int editMode                 = 0;
	private String editUrl			    ="";
	
	private String image            = "";

	/**
	 * Has no initializer, but like the other ints it starts at 0; toTaxBean passes it on as
	 * sendType.
	 */
	private int requestType;

	public UMTplBean() {
	}

	

	public String getContent() {
		return content;
	}

	public String getDate() {
		return date;
	}

	public int getEditMode() {
		return editMode;
	}

	public String getEditUrl() {
		return editUrl;
	}

	public int getFuntype() {
		return funtype;
	}

	public int getId() {
		return id;
	}

	public String getImage() {
		return image;
	}

	public int getItype() {
		return itype;
	}

	public int getMode() {
		return mode;
	}

	public String getParam() {
		return param;
	}

	public int getRequestType() {
		return requestType;
	}

	public String getStyle() {
		return style;
	}

	public String getTitle() {
		return title;
	}

	public int getUnread() {
		return unread;
	}

	public String getUrl() {
		return url;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setEditMode(int editMode) {
		this.editMode = editMode;
	}

	public void setEditUrl(String editUrl) {
		this.editUrl = editUrl;
	}

	public void setFuntype(int funtype) {
		this.funtype = funtype;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setItype(int itype) {
		this.itype = itype;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setParam(String param) {
		this.param = param;
	}

	public void setRequestType(int requestType) {
		this.requestType = requestType;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUnread(int unread) {
		this.unread = unread;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/** 
	 * 转换为 UMTaxBean
	 * @return 转换后的 UMTaxBean
	 */
	public UMTaxBean toTaxBean(){
		// Field mapping: title becomes sCaption, url becomes sUrl, param becomes parameter and
		// requestType becomes sendType. content, unread, style and image are not carried over, and
		// the new bean's remaining fields stay at their defaults.
		UMTaxBean bean = new UMTaxBean();
		bean.setId(this.id);
		bean.setSCaption(this.title);
		bean.setItype(this.itype);
		bean.setSUrl(this.url);
		bean.setFuntype(this.funtype);
		bean.setMode(this.mode);
		bean.setParameter(this.param);
		bean.setSendType(this.requestType);
		// If parsing the date or calling getTime() throws, the trace is printed and datetime stays
		// 0, while the rest of the conversion still completes.
		try {
			bean.setDatetime(StringUtils.parseDate(this.date).getTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// editmode and editurl are the two fields that coypIn does not copy, so a bean copied from
		// this result with coypIn loses them.
		bean.setEditmode(editMode);
		bean.setEditurl(editUrl);
		
		return bean;
	}
}
