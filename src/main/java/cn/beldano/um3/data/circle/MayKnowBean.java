/*
 * Serializable holder for one suggested contact's umid, name, avatar, distance and reason, all
 * stored as strings. With the no-argument constructor, every field stays null until it is set.
 */
package cn.beldano.um3.data.circle;

import java.io.Serializable;

public class MayKnowBean implements Serializable{
	private static final long serialVersionUID = 1L;
	private String umid;
	private String name;
	private String avatar;
	private String distance;
	private String reason;
	
	public MayKnowBean(){}
	
	/**
	 * Assigns every field through its setter, so a change to a setter also affects construction.
	 */
	public MayKnowBean(String umid, String name, String avatar, String distance, String reason) {
		this.setUmid(umid);
		this.setName(name);
		this.setAvatar(avatar);
		this.setDistance(distance);
		this.setReason(reason);
	}

	public String getUmid() {
		return umid;
	}

	public void setUmid(String umid) {
		this.umid = umid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getReason() {
		return reason;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	/**
	 * The UM number, i.e. the umid as text.
	 */
	public String getNumber() {
		// Returns the umid field itself, so it always equals getUmid.
		return umid;
	}
}
