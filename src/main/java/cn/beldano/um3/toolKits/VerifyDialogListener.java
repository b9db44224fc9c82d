/*
 * Button action for the verify dialog in UiUtils: type 1 opens the verification code screen. Any
 * other type loads the personal info stored under role "0" and opens the edit screen with it and
 * the user's own account as "mobilephone".
 */
package cn.beldano.um3.toolKits;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import cn.beldano.um3.data.PersonalInfor;
import cn.beldano.um3.data.PersonalInforDao;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.ui.Activate_VerificationcodeActivity;
import cn.beldano.um3.ui.PersonalInfor_Edit_New2;

class VerifyDialogListener
  implements DialogInterface.OnClickListener
{
  private final int type;
  private final Context context;

  VerifyDialogListener(int type, Context context)
  {
    this.type = type;
    this.context = context;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    Intent intent;
    if (this.type == 1)
    {
      intent = new Intent(this.context, Activate_VerificationcodeActivity.class);
      this.context.startActivity(intent);
    }
    else
    {
      PersonalInforDao personalInforDao = new PersonalInforDao(this.context);
      personalInforDao.open();
      // The DAO is opened and closed around this single query, and the result travels as the
      // "personalInfor" extra.
      PersonalInfor personalInfor = personalInforDao.queryByRole("0");
      personalInforDao.close();
      intent = new Intent(this.context, PersonalInfor_Edit_New2.class);
      intent.putExtra("personalInfor", personalInfor);
      intent.putExtra("mobilephone", UMerCache.getInstance().getSelf().getAccount());
      this.context.startActivity(intent);
    }
  }
}
