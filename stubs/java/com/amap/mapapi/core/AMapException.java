/*
 * Stand-in for the AMap (Gaode) map SDK's AMapException (com.amap.mapapi.core), which Maven Central
 * does not serve. Written from its callers (um3/ui/message ReverseGeocodeTask): thrown by the
 * geocoder stand-in com.amap.mapapi.a.a when the address lookup fails.
 */
package com.amap.mapapi.core;

public class AMapException extends Exception {

	private static final long serialVersionUID = 1L;

	public AMapException(String message) {
		super(message);
	}
}
