/*
 * Builds a multi-line text with screen density, zoom level, image size, longitude and latitude,
 * then sends it as a what=1 message that MapHandler shows as a short toast.
 */
package cn.beldano.um3.ui.message;

import android.view.View;

class MapInfoClickListener implements View.OnClickListener {
    final WebMapActivity activity;

    MapInfoClickListener(WebMapActivity webMapActivity) {
        this.activity = webMapActivity;
    }

    public void onClick(View v) {
        StringBuffer infoBuffer = new StringBuffer();
        infoBuffer.append("屏幕类型:" + this.activity.screenDensity).append("\n缩放级别:" + this.activity.zoomLevel).append("\n图像宽:" + this.activity.imageWidth + ",高:" + this.activity.imageHeight).append("\n经度:" + this.activity.longitude).append("\n纬度:" + this.activity.latitude);
        this.activity.handler.obtainMessage(1, infoBuffer.toString()).sendToTarget();
    }
}
