/*
 * Stand-in for the AMap (Gaode) map SDK's map controller, under the obfuscated name the project's
 * code uses (com.amap.mapapi.map.d, MapController in the readable SDK). Maven Central does not
 * serve the SDK. Written from its callers (um3/ui/message map screen): a(point) moves to a point
 * (animateTo), b(point) centres on it (setCenter), c(level) sets the zoom level. Moves made here do
 * not call the map-moved listener; only the user's drags do.
 */
package com.amap.mapapi.map;

import com.amap.mapapi.core.GeoPoint;

public class d {

	private final MapView mapView;

	d(MapView mapView) {
		this.mapView = mapView;
	}

	/** Moves the map to the point (animateTo). */
	public void a(GeoPoint point) {
		mapView.setCenter(point);
	}

	/** Centres the map on the point (setCenter). */
	public void b(GeoPoint point) {
		mapView.setCenter(point);
	}

	/** Sets the zoom level and returns the level in force. */
	public int c(int zoomLevel) {
		return mapView.setZoom(zoomLevel);
	}
}
