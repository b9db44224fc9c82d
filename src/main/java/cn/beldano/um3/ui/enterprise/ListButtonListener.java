/*
 * Shows a chooser that lists the dialog's cached enterprises and hands the picked item to an
 * EnterpriseChoiceListener. Nothing is shown when the list is null or empty.
 */
package cn.beldano.um3.ui.enterprise;

import android.app.AlertDialog;
import android.view.View;

import cn.beldano.um3.data.enterprise.EnterpriseSimpleBean;
import cn.beldano.um3.toolKits.StringUtils;

// 显示企业号列表供选择
class ListButtonListener implements android.view.View.OnClickListener {
    final EnterpriseLoginDialog owner;

    ListButtonListener(EnterpriseLoginDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.enterpriseList != null && owner.enterpriseList.size() > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
            String[] items = new String[owner.enterpriseList.size()];

            String shortName;
            // Each label is the short name, or the orgId as text when the name is empty; e.g.
            // orgId 1024 with no name shows "1024". Item positions match the indexes in
            // enterpriseList.
            for (int i = 0; i < owner.enterpriseList.size(); ++i) {
                EnterpriseSimpleBean esb = owner.enterpriseList.get(i);
                shortName = esb.getShortName();
                if (StringUtils.isEmpty(shortName)) {
                    items[i] = esb.getOrgId() + "";
                } else {
                    items[i] = shortName;
                }
            }

            builder.setTitle("提示");
            builder.setItems(items, new EnterpriseChoiceListener(this));
            builder.show();
        }

    }
}
