/*
 * A plain holder pairing a circle id with a name; the constructor sets both and they can be
 * changed afterwards.
 */
package cn.beldano.um3.data.circle;

public class CircleIdName {
	private int circleId = 0;
	private String name = "";
	public CircleIdName(int circleId,String name){
		setCircleId(circleId);
		setName(name);
	}
	public int getCircleId() {
		return circleId;
	}
	public void setCircleId(int circleId) {
		this.circleId = circleId;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}
}
