/*
 * Answers each incoming type-25 packet by sending back over the TCP client a 5-byte little-endian
 * frame that holds the type byte and the self UMer's status.
 */
package cn.beldano.um3.protocol;

import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.data.UMerCache;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class AckProtocol implements ProtocolHandler {
    @Override
    public boolean handlePacket(byte[] source, int length) {
        boolean isHandled = false;

        if (source[0] == getPacketType()) {
            isHandled = true;
            // Five bytes: one for the type byte and four for the status int.
            ByteBuffer buffer = ByteBuffer.wrap(new byte[5]);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.put(getPacketType());
            buffer.putInt(UMerCache.getInstance().getSelf().getStatus());
            NetCore.getInstance().getTcpClient().send(buffer.array(),0,5,3);
        }

        return isHandled;
    }

    @Override
    public byte getPacketType() {
        return 25;
    }
}
