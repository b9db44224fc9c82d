/*
 * Serializable record of one circle member. Most fields are plain values passed through accessors.
 * The nickname is instead derived from rawInfo each time it is read. The getters at the end expose
 * the same fields under other names, so setNumber changes what getAvatar, getPhone and
 * getPhoneNumber return.
 */
package cn.beldano.um3.data.circle;

import java.io.Serializable;

/**
 * 圈成员类
 *
 */
public class CircleMember implements Serializable {
    private static final long serialVersionUID = 1L;
    private int memberType;
    private String alias = "";			// 别名
    private int age;					// 年龄
    private String avatar = "";			// 头像
    private String nickname = "";		// 昵称
    private int unreadCount;		// 未读消息数
    private int mark;
    /**
     * Has to stay non-null, because getNickname calls split on it.
     */
    private String rawInfo = "";
    private int userLevel;
    /**这个成员对于该圈的权限*/
    private int permission = 0;
    
    public int getPermission() {
        return permission;
    }

    public void setPermission(int permission) {
        this.permission = permission;
    }
    public CircleMember() {
    }

    public void setRawInfo(String rawInfo) {
        this.rawInfo = rawInfo;
    }


    public int getUserLevel() {
    	return userLevel;
    }
    
    public void setUserLevel(int userLevel) {
		this.userLevel = userLevel;
	}

	public void setAlias(String alias) {
        this.alias = alias;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }


    public String getRawInfo() {
        return rawInfo;
    }
    public void setMark(int mark) {
        this.mark = mark;
    }

    public int getMark() {
        return mark;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public String getAlias() {
        return alias;
    }

    public String getAvatar() {
        return avatar;
    }

    // 昵称取自原始信息中以冒号分隔的第4段
    public String getNickname() {
        // split drops trailing empty parts, so "a:b:c:" yields only three parts and leaves
        // nickname unchanged, while "a:b:c:Tom:x" yields five parts and sets it to "Tom".
        String sps[] = rawInfo.split(":");
        if (sps.length >= 4) {
        	// The parsed part is stored in the field, so it is returned again even if rawInfo
        	// later holds fewer than four parts; with no earlier value the result is "".
        	nickname = sps[3];
        }
        return nickname;
    }

    /*
     * Other names callers use, following CircleMemberDao's column mapping: userLevel is the
     * circle id, alias the name, avatar the number, rawInfo the card content, age the user type,
     * unreadCount the umid and mark the version.
     */
    public int getCircleId() {
        return userLevel;
    }

    public String getName() {
        return alias;
    }

    public String getUserName() {
        return alias;
    }

    public String getMemberName() {
        return alias;
    }

    public String getDisplayName() {
        return alias;
    }

    public String getRemarkName() {
        // Delegates to getNickname, so it parses rawInfo and may update the stored nickname in the
        // same way.
        return getNickname();
    }

    public String getNumber() {
        return avatar;
    }

    public void setNumber(String number) {
        this.avatar = number;
    }

    public String getPhone() {
        return avatar;
    }

    public String getPhoneNumber() {
        return avatar;
    }

    public String getContent() {
        return rawInfo;
    }

    public String getCardContent() {
        return rawInfo;
    }

    public int getUsertype() {
        // getUsertype returns age, the same value as getAge.
        return age;
    }

    public int getUmid() {
        // getUmid and getUserumid both return unreadCount, so setUnreadCount(42) makes them and
        // getUnreadCount all return 42.
        return unreadCount;
    }

    public int getUserumid() {
        return unreadCount;
    }

    public int getCount() {
        return mark;
    }
}
