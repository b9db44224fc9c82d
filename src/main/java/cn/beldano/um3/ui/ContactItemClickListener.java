/*
 * Handles a tap on a row of the contact list, whose rows map to ContactAdapter.allUsers shifted by
 * one for the search header. The row's uid picks the path: -1 rows are ignored, uid 1 rows open
 * circle screens, and uid 0 rows open a personal card through the multi-card launcher, but only
 * while the enterprise view is not showing. Within uid 0, status 800 marks the user's own entry,
 * built from the cached self record. Other uids do nothing.
 */
package cn.beldano.um3.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.beldano.um3.adapter.ContactAdapter;
import cn.beldano.um3.data.PersonalInfor;
import cn.beldano.um3.data.PersonalInforDao;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.data.User;
import cn.beldano.um3.data.circle.CircleBean;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.ui.circle.Circle_Chat;
import cn.beldano.um3.ui.circle.Circle_Main;
import cn.beldano.um3.ui.circle.Circle_Member_List;
import cn.beldano.umlx.card.MultiCardLauncher;
import cn.beldano.umlx.ui.LXMultiCard;

@SuppressWarnings({"DataFlowIssue", "deprecation", "CommentedOutCode", "SpellCheckingInspection"})
class ContactItemClickListener implements AdapterView.OnItemClickListener {
    ContactItemClickListener(AddressBookActivity_Ver3 am) {
        this.activity = am;
    }

    final AddressBookActivity_Ver3 activity;

    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        Logger.info("clist OnItemClickListener arg2:" + arg2);
        // Row 0 is the list header holding the search box, so tapping it only focuses search; data
        // rows start at 1.
        if (arg2 == 0) {
            activity.searchBox.requestFocus();
            return;
        }
        // Adapter rows are offset by the header, so row 3 maps to allUsers index 2.
        int i = arg2 - 1;
        if (arg2 > 0) {
            Intent intent = new Intent(activity, Personal_Card.class);
            User user = ContactAdapter.allUsers.get(i);
            // Rows with uid -1 cannot be opened and are ignored.
            if (user.getUid() == -1) return;

            if (user.getUid() == 1) {
                // the "circle" entry opens the circle home page
                if ("circle".equals(user.getFourth().getAccount())) {
                    Intent intent1 = new Intent(activity.context, Circle_Main.class);
                    activity.context.startActivity(intent1);
                    return;
                }
                // Every other uid 1 row is cast to CircleBean, so such rows must carry one as
                // their extra.
                CircleBean cb = (CircleBean) user.getExtra();
                int type = cb.getBigType();
                // A circle whose big type is 1, or whose circle type is 5, opens the chat screen;
                // any other opens the member list. For example, big type 2 with circle type 3 goes
                // to Circle_Member_List.
                if (type != 1) {
                    type = cb.getCircleType();
                    if (type != 5) {
                        Intent intent1 = new Intent(activity.context, Circle_Member_List.class);
                        intent1.putExtra("circleid", cb.getCircleId());
                        intent1.putExtra("circlename", cb.getCircleName());
                        intent1.putExtra("circleversion", cb.getVersion());
                        intent1.putExtra("circletype", cb.getCircleType());
                        intent1.putExtra("usertype", cb.getUserType());
                        activity.startActivity(intent1);
                        return;
                    }
                }
                // Chat gets the same extras as the member list, plus mode false.
                Intent intent1 = new Intent(activity.context, Circle_Chat.class);
                intent1.putExtra("circleid", cb.getCircleId());
                intent1.putExtra("circlename", cb.getCircleName());
                intent1.putExtra("circleversion", cb.getVersion());
                intent1.putExtra("circletype", cb.getCircleType());
                intent1.putExtra("usertype", cb.getUserType());
                intent1.putExtra("mode", false);
                activity.startActivity(intent1);
                return;
            }

            // Only uid 0 rows open a card, and only while the plain contact list rather than the
            // enterprise view is showing; in every other case the tap does nothing.
            if (user.getUid() == 0 && !activity.showingEnterprise) {
                // Status 800 marks the user's own entry, so the card uses the app user name and
                // the cached self account rather than the row's data.
                if (user.getFourth().getStatus() == 800) {
                    Logger.printToStdout("app.myName:" + activity.app.userName);
                    // With no name set on an activated account, the own entry opens the profile
                    // editor instead, prefilled from the stored role 0 personal record, or from an
                    // empty one if none exists.
                    if (activity.app.userName.length() == 0 && activity.app.isActivated) {
                        intent = new Intent(activity, PersonalInfor_Edit_New2.class);

                        PersonalInforDao personalInforDao = new PersonalInforDao(activity.context);
                        personalInforDao.open();
                        PersonalInfor pi = personalInforDao.queryByRole("0");
                        if (pi == null)
                            pi = new PersonalInfor();
                        // The DAO is closed before launching; the record travels as the
                        // personalInfor extra.
                        personalInforDao.close();
                        intent.putExtra("personalInfor", pi);
                        intent.putExtra("mobilephone", UMerCache.getInstance().getSelf().getAccount());
                        intent.putExtra("LXMultiCardPathName", "通讯录");

                    } else {
                        intent.putExtra(Personal_Card.EXTRA_TAG, "othersactivity");
                        intent.putExtra("LXMultiCardPathName", "通讯录");
                    }
                    // Both own-entry paths launch with the app user name and the cached self
                    // account and status.
                    MultiCardLauncher.startMultiCardWithTarget(activity.context, intent, LXMultiCard.MultiCardType.Card,
                            activity.app.userName, UMerCache.getInstance().getSelf().getAccount(),
                            UMerCache.getInstance().getSelf().getStatus(), "othersactivity");
                } else {
                    // Other contacts pass their list index and the User itself, and the card is
                    // labelled from the row's name, account and status.
                    intent.putExtra(Personal_Card.EXTRA_TAG, "AddressBookActivity");
                    intent.putExtra("linkmanIndex", i);
                    intent.putExtra("data", user);
                    intent.putExtra("LXMultiCardPathName", "通讯录");
                    MultiCardLauncher.startMultiCardWithTarget(activity.context, intent, LXMultiCard.MultiCardType.Card, user.getName(), user.getFourth().getAccount(),
                            user.getFourth().getStatus(), "AddressBookActivity");
                }
            }
        }
    }

}
