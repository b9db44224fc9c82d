package cn.beldano.um3.data;

import java.io.Serializable;

import android.content.Context;
import android.content.SharedPreferences;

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

	/*
	 * Callers name the three fields in many ways: status is the umid, account the phone number
	 * (also the login name, token, FTP password and
	 * the text a number's location is looked up from), role the number's state (0..4, 2 = not a UM
	 * user).
	 */
	public int getUmid() {
		return status;
	}
	public void setUmid(int umid) {
		this.status = umid;
	}
	public int getUmId() {
		return status;
	}
	public int UMId() {
		return status;
	}
	public int umid() {
		return status;
	}
	public int getUid() {
		return status;
	}
	public int getId() {
		return status;
	}
	public int getUserId() {
		return status;
	}
	public int getIconId() {
		return status;
	}
	public int getValue() {
		return status;
	}
	public int getAccountType() {
		return status;
	}
	public String getNumber() {
		return account;
	}
	public void setNumber(String number) {
		this.account = number;
	}
	public String getPhone() {
		return account;
	}
	public String getPhoneNumber() {
		return account;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.account = phoneNumber;
	}
	public String getPhoneNum() {
		return account;
	}
	public String getCell() {
		return account;
	}
	public String getKey() {
		return account;
	}
	public String key() {
		return account;
	}
	public void setKey(String key) {
		this.account = key;
	}
	public String getText() {
		return account;
	}
	public String getLocation() {
		return account;
	}
	public String getUsername() {
		return account;
	}
	public String getToken() {
		return account;
	}
	public String getPassword() {
		return account;
	}
	public int getState() {
		return role;
	}
	public void setState(int state) {
		this.role = state;
	}
	public int getType() {
		return role;
	}
	public int getLevel() {
		return role;
	}
	public int getNumberType() {
		return role;
	}
	/**
	 * Reloads the number and umid kept in "UM2config" (phoneNum, UMid), as loadConfig reads them.
	 */
	public void refresh() {
		SharedPreferences sp = MyApp.instance.getSharedPreferences("UM2config", Context.MODE_PRIVATE);
		account = sp.getString("phoneNum", "");
		status = sp.getInt("UMid", 0);
	}
}
