/*
 * Map overlay that keeps its own marker list. When a marker is tapped, it shows the map screen's
 * address popup at that marker's screen position. The overrides a() and a(int) return the list
 * size and the item at an index.
 */
package cn.beldano.um3.ui.message;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import com.amap.mapapi.core.OverlayItem;
import com.amap.mapapi.map.ItemizedOverlay;
import com.amap.mapapi.map.MapView;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图上的图标
 */
class MarkerOverlay extends ItemizedOverlay<OverlayItem> {
    final LocationFromGaodeMap map;
    private List<OverlayItem> items = new ArrayList<OverlayItem>();
    private Context context;

    public MarkerOverlay(LocationFromGaodeMap map, Drawable defaultMarker, Context context) {
        super(a(defaultMarker));
        this.map = map;
        this.context = context;
    }

    @Override
    public int a() {
        return items.size();
    }

    @Override
    protected OverlayItem a(int arg0) {
        return items.get(arg0);
    }

    @Override
    public void a(Canvas paramCanvas, MapView paramMapView,
                  boolean paramBoolean) {
        super.a(paramCanvas, paramMapView, paramBoolean);
    }

    /**
     * Items are only ever added in this class, so the count from a() grows with each call.
     */
    public void addItem(OverlayItem item) {
        items.add(item);
        b();
    }

    @Override
    protected boolean b(int i) {
        OverlayItem item = items.get(i);
        // The marker's point is projected to screen pixels and stored in map.anchorPoint before
        // the popup is shown.
        Point point = map.mapView.getProjection().a(
                item.b(), null);
        map.anchorPoint = point;
        map.showPopup(map.getWindow().getDecorView(), map.address);
        return true;

    }
}
