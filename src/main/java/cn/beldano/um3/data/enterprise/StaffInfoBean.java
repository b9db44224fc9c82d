/*
 * Holds one staff member's columns as private fields with getters and setters and no other logic;
 * text fields start as "" and the numeric ones at 0.
 */
package cn.beldano.um3.data.enterprise;

import java.io.Serializable;

/**
 * An organisation's staff member, stored with FinalDb (key id) and looked up by the enterpriseId,
 * groupNo and phone columns.
 */
public class StaffInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Local row key, distinct from staffNo, the organisation's own staff number, and from umid.
	 */
	private int id;
	private int enterpriseId; // 组织ID
	/**
	 * A group number as text, the same kind of value as GroupInfoBean.no; together with
	 * enterpriseId it names the member's group.
	 */
	private String groupNo = ""; // 所在分组编号
	private String staffNo = ""; // 员工编号
	private String name = ""; // 姓名
	/**
	 * Phone is a lookup column and is stored as given, with no format check here.
	 */
	private String phone = ""; // 手机
	private String tel = ""; // 电话
	private String job = ""; // 职务
	private String pwd = ""; // 密码
	private String remark = ""; // 备注
	private int type; // 员工类型
	/**
	 * Stays 0 until set, so a member read before a UM number is known carries 0.
	 */
	private int umid; // UM号

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getEnterpriseId() {
		return enterpriseId;
	}

	public void setEnterpriseId(int enterpriseId) {
		this.enterpriseId = enterpriseId;
	}

	public String getGroupNo() {
		return groupNo;
	}

	public void setGroupNo(String groupNo) {
		this.groupNo = groupNo;
	}

	public String getStaffNo() {
		return staffNo;
	}

	public void setStaffNo(String staffNo) {
		this.staffNo = staffNo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getJob() {
		return job;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getUmid() {
		return umid;
	}

	public void setUmid(int umid) {
		this.umid = umid;
	}

}
