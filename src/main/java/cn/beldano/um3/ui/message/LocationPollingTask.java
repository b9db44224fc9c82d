/*
 * Background loop that sends a what-0 message to the map's handler about once a second while
 * map.loading is true. An interrupt is only logged and the loop goes on.
 */
package cn.beldano.um3.ui.message;

import android.os.Message;

class LocationPollingTask implements Runnable {
    final LocationFromGaodeMap map;

    LocationPollingTask(LocationFromGaodeMap map) {
        this.map = map;
    }

    @Override
    public void run() {
        while (map.loading) {
            try {
                Message msg = map.handler.obtainMessage();
                msg.what = 0;
                msg.sendToTarget();
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
