/*
 * Uploads a contact-list maintenance request as packet type 63 and passes the server's one-byte
 * result to every registered listener. sendRepairContact writes both strings with int length
 * prefixes and catches any failure. handlePacket reads only the sender id and the result byte.
 */
package cn.beldano.um3.protocol;

import android.util.Log;

import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.toolKits.TextCodec;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class RepairContactProtocol implements ProtocolHandler {


    // 监听器
    public HashMap<String, RepairContactListener> listeners = new HashMap<String, RepairContactListener>();


    @Override
    public byte getPacketType() {
        return 63;
    }


    public void sendRepairContact(int type,String tel,String oldtel){
        Log.i("protocol","=========RepairContactToServer维护通讯录上传 type:"+type+" oldtel:"+tel+ "tellist:"+oldtel);
        try{
            // A null tel throws inside the try, so nothing is sent and the error is only printed.
            byte[] tel_bytes = tel.getBytes();
            int tel_len = tel_bytes.length;

            byte[] oldtel_bytes = TextCodec.encode(oldtel);
            int oldtel_len = oldtel_bytes.length;

            // The buffer is 14 fixed bytes (type 1, sender 4, type 1, and two 4-byte lengths) plus
            // both strings. tel uses the platform charset, while oldtel goes through TextCodec.
            ByteBuffer bb = ByteBuffer.allocate(1+4+1+4+tel_len+4+oldtel_len);
            bb.order(ByteOrder.LITTLE_ENDIAN);
            bb.put(getPacketType());
            bb.putInt(UMerCache.getInstance().getSelf().getStatus());
            bb.put((byte)type);
            bb.putInt(tel_len);
            bb.put(tel_bytes);
            bb.putInt(oldtel_len);
            bb.put(oldtel_bytes);
            bb.flip();

            NetCore.getInstance().getTcpClient().send(bb.array(), 0,bb.limit(), 3);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public boolean handlePacket(byte[] buffer, int size) {
        if (buffer[0] == getPacketType()) {
        Log.i("protocol","=========RepairContactToServer维护通讯录开始解析+ehMap.size():"+listeners.size());

            // There is no try here, so a packet shorter than 6 bytes throws
            // BufferUnderflowException to the caller.
            ByteBuffer bb = ByteBuffer.wrap(buffer, 0, size);
            bb.order(ByteOrder.LITTLE_ENDIAN);
            byte packetType = bb.get();
            // The sender id is read only to reach the result byte.
            int frmumid = bb.getInt();

            byte result = bb.get();

            if (listeners.size() > 0) {
                Iterator iter = listeners.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    RepairContactListener l = (RepairContactListener) entry.getValue();
                    l.onRepairContact(result);
                }
            }
            return true;
        }
        return false;
    }
}
