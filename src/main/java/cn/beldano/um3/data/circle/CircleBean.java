/*
 * Serializable holder for one circle's data: id and version, creator, member count and the
 * caller's member type, circle type, property and big type, message counts, dates, name,
 * introduction, notify status and organisation id. Fields are set one at a time after the
 * no-argument constructor. toString prints the fields for logging. The getters and setters at the
 * end read or write the same fields under other names, so each group of names shares one value.
 */
package cn.beldano.um3.data.circle;

import java.io.Serializable;

/**
 *  圈实体类
 */
public class CircleBean implements Serializable {
    /**
     * Kept fixed so serialized CircleBean data stays readable; changing it makes instances
     * serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = -289734488158518520L;
    /**
     * 版本序号
     */
    private int version;
    /**
     * 创建者ID
     */
    private int createUmid;
    /**
     * 圈ID
     */
    private int circleId;
    /**
     * 圈成员类型
     */
    private int userType;
    /**
     * 圈成员个数
     */
    private int userCount;
    /**
     * 群类型
     */
    private int circleType;
    /**
     * 圈属性
     */
    private int circleProperty;
    /**
     * 圈消息总数
     */
    private int msgCount;
    /**
     * 圈未读消息总数
     */
    private int unreadMsgCount;
    /**
     * 创建日期
     */
    private long createDate;
    /**
     * 群名称
     */
    private String circleName = "";
    /**
     * 群介绍
     */
    private String circleIntroduce = "";
    /**
     * 最后一条消息时间
     */
    private long lastMsgDate;
    /**
     * 通知状态
     */
    private int notifyStatus;
    /**
     * 企业ID
     */
    private int orgId;
    /**
     * 群大类
     */
    private int bigType;

    /**
     * Leaves every number at 0 and circleName and circleIntroduce at "", so callers fill the rest
     * through setters.
     */
    public CircleBean() {

    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setCircleType(int circleType) {
        this.circleType = circleType;
    }

    public void setLastMsgDate(long lastMsgDate) {
        this.lastMsgDate = lastMsgDate;
    }

    public void setCircleIntroduce(String circleIntroduce) {
        this.circleIntroduce = circleIntroduce;
    }

    public int getCircleType() {
        return circleType;
    }

    public void setCircleProperty(int circleProperty) {
        this.circleProperty = circleProperty;
    }

    public int getCircleProperty() {
        return circleProperty;
    }

    public void setCircleId(int circleId) {
        this.circleId = circleId;
    }

    public int getCircleId() {
        return circleId;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getUserType() {
        return userType;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getVersion() {
        return version;
    }

    public void setCreateUmid(int createUmid) {
        this.createUmid = createUmid;
    }

    public int getCreateUmid() {
        return createUmid;
    }

    public void setUnreadMsgCount(int unreadMsgCount) {
        this.unreadMsgCount = unreadMsgCount;
    }

    public String getCircleName() {
        return circleName;
    }

    public void setNotifyStatus(int notifyStatus) {
        this.notifyStatus = notifyStatus;
    }

    public long getLastMsgDate() {
        return lastMsgDate;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public void setBigType(int bigType) {
		this.bigType = bigType;
	}
    
    public String getCircleIntroduce() {
        return circleIntroduce;
    }
    public int getNotifyStatus() {
        return notifyStatus;
    }

    public int getOrgId() {
        return orgId;
    }
    public int getBigType() {
		return bigType;
	}


    public long getCreateDate() {
        return createDate;
    }

    @Override
    public String toString() {
        // For a bean with only circleId 7 and circleName "Work" set, the output begins
        // CircleBean[circleid=7,circleName=Work,version=0 and every other number prints as 0.
        // orgId is read through getOrgId, which returns the same field.
        return "CircleBean[circleid=" + circleId + ",circleName=" + circleName + ",version=" + version + ",createumid=" + createUmid + ",createdate=" + createDate
                + ",usercount=" + userCount + ",circletype=" + circleType + ",circleProperty=" + circleProperty + ",circleIntroduce=" + circleIntroduce + ",userType=" + userType + ",msgcount=" + msgCount + ",unreadmsgcount="
                + unreadMsgCount + ",lastmsgdate=" + lastMsgDate + ",orgId=" + getOrgId() + ",bigType=" + bigType+ "]";
    }

    /*
     * Other names callers use: the user type is the caller's role in the circle (0 member,
     * otherwise owner), bigType the scope (1 = enterprise circles),
     * circleProperty the status (3 = shake circle, 1 = temporary chat).
     */
    public int getId() {
        return circleId;
    }

    public String getName() {
        return circleName;
    }

    public int getType() {
        // getType and getCategory both return circleType, so they always agree.
        return circleType;
    }

    public int getCategory() {
        return circleType;
    }

    public int getMemberCount() {
        return userCount;
    }

    public int getRole() {
        // getRole and getOwnFlag read the same userType, so setUserType changes both.
        return userType;
    }

    public int getOwnFlag() {
        return userType;
    }

    public int getScope() {
        // getScope returns bigType, the same value as getBigType.
        return bigType;
    }

    public int getStatus() {
        // getStatus and getTempFlag both read circleProperty, so setCircleProperty(3) makes both
        // of them return 3.
        return circleProperty;
    }

    public int getTempFlag() {
        return circleProperty;
    }

    public String getIntroduction() {
        return circleIntroduce;
    }

    public int getCircleVersion() {
        // getCircleVersion returns the version field, the same value as getVersion.
        return version;
    }

    public long getLastDate() {
        return lastMsgDate;
    }

    public void setLastDate(long lastDate) {
        // Writes lastMsgDate, so after setLastDate(1000L), getLastMsgDate, getLastDate and getTime
        // all return 1000.
        this.lastMsgDate = lastDate;
    }

    public long getTime() {
        return lastMsgDate;
    }

    public int getUnreadNum() {
        return unreadMsgCount;
    }

    public void setUnreadNum(int unreadNum) {
        // Writes unreadMsgCount, so getUnreadMsgCount, getUnreadNum and getUnreadCount all return
        // the new count.
        this.unreadMsgCount = unreadNum;
    }

    public int getUnreadCount() {
        return unreadMsgCount;
    }
}
