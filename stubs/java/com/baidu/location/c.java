/*
 * Stand-in for the Baidu location SDK's result listener, under the obfuscated name "c" that the
 * project's code uses (com.baidu.location.c; BDLocationListener in the readable SDK). Maven Central
 * does not serve the SDK. Written from its implementer (um3/data/LocationListener).
 */
package com.baidu.location;

public interface c {

	/** A location result (onReceiveLocation). */
	void a(a location);

	/** A point-of-interest result (onReceivePoi); the stand-in client never searches POIs. */
	void b(a poi);
}
