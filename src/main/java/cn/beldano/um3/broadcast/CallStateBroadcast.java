/*
 * Receives outgoing-call and phone-state broadcasts and keeps the static inCall flag in step with
 * the telephony call state. When a call starts while CallActivity.instance is set, it calls
 * onCallState on every listener in the shared static map. An outgoing call sets the flag at once,
 * and any other action reads the current state from TelephonyManager.
 */
package cn.beldano.um3.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import cn.beldano.um3.ui.CallActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**用于接收并处理去电、来电广播*/
public class CallStateBroadcast extends BroadcastReceiver{
	
	/**注册监听者对象map*/
	public static HashMap<String,CallStateListener> listeners=new HashMap<String,CallStateListener>();
	
	/**是否处于通话状态*/
	public static boolean inCall=false;
	
	/**通知监听者*/
	private void notifyListeners() {
		int ll = listeners.size();
		if (ll > 0) {
			Iterator<Map.Entry<String, CallStateListener>> it = listeners
					.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<String, CallStateListener> entry = it.next();
				entry.getValue().onCallState();
			}
		}
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String lAction=intent.getAction();
		if(lAction.equals(Intent.ACTION_NEW_OUTGOING_CALL)){
			inCall=true;
			if(CallActivity.instance!=null){
				this.notifyListeners();
			}
		}else{
			TelephonyManager lTelephonyManager=(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE); 
			int lState=lTelephonyManager.getCallState();
			switch (lState) {
			case TelephonyManager.CALL_STATE_IDLE:
				inCall=false;
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
			case TelephonyManager.CALL_STATE_RINGING:
				// Listeners run before inCall is set to true, so a listener that reads the flag
				// sees the value from before this broadcast.
				if(CallActivity.instance!=null){
					this.notifyListeners();
				}
				inCall=true;
				break;
			default:
				break;
			}
		}
	}
}
