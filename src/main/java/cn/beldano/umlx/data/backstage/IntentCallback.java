/*
 * Callback contract for passing a received Intent to whoever implements it.
 */
package cn.beldano.umlx.data.backstage;

import android.content.Intent;

public interface IntentCallback {

	public void onDataReceived( Intent intent );
	
}
