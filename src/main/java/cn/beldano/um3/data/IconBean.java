/*
 * Plain record with an id marked by afinal's sqlite @Id annotation, plus umid, type (default 0),
 * remark, update time and a canUpdate flag that starts true.
 */
package cn.beldano.um3.data;

import net.tsz.afinal.annotation.sqlite.Id;

public class IconBean {
	@Id
	private int id;
	private int umid;
	private int type=0;
	private String remark;
	private boolean canUpdate=true;//是否能更新
	private long updateTime;
	/**
	 * getCanUpdate and isCanUpdate both return this same field.
	 */
	public boolean getCanUpdate() {
		return canUpdate;
	}
	public int getId() {
		return id;
	}
	public String getRemark() {
		return remark;
	}
	public int getType() {
		return type;
	}
	public int getUmid() {
		return umid;
	}
	public long getUpdateTime() {
		return updateTime;
	}
	public boolean isCanUpdate() {
		return canUpdate;
	}
	public void setCanUpdate(boolean canUpdate) {
		this.canUpdate = canUpdate;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setUmid(int umid) {
		this.umid = umid;
	}
	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

}
