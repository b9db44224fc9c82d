/*
 * Parses type-15 status packets and forwards the sender umid, the type byte, the level byte and a
 * 4-byte value to every listener.
 */
package cn.beldano.um3.protocol;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

/**
 * 状态更改协议
 *
 */
public class StatusProtocol implements ProtocolHandler {
    public HashMap<String, StatusListener> listeners = new HashMap<String, StatusListener>();

    @Override
    public byte getPacketType() {
        return 15;
    }

    @Override
    public boolean handlePacket(byte[] packet, int length) {
        if (packet[0] != getPacketType()) {
            return false;
        }

        // Needs 11 bytes: type, umid, two single bytes and an int. A shorter packet throws
        // BufferUnderflowException, which is logged, so no listener is called, yet the method
        // still returns true.
        try {
            ByteBuffer buffer = ByteBuffer.wrap(packet, 0, length);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.get();
            int umid = buffer.getInt();
            byte type = buffer.get();
            byte robustness = buffer.get();
            int len2 = buffer.getInt();
            if (listeners.size() > 0) {
                for (Map.Entry<String, StatusListener> i : listeners.entrySet()) {
                    i.getValue().onStatus(umid, type, robustness, len2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
