/*
 * Two callbacks from PersonalInfoProtocol, one for profile data and one for an avatar, each with
 * the target id and result; data is null on failure.
 */
package cn.beldano.um3.protocol;

import android.graphics.Bitmap;

import cn.beldano.um3.data.PersonalInfor;

public interface PersonalInfoListener {
	public void onInfo(int target, int result, PersonalInfor infor);
	public void onAvatar(int target, int result, Bitmap avatar);
}
