/*
 * Callback that PersonalCardProtocol calls for each decoded personal-card packet.
 */
package cn.beldano.um3.protocol;

import cn.beldano.um3.data.PersonalInfor;

public interface PersonalCardListener {
    void onPersonalCardMessage(int cmd, int frmumid, int touid, String str, PersonalInfor personalInfor, int replay);
}
