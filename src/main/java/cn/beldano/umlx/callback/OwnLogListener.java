/*
 * Receives each parsed own-log record with its operation code, or -1 and null on failure.
 */
package cn.beldano.umlx.callback;

import cn.beldano.umlx.bean.notepad.LXLogBean;

/**
 * 我的总结日志监听接口
 */

public interface OwnLogListener {
    public void onOwnLog(int resultCode, LXLogBean log);
}
