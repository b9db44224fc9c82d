/*
 * Handler for outcomes on the circle apply list. It picks its action from msg.arg1, not msg.what.
 * Codes 0 and 2 read the adapter's selected CircleApply, store it in request.circleApply, and
 * persist the reply before refreshing the list. Code 1 only refreshes. The reply value comes from
 * the adapter's acceptMode, so the adapter's selection and mode must still describe the item acted
 * on when the message arrives.
 */
package cn.beldano.um3.ui.message;

import android.os.Handler;
import android.os.Message;

import cn.beldano.um3.data.circle.CircleApply;
import cn.beldano.um3.toolKits.Logger;

class CircleApplyHandler extends Handler {
    final Message_Request request;

    CircleApplyHandler(Message_Request request) {
        this.request = request;
    }

    @Override
    public void handleMessage(Message msg) {
        // Dispatch uses arg1 only and what is never read, so senders must put the result code in
        // arg1.
        switch (msg.arg1) {
            case 0:
                // The stored state is the reply sent: 0 accepted, 1 rejected.
                int agreeTag = (request.circleAdapter.acceptMode == false) ? 1 : 0;
                Logger.printToStdout("Message_Request agreetag：" + agreeTag);
                // 正式更新请求状态
                request.circleApply = (CircleApply) request.circleAdapter.items.get(request.circleAdapter.selectedPosition);
                request.updateRequestStatus(request.context,
                        request.circleApply.getStatus(), request.circleApply.getMemberCount(),
                        agreeTag, request.circleApply.getApplyType());
                // 刷新列表
                request.refreshList();
                break;
            case 1:
                // 刷新列表
                request.refreshList();
                break;
            case 2:
                // acceptMode true gives agreeTag 0 and false gives 1, the same mapping as in case
                // 0.
                agreeTag = (request.circleAdapter.acceptMode == false) ? 1 : 0;
                // 正式更新请求状态
                request.circleApply = (CircleApply) request.circleAdapter.items.get(request.circleAdapter.selectedPosition);
                // Only applications of type 2 are saved here, by sort order. For a null item or
                // any other type nothing is saved and the list is not refreshed.
                if ((request.circleApply != null) && (request.circleApply.getApplyType() == 2)) {
                    request.saveRequestState(request.context, agreeTag, request.circleApply.getSortOrder());
                    // 刷新列表
                    request.refreshList();
                }
                break;
            case 3:
                if (request.requestType == 2) {
                }
                if (request.requestType == 1) {
                }
                break;

            default:
                break;
        }
        super.handleMessage(msg);
    }
}
