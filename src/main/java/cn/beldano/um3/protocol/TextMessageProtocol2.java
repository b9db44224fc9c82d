/*
 * Decodes incoming packets of type 39. Each carries a signed code byte from a sender and, when the
 * code is zero or below, an optional short text. Each registered listener gets the code, the
 * sender id, and the text, or an empty string when no text is present. A parse failure is caught
 * and makes handlePacket return false.
 */
package cn.beldano.um3.protocol;

import cn.beldano.um3.toolKits.TextCodec;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TextMessageProtocol2 implements ProtocolHandler {

    // 监听器
    public HashMap<String, TextMessageListener2> listeners = new HashMap<String, TextMessageListener2>();


    @Override
    public byte getPacketType() {
        return 39;
    }

    @Override
    public boolean handlePacket(byte[] buffer, int size) {
        if (buffer[0] != getPacketType())
            return false;

        try {
            ByteBuffer bb = ByteBuffer.wrap(buffer, 0, size);
            bb.order(ByteOrder.LITTLE_ENDIAN);
            byte packetType = bb.get();
            int frmUmid = bb.getInt();
            byte result = bb.get();
            byte cmd = result;
            // Positive codes carry no text and stop here; zero and negative codes go on to read a
            // length byte.
            if (cmd > 0) {
                if (listeners.size() > 0) {
                    Iterator iter = listeners.entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry entry = (Map.Entry) iter.next();
                        TextMessageListener2 l = (TextMessageListener2) entry.getValue();
                        l.onTextMessage(cmd, frmUmid, "");
                    }
                }
            } else {
                // The length is read unsigned (0 to 255). A length of 3 reads the next three bytes
                // and decodes them with TextCodec, while a length of 0 delivers an empty string.
                int msgLen = bb.get() & 0xFF;
                if (msgLen > 0) {
                    byte[] msgBytes = new byte[msgLen];
                    bb.get(msgBytes);
                    String msg = TextCodec.decode(msgBytes);
                    if (listeners.size() > 0) {
                        Iterator iter = listeners.entrySet().iterator();
                        while (iter.hasNext()) {
                            Map.Entry entry = (Map.Entry) iter.next();
                            TextMessageListener2 l = (TextMessageListener2) entry.getValue();
                            l.onTextMessage(cmd, frmUmid, msg);
                        }
                    }
                } else {
                    if (listeners.size() > 0) {
                        Iterator iter = listeners.entrySet().iterator();
                        while (iter.hasNext()) {
                            Map.Entry entry = (Map.Entry) iter.next();
                            TextMessageListener2 l = (TextMessageListener2) entry.getValue();
                            l.onTextMessage(cmd, frmUmid, "");
                        }
                    }
                }
            }
            // Reached only when every read succeeded; a short packet lands in the catch and
            // returns false instead.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
