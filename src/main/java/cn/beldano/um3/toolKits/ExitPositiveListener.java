/*
 * Dialog button action that sends the user home and then stops the network services.
 */
package cn.beldano.um3.toolKits;

import android.content.DialogInterface;

class ExitPositiveListener
  implements DialogInterface.OnClickListener
{
  public void onClick(DialogInterface dialog, int which)
  {
    UiUtils.goHome();
    NetworkUtil.stopServices();
  }
}
