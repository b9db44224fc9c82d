/*
 * Handler that applies location progress to the map screen on the thread of its Looper. Message 0
 * is the tick sent by LocationPollingTask. A tick either copies a fresh fix from the app into the
 * screen, gives up after more than 50 ticks, or at tick 5 falls back to the last known position.
 * ReverseGeocodeTask sends message 1 after setting map.address, and the handler shows that address
 * in the address line or in the popup.
 */
package cn.beldano.um3.ui.message;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;

class LocationMessageHandler extends Handler {
    final LocationFromGaodeMap map;

    LocationMessageHandler(LocationFromGaodeMap map) {
        this.map = map;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                Logger.info("location hd load..." + map.locatePolls);
                // Clearing loading in this branch or the give-up branch ends the loop in
                // LocationPollingTask, which checks the flag before each tick.
                if (map.app.isStarted()) {
                    // 已经取得新的地址
                    Logger.verbose("get new local");
                    map.loading = false;
                    map.longitude = map.app.getLongitude();
                    map.latitude = map.app.getLatitude();
                    map.address = map.app.getAddressInfo();
                    map.progressDialog.dismiss();
                    map.updateMarker();
                    map.addressView.setText(map.address);
                    // Stopping the location client is best effort; any exception is swallowed so
                    // the new fix is still shown.
                    try {
                        if (map.app.locationClient.isStarted()) {
                            map.app.locationClient.stop();
                        }
                    } catch (Exception e) {
                    }
                    // The new-fix and over-50 branches leave before locatePolls is incremented.
                    break;
                } else if (map.locatePolls > 50) {
                    // 超过50次还未取得新地址，停止轮询
                    map.loading = false;
                    break;
                } else if (map.locatePolls == 5) {
                    // 达到5次，关闭对话框并提示，显示最后一次位置
                    map.progressDialog.dismiss();
                    UiUtils.showShortToast(map.context, "载入最后一次位置");
                    map.updateMarker();
                }
                // Counts ticks that neither found a fix nor gave up. Starting from 0, the fallback
                // runs on the sixth tick, about five seconds in, and polling stops on the tick
                // that sees 51.
                map.locatePolls++;
                break;
            case 1:
                // fromAdapterItem false writes the inline address line and hides the progress bar.
                // True shows the popup instead, but only when one has been created.
                if (!map.fromAdapterItem) {
                    map.progressBar.setVisibility(View.GONE);
                    map.addressView.setVisibility(View.VISIBLE);
                    map.addressView.setText(map.address);
                } else {
                    if (map.popupWindow != null) {
                        map.showPopup(map.getWindow().getDecorView(),
                                map.address);
                    }
                }
                break;

            default:
                break;
        }
        super.handleMessage(msg);
    }
}
