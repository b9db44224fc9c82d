/*
 * Exchanges type-19 login-state packets. sendStatus sends the own umid, a target umid and a state
 * byte over UDP. handlePacket reads a umid and a state byte from a reply and passes them to every
 * StatusListener2. The incoming layout differs from the outgoing one: a single byte sits between
 * the umid and the state, where the send layout has a 4-byte target umid.
 */
package cn.beldano.um3.protocol;

import android.util.Log;

import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.data.UMerCache;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

public class StatusProtocol2 implements ProtocolHandler {
    /**
     * Listeners notified on each type-19 packet, keyed by caller-chosen strings.
     */
    public HashMap<String, StatusListener2> listeners = new HashMap<String, StatusListener2>();

    @Override
    public byte getPacketType() {
        return 19;
    }

    public void sendStatus(int toumid, byte loginstate) {
        // 1 type + 4 own umid + 4 toumid + 1 state = 10 bytes, which fills the whole array sent by
        // array().
        ByteBuffer sendBuffer = ByteBuffer.allocate(10);
        sendBuffer.order(ByteOrder.LITTLE_ENDIAN);

        sendBuffer.put(getPacketType());
        sendBuffer.putInt(UMerCache.getInstance().getSelf().getUmid());
        sendBuffer.putInt(toumid);
        sendBuffer.put(loginstate);

        NetCore.getInstance().getUdpClient().send(sendBuffer.array());
    }

    @Override
    public boolean handlePacket(byte[] data, int length) {
        boolean handled = false;
        if (data[0] == getPacketType()) {
            try {
                ByteBuffer recvBuffer = ByteBuffer.wrap(data, 0, length);
                recvBuffer.order(ByteOrder.LITTLE_ENDIAN);

                recvBuffer.get();// 包类型

                int umid = recvBuffer.getInt();

                // Skips one byte between the umid and the state; reading an int here would shift
                // loginstate onto the wrong byte.
                recvBuffer.get();

                byte loginstate = recvBuffer.get();

                Log.i("mylog", getPacketType() + " || " + loginstate);
                if (listeners.size() > 0) {
                    for (Map.Entry<String, StatusListener2> entry : listeners
                            .entrySet()) {
                        entry.getValue().onStatus(umid, loginstate);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // True for any packet starting with 19, even if reading failed.
            handled = true;
        }

        return handled;
    }

}
