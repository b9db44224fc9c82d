/*
 * Opens the LXMultiCard screen by filling a caller-supplied Intent with card type, name, umid and
 * phone extras, then starting it. startMultiCard takes these values from the signed-in user
 * through StaffLookup. startCard and startCardWithTarget pass the Card type to
 * startMultiCardWithTarget, which also picks a default target for Msg cards and adds CLEAR_TOP.
 */
package cn.beldano.umlx.card;

import android.content.Context;
import android.content.Intent;

import cn.beldano.um3.R;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.umlx.ui.LXMultiCard;
import cn.beldano.umlx.ui.LXMultiCard.MultiCardType;
import cn.beldano.umlx.ui.LXMultiCardPersonalCard;

public class MultiCardLauncher {
	public static void startMultiCard(Context context, Intent intent,
			MultiCardType type) {
		String name = StaffLookup.getCurrentStaffName();
		String phone = StaffLookup.getCurrentPhone();
		int umid = StaffLookup.getCurrentUmid();
		intent.setClass(context, LXMultiCard.class);
		intent.putExtra("LXMultiCardType", type);
		intent.putExtra("LXMultiCardName", name);
		intent.putExtra("LXMultiCardUMID", umid);
		intent.putExtra("LXMultiCardPhone", phone);
		context.startActivity(intent);
	}

	public static void startMultiCardWithTarget(Context context, Intent intent, MultiCardType type, String name, String phone, int umid, String target)
	{
		Logger.printToStdout("go name:"+name+" number:"+phone+" umid:"+umid+" target:"+target);
		// Only a Msg card with a null or empty target gets a default. The checks run in order, so
		// umid 800 wins even when it is also the user's own umid.
		if(type==MultiCardType.Msg&&
				(target==null||target.length()==0)){
			target = "messsagedetailphoto";
			if(umid==800){
				target = "umservice";
			}else if(UMerCache.getInstance().getSelf().getUmid()==umid){
				target = "othersactivity";
			}else if(name!=null&&phone!=null&&name.equals(phone)&&
					phone.equals(""+umid)){
				// name, number and umid are all the same: no known contact
				if(MyApp.instance!=null){
					// For example, name "5551234", phone "5551234" and umid 5551234 replace the
					// name with the unknown-contact string, while target stays
					// messsagedetailphoto. A null MyApp.instance skips this step.
					name = MyApp.instance.getString(R.string.unknown_contact);
					// The replaced name goes into this extra and, below, into LXMultiCardName as
					// well.
					intent.putExtra("name", name);
				}
			}
		}
		intent.setClass(context, LXMultiCard.class);
		intent.putExtra("LXMultiCardType", type);
		intent.putExtra("LXMultiCardName", name);
		intent.putExtra("LXMultiCardUMID", umid);
		intent.putExtra("LXMultiCardPhone", phone);
		// Null or empty targets are left out, so the card screen then gets no EXTRA_TAG extra.
		if(StringUtils.isNotEmpty(target))
			intent.putExtra(LXMultiCardPersonalCard.EXTRA_TAG, target);
		// CLEAR_TOP is added to the flags the caller set, such as NEW_TASK.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}
	
	
	public static void startCard(Context context, Intent intent, String name,
			String number, int umid) {
		// An empty target with the Card type gets no default, so the card screen receives no
		// EXTRA_TAG.
		startCardWithTarget(context, intent, name, number, umid, "");
	}
	
	public static void startCardWithTarget(Context context, Intent intent, String name,
			String number, int umid, String target) {
		startMultiCardWithTarget(context, intent, MultiCardType.Card, name, number, umid, target);
	}
}
