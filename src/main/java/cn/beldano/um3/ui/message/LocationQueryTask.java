/*
 * Runnable that calls queryGoogleAddress with the coordinates captured at construction, on
 * whatever thread runs it, and swallows any exception.
 */
package cn.beldano.um3.ui.message;

class LocationQueryTask implements Runnable {
    final LocationFromGaodeMap map;
    private final double latitude;
    private final double longitude;

    LocationQueryTask(LocationFromGaodeMap map, double latitude, double longitude) {
        this.map = map;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void run() {
        try {
            map.queryGoogleAddress(latitude, longitude);
        } catch (Exception e) {
        }
    }
}
