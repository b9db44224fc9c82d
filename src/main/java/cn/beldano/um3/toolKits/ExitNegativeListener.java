/*
 * Dialog button action that only sends the user to the home screen.
 */
package cn.beldano.um3.toolKits;

import android.content.DialogInterface;

class ExitNegativeListener
  implements DialogInterface.OnClickListener
{
  public void onClick(DialogInterface dialog, int which)
  {
	UiUtils.goHome();
  }
}
