/*
 * Sends a review of a log record and reports the server's result code for it to every registered
 * listener. The request and reply use packet type 123 with a little-endian header of type byte,
 * org id, user id and sub-type byte. Failures while building or sending, and while parsing the
 * reply, are reported as result -1.
 */
package cn.beldano.umlx.callback;

import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.protocol.ProtocolHandler;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.TextCodec;
import cn.beldano.umlx.bean.notepad.LXLogReViewBean;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;

/**
 * 发送日志点评的协议
 */

public class LogReViewProtocol implements ProtocolHandler {

    public HashMap<String, LogReViewListener> listeners = new HashMap<String, LogReViewListener>();

    @Override
    public byte getPacketType() {
        return 123;
    }

    public void reviewLog(LXLogReViewBean msg) {
        try {
            Logger.debug("LXProtocol_LogReView", "review start.");
            Logger.debug("LXProtocol_LogReView", "" + msg.toSting());
            int orgId = MyApp.instance.enterpriseInfo.getOrgId();
            int userId = msg.getUserId().getBytes().length;
            // The review is sized by its encoded bytes, not its character count. When it is not
            // empty it is encoded once with TextCodec, and review is replaced with the encoded
            // length.
            int review = msg.getReview().length();
            byte resbys[] = null;
            if (review > 0) {
                resbys = TextCodec.encode(msg.getReview());
                review = resbys.length;
            }
            int remark = msg.getRemark().getBytes().length;
            // Body: a 1-byte user id length plus its bytes, a 4-byte record id, a 2-byte review
            // length plus bytes, and a 4-byte remark length plus bytes. Example: a 2-byte user id,
            // a review of 6 encoded bytes and an empty remark give 3 + 4 + 8 + 4 = 19, and a
            // packet of 14 + 19 = 33 bytes.
            int savelen = 0;
            savelen += (1 + userId);
            savelen += 4;
            savelen += 2 + review;
            savelen += 4 + remark;
            int umid = UMerCache.getInstance().getSelf().getUmid();
            int len = 1 + 4+4 + 1 + 4 + savelen;
            ByteBuffer bb = ByteBuffer.allocate(len);
            bb.order(ByteOrder.LITTLE_ENDIAN);
            bb.put(getPacketType());
            bb.putInt(orgId);
            bb.putInt(umid);
            bb.put((byte) 4);
            bb.putInt(savelen);

            // The user id length goes out as one byte, and the review length below as a short.
            bb.put((byte) userId);
            if (userId > 0)
                bb.put(msg.getUserId().getBytes());

            bb.putInt(msg.getMsgId());

            bb.putShort((short) review);
            if (review > 0)
                bb.put(resbys);

            bb.putInt(remark);
            if (remark > 0)
                bb.put(msg.getRemark().getBytes());
            bb.flip();
            Logger.debug("LXProtocol_LogReView", "review sending.");
            NetCore.getInstance().getTcpClient()
                    .send(bb.array(), 0, bb.limit(), 2);
        } catch (Exception e) {
            Logger.debug("LXProtocol_LogReView", "review get a error.");
            e.printStackTrace();
            // A null msg makes the first log call throw, so listeners get -1 with id 0. Otherwise
            // they get -1 with the id of the review that failed.
            int failedMsgId = msg == null ? 0 : msg.getMsgId();
            for (String key : listeners.keySet()) {
                listeners.get(key).onReview(-1, failedMsgId);
            }
        }
        Logger.debug("LXProtocol_LogReView", "review end.");
    }

    @Override
    public boolean handlePacket(byte[] packet, int length) {
        if (packet[0] == getPacketType()) {
            try {
                Logger.debug("LXProtocol_LogReView", "parse start.");
                ByteBuffer bb = ByteBuffer.wrap(packet);
                bb.order(ByteOrder.LITTLE_ENDIAN);
                byte pid =bb.get();
                int orgId = bb.getInt();
                int uid = bb.getInt();
                byte type = bb.get(); // type
                int msgId = bb.getInt(); // msg id
                // The reply body is the record id and a one-byte result code, passed straight to
                // the listeners.
                byte result = bb.get();
                Logger.debug("LXProtocol_LogReView", "pid="+pid+",orgId="+orgId+",umid="+uid+",type="+type
                        +",msgId="+msgId+",result"+result);
                for (String key : listeners.keySet()) {
                    listeners.get(key).onReview(result, msgId);
                }
                return true;
            } catch (Exception e) {
                Logger.debug("LXProtocol_LogReView", "parse get aerror.");
                e.printStackTrace();
                // A parse error reports -1 with id 0, since the record id may not have been read.
                for (String key : listeners.keySet()) {
                    listeners.get(key).onReview(-1, 0);
                }
                Logger.debug("LXProtocol_LogReView", "parse end.");
            }
        }
        return false;
    }
}
