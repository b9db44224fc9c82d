/*
 * Handles the choice made in a contact's long-press option dialog, running edit, delete, invite or
 * view on the captured user by item index. Two index layouts are used. When the user's fourth
 * element has type 0 the dialog has four items including an SMS invite, and "view" sits at index
 * 3. Otherwise there are three items and "view" sits at index 2. The list position captured at
 * construction is passed to the card screen as linkmanIndex.
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import cn.beldano.um3.R;
import cn.beldano.um3.data.User;
import cn.beldano.um3.toolKits.NetworkUtil;
import cn.beldano.um3.toolKits.UiUtils;

class ContactOptionClickListener implements DialogInterface.OnClickListener
{
    final AddressBookItemLongClickListener holder;

    private final User        user;
    private final int         position;

    ContactOptionClickListener(AddressBookItemLongClickListener holder, User user, int position)
    {
        this.holder = holder;
        this.user = user;
        this.position = position;
    }
    @Override
    public void onClick(DialogInterface arg0, int arg1)
    {
        // Type 0 selects the four-item layout with invite at 2; this mapping must match the item
        // list the dialog was built with, or a tap runs the wrong action.
        if (user.getFourth().getType() == 0)
        {
            switch (arg1)
            {
            case 0:// 编辑
                   // 启动编辑界面，编辑联系人
                Uri uri = Uri.parse("content://com.android.contacts/contacts/" + user.getLevel());
                Intent it = new Intent(Intent.ACTION_EDIT, uri);
                holder.activity.startActivity(it);
                break;
            case 1:// 删除
                System.out.println("deleteuserid==" + user.getLevel());
                AddressBookActivity.deleteUser(holder.activity, user);

                break;
            case 2:// 邀请
                String name = user.getName();
                String number = user.getFourth().getNumber();
                String content = holder.activity.getString(R.string.invite_sms);
                // The toast is shown before sending; the invite text comes from the invite_sms
                // string resource and goes to the number on the user's fourth element.
                UiUtils.showShortToast(holder.activity.context, "正在为“" + name + "”生成邀请...");
                NetworkUtil.sendSms(holder.activity.context,number,content);
                break;
            case 3:// 查看
                Intent intent = new Intent(holder.activity, Personal_Card.class);
                // The tag tells Personal_Card it was opened from the address book, and
                // linkmanIndex identifies the contact by the list position captured when the
                // dialog was built, not by an id.
                intent.putExtra(Personal_Card.EXTRA_TAG, "AddressBookActivity");
                intent.putExtra("linkmanIndex", position);
                holder.activity.startActivity(intent);
                break;
            }
        }
        else
        {
            // Without the invite option, view moves from index 3 to index 2 while edit and delete
            // keep their indices.
            switch (arg1)
            {
            case 0:// 编辑
                Uri uri = Uri.parse("content://com.android.contacts/contacts/" + user.getLevel());
                Intent it = new Intent(Intent.ACTION_EDIT, uri);
                holder.activity.startActivity(it);
                break;
            case 1:// 删除
                System.out.println("deleteuserid==" + user.getLevel());
                AddressBookActivity.deleteUser(holder.activity, user);

                break;
            case 2:// 查看
                Intent intent = new Intent(holder.activity, Personal_Card.class);
                intent.putExtra(Personal_Card.EXTRA_TAG, "AddressBookActivity");
                intent.putExtra("linkmanIndex", position);
                holder.activity.startActivity(intent);
                break;
            }
        }
    }
}
