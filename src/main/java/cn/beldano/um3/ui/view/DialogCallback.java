/*
 * Receives either a plain confirmation or a submitted CallRequest from a dialog.
 */
package cn.beldano.um3.ui.view;

public abstract interface DialogCallback
{
  public abstract void onConfirm();

  public abstract void onSubmit(CallRequest request);
}
