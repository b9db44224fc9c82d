/*
 * Serializable user or contact record holding an id, a name, an untyped extra, a level, a login
 * time, two short-array keys and four UMer slots. findUmer searches the first three slots by
 * account, and addUmer fills the first free one among them; the fourth slot is reached only
 * through its accessors. Many accessors are alternate names over the same fields, so a write
 * through one name is visible through all of them.
 */
package cn.beldano.um3.data;

import java.io.Serializable;

/**UM用户数据模型*/
public class User implements Serializable {

	private static final long serialVersionUID = 6421299716166966131L;
	/**
	 * Defaults to 0 and is separate from the umid held inside each UMer.
	 */
	private int uid = 0;
	private String name = "";
	private Object extra;
	private int level = 0;
	/**
	 * Has a getter but no setter in this class, so it stays 0 for objects built with new.
	 */
	private long loginTime = 0;
	private short[] publicKey = null;
	private short[] privateKey = null;
	/**
	 * All four slots start as empty UMer objects rather than null, but the setters can store null.
	 * findUmer and addUmer check for null before using a slot.
	 */
	private UMer primary = new UMer();
	private UMer secondary = new UMer();
	private UMer tertiary = new UMer();
	private UMer fourth = new UMer();
	
	public void setLevel(int level) {
		this.level = level;
	}
	public void setPrimary(UMer primary) {
		this.primary = primary;
	}
	
	public void setExtra(Object extra) {
		this.extra = extra;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPublicKey(short[] publicKey) {
		this.publicKey = publicKey;
	}
	public short[] getPublicKey() {
		return publicKey;
	}
	
	/**
	 * Umers中根据账号查找Umer对象
	 * @param account Umer 账号
	 * @return Umer对象
	 */
	public UMer findUmer(String account) {
		// Checks primary, then secondary, then tertiary, and returns the first whose account
		// equals the argument, or null; fourth is not searched. Example: with primary "138" and
		// secondary "139", findUmer("139") returns secondary. A slot whose account was set to null
		// throws NullPointerException here.
		UMer lUmer = null;
		if (primary != null && primary.getAccount().equals(account)) {
			lUmer = primary;
		} else if  (secondary != null && secondary.getAccount().equals(account)) {
			lUmer = secondary;
		} else if  (tertiary != null && tertiary.getAccount().equals(account)) {
			lUmer = tertiary;
		} 
		return lUmer;
	}
	
	
	public void setUid(int uid) {
		this.uid = uid;
	}
	public void setSecondary(UMer secondary) {
		this.secondary = secondary;
	}
	public void setPrivateKey(short[] privateKey) {
		this.privateKey = privateKey;
	}
	public short[] getPrivateKey() {
		return privateKey;
	}
	/**
	 * 获取登录时间
	 */
	public long getLoginTime() {
		return loginTime;
	}
	public void setTertiary(UMer tertiary) {
		this.tertiary = tertiary;
	}
	public String getName() {
		return name;
	}
	public void setFourth(UMer fourth) {
		this.fourth = fourth;
	}
	public int getLevel() {
		return level;
	}
	public UMer getPrimary() {
		return primary;
	}
	public UMer getSecondary() {
		return secondary;
	}
	public UMer getTertiary() {
		return tertiary;
	}
	public UMer getFourth() {
		return fourth;
	}
	public int getUid() {
		return uid;
	}
	public Object getExtra() {
		return extra;
	}

	/*
	 * Callers name the slots in many ways: fourth is the contact's default (main) number, primary,
	 * secondary and tertiary its first three numbers; level holds the contact id.
	 */
	public UMer getMainUmer() {
		return fourth;
	}
	public void setMainUmer(UMer umer) {
		this.fourth = umer;
	}
	public UMer defaultUmer() {
		return fourth;
	}
	public UMer umer() {
		return fourth;
	}
	public void setUmer(UMer umer) {
		this.fourth = umer;
	}
	public UMer getAccount() {
		return fourth;
	}
	public UMer getUmInfo() {
		return fourth;
	}
	public UMer getFourthUmer() {
		return fourth;
	}
	public void setFourthUmer(UMer umer) {
		this.fourth = umer;
	}
	public UMer getFirstUmer() {
		return primary;
	}
	public void setFirstUmer(UMer umer) {
		this.primary = umer;
	}
	public UMer umer1() {
		return primary;
	}
	public UMer getUmer1() {
		return primary;
	}
	public void setUmer1(UMer umer) {
		this.primary = umer;
	}
	public UMer getFirstPhone() {
		return primary;
	}
	public void setFirstPhone(UMer umer) {
		this.primary = umer;
	}
	public UMer getMobile() {
		return primary;
	}
	public UMer getSecondUmer() {
		return secondary;
	}
	public void setSecondUmer(UMer umer) {
		this.secondary = umer;
	}
	public UMer umer2() {
		return secondary;
	}
	public UMer getUmer2() {
		return secondary;
	}
	public void setUmer2(UMer umer) {
		this.secondary = umer;
	}
	public UMer getSecondPhone() {
		return secondary;
	}
	public void setSecondPhone(UMer umer) {
		this.secondary = umer;
	}
	public UMer getPhone() {
		return secondary;
	}
	public UMer getThirdUmer() {
		return tertiary;
	}
	public void setThirdUmer(UMer umer) {
		this.tertiary = umer;
	}
	public UMer umer3() {
		return tertiary;
	}
	public UMer getUmer3() {
		return tertiary;
	}
	public void setUmer3(UMer umer) {
		this.tertiary = umer;
	}
	public UMer getThirdPhone() {
		return tertiary;
	}
	public void setThirdPhone(UMer umer) {
		this.tertiary = umer;
	}
	public UMer getOtherPhone() {
		return tertiary;
	}
	/**
	 * Puts the UMer in the first of primary, secondary and tertiary that is null or still has an
	 * empty account; does nothing when all three are taken.
	 */
	public void addUmer(UMer umer) {
		// Example: on a fresh User, whose slots start with empty accounts, the first three calls
		// fill primary, secondary and tertiary in turn.
		if (primary == null || primary.getAccount().length() == 0) {
			primary = umer;
		} else if (secondary == null || secondary.getAccount().length() == 0) {
			secondary = umer;
		} else if (tertiary == null || tertiary.getAccount().length() == 0) {
			tertiary = umer;
		}
	}
	public int getContactId() {
		return level;
	}
	/**
	 * level also holds the contact id, so setLevel and setContactId overwrite each other.
	 */
	public void setContactId(int contactId) {
		this.level = contactId;
	}
	public int id() {
		return level;
	}
	public void setId(int id) {
		this.level = id;
	}
	public String name() {
		return name;
	}
}
