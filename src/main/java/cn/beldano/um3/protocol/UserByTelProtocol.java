/*
 * Looks up a user with packet type 13 and handles the server's answer. sendUserByTelRequest sends
 * the queried umid. handlePacket reads a result byte: 1 reports a null user, while 0 carries a
 * umid and phone number. These become a new UMer, which is stored in UMerCache's umers under the
 * phone number before listeners are told.
 */
package cn.beldano.um3.protocol;

import android.util.Log;

import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.data.UMer;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.toolKits.TextCodec;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UserByTelProtocol implements ProtocolHandler {


    // 监听器
    public HashMap<String, UserByTelListener> listeners = new HashMap<String, UserByTelListener>();


    @Override
    public byte getPacketType() {
        return 13;
    }

    public void sendUserByTelRequest (int umid) {
        // The request is nine bytes: type, the local user's getStatus() value, and the queried
        // umid.
        ByteBuffer bb = ByteBuffer.allocate(1+4+4);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        bb.put(getPacketType());
        bb.putInt(UMerCache.getInstance().getSelf().getStatus());
        bb.putInt(umid);
        // There is no flip here, so the limit is still the capacity, 9. That equals the bytes
        // written, so the whole request is sent.
        NetCore.getInstance().getTcpClient().send(bb.array(), 0,bb.limit(), 1);
    }

    @Override
    public boolean handlePacket(byte[] buffer, int size) {
        if (buffer[0] == getPacketType()) {

            UMer umer = new UMer();

            try {
                ByteBuffer bb = ByteBuffer.wrap(buffer, 0, size);

                bb.order(ByteOrder.LITTLE_ENDIAN);

                byte packetType = bb.get();
                // Unlike the other handlers, this reply has no sender int: the result byte follows
                // the type byte directly.
                byte result = bb.get();

                // Result values other than 0 and 1 notify nobody but still return true.
                if (result == 1) {
                    if (listeners.size() > 0) {
                        Iterator iter = listeners.entrySet().iterator();
                        while (iter.hasNext()) {
                            Map.Entry entry = (Map.Entry) iter.next();
                            UserByTelListener l = (UserByTelListener) entry.getValue();
                            l.onUserByTel(result, null);
                        }
                    }
                }

                // 服务返回Umid
                else if (result == 0) {
                    // 服务返回的umid
                    int umid = bb.getInt();
                    // 服务返回的电话
                    byte tellen = bb.get();
                    byte[] telbyte = new byte[tellen];
                    bb.get(telbyte);
                    String tel = TextCodec.decode(telbyte);
                    Log.i("protocol","=======getuserByTel获取成功 TEl:" + tel);
                    // The returned umid goes into the status field, the same field whose getSelf()
                    // value outgoing packets use as the sender.
                    umer.setStatus(umid);
                    umer.setAccount(tel);
                    umer.setRole(0);

                    // 更新umer
                    UMerCache.getInstance().getUmers().put(tel, umer);
                    if (listeners.size() > 0) {
                        Iterator iter = listeners.entrySet().iterator();
                        while (iter.hasNext()) {
                            Map.Entry entry = (Map.Entry) iter.next();
                            UserByTelListener l = (UserByTelListener) entry.getValue();
                            l.onUserByTel(result, umer);
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return true;
        }
        return false;
    }
}
