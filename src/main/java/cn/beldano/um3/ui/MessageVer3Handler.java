package cn.beldano.um3.ui;

import android.os.Handler;
import android.os.Message;

import java.util.Collections;

import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.MessageListUtils;
import cn.beldano.um3.toolKits.MessageRecencyComparator;

/**
 * Main-thread handler for the Ver3 list. what 0 filters by tab and re-sorts, 1 switches tab, 2
 * updates the title, 3 reloads, 4 redraws, 5 syncs circles, 6 keeps an entry the service
 * received (arg1 1 counts it unread).
 */
class MessageVer3Handler extends Handler {
    final MessageActivity_Ver3 activity;

    MessageVer3Handler(MessageActivity_Ver3 activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            // tabIndex values 0 to 3 pick a filter. Any other value leaves visibleMessages as it
            // is and only re-sorts.
            switch (activity.tabIndex) {
            case 0:
                activity.showAllMessages();
                break;
            case 1:
                activity.showNormalMessages();
                break;
            case 2:
                activity.hideCircleMessages();
                break;
            case 3:
                activity.showNoticeMessages();
                break;
            }

            // A failed sort is only printed, and the adapter is still refreshed.
            try {
                MessageRecencyComparator comparator = new MessageRecencyComparator();
                Collections.sort(activity.allMessages, comparator);
                Collections.sort(activity.visibleMessages, comparator);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Logger.printToStdout("handleMessage>>>>>>>>>>tempData.size:" + activity.visibleMessages.size() + " data.size:" + activity.allMessages.size());
            activity.refreshAdapter();
            break;
        case 1:
            Logger.verbose("handler get index:" + msg.obj);
            int changeIndex = Integer.parseInt(msg.obj.toString());
            Logger.verbose(">>>>>>>>>>>>>>>>>>>>>>changeIndex=" + changeIndex);
            // A negative index or the current tab only refreshes. A new tab also queues a reload
            // check (what 3).
            if (changeIndex != activity.tabIndex && changeIndex > -1) {
                activity.tabIndex = changeIndex;
                activity.handler.obtainMessage(3).sendToTarget();
            }
            // No break: this falls through into case 2, so the tab title is updated too.
            activity.handler.sendEmptyMessage(0);
        case 2:
            activity.updateTabTitle(false);
            break;
        case 3:
            Logger.printToStdout("handleMessage 3 isHaveNew：" + MessageActivity_Ver3.needsRefresh + " isLoadData:" + activity.pendingRefresh);
            // An empty list always reloads. A non-empty one reloads only when new data is flagged
            // and no load is running. The reload runs here, so the list is touched on this thread
            // only.
            if (activity.visibleMessages.size() > 0) {
                if (MessageActivity_Ver3.needsRefresh && activity.pendingRefresh) {
                    activity.refreshTask.run();
                }
            } else
                activity.refreshTask.run();
            break;
        case 4:
            if (activity.messageAdapter != null)
                activity.messageAdapter.notifyDataSetChanged();
            break;
        case 5:
            activity.requestCircleSync();
            break;
        case 6:
            new MessageListUtils().setCountUnread(msg.arg1 == 1).addOrUpdateMessage((cn.beldano.um3.data.Message) msg.obj);
            break;
        }
        super.handleMessage(msg);
    }
}
