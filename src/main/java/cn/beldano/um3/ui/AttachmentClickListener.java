/*
 * Handles taps on the attachment menu grid of MessageDetailActivity and picks an action by item
 * position. Position 0 switches the activity to menu grid 1. Positions 1 and 2 need an activated
 * number, and position 1 also needs an SD card; if a check fails, a toast is shown and the method
 * returns. Positions 2 to 4 hide the expression grid if it is showing, clearing expressionVisible
 * so the flag matches the view. They then open another screen, passing the shared static number,
 * contactName and umid. Unknown positions do nothing.
 */
package cn.beldano.um3.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.beldano.um3.toolKits.NetworkUtil;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.message.FileExplorer;
import cn.beldano.um3.ui.message.LocationFromGaodeMap;

class AttachmentClickListener implements AdapterView.OnItemClickListener {
    AttachmentClickListener(MessageDetailActivity a) {
        activity = a;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                activity.showMenuGrid(1);
                break;
            case 1: // 图片
                // Activation is checked first, so an unverified number gets that toast even when
                // no SD card is present.
                if (!activity.app3.isActivated) {
                    UiUtils.showShortToast(activity.context3, "当前号码未验证，不能进行此项操作");
                    return;
                }
                if (!NetworkUtil.isSdCardAvailable()) {
                    UiUtils.showShortToast(activity.context3, "此部分功能需要SDCard的支持");
                    return;

                }
                // Once both checks pass, this case only dismisses the attachment popup; it starts
                // no image screen.
                activity.dismissChatMenuPopup();
                break;
            case 2: // 文件
                if (!activity.app3.isActivated) {
                    UiUtils.showShortToast(activity.context3, "当前号码未验证，不能进行此项操作");
                    return;
                }
                // 关闭表情
                if (activity.expressionGrid.getVisibility() == View.VISIBLE) {
                    activity.expressionGrid.setVisibility(View.GONE);
                    activity.expressionVisible = false;
                }
                final Intent intent = new Intent(activity, FileExplorer.class);
                intent.putExtra("number", MessageDetailActivity.number);
                intent.putExtra("name", activity.contactName);
                intent.putExtra("umid", activity.umid);
                activity.startActivity(intent);

                break;
            case 3: // 联系人名片
                if (activity.expressionGrid.getVisibility() == View.VISIBLE) {
                    activity.expressionGrid.setVisibility(View.GONE);
                    activity.expressionVisible = false;
                }

                activity.openPersonalCardSelect();
                break;
            case 4: // 地图
                // The coordinates and address come from the application's stored location. The
                // receiving screen must read longitude under the key "Lontitude", spelled exactly
                // as written here.
                final Intent mapIntent = new Intent(activity.context3, LocationFromGaodeMap.class);
                final double longitude;
                longitude = activity.app3.getLongitude();
                mapIntent.putExtra("Latitude", activity.app3.getLatitude());

                mapIntent.putExtra("Lontitude", longitude);
                mapIntent.putExtra("addressinfor", activity.app3.getAddressInfo());
                mapIntent.putExtra("number", MessageDetailActivity.number);
                mapIntent.putExtra("name", activity.contactName);
                mapIntent.putExtra("umid", activity.umid);

                final com.baidu.location.e locationClient = activity.app3.locationClient;
                // The started flag is cleared before the location client is checked. The hook and
                // the call to c() run only when b() returns false.
                activity.app3.setStarted(false);

                if (!locationClient.b()) {
                    activity.app.onEmptyHook("对话界面发送地图,跳转到地图");
                    locationClient.c();
                }

                if (activity.expressionGrid.getVisibility() == View.VISIBLE) {
                    activity.expressionGrid.setVisibility(View.GONE);
                    activity.expressionVisible = false;
                }

                activity.startActivity(mapIntent);
                break;
            default:
        }
    }

    private final MessageDetailActivity activity;
}
