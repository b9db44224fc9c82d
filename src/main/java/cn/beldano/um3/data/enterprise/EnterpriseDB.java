package cn.beldano.um3.data.enterprise;

import android.content.Context;

import net.tsz.afinal.FinalDb;

import cn.beldano.um3.data.MyApp;
import cn.beldano.umlx.config.DatabaseManager;

import java.util.List;

/**
 * The FinalDb that holds the organisation beans (and the umlx beans next to them).
 */
public class EnterpriseDB {

	/**
	 * afinal opens its database on the application context whatever context asks; the enterprise
	 * screens ask from field initializers, before the activity has a base context.
	 */
	public static FinalDb getDB(Context context) {
		return DatabaseManager.getInstance().createDatabase(MyApp.instance);
	}

	/**
	 * The type of a listed organisation (1 alumni, 2 tax, 3 and 4 members), which the server
	 * reports as the number in its remark. 0 when the organisation is not listed or its remark
	 * holds no number.
	 */
	public static int getEnterpriseType(int orgId) {
		List<EnterpriseSimpleBean> orgs = getDB(MyApp.instance).findAllByWhere(EnterpriseSimpleBean.class, "orgId==?", null, orgId);
		if (orgs.size() > 0) {
			try {
				return Integer.parseInt(orgs.get(0).getRemark().trim());
			} catch (NumberFormatException e) {
				return 0;
			}
		}
		return 0;
	}
}
