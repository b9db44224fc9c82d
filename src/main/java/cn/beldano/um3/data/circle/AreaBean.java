/*
 * Holds one row of the area table as AreaDao writes and reads it: serial number, name, parent
 * serial number and level type, where AreaDao treats level type 0 as a top-level area.
 */
package cn.beldano.um3.data.circle;

public class AreaBean {
	private int serialNo;
	private String name;
	private int parentSerialNo;
	private int levelType;
	
	public int getSerialNo() {
		return serialNo;
	}
	public void setSerialNo(int serialNo) {
		this.serialNo = serialNo;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}
	public void setParentSerialNo(int parentSerialNo) {
		this.parentSerialNo = parentSerialNo;
	}
	public int getParentSerialNo() {
		return parentSerialNo;
	}
	public void setLevelType(int levelType) {
		this.levelType = levelType;
	}
	public int getLevelType() {
		return levelType;
	}
}
