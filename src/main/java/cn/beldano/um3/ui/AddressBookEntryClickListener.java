/*
 * Item click handler for the contact list, whose row 0 is the search bar. Tapping row 0 focuses
 * the search box, and any other row maps to ContactAdapter.allUsers at position minus one. A user
 * with uid 1 opens Circle_Member_List with the circle fields of its CircleBean. A user with uid 0
 * opens Personal_Card, tagged by tab mode and by whether the fourth account's status is 800. Any
 * other uid opens nothing.
 */
package cn.beldano.um3.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.beldano.um3.adapter.ContactAdapter;
import cn.beldano.um3.data.User;
import cn.beldano.um3.data.circle.CircleBean;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.ui.circle.Circle_Member_List;

class AddressBookEntryClickListener implements AdapterView.OnItemClickListener {

            final AddressBookActivity activity;

            AddressBookEntryClickListener(AddressBookActivity activity) {
                this.activity = activity;
            }

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int arg2,
                                    long arg3) {
                Logger.info("clist OnItemClickListener arg2:" + arg2);
                if (arg2 == 0) {
                    activity.searchEdit.requestFocus();
                } else {
                    // Row 3 maps to allUsers index 2, and that index is what is sent as
                    // linkmanIndex.
                    final int pos = arg2 - 1;
                    int index = arg2 - 1;
                    if (arg2 > 0) {
                        final Intent intent = new Intent(activity, Personal_Card.class);
                        final User currentUser = ContactAdapter.allUsers.get(index);
                        Logger.printToStdout("currentTab:" + activity.tabMode
                                + " user.defaultUmer().UMId() :"
                                + currentUser.getFourth().getStatus()
                                + " name:" + currentUser.getName());
                        // For uid 1 the user's extra is cast to CircleBean, so a circle entry must
                        // carry one.
                        if (currentUser.getUid() == 1) { // 圈子

                            CircleBean bean = (CircleBean) currentUser.getExtra();
                            Intent i = new Intent(activity.context, Circle_Member_List.class);
                            i.putExtra("circleid", bean.getCircleId());
                            i.putExtra("circlename", bean.getCircleName());
                            i.putExtra("circleversion", bean.getVersion());
                            i.putExtra("circletype", bean.getCircleType());
                            i.putExtra("usertype", bean.getUserType());
                            activity.startActivity(i);

                        } else if (currentUser.getUid() == 0) { // 普通联系人
                            // 通讯录tab
                            if (!activity.tabMode) {
                                // In the address book tab (tabMode false), status 800 is tagged
                                // othersactivity with no index; any other status is tagged
                                // AddressBookActivity and passes the index.
                                if (currentUser.getFourth().getStatus() == 800) {
                                    intent.putExtra(Personal_Card.EXTRA_TAG, "othersactivity");

                                } else {
                                    intent.putExtra(Personal_Card.EXTRA_TAG, "AddressBookActivity");
                                    intent.putExtra("linkmanIndex", pos);
                                }

                                activity.startActivity(intent);

                            } else {
                                // 商务社交tab
                                if (activity.tabMode) {

                                    // In the business tab, status 800 is tagged umservice and
                                    // sends umid 800 in place of an index.
                                    if (currentUser.getFourth().getStatus() == 800) {
                                        intent.putExtra(Personal_Card.EXTRA_TAG, "umservice");
                                        intent.putExtra("umid", 800);

                                    } else {

                                        intent.putExtra(Personal_Card.EXTRA_TAG, "AddressBookActivity");
                                        intent.putExtra("linkmanIndex", pos);
                                    }
                                    activity.startActivity(intent);
                                }

                            }
                        }
                    }
                }
            }

        }
