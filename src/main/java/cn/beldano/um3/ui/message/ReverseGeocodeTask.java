/*
 * Runnable that turns coordinates into a readable place name through map.locator and stores it in
 * map.address. It then sends message 1 so the handler's thread can display it.
 */
package cn.beldano.um3.ui.message;

import android.location.Address;

import com.amap.mapapi.core.AMapException;

import cn.beldano.um3.toolKits.Logger;

import java.util.List;

class ReverseGeocodeTask implements Runnable {
    final LocationFromGaodeMap map;
    private final double latitude, longitude;

    ReverseGeocodeTask(LocationFromGaodeMap map, double latitude, double longitude) {
        this.map = map;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void run() {
        try {
            // Only the first returned address is used. A null or empty result, or an
            // AMapException, sends no message, so the address display is not updated.
            List<Address> result = map.locator.a(latitude, longitude, 3);
            if (result != null && result.size() > 0) {
                Address address = result.get(0);
                // String.valueOf turns a null admin area into the text null, and append does the
                // same for a null sub-locality or feature name.
                map.address = new StringBuilder(String.valueOf(address.getAdminArea())).append(
                        address.getSubLocality()).append(address.getFeatureName())
                        .append("附近").toString();
                Logger.printToStdout("locationInfor:" + map.address);
                map.handler.obtainMessage(1).sendToTarget();
            }
        } catch (AMapException e) {
        }
    }
}
