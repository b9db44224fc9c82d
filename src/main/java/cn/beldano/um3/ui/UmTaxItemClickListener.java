/*
 * Routes a tap on the tax grid to a screen. The bean at the tapped position is read from the
 * adapter. A negative local item type opens through the template router, a positive one maps to a
 * fixed screen, and type 0 does nothing.
 */
package cn.beldano.um3.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.beldano.business.lytax.bean.UMTaxBean;
import cn.beldano.business.lytax.tpl.TaxTplRouter;
import cn.beldano.um3.toolKits.LogUtil;
import cn.beldano.um3.toolKits.ToastUtil;
import cn.beldano.um3.ui.message.FileExplorerNext;
import cn.beldano.umlx.ui.notepad.LXActivityNotePad;

class UmTaxItemClickListener implements AdapterView.OnItemClickListener {
    final MoreApp_UmTax tax;

    UmTaxItemClickListener(MoreApp_UmTax tax) {
        this.tax = tax;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        UMTaxBean data = tax.taxAdapter.items.get(position);
        int localItemType = data.getLocalItemType();
        LogUtil.debug("gridview.setOnItemClickListener arg2:" + position + " localItemType:" + localItemType);

        if (localItemType < 0) {
            TaxTplRouter.openTaxBean(tax.context, data);
        } else if (localItemType > 0) {
            switch (localItemType) {
            case 1:
                // Only the notepad needs activation; without it, a toast says the feature must be
                // activated first.
                if (tax.app.isActivated) {
                    // Started from the stored context, while the other cases start from the
                    // MoreApp_UmTax activity itself.
                    Intent noteIntent = new Intent(tax.context, LXActivityNotePad.class);
                    tax.context.startActivity(noteIntent);
                } else {
                    ToastUtil.show(tax.context,"本功能必须激活才能使用");
                }
                break;
            case 2:
                Intent fileIntent = new Intent(tax.context,FileExplorerNext.class);
                // Opens the file explorer with file tag 0 and the check-only flag set.
                fileIntent.putExtra("filetag", 0);
                fileIntent.putExtra("isonlycheck", true);
                tax.startActivity(fileIntent);
                break;
            case 3:
                Intent settingIntent = new Intent(tax.context, UMSystemSetting_New.class);
                tax.startActivity(settingIntent);
                break;
            case 4:
                LogUtil.debug("组织通知>>>>>>>>>>>>");
                // Type 4 opens the feedback screen.
                Intent feedbackIntent = new Intent(tax.context, FeedBackActivity.class);
                tax.startActivity(feedbackIntent);
                break;
            case 5:
                // Type 5 opens the QR code download screen, and type 6 opens About.
                Intent downloadIntent = new Intent(tax.context, UMQRCodeDownload.class);
                tax.startActivity(downloadIntent);
                break;
            case 6:
                Intent aboutIntent = new Intent(tax.context, AboutActivity.class);
                tax.startActivity(aboutIntent);
                break;
            default:
                // Types above 6 are only logged.
                LogUtil.debug("MoreApp_UmTax setOnItemClickListener default invalid data:" + position);
                break;
            }
        }
    }
}
