package cn.beldano.um3.data;

import java.io.Serializable;

/**UMer实体对象*/
public class UMer implements Serializable{

	/**账号*/
	private String account = "";
	/**状态*/
	private int status = 0;
	/**角色*/
	private int role = 2;
	
	public String getAccount() {
		return account;
	}
	/**
	 * HeartbeatBroadcast reads status 0 as offline and skips heartbeats in that state.
	 */
	public void setStatus(int status) {
		this.status = status;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public int getStatus() {
		return status;
	}
	public void setRole(int role) {
		this.role = role;
	}
	public int getRole() {
		return role;
	}
}
