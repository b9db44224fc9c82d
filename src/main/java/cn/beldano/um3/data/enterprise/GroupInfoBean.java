package cn.beldano.um3.data.enterprise;

import java.io.Serializable;

/**
 * A group (department) of an organisation, stored with FinalDb (key id) and looked up by the no
 * and enterpriseId columns.
 */
public class GroupInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private int enterpriseId; // 组织ID
	private String no = ""; // 分组编号
	private String parentNode = ""; // 上级分组编号
	private String name = ""; // 名称
	private String remark = ""; // 备注
	private int memberCount; // 成员数
	private int version; // 版本
	private int sequenceIndex; // 排序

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

	public String getNo() {
		return no;
	}

	public void setNo(String no) {
		this.no = no;
	}

	public String getParentNode() {
		return parentNode;
	}

	public void setParentNode(String parentNode) {
		this.parentNode = parentNode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int getMemberCount() {
		return memberCount;
	}

	public void setMemberCount(int memberCount) {
		this.memberCount = memberCount;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public void setSequenceIndex(int sequenceIndex) {
		this.sequenceIndex = sequenceIndex;
	}

	/**
	 * Takes over every field of the given group except the local key id.
	 */
	public void copyIn(GroupInfoBean group) {
		this.enterpriseId = group.enterpriseId;
		this.no = group.no;
		this.parentNode = group.parentNode;
		this.name = group.name;
		this.remark = group.remark;
		this.memberCount = group.memberCount;
		this.version = group.version;
		this.sequenceIndex = group.sequenceIndex;
	}

}
