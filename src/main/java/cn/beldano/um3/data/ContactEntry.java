package cn.beldano.um3.data;

/**
 * A stranger's card as the stranger-card reply carries it: umid, name, nickname, sex, birthday,
 * signature and avatar. It is read like any other card, so it extends PersonalInfor; the
 * signature goes where cards keep it (the WeChat field) and the sex into gender.
 */
public class ContactEntry extends PersonalInfor {

	private static final long serialVersionUID = 1L;

	private int umid;
	private String nickname = "";
	private String avatar = "";

	public void setUmid(int umid) {
		this.umid = umid;
	}

	/** The stranger's own umid; a card read elsewhere keeps its umid in the mobile field. */
	public String getUmid() {
		return String.valueOf(umid);
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setSex(int sex) {
		setGender(sex);
	}

	public void setSignature(String signature) {
		setWeChat(signature);
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
}
