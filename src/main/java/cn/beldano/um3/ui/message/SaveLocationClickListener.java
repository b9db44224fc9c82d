/*
 * Save button handler that stores a location message for the current contact, then closes the map
 * screen. Coordinates are passed both as a latitude:longitude string, such as 39.9:116.4, and as
 * numbers.
 */
package cn.beldano.um3.ui.message;

import android.view.View;

class SaveLocationClickListener implements View.OnClickListener {
    final LocationFromGaodeMap map;

    SaveLocationClickListener(LocationFromGaodeMap map) {
        this.map = map;
    }

    @Override
    public void onClick(View v) {
        map.saveLocationMessage(map.umId, map.contactNumber, map.contactName, map.latitude
                + ":" + map.longitude, map.address, map.latitude, map.longitude);
        map.finish();
    }
}
