package cn.beldano.um3.ui.circle;

import android.os.Handler;
import android.os.Message;

import cn.beldano.um3.toolKits.Logger;

import java.util.List;

/**
 * Handler for the location-based service (LBS) activity.
 * Handles location polling, search results and list refreshes.
 */
class LbsHandler extends Handler {

    final Circle_LBS lbs;

    LbsHandler(Circle_LBS lbs) {
        this.lbs = lbs;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Dispatches on arg1: 0 checks for a location, 1 and 2 take a result list, 3 refreshes the
        // adapter.
        switch (msg.arg1) {
            case 0:
                Logger.info("location hd load..." + this.lbs.locatePolls);
                // A new location, or more than 50 ticks, clears alive to end polling; a new location
                // also sends the search again from it. Otherwise locatePolls counts up. With
                // LbsPollRunnable's 1 s sleep, the limit is about 51 s.
                if (this.lbs.app.isStarted()) {
                    Logger.verbose("get new local");
                    this.lbs.alive = false;
                    this.lbs.startSearch();
                    // Errors from stopping the client are dropped; alive is already false.
                    try {
                        if (this.lbs.locationClient != null) {
                            this.lbs.locationClient.stop();
                            return;
                        }
                        return;
                    } catch (Exception e) {
                        return;
                    }
                } else if (this.lbs.locatePolls > 50) {
                    this.lbs.alive = false;
                    return;
                } else {
                    this.lbs.locatePolls++;
                    return;
                }
            case 1:
                this.lbs.loadingDialog.dismiss();
                // A null obj keeps the previous results.
                if (msg.obj != null) {
                    this.lbs.results = (List) msg.obj;
                    this.lbs.refreshList();
                }
                // falls through
            case 2:
                this.lbs.loadingDialog.dismiss();
                if (msg.obj != null) {
                    this.lbs.results = (List) msg.obj;
                    this.lbs.refreshList();
                    return;
                }
                return;
            case 3:
                if (this.lbs.adapter != null) {
                    this.lbs.adapter.notifyDataSetChanged();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
