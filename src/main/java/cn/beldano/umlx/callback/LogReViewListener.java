package cn.beldano.umlx.callback;

/**
 * 点评记录的接口
 */

public interface LogReViewListener {
    /**
     * 点评动作返回
     *
     * @param result
     */
    public void onReview(int result, int msgId);
}
