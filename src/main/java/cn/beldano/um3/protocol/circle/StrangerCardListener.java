/*
 * Callbacks for stranger-card results: an avatar bitmap with its user id, a contact entry, or an
 * error code.
 */
package cn.beldano.um3.protocol.circle;

import android.graphics.Bitmap;

import cn.beldano.um3.data.ContactEntry;

public interface StrangerCardListener {
	
	public void onAvatarLoaded(Bitmap avatar,int umerID);
	public void onStrangerInfo(ContactEntry ce);
	public void onError(int errorCode);

}
