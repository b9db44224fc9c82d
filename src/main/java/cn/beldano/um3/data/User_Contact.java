/*
 * Serializable contact with a name, phone and e-mail, each starting as an empty string; getTel and
 * setTel are second names for the phone field.
 */
package cn.beldano.um3.data;

import java.io.Serializable;

/**
 * 用于记录联系人
 *
 */
public class User_Contact implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**姓名*/
	private String name="";
	/**手机号*/
	private String phone="";
	/**电子邮件*/
	private String email="";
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
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}

	public String getTel() {
		return phone;
	}
	public void setTel(String tel) {
		this.phone = tel;
	}
}
