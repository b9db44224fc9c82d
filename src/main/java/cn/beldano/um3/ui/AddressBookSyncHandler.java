/*
 * Handler that applies sync results to the enterprise directory by message type. Type 0 shows obj
 * as a toast, 1 stores or updates a staff record, 2 stores or updates a group, and 3 reloads the
 * page. The staff or group table of the current enterprise is wiped once, on the first message of
 * that kind after the activity sets staffsNeedClear or groupsNeedClear.
 */
package cn.beldano.um3.ui;

import android.os.Handler;
import android.os.Message;

import cn.beldano.um3.data.enterprise.GroupInfoBean;
import cn.beldano.um3.data.enterprise.StaffInfoBean;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;

import java.util.List;

class AddressBookSyncHandler extends Handler {
	final AddressBookActivity activity;

	AddressBookSyncHandler(AddressBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
			case 0:
				UiUtils.showShortToast(activity.context, message.obj.toString());
				return;

			case 1:
				// The wipe runs before the lookup below, so the first staff record after a clear
				// is saved rather than updated.
				if (activity.staffsNeedClear
						&& activity.app.enterpriseInfo != null) {
					activity.enterpriseDb.deleteByWhere(StaffInfoBean.class,
							"enterpriseId==" + activity.app.enterpriseInfo.getOrgId());
					activity.staffsNeedClear = false;
				}
				StaffInfoBean s = (StaffInfoBean) message.obj;
				// Without enterprise info the staff record is dropped: nothing is stored, added or
				// redrawn.
				if (activity.app.enterpriseInfo == null) {
					break;
				}
				// 单引号转义，避免破坏查询语句
				List<StaffInfoBean> ss = activity.enterpriseDb.findAllByWhere(
						StaffInfoBean.class, "phone=='" + String.valueOf(s.getPhone()).replace("'", "''")
								+ "' and enterpriseId==" + activity.app.enterpriseInfo.getOrgId());

				Logger.verbose("new staff:" + s.toString());
				// A record with a matching phone takes over the stored row's id and updates that
				// row; otherwise it is saved as a new row.
				if (ss.size() > 0) {
					s.setId(ss.get(0).getId());
					activity.enterpriseDb.update(s);
				} else {
					activity.enterpriseDb.save(s);
				}
				// The adapter takes the record in both cases; the staff list is then rebuilt from
				// staffByGroup and the list redraws.
				activity.enterpriseAdapter.addStaff(s);

				activity.updateStaffList(activity.enterpriseAdapter.staffByGroup);

				activity.refreshList(false);
				break;

			case 2:
				if (activity.groupsNeedClear
						&& activity.app.enterpriseInfo != null) {
					activity.enterpriseDb.deleteByWhere(GroupInfoBean.class,
							"enterpriseId==" + activity.app.enterpriseInfo.getOrgId());
					activity.groupsNeedClear = false;
				}
				GroupInfoBean g = (GroupInfoBean) message.obj;
				if (activity.app.enterpriseInfo == null) {
					break;
				}

				// Groups are matched by no within the enterprise, with single quotes doubled as
				// for staff phones.
				List<GroupInfoBean> gs = activity.enterpriseDb.findAllByWhere(
						GroupInfoBean.class,
						"no=='" + String.valueOf(g.getNo()).replace("'", "''") + "' and enterpriseId=="
								+ activity.app.enterpriseInfo.getOrgId()
				);
				if (gs.size() > 0) {
					// A stored group is replaced only when the incoming version is higher; an
					// equal or newer stored version is kept, but the group is still added to
					// the enterprise adapter.
					if (gs.get(0).getVersion() < g.getVersion()) {
						activity.enterpriseDb.update(g);
					} else {
						Logger.info("version equ,no update group");
					}

				} else {
					activity.enterpriseDb.save(g);
				}
				activity.enterpriseAdapter.addGroup(g);
				activity.refreshList(false);
				break;

			case 3:
				activity.loadPage();
				break;
			default:
				break;
		}
	}

}
