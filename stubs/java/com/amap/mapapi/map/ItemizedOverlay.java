/*
 * Stand-in for the AMap (Gaode) map SDK's ItemizedOverlay (com.amap.mapapi.map), which Maven Central
 * does not serve. Written from its subclass (um3/ui/message/MarkerOverlay). Obfuscated member names
 * as the subclass uses them: a(Drawable) = boundCenterBottom, a() = size, a(int) = createItem,
 * b() = populate, b(int) = onTap(index), a(Canvas, MapView, boolean) = draw.
 */
package com.amap.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.core.OverlayItem;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends s {

	private final Drawable defaultMarker;
	private final List<Item> items = new ArrayList<Item>();

	public ItemizedOverlay(Drawable defaultMarker) {
		this.defaultMarker = defaultMarker;
	}

	/** Sets the marker's bounds so that its bottom centre sits on the item's point (boundCenterBottom). */
	protected static Drawable a(Drawable marker) {
		int w = marker.getIntrinsicWidth();
		int h = marker.getIntrinsicHeight();
		marker.setBounds(-w / 2, -h, w - w / 2, 0);
		return marker;
	}

	/** Number of items (size). */
	public abstract int a();

	/** Item i (createItem), read by b(). */
	protected abstract Item a(int i);

	/** Reads the items from a() and a(int) (populate). */
	protected final void b() {
		items.clear();
		int n = a();
		for (int i = 0; i < n; i++) {
			items.add(a(i));
		}
	}

	/** A tap on item index (onTap); true when handled. */
	protected boolean b(int index) {
		return false;
	}

	/** Draws each item's marker at its point (draw); markers cast no shadow here. */
	@Override
	public void a(Canvas canvas, MapView mapView, boolean shadow) {
		if (shadow || defaultMarker == null) {
			return;
		}
		Point p = new Point();
		for (Item item : items) {
			mapView.getProjection().a(item.b(), p);
			canvas.save();
			canvas.translate(p.x, p.y);
			defaultMarker.draw(canvas);
			canvas.restore();
		}
	}

	/** Hands a tap that lands on a marker to b(index), the topmost marker first. */
	@Override
	public boolean onTap(GeoPoint point, MapView mapView) {
		if (defaultMarker == null) {
			return false;
		}
		Point tap = mapView.getProjection().a(point, null);
		Point p = new Point();
		Rect bounds = defaultMarker.getBounds();
		for (int i = items.size() - 1; i >= 0; i--) {
			mapView.getProjection().a(items.get(i).b(), p);
			if (bounds.contains(tap.x - p.x, tap.y - p.y)) {
				return b(i);
			}
		}
		return false;
	}
}
