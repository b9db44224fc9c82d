package cn.beldano.um3.data.enterprise;

import java.io.Serializable;

/**
 * An organisation in the list the server reports, stored with FinalDb (key id) and looked up by the
 * orgId column. remark carries a number: the organisation's type (see EnterpriseDB.getEnterpriseType).
 */
public class EnterpriseSimpleBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private int orgId; // 组织ID
	private String shortName = ""; // 简称
	private int version; // 版本
	private String remark = ""; // 备注

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getOrgId() {
		return orgId;
	}

	public void setOrgId(int orgId) {
		this.orgId = orgId;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

}
