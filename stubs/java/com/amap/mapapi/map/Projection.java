/*
 * Stand-in for the AMap (Gaode) map SDK's projection (com.amap.mapapi.map), which Maven Central does
 * not serve. Written from its caller (um3/ui/message MarkerOverlay, through MapView.getProjection()):
 * a(point, out) gives the view pixel of a point. The stand-in map is a plain plate carree around
 * the MapView's centre at 256 * 2^zoom pixels per 360 degrees.
 */
package com.amap.mapapi.map;

import android.graphics.Point;

import com.amap.mapapi.core.GeoPoint;

public class Projection {

	private final MapView mapView;

	Projection(MapView mapView) {
		this.mapView = mapView;
	}

	/** View pixel of the point, written into out (a new Point when out is null). */
	public Point a(GeoPoint point, Point out) {
		if (out == null) {
			out = new Point();
		}
		GeoPoint center = mapView.getMapCenter();
		double scale = pixelsPerMicroDegree(mapView.getZoomLevel());
		out.x = (int) Math.round(mapView.getWidth() / 2.0 + (point.a() - center.a()) * scale);
		out.y = (int) Math.round(mapView.getHeight() / 2.0 - (point.b() - center.b()) * scale);
		return out;
	}

	/** The point at a view pixel. */
	public GeoPoint fromPixels(int x, int y) {
		GeoPoint center = mapView.getMapCenter();
		double scale = pixelsPerMicroDegree(mapView.getZoomLevel());
		int lon = (int) Math.round(center.a() + (x - mapView.getWidth() / 2.0) / scale);
		int lat = (int) Math.round(center.b() - (y - mapView.getHeight() / 2.0) / scale);
		return new GeoPoint(lat, lon);
	}

	static double pixelsPerMicroDegree(int zoomLevel) {
		return 256.0 * Math.pow(2, zoomLevel) / 360.0 / 1E6;
	}
}
