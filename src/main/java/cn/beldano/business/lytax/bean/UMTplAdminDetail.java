/*
 * Serializable holder for one template record's id, title, content, date, type, tax and insurance
 * types, user list and edit settings. It has only plain getters and setters, with no checks and no
 * logic between fields.
 */
package cn.beldano.business.lytax.bean;

import java.io.Serializable;

public class UMTplAdminDetail implements Serializable{
	
	/**
	 * Every String field starts as "" and both ints start as 0, so a new instance returns no nulls
	 * until a setter is given null.
	 */
	private int id = 0;
	private String title			= "";
	private String content			= "";
	private String date			= "";
	private String type				= "";
	
	private String taxType			= "";
	private String insType			= "";
	private String userList			= "";
	private String editUrl = "";
	private int editMode = 0;
	

	public UMTplAdminDetail(){
		super();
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

	public int getId() {
		return id;
	}

	public String getInsType() {
		return insType;
	}

	public String getTaxType() {
		return taxType;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public String getUserList() {
		return userList;
	}

	/**
	 * Setters store whatever they get, including null, without any check.
	 */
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

	public void setId(int id) {
		this.id = id;
	}

	public void setInsType(String insType) {
		this.insType = insType;
	}

	public void setTaxType(String taxType) {
		this.taxType = taxType;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUserList(String userList) {
		this.userList = userList;
	}
}
