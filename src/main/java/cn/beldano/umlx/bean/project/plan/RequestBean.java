package cn.beldano.umlx.bean.project.plan;

import java.io.Serializable;

/**
 * When a plan request was last made, stored with FinalDb (key id) and looked up by key, userId,
 * orgId and projectId.
 */
public class RequestBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String key = ""; // 请求标识
	private String userId = ""; // 用户
	private int orgId; // 组织ID
	private int projectId; // 项目ID
	private long date; // 时间

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public int getOrgId() {
		return orgId;
	}

	public void setOrgId(int orgId) {
		this.orgId = orgId;
	}

	public int getProjectId() {
		return projectId;
	}

	public void setProjectId(int projectId) {
		this.projectId = projectId;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

}
