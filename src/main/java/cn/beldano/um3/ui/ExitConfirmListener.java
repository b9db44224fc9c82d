/*
 * Leaves the current enterprise after the user confirms. It shows a toast with the enterprise's
 * short name when one exists, then clears the app's logged-in flag and enterprise info. It also
 * leaves the enterprise tab, refreshes the list and points the title button back at the
 * non-enterprise action.
 */
package cn.beldano.um3.ui;

import android.content.DialogInterface;

import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.UiUtils;

class ExitConfirmListener implements DialogInterface.OnClickListener
{
    final AddressBookActivity activity;
    
    ExitConfirmListener(AddressBookActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface arg0, int arg1)
    {
        // The short name is read here because enterpriseInfo is set to null further down.
        String shortname = MyApp.instance.enterpriseInfo.getShortname();
        if (StringUtils.isNotEmpty(shortname))
        {
            UiUtils.showShortToast(activity.context, "退出“" + shortname + "”成功！");
        }
        else
        {
            UiUtils.showShortToast(activity.context, "退出成功！");
        }

        // Drops pending what-0 messages from uiHandler so no queued update runs for the enterprise
        // just left.
        activity.uiHandler.removeMessages(0);
        MyApp.instance.loggedIn = false;
        activity.enterpriseTab = false;
        MyApp.instance.enterpriseInfo = null;
        activity.refreshList(true);
        activity.titleButton.setText("UMcall");
        activity.titleButton.setOnClickListener(activity.umListener);
        // Replays the click of the button that matches the current mode, so the screen is rebuilt
        // in that mode.
        if (activity.searchMode)
        {
            activity.umListener.onClick(activity.titleButton);
        } else {
            activity.allListener.onClick(activity.allButton);
        }
    }
}
