/*
 * Map callback. Each time a() runs, it takes the current map centre, stores it as the screen's
 * latitude and longitude, and starts an address lookup while a busy state is shown.
 */
package cn.beldano.um3.ui.message;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.amap.mapapi.map.q;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.Logger;

import org.json.JSONException;

class MapChangeListener implements q {
    final LocationFromGaodeMap map;

    MapChangeListener(LocationFromGaodeMap map) {
        this.map = map;
    }

    @Override
    public void a() {
        String lati, longi;
        map.geoPoint = map.mapView.getMapCenter();
        // The value from b() becomes the latitude and a() the longitude; both are scaled by a
        // million, so 39906000 becomes 39.906.
        lati = String.valueOf(map.geoPoint.b());
        longi = String.valueOf(map.geoPoint.a());
        // 将String型数据转换成Double（微度值除以1E6）
        double myLatitude = Double.parseDouble(lati) / 1E6;
        double myLongitude = Double.parseDouble(longi) / 1E6;
        map.latitude = myLatitude;
        map.longitude = myLongitude;
        Logger.printToStdout("myLatitude:" + myLatitude + " myLongitude: " + myLongitude);
        try {
            if (false) {
                throw (JSONException) null;
            }
            map.updateMarker();
            // The address line is hidden and the progress bar shown until message 1 reaches
            // LocationMessageHandler with fromAdapterItem false, which swaps them back.
            map.addressView.setVisibility(View.GONE);
            Animation an = AnimationUtils.loadAnimation(map.context, R.anim.map_jump);
            map.centerLayerView.startAnimation(an);
            map.progressBar.setVisibility(View.VISIBLE);
            map.reverseGeocode(myLatitude, myLongitude);

        } catch (JSONException e) {
            map.fetchLocation(myLatitude, myLongitude);
            e.printStackTrace();
        }

        map.mapController.a(map.geoPoint);
    }
}
