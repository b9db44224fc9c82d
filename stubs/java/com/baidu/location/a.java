/*
 * Stand-in for the Baidu location SDK's location result, under the obfuscated name "a" that the
 * project's code uses (com.baidu.location.a; BDLocation in the readable SDK). Maven Central does not
 * serve the SDK. Written from its caller (um3/data/LocationListener): a() latitude, b() longitude,
 * c() altitude, f() address text.
 */
package com.baidu.location;

public class a {

	private final double latitude;
	private final double longitude;
	private final double altitude;
	private final String address;

	a(double latitude, double longitude, double altitude, String address) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.altitude = altitude;
		this.address = address;
	}

	/** Latitude in degrees. */
	public double a() {
		return latitude;
	}

	/** Longitude in degrees. */
	public double b() {
		return longitude;
	}

	/** Altitude in metres. */
	public double c() {
		return altitude;
	}

	/** Address text, or null when the option did not ask for addresses. */
	public String f() {
		return address;
	}
}
