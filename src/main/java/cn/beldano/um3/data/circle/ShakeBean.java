/*
 * Serializable record of one shake result: umid, name, distance and an int date-time. The
 * constructor assigns all four fields through setters, toShakeEntry and its aliases wrap the bean
 * in a ShakeInfo, and toString renders the fields.
 */
package cn.beldano.um3.data.circle;

import java.io.Serializable;

public class ShakeBean implements Serializable {
	public ShakeBean(int umid, String name, int distance, int dateTime) {
		setUmid(umid);
		setName(name);
		setDistance(distance);
		setDateTime(dateTime);
	}

	private static final long serialVersionUID = 1L;
	
	private int umid;
	private int distance;
	private int dateTime;
	private String name;

	public int getUmid() {
		return umid;
	}

	public void setUmid(int umid) {
		this.umid = umid;
	}

	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public int getDistance() {
		return distance;
	}

	public void setDateTime(int dateTime) {
		this.dateTime = dateTime;
	}

	public ShakeInfo toShakeEntry()
	{
		// Builds a new ShakeInfo on each call, so getInfo and getCard return a different object
		// every time.
		return new ShakeInfo(this, getName());
	}
	
	public String toString()
	{
		// For umid 5, name "x", distance 30 and dateTime 0, this gives
		// UMID:5,NAME:x,JULI:30,DATETIME:0.
		return "UMID:" + umid + ",NAME:" + name + ",JULI:" + distance +",DATETIME:"+dateTime;
	}

	/*
	 * Other names callers use: name is the colon-separated card text the server sends.
	 */
	public String getLabel() {
		return name;
	}

	public String getDescription() {
		return name;
	}

	public ShakeInfo getInfo() {
		return toShakeEntry();
	}

	public ShakeInfo getCard() {
		return toShakeEntry();
	}
}
