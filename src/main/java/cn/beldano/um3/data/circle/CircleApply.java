/*
 * Serializable record of one circle application or invitation, filled by callers through setters.
 * Most text fields start as empty strings and uid starts as "0", so getters return non-null values
 * unless a setter is given null. The getters at the end return the same fields under other names,
 * so a single field such as status is read both by getStatus and by getUmid.
 */
package cn.beldano.um3.data.circle;

import java.io.Serializable;

public class CircleApply implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable after compatible class changes;
     * changing it makes data serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = -4002358510845327868L;
    
    /**
     * 入圈通道
     */
    private int 					joinMode;
	private String 					reason 			= "";

    private int 					status;
    private String 					uid 			= "0";
    private String 					name 			= "";
    private int 					memberCount;
    private String 					avatar 			= "";
    private String 					phone 			= "";
    private String 					nickname 		= "";
    private int						sortOrder;
    private int 					applyType;
    private int 					total;
    private String 					message 		= "";
    private long 					lastTime;
    private int                 	replyCount;
    private int                 	level; //邀请级别   
	
    public int getApplyType() {
        return applyType;
    }

    public void setApplyType(int applyType) {
        this.applyType = applyType;
    }


    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
    
    public int getJoinMode() {
		return joinMode;
	}

	public void setJoinMode(int joinMode) {
		this.joinMode = joinMode;
	}

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getReason() {
        return reason;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUid() {
        return uid;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setMessage(String message) {
        this.message = message;
    }
    
    public int getStatus() {
        return status;
    }
    
    public void setLevel(int level) {
		this.level = level;
	}
    
    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setReplyCount(int replyCount) {
		this.replyCount = replyCount;
	}
    
    public long getLastTime() {
        return lastTime;
    }

    public int getTotal() {
        return total;
    }

    public String getNickname() {
        return nickname;
    }
    
    public int getSortOrder() {
        return sortOrder;
    }
    public int getLevel() {
		return level;
	}
    public String getPhone() {
        return phone;
    }

    /*
     * Other names callers use, following the field mapping of ApplyMessageTable and
     * CircleApplyProtocol: name holds the content, status the umid, memberCount the circle id,
     * sortOrder the row id, uid the applicant's name as sent by the server, avatar the address.
     */
    public String getContent() {
        // getContent and getCardContent both return name, so setName changes both of them
        // together.
        return name;
    }

    public String getCardContent() {
        return name;
    }

    public int getUmid() {
        // For example, setStatus(12345) makes getStatus and getUmid both return 12345, and the two
        // can never differ.
        return status;
    }

    public String getTitle() {
        // getTitle returns uid, which stays "0" until setUid is called.
        return uid;
    }

    public int getId() {
        // getId reads sortOrder, so setSortOrder is how this value is set; there is no separate id
        // field.
        return sortOrder;
    }

    public int getCircleId() {
        // getCircleId reads memberCount and therefore always matches getMemberCount.
        return memberCount;
    }

    public String getRemark() {
        // getRemark reads avatar and stays "" until setAvatar is called.
        return avatar;
    }
}
