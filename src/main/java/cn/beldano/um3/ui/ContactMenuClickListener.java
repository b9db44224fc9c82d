/*
 * Carries out the choice made in the contact long-press menu for one User and its list position.
 * Indexes match the item arrays built in ContactItemLongClickListener: 0 opens the card, 1 edits
 * the system contact, 2 passes the user to the activity's delete confirmation, and 3 sends an SMS
 * invite. Index 3 exists only for status 0 contacts. The status is read again when the choice is
 * made, and both branches share the first three actions.
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import cn.beldano.um3.R;
import cn.beldano.um3.data.User;
import cn.beldano.um3.toolKits.NetworkUtil;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.umlx.card.MultiCardLauncher;
import cn.beldano.umlx.ui.LXMultiCard;

@SuppressWarnings({"DataFlowIssue", "deprecation", "CommentedOutCode", "SpellCheckingInspection"})
class ContactMenuClickListener implements DialogInterface.OnClickListener {
    ContactMenuClickListener(ContactItemLongClickListener cil, User u, int p) {
        this.parent = cil;
        this.user = u;
        this.position = p;
    }

    // Kept so the handler can reach the activity through parent.activity.
    final ContactItemLongClickListener parent;
    private final User user;
    // Index into ContactAdapter.allUsers, passed to the card and stored on the activity for the
    // edit result.
    private final int position;

    public void onClick(DialogInterface dialog, int which) {
        // Status 0 is the only case whose menu has the invite entry at index 3.
        if (user.getFourth().getStatus() == 0) {
            switch (which) {
                case 0: {
                    // Unlike a plain tap, this card intent carries only the index, not the User as
                    // the data extra.
                    Intent intent = new Intent(parent.activity, Personal_Card.class);
                    intent.putExtra(Personal_Card.EXTRA_TAG, "AddressBookActivity");
                    intent.putExtra("linkmanIndex", position);
                    intent.putExtra("LXMultiCardPathName", "通讯录");
                    MultiCardLauncher.startMultiCardWithTarget(parent.activity.context, intent, LXMultiCard.MultiCardType.Card,
                            user.getName(), user.getFourth().getAccount(), user.getFourth().getStatus(), "AddressBookActivity");

                }
                break;
                case 1: {
                    // getLevel is used as the device contact id: it is appended to the contacts
                    // provider URI to open the system editor.
                    Intent intent = new Intent(Intent.ACTION_EDIT, Uri
                            .parse("content://com.android.contacts/contacts/"
                                    + user.getLevel()));
                    // The user and position are stored on the activity before the editor starts,
                    // for use when request code 1 returns.
                    parent.activity.currentUser = user;
                    parent.activity.currentPosition = position;
                    parent.activity.startActivityForResult(intent, 1);
                }
                break;
                case 2:
                    System.out.println("deleteuserid==" + user.getLevel());
                    parent.activity.confirmDeleteUser(user);
                    break;
                case 3:
                    String name = user.getName();
                    String phone = user.getFourth().getAccount();
                    // The invite text comes from the invite_sms string resource; a toast naming
                    // the contact shows before NetworkUtil sends it to the contact's account
                    // number.
                    String body = parent.activity.getString(R.string.invite_sms);
                    UiUtils.showShortToast(parent.activity.context, "正在为“" + name + "”生成邀请...");
                    NetworkUtil.sendInvite(parent.activity.context, phone, body);
                    break;

                default:
                    break;
            }
        } else {
            // Other statuses have only three entries, so index 3 cannot arrive here.
            switch (which) {
                case 0: {
                    Intent intent = new Intent(parent.activity, Personal_Card.class);
                    intent.putExtra(Personal_Card.EXTRA_TAG, "AddressBookActivity");
                    intent.putExtra("linkmanIndex", position);
                    intent.putExtra("LXMultiCardPathName", "通讯录");
                    MultiCardLauncher.startMultiCardWithTarget(parent.activity.context, intent, LXMultiCard.MultiCardType.Card,
                            user.getName(), user.getFourth().getAccount(), user.getFourth().getStatus(), "AddressBookActivity");
                }
                break;
                case 1:
                    Intent intent = new Intent(Intent.ACTION_EDIT, Uri
                            .parse("content://com.android.contacts/contacts/"
                                    + user.getLevel()));
                    parent.activity.currentUser = user;
                    parent.activity.currentPosition = position;
                    parent.activity.startActivityForResult(intent, 1);
                    break;
                case 2:
                    System.out.println("deleteuserid==" + user.getLevel());
                    parent.activity.confirmDeleteUser(user);
                    break;

                default:
                    break;
            }
        }
    }
}
