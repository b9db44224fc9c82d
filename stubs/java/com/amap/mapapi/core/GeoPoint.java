/*
 * Stand-in for the AMap (Gaode) map SDK's GeoPoint (com.amap.mapapi.core), which Maven Central does
 * not serve. Written from its callers (um3/ui/message map screen): a point in integer microdegrees;
 * a() is the longitude and b() the latitude, both times 1E6.
 */
package com.amap.mapapi.core;

public class GeoPoint {

	private final int latitudeE6;
	private final int longitudeE6;

	public GeoPoint(int latitudeE6, int longitudeE6) {
		this.latitudeE6 = latitudeE6;
		this.longitudeE6 = longitudeE6;
	}

	/** Longitude in microdegrees. */
	public int a() {
		return longitudeE6;
	}

	/** Latitude in microdegrees. */
	public int b() {
		return latitudeE6;
	}

	public String toString() {
		return latitudeE6 + "," + longitudeE6;
	}
}
