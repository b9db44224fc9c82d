package cn.beldano.umlx.callback;

import cn.beldano.umlx.bean.notepad.LXLogReViewBean;

/**
 * 日志点评列表查询的接口
 */

public interface LogReViewListListener {
    /**
     * 查询结果返回
     */
    public void onReViewList(LXLogReViewBean bean);
}
