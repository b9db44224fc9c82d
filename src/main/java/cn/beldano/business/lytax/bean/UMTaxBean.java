/*
 * Holds one list entry's data as a serializable record, with id0 as the key column marked by the
 * afinal @Id annotation and id as a separate value. Instances are filled in one of four ways:
 * through the setters, through the field constructor, by UMTplBean.toTaxBean, or field by field
 * from another instance via coypIn. EntityToString gives a one-line text form for logging. No
 * method here checks or changes the values it stores.
 */
package cn.beldano.business.lytax.bean;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;

public class UMTaxBean implements Serializable {
	
	@Id
	private int id0;
	
	private int id;
	private String sCaption;
	private String sMemo;
	private String sUrl;
	private byte[] imgbyte;
	private int pictype;
	private int itype;
	private int showorder;
	/**
	 * Stored as a double; toTaxBean fills it with the getTime() value of the parsed date and
	 * leaves it at 0 when parsing fails.
	 */
	private double datetime;
	private int prnno;
	private int  funtype;
	private int  mode;
	private String parameter;
	
	/**
	 * Neither constructor, coypIn nor toTaxBean sets this; only setUnReadMsgCount changes it.
	 */
	private int unReadMsgCount;
	
	private int localItemType;		// 本地条目类型
	private int localShowState;		// 本地显示状态
	
	private int sendType;
	
	private int enterpriseType;
	
	private int orgid;
	
	private String image;
	
	private int editmode;

	private String editurl;
	
	
	public UMTaxBean() {
		super();
	}
	
	/**
	 * Sets the thirteen fields given; id0, unReadMsgCount, localItemType, localShowState,
	 * sendType, enterpriseType, orgid, image, editmode and editurl keep their defaults of 0 or
	 * null.
	 */
	public UMTaxBean(int id, String sCaption, String sMemo, String sUrl,
			byte[] imgbyte, int pictype, int itype, int showorder,
			double datetime, int prnno, int funtype, int mode, String parameter) {
		super();
		this.id = id;
		this.sCaption = sCaption;
		this.sMemo = sMemo;
		this.sUrl = sUrl;
		this.imgbyte = imgbyte;
		this.pictype = pictype;
		this.itype = itype;
		this.showorder = showorder;
		this.datetime = datetime;
		this.prnno = prnno;
		this.funtype = funtype;
		this.mode = mode;
		this.parameter = parameter;
	}
	
	/**
	 * Joins six values as "name:value" pairs separated by commas, with no trailing comma; for
	 * example, a default bean with caption "A" and id 5 gives
	 * "getLocalItemType:0,getLocalShowState:0,getEnterpriseType:0,getOrgid:0,getSCaption:A,getId:5".
	 */
	public String EntityToString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("getLocalItemType:" + getLocalItemType() + ",");
		buffer.append("getLocalShowState:" + getLocalShowState() + ",");

		buffer.append("getEnterpriseType:" + getEnterpriseType() + ",");
		buffer.append("getOrgid:" + getOrgid() + ",");
		
		buffer.append("getSCaption:" + getSCaption() + ",");
		buffer.append("getId:" + getId());

		return buffer.toString();
	}

	/**
	 * Overwrites this bean's fields with those of bean, which must not be null; id0,
	 * unReadMsgCount, localShowState, editmode and editurl are left as they were. The image byte
	 * array is shared by reference, so later changes to its contents show through both beans.
	 */
	public void coypIn(UMTaxBean bean){
		setId(bean.getId());
		setSCaption(bean.getSCaption());
		
		setSMemo(bean.getSMemo());
		setSUrl(bean.getSUrl());
		setImgbyte(bean.getImgbyte());
		setItype(bean.getItype());
		setShoworder(bean.getShoworder());
		setDatetime(bean.getDatetime());
		setPrnno(bean.getPrnno());
		setFuntype(bean.getFuntype());
		setPictype(bean.getPictype());
		setMode(bean.getMode());
		setLocalItemType(bean.getLocalItemType());
		setSendType(bean.getSendType());
		setImage(bean.getImage());
		setParameter(bean.getParameter());
		setEnterpriseType(bean.getEnterpriseType());
		setOrgid(bean.getOrgid());
	}
	
	public double getDatetime() {
		return datetime;
	}

	public int getEditmode() {
		return editmode;
	}

	public String getEditurl() {
		return editurl;
	}

	public int getEnterpriseType() {
		return enterpriseType;
	}

	public int getFuntype() {
		return funtype;
	}

	public int getId() {
		return id;
	}

	public int getId0() {
		return id0;
	}

	public String getImage() {
		return image;
	}

	public byte[] getImgbyte() {
		return imgbyte;
	}

	public int getItype() {
		return itype;
	}

	public int getLocalItemType() {
		return localItemType;
	}

	public int getLocalShowState() {
		return localShowState;
	}

	public int getMode() {
		return mode;
	}

	public int getOrgid() {
		return orgid;
	}

	public String getParameter() {
		return parameter;
	}

	public int getPictype() {
		return pictype;
	}

	public int getPrnno() {
		return prnno;
	}

	public String getSCaption() {
		return sCaption;
	}

	public String getSMemo() {
		return sMemo;
	}

	public String getSUrl() {
		return sUrl;
	}

	public int getSendType() {
		return sendType;
	}

	public int getShoworder() {
		return showorder;
	}

	public int getUnReadMsgCount() {
		return unReadMsgCount;
	}

	public void setDatetime(double datetime) {
		this.datetime = datetime;
	}

	public void setEditmode(int editmode) {
		this.editmode = editmode;
	}

	public void setEditurl(String editurl) {
		this.editurl = editurl;
	}

	public void setEnterpriseType(int enterpriseType) {
		this.enterpriseType = enterpriseType;
	}

	public void setFuntype(int funtype) {
		this.funtype = funtype;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setId0(int id0) {
		this.id0 = id0;
	}

	public void setImage(String image) {
		this.image = image;
	}

	/**
	 * Stores the caller's array itself, not a copy, so the bean and the caller share its contents.
	 */
	public void setImgbyte(byte[] imgbyte) {
		this.imgbyte = imgbyte;
	}

	public void setItype(int itype) {
		this.itype = itype;
	}

	public void setLocalItemType(int localItemType) {
		this.localItemType = localItemType;
	}

	public void setLocalShowState(int localShowState) {
		this.localShowState = localShowState;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setOrgid(int orgid) {
		this.orgid = orgid;
	}

	public void setParameter(String parameter) {
		this.parameter = parameter;
	}

	public void setPictype(int pictype) {
		this.pictype = pictype;
	}

	public void setPrnno(int prnno) {
		this.prnno = prnno;
	}

	public void setSCaption(String sCaption) {
		this.sCaption = sCaption;
	}

	public void setSMemo(String sMemo) {
		this.sMemo = sMemo;
	}

	public void setSUrl(String sUrl) {
		this.sUrl = sUrl;
	}

	public void setSendType(int sendType) {
		this.sendType = sendType;
	}

	public void setShoworder(int showorder) {
		this.showorder = showorder;
	}

	public void setUnReadMsgCount(int unReadMsgCount) {
		this.unReadMsgCount = unReadMsgCount;
	}

}
