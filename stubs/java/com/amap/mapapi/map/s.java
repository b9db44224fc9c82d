/*
 * Stand-in for the AMap (Gaode) map SDK's overlay base class, under the obfuscated name the
 * project's code uses (com.amap.mapapi.map.s, Overlay in the readable SDK). Maven Central does not
 * serve the SDK. Written from its callers (MapView.getOverlays(), ItemizedOverlay): MapView draws
 * each overlay with a(Canvas, MapView, boolean) and offers it taps with onTap.
 */
package com.amap.mapapi.map;

import android.graphics.Canvas;

import com.amap.mapapi.core.GeoPoint;

public abstract class s {

	/** Draws the overlay; shadow is true for the shadow pass. */
	public void a(Canvas canvas, MapView mapView, boolean shadow) {
	}

	/** A tap at the point; true when the overlay handled it. */
	public boolean onTap(GeoPoint point, MapView mapView) {
		return false;
	}
}
