/*
 * Item click handler for a list of test actions on the GobleTest screen. Positions 0 to 6 each
 * trigger one test: protocol requests, an update refresh, the multi-card or activation screens, a
 * web page, or a dialog with linked text. Any other position does nothing.
 */
package cn.beldano.um3.ui.message;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.util.Linkify;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.beldano.business.lytax.tpl.TaxTplRouter;
import cn.beldano.um3.ui.Personal_Card;
import cn.beldano.umlx.bean.notepad.NotePadBean;
import cn.beldano.umlx.card.MultiCardLauncher;
import cn.beldano.umlx.data.backstage.update.UpdateCenter;
import cn.beldano.umlx.data.backstage.update.UpdateManager;
import cn.beldano.umlx.ui.LXActivateActivity;
import cn.beldano.umlx.ui.LXMultiCard;
import cn.beldano.umlx.ui.LXMultiCard.MultiCardType;

class TestMenuItemClickListener implements AdapterView.OnItemClickListener {
    final GobleTest test;
    TestMenuItemClickListener(GobleTest test) {
        this.test = test;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        switch (position) {
            case 0:
                test.app.strangerCardProtocol.requestStrangerCard(1045848, 0);
                break;
            case 1:
                test.app.mayKnowProtocol.requestMayKnow();
                break;
            case 2:
                // The update center is refreshed before the NotePadBean update starts, in that
                // order.
                UpdateCenter.getInstance().refresh();
                UpdateManager.getInstance().startByClass(NotePadBean.class);
                break;
            case 3:
                Intent intent = new Intent(test.context, LXMultiCard.class);
                intent.putExtra(Personal_Card.EXTRA_TAG, "enterprise");
                MultiCardLauncher.startMultiCard(test.context, intent, MultiCardType.Card);
                // Only this case closes the test screen after launching another one.
                test.finish();
                break;
            case 4:
                Intent LXactivateIntent = new Intent(test.context,LXActivateActivity.class);
                test.startActivity(LXactivateIntent);
                break;
            case 5: {//js调用native测试
                Intent h5web = TaxTplRouter.buildWebIntent(
                        test.context, "js调用Native", "http://203.0.113.10/");
                // The isBack extra is set to false on the intent from TaxTplRouter before the
                // activity starts.
                h5web.putExtra("isBack", false);
                test.startActivity(h5web);
            }
                break;
            case 6: {//超链接文本视图测试
                TextView textView = new TextView(test.context);
                textView.setText("5550100 http://baidu.com user@mail.example");
                // 转换为超连接
                Linkify.addLinks(textView, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
                AlertDialog.Builder builder = new AlertDialog.Builder(test.context);
                builder.setView(textView);
                builder.setTitle("0");
                // Both buttons close the dialog when tapped; the neutral one gets a listener that
                // does nothing.
                builder.setNegativeButton("1", null);
                builder.setNeutralButton("2", new NoOpDialogClickListener(this));
                builder.show();
            }
                break;
            default:
                break;
        }
    }
}
