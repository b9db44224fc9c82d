/*
 * Requests the review entries for one log record and parses the reply, handing each entry to every
 * registered listener as an LXLogReViewBean. The request and the reply use packet type 123 with a
 * little-endian header of type byte, org id, user id and sub-type byte. The reply carries the
 * record id and an entry count. Each entry then holds a user id, review text, date and remark,
 * with each string preceded by its length. A parse failure sends null to all listeners.
 */
package cn.beldano.umlx.callback;

import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.protocol.ProtocolHandler;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.umlx.bean.notepad.LXLogReViewBean;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;

/**
 * 日志通信，点评协议
 */

public class LogReViewListProtocol implements ProtocolHandler {

    /**
     * Listeners keyed by name; each gets every parsed entry, and null after a parse error.
     */
    public HashMap<String, LogReViewListListener> listeners = new HashMap<String, LogReViewListListener>();

    @Override
    public byte getPacketType() {
        return 123;
    }

    /**
     * 发起查询动作
     *
     * @param msgId
     */
    public void requestReViewList(int msgId) {
        // An empty user id sends a zero length with no user bytes.
        requestReViewList(msgId, "");
    }

    /**
     * 发起查询动作
     *
     * @param msgId
     * @param userId
     */
    public void requestReViewList(int msgId, String userId) {
        Logger.debug("LXProtocol_LogReViewList", "getReViewList start.");
        // The body length is the user id's byte count plus 8 for the record id and the user id
        // length field. For user id "abc" that is 3 + 8 = 11, and the packet is 14 + 11 = 25
        // bytes.
        int savelen = userId.getBytes().length;
        int umid = UMerCache.getInstance().getSelf().getUmid();
        int orgId = MyApp.instance.enterpriseInfo.getOrgId();
        try {
            savelen += 8;
            int len = 1 + 4+4 + 1 + 4 + savelen;
            ByteBuffer bb = ByteBuffer.allocate(len);
            bb.order(ByteOrder.LITTLE_ENDIAN);
            bb.put(getPacketType());
            bb.putInt(orgId);
            bb.putInt(umid);
            bb.put((byte) 5);
            bb.putInt(savelen);

            bb.putInt(msgId);
            int user = userId.getBytes().length;
            bb.putInt(user);
            // Each byte count comes from getBytes with the same default charset, so the length
            // written matches the bytes sent.
            if (user > 0)
                bb.put(userId.getBytes());
            bb.flip();
            Logger.debug("LXProtocol_LogReViewList", "getReViewList sending.");
            NetCore.getInstance().getTcpClient()
                    .send(bb.array(), 0, bb.limit(), 2);
        } catch (Exception e) {
            Logger.debug("LXProtocol_LogReViewList", "getReViewList get Error.");
            e.printStackTrace();
        }
        Logger.debug("LXProtocol_LogReViewList", "getReViewList end.");
    }

    @Override
    public boolean handlePacket(byte[] packet, int length) {
        // Only the first byte is matched; the sub-type is logged but not used to pick this reply.
        if (packet[0] == getPacketType()) {
            try {
                Logger.debug("LXProtocol_LogReViewList", "parse start.");
                ByteBuffer bb = ByteBuffer.wrap(packet);
                bb.order(ByteOrder.LITTLE_ENDIAN);
                byte pid = bb.get();
                int orgId = bb.getInt();
                int uid = bb.getInt();
                byte type = bb.get(); // type
                int msgId = bb.getInt(); // msg id
                short usercount = bb.getShort();
                Logger.debug("LXProtocol_LogReViewList", "get pid="+pid+",orgId="+orgId+",umid="+uid+",type="+type
                        +",msgId="+msgId+",count="+usercount);
                for (int i = 0; i < usercount; i++) {
                    byte user = bb.get(); // user id
                    String userId = "";
                    // A user id length of zero or less leaves the id empty and reads no bytes; the
                    // review and remark below follow the same rule.
                    if (user > 0) {
                        byte[] userbys = new byte[user];
                        bb.get(userbys);
                        userId = new String(userbys);
                    }
                    short review = bb.getShort(); // review
                    String reviewStr = "";
                    if (review > 0) {
                        byte[] reviewbys = new byte[review];
                        bb.get(reviewbys);
                        reviewStr = new String(reviewbys);
                    }
                    long lastdate = bb.getLong(); // date
                    int remark = bb.getInt();
                    String remarkStr = "";
                    if (remark > 0) {
                        // Checked before allocating, so an oversized remark length fails at once
                        // as an underflow.
                        if (remark > bb.remaining())
                            throw new BufferUnderflowException();
                        byte[] remarkbys = new byte[remark];
                        bb.get(remarkbys);
                        remarkStr = new String(remarkbys);
                    }
                    LXLogReViewBean bean = new LXLogReViewBean();
                    bean.setOrgId(orgId);
                    bean.setMsgId(msgId);
                    bean.setUserId(userId);
                    lastdate = StringUtils.toDate(lastdate);
                    bean.setDate(lastdate);
                    bean.setReview(reviewStr);
                    bean.setRemark(remarkStr);
                    Logger.warn("get Bean:"+bean.toSting());
                    // Each entry reaches the listeners as soon as it is parsed, so entries before
                    // a failing one are already delivered.
                    for (String key : listeners.keySet()) {
                        listeners.get(key).onReViewList(bean);
                    }
                }
                return true;
            } catch (Exception e) {
                Logger.debug("LXProtocol_LogReViewList", "parse get error.");
                e.printStackTrace();
                // After an error the listeners get null and the method returns false.
                for (String key : listeners.keySet()) {
                    listeners.get(key).onReViewList(null);
                }
                Logger.debug("LXProtocol_LogReViewList", "parse end.");
            }

        }
        return false;
    }
}
