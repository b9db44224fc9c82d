/*
 * Stand-in for the AMap (Gaode) map SDK's MapView (com.amap.mapapi.map), which Maven Central does
 * not serve. Written from its callers (um3/ui/message map screen). A plain View with no map tiles:
 * it keeps a centre point and a zoom level, draws a blank background and its overlays, lets the
 * user drag the centre (then calls the listener set with a(q)) and hands taps to the overlays.
 */
package com.amap.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.amap.mapapi.core.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {

	private static final int MIN_ZOOM = 3;
	private static final int MAX_ZOOM = 20;

	private final List<s> overlays = new ArrayList<s>();
	private final d controller = new d(this);
	private final Projection projection = new Projection(this);
	private GeoPoint center = new GeoPoint(0, 0);
	private int zoomLevel = 12;
	private boolean builtInZoomControls;
	private q moveListener;

	private float downX, downY, lastX, lastY;
	private boolean dragging;

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** Whether zoom buttons are wanted; the stand-in draws none. */
	public void setBuiltInZoomControls(boolean on) {
		builtInZoomControls = on;
	}

	public d getController() {
		return controller;
	}

	/** The overlays drawn on the map, bottom first; callers add and remove entries. */
	public List<s> getOverlays() {
		return overlays;
	}

	public GeoPoint getMapCenter() {
		return center;
	}

	public Projection getProjection() {
		return projection;
	}

	public int getZoomLevel() {
		return zoomLevel;
	}

	/** Sets the listener told when the user has dragged the map. */
	public void a(q listener) {
		this.moveListener = listener;
	}

	void setCenter(GeoPoint point) {
		center = point;
		invalidate();
	}

	int setZoom(int level) {
		zoomLevel = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, level));
		invalidate();
		return zoomLevel;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(Color.rgb(0xE8, 0xE4, 0xD8));
		for (s overlay : new ArrayList<s>(overlays)) {
			overlay.a(canvas, this, true);
			overlay.a(canvas, this, false);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = event.getX();
			downY = lastY = event.getY();
			dragging = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!dragging) {
				int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
				dragging = Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop;
			}
			if (dragging) {
				double scale = Projection.pixelsPerMicroDegree(zoomLevel);
				int lon = (int) Math.round(center.a() - (event.getX() - lastX) / scale);
				int lat = (int) Math.round(center.b() + (event.getY() - lastY) / scale);
				setCenter(new GeoPoint(lat, lon));
				lastX = event.getX();
				lastY = event.getY();
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				dragging = false;
				if (moveListener != null) {
					moveListener.a();
				}
			} else {
				GeoPoint p = projection.fromPixels((int) event.getX(), (int) event.getY());
				for (int i = overlays.size() - 1; i >= 0; i--) {
					if (overlays.get(i).onTap(p, this)) {
						break;
					}
				}
				performClick();
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}
}
