/*
 * Stand-in for the Baidu location SDK's LocationClientOption (com.baidu.location), which Maven
 * Central does not serve. Written from its caller (MyApp): the request settings handed to
 * LocationClient.setLocOption.
 */
package com.baidu.location;

public class LocationClientOption {

	boolean openGps;
	String coorType = "gcj02";
	String addrType = "";
	int scanSpan;

	public LocationClientOption() {
	}

	/** Whether GPS may be used. */
	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	/** Coordinate system of the results ("gcj02", "bd09ll", ...). */
	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	/** "all" asks for the address text with each result. */
	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}

	/**
	 * Milliseconds between results while the client runs; below 1000 the client delivers one
	 * result per start.
	 */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
