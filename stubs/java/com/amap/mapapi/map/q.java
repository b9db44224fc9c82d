/*
 * Stand-in for the AMap (Gaode) map SDK's map-moved listener, under the obfuscated name the
 * project's code uses (com.amap.mapapi.map.q). Maven Central does not serve the SDK. Written from
 * its implementer (um3/ui/message/MapChangeListener): MapView.a(q) registers it, and a() is called
 * when the user has dragged the map to a new centre.
 */
package com.amap.mapapi.map;

public interface q {

	/** The user moved the map; MapView.getMapCenter() gives the new centre. */
	void a();
}
