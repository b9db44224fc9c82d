package cn.beldano.um3.toolKits;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import cn.beldano.um3.data.PersonalInfor;
import cn.beldano.um3.data.PersonalInforDao;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.ui.Activate_VerificationcodeActivity;
import cn.beldano.um3.ui.PersonalInfor_Edit_New2;

/**
 * Handles the yes button of showVerifyDialog. Type 1 opens phone verification; any other type
 * opens profile editing.
 */
class VerifyDialogListener
  implements DialogInterface.OnClickListener
{
  private final int type;
  private final Context context;

  VerifyDialogListener(int paramInt, Context paramContext)
  {
    this.type = paramInt;
    this.context = paramContext;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    Intent localIntent;
    if (this.type == 1)
    {
      localIntent = new Intent(this.context, Activate_VerificationcodeActivity.class);
      this.context.startActivity(localIntent);
    }
    else
    {
      // The DAO is closed before the activity starts. The record with role "0" and the own account
      // are passed as extras.
      PersonalInforDao localPersonalInforDao = new PersonalInforDao(this.context);
      localPersonalInforDao.open();
      PersonalInfor localPersonalInfor = localPersonalInforDao.queryByRole("0");
      localPersonalInforDao.close();
      localIntent = new Intent(this.context, PersonalInfor_Edit_New2.class);
      localIntent.putExtra("personalInfor", localPersonalInfor);
      localIntent.putExtra("mobilephone", UMerCache.getInstance().getSelf().getAccount());
      this.context.startActivity(localIntent);
    }
  }
}
