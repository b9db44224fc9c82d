package cn.beldano.um3.ui.view;

/**
 * 用于倒计时的监听器
 */
public abstract interface CountdownListener
{
  /**
   * 超时后的操作
   */
  public abstract void onTimeout();
}
