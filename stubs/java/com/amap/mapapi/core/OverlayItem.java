/*
 * Stand-in for the AMap (Gaode) map SDK's OverlayItem (com.amap.mapapi.core), which Maven Central
 * does not serve. Written from its callers (um3/ui/message MarkerOverlay): one marker of an
 * ItemizedOverlay; b() is its point.
 */
package com.amap.mapapi.core;

public class OverlayItem {

	private final GeoPoint point;
	private final String title;
	private final String snippet;

	public OverlayItem(GeoPoint point, String title, String snippet) {
		this.point = point;
		this.title = title;
		this.snippet = snippet;
	}

	/** The marker's point. */
	public GeoPoint b() {
		return point;
	}
}
