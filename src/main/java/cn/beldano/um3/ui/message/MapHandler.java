/*
 * Main-thread handler of WebMapActivity that runs the locate-then-load-map flow. what=-1 messages
 * are location polls: once app.isStarted() is true, polling stops, the location client is stopped,
 * and what=2 then what=0 are queued. After more than 50 unsuccessful polls, the activity gives up.
 * what=0 sizes the image from the map view and loads a static map image for the app's current
 * position. what=1 shows msg.obj as a toast, and what=2 shows the marks image and dismisses the
 * progress dialog.
 */
package cn.beldano.um3.ui.message;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;

class MapHandler extends Handler {
    final WebMapActivity activity;

    MapHandler(WebMapActivity webMapActivity) {
        this.activity = webMapActivity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case -1:
                Logger.info("location hd load..." + this.activity.locatePolls);
                if (this.activity.app.isStarted()) {
                    Logger.verbose("get new local");
                    this.activity.autoLocate = false;
                    try {
                        // Any error while stopping the client is swallowed, so the map load still
                        // goes ahead.
                        if (this.activity.locationClient != null) {
                            this.activity.locationClient.stop();
                        }
                    } catch (Exception e) {
                    }
                    // The order matters: what=2 dismisses the progress dialog first, then what=0
                    // sets the loading message and shows the dialog again.
                    this.activity.handler.obtainMessage(2).sendToTarget();
                    this.activity.handler.obtainMessage(0).sendToTarget();
                    return;
                } else if (this.activity.locatePolls > 50) {
                    this.activity.autoLocate = false;
                    this.activity.progressDialog.dismiss();
                    UiUtils.showShortToast(this.activity.context, "定位失败！");
                    this.activity.finish();
                    return;
                } else {
                    this.activity.locatePolls++;
                    return;
                }
            case 0:
                // Zoom levels outside 14 to 18 leave this message without effect.
                if (this.activity.zoomLevel <= 18 && this.activity.zoomLevel >= 14) {
                    // imageWidth ends up as the view width and imageHeight as its height.
                    int viewWidth = this.activity.mapView.getWidth();
                    int viewHeight = this.activity.mapView.getHeight();
                    switch (this.activity.screenDensity) {
                        // screenDensity 1 scales both to two thirds after integer division, e.g.
                        // 480 → (480/3)*2 = 320.
                        case 1:
                            this.activity.imageWidth = (viewWidth / 3) * 2;
                            this.activity.imageHeight = (viewHeight / 3) * 2;
                            break;
                        default:
                            this.activity.imageWidth = viewWidth;
                            this.activity.imageHeight = viewHeight;
                            break;
                    }
                    System.out.println("缩放级别:" + this.activity.zoomLevel + ",图像宽:" + this.activity.imageWidth + ",高:" + this.activity.imageHeight);
                    this.activity.longitude = this.activity.app.getLongitude();
                    this.activity.latitude = this.activity.app.getLatitude();
                    Logger.verbose("get app location:" + this.activity.longitude + "," + this.activity.latitude);
                    // Only strictly positive coordinates count as a fix, so 0.0 or any negative
                    // value leads to the toast and the activity finishing.
                    if (this.activity.longitude > 0.0 && this.activity.latitude > 0.0) {
                        // The center parameter puts longitude before latitude. For example, zoom
                        // 16 on a 480x800 view at density 1 requests 320x532, since 800/3 is 266
                        // and 266*2 is 532.
                        this.activity.address = "http://api.map.baidu.com/staticimage?center=" + this.activity.longitude + "," + this.activity.latitude + "&zoom=" + this.activity.zoomLevel + "&width=" + this.activity.imageWidth + "&height=" + this.activity.imageHeight;
                        this.activity.progressDialog.setMessage("正在加载地图...");
                        this.activity.progressDialog.show();
                        this.activity.mapView.loadUrl(this.activity.address);
                        return;
                    }
                    UiUtils.showShortToast(this.activity.context, "无法获取位置信息！");
                    this.activity.finish();
                    return;
                }
                return;
            case 1:
                // Shows msg.obj as a short toast.
                Toast.makeText(this.activity.context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                return;
            case 2:
                this.activity.show(this.activity.marksImage);
                this.activity.progressDialog.dismiss();
                return;
            default:
                return;
        }
    }
}
