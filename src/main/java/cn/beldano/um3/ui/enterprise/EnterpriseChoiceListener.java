/*
 * Handles a pick from the enterprise list dialog. It records the chosen index and enterprise on
 * the login dialog, shows the enterprise's short name or org id, and then looks up a locally
 * stored record for that org. If the record holds a password, the password is filled in and the
 * remember box is checked; if not, both are cleared. An org with no local record is passed to
 * saveEnterpriseLocally instead.
 */
package cn.beldano.um3.ui.enterprise;

import android.content.DialogInterface;

import cn.beldano.um3.data.enterprise.EnterpriseDB;
import cn.beldano.um3.data.enterprise.EnterpriseInfoBean;
import cn.beldano.um3.data.enterprise.EnterpriseSimpleBean;

import java.util.List;

import static cn.beldano.um3.toolKits.LogUtil.error;
import static cn.beldano.um3.toolKits.LogUtil.info;
import static cn.beldano.um3.toolKits.StringUtil.isNotEmpty;

class EnterpriseChoiceListener implements DialogInterface.OnClickListener {
    final ListButtonListener owner;

    EnterpriseChoiceListener(ListButtonListener owner) {
        this.owner = owner;
    }

    @Override public void onClick(DialogInterface dialog, int which) {
        // The index is stored even when it is outside the list, because this assignment comes
        // before the bounds check below.
        owner.owner.fromPage = which;
        if (owner.owner.enterpriseList != null &&
                owner.owner.enterpriseList.size() > which) {
            EnterpriseSimpleBean es = owner.owner.enterpriseList.get(which);
            owner.owner.currentEnterprise = es;
            owner.owner.currentOrgId = es.getOrgId();
            String shortName = es.getShortName();
            if (isNotEmpty(shortName)) {
                owner.owner.loginViews.enterpriseIdView.setText(shortName);
            } else {
                // When the short name is empty, the numeric org id is shown instead; for example,
                // orgId 1024 appears as "1024".
                owner.owner.loginViews.enterpriseIdView.setText(owner.owner.currentOrgId + "");
            }
            error("", "orgId:" + owner.owner.currentOrgId + ","
                    + "name:" + shortName);
            // The where clause is built by joining the id into the string, so it matches rows
            // whose orgId equals it. Only the first match is used below.
            List<EnterpriseInfoBean> eis = EnterpriseDB.getDB(owner.owner.context).findAllByWhere(
                    EnterpriseInfoBean.class, "orgId=" + owner.owner.currentOrgId);
            info("Change to enterprise have :" + eis.size());
            if (eis.size() > 0) {
                EnterpriseInfoBean ei = eis.get(0);
                String pwd = ei.getPwd();
                if (isNotEmpty(pwd)) {
                    info("--" + ei.getOrgId());
                    info("--" + ei.getShortname());
                    owner.owner.loginViews.checkBox.setChecked(true);
                    owner.owner.loginViews.passwordInput.setText(pwd);
                } else {
                    info("--切换企业得到密码为空");
                    owner.owner.loginViews.checkBox.setChecked(false);
                    owner.owner.loginViews.passwordInput.setText("");
                }
            } else {
                owner.owner.saveEnterpriseLocally(es);
            }
        }
    }
}
