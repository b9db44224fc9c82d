/*
 * Builds and sends the request for the user's own log records and parses the reply into LXLogBean
 * objects handed to every registered listener. Requests and replies share packet type 123 with a
 * little-endian header of type byte, org id, user id and sub-type byte. A last-update time is kept
 * in app storage under a per-org key. getOwnLog sends that time with the request, and handlePacket
 * moves it forward from each record's last date. Parse failures reach listeners as code -1 with a
 * null log.
 */
package cn.beldano.umlx.callback;

import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.protocol.ProtocolHandler;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.umlx.bean.notepad.LXLogBean;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;

/**
 * 获取日志协议
 */

public class GetOwnLogProtocol implements ProtocolHandler {

    /**
     * Storage key for the last-update time. It stays empty until refreshCacheKey runs while the
     * app is started, and it is also used as the log tag.
     */
    public static String cacheKey = "";

    /**
     * Listeners keyed by name; putting the same key again replaces the earlier listener. Each
     * parsed record goes to all of them.
     */
    public HashMap<String, OwnLogListener> listeners = new HashMap<String, OwnLogListener>();

    /**
     * 缓存最后一次的更新时间
     *
     * @param lastTime
     */
    public static void saveLastTime(long lastTime) {
        // Only moves the stored time forward, so a reply with older records cannot roll it back;
        // passing 0 is the one way to reset it. Example: with 500 stored, lastTime 400 keeps 500
        // and lastTime 0 stores 0. getLastTime also refreshes cacheKey before putLong uses it.
        if (getLastTime() < lastTime || lastTime == 0)
            MyApp.instance.putLong(cacheKey, lastTime);
    }

    public static void refreshCacheKey() {
        // Before the app is started the key is left as it was, and while it is empty getLastTime
        // returns 0 without reading storage.
        if (MyApp.instance.started) {
            cacheKey = "LXProtocol_LogGetOwn"
                    + MyApp.instance.enterpriseInfo.getOrgId();
        }
    }

    public static long getLastTime() {
        refreshCacheKey();
        if (StringUtils.isNotEmpty(cacheKey))
            return MyApp.instance.getLong(cacheKey);
        else
            return 0;
    }

    @Override
    public byte getPacketType() {
        return 123;
    }

    /**
     * 发送请求
     *
     * @param from
     * @param count
     */
    public void getOwnLog(int from, int count) {
        Logger.debug(cacheKey, "getOwnLog start.");
        int umid = UMerCache.getInstance().getSelf().getUmid();
        int orgId = MyApp.instance.enterpriseInfo.getOrgId();
        try {
            // Fixed size: 10 header bytes (type, org id, user id, sub-type), a 4-byte body length,
            // then the 11-byte body (8-byte time, 2-byte offset, 1-byte count), 25 in total.
            int len = 1 + 4 + 4 + 1 + 4 + 8 + 2 + 1;

            ByteBuffer bb = ByteBuffer.allocate(len);
            bb.order(ByteOrder.LITTLE_ENDIAN);
            bb.put(getPacketType());
            bb.putInt(orgId);
            bb.putInt(umid);
            bb.put((byte) 3);

            // 日志包的内容长度
            int savelen = 0;
            savelen += 8;
            savelen += 2;
            savelen += 1;

            // The body length written here must match the three body fields that follow: 8 + 2 + 1
            // = 11.
            bb.putInt(savelen);
            // 日志包的内容
            bb.putLong(getLastTime());
            // 从第几条开始
            bb.putShort((short) from);
            // 请求数量
            bb.put((byte) count);
            // flip sets the limit to the 25 bytes written, which is the whole array. from and
            // count were narrowed to a short and a byte, so a count of 300 would go out as 44.
            bb.flip();
            Logger.debug(cacheKey, "getOwnLog sending.");
            NetCore.getInstance().getTcpClient()
                    .send(bb.array(), 0, bb.limit(), 2);
        } catch (Exception e) {
            Logger.debug(cacheKey, "getOwnLog get error.");
            // Build or send errors are only logged; no listener is told that the request failed.
            e.printStackTrace();
        }
        Logger.debug(cacheKey, "getOwnLog end.");
    }

    @Override
    public boolean handlePacket(byte[] packet, int length) {
        // Only the first byte is matched. The sub-type byte read below is only logged, and the
        // length argument is not used, so reads are bounded by the array itself.
        if (packet[0] == getPacketType()) {
            try {
                Logger.debug(cacheKey, " parse start.");
                ByteBuffer bb = ByteBuffer.wrap(packet);
                bb.order(ByteOrder.LITTLE_ENDIAN);
                byte pid = bb.get();
                int orgId = bb.getInt(); // 企业id
                int uid = bb.getInt();
                byte type = bb.get(); // type
                short allCount = bb.getShort(); // all count
                short count = bb.getShort();
                Logger.debug(cacheKey, "get pid=" + pid + ",orgId=" + orgId
                        + ",umid=" + uid + ",type=" + type + ",allcount="
                        + allCount + ",count=" + count);
                // Records are read in order. A field read past the end of the array throws
                // BufferUnderflowException and leaves the loop through the catch.
                for (int i = 0; i < count; i++) {
                    int msgId = bb.getInt(); // msg id
                    long createDate = bb.getLong(); // create date
                    long lastDate = bb.getLong(); // last date
                    byte operation = bb.get(); // op type
                    byte noteType = bb.get(); // msg type
                    // The title length is an unsigned byte. A value of 0 means an empty title,
                    // and no bytes are read.
                    int titleLen = bb.get() & 0xFF;
                    Logger.warn(cacheKey,"titleLen:"+titleLen);
                    // title
                    String title = "";
                    if (titleLen > 0) {
                        byte[] titleBys = new byte[titleLen];
                        bb.get(titleBys);
                        title = new String(titleBys);
                    }
                    Logger.warn(cacheKey,"title:"+title);
                    int contentLen = bb.getInt();
                    Logger.warn(cacheKey,"msgLen:"+contentLen);
                    // content
                    String content = "";
                    if (contentLen > 0) {
                        // Checked before allocating, so a length larger than the rest of the
                        // packet fails at once instead of allocating an array of that size.
                        if (contentLen > bb.remaining())
                            throw new BufferUnderflowException();
                        byte[] contentBys = new byte[contentLen];
                        bb.get(contentBys);
                        content = new String(contentBys);
                    }
                    Logger.warn(cacheKey,"content:"+content);
                    byte status = bb.get(); // status
                    short uListLen = bb.getShort();
                    String uList = "";
                    // A length of zero or less leaves the list empty and reads no bytes.
                    if(uListLen>0){
                        byte[] uListbyts = new byte[uListLen];
                        bb.get(uListbyts);
                        uList = new String(uListbyts);
                    }
                    short review = bb.getShort();
                    int remarkLen = bb.getInt();
                    String remark = "";
                    if(remarkLen>0){
                        if (remarkLen > bb.remaining())
                            throw new BufferUnderflowException();
                        byte[] remarkByts = new byte[remarkLen];
                        bb.get(remarkByts);
                        remark = new String(remarkByts);
                    }
                    Logger.debug(cacheKey, new StringBuilder()
                            .append("get msgId=").append(msgId).append(",status=")
                            .append(status).append(",createDate=")
                            .append(createDate).append(",lastDate=").append(lastDate)
                            .append(",etype=").append(operation)
                            .append(",msgType=").append(noteType)
                            .append(",title=").append(title)
                            .append(",content=").append(content)
                            .append(",userLst=").append(uList)
                            .append(",review=").append(review)
                            .append(",remark=").append(remark).toString());
                    LXLogBean log = new LXLogBean();
                    log.setOrgId(orgId);
                    log.setMsgId(msgId);
                    log.setTitle(title);
                    log.setContent(content);
                    log.setRemark(remark);
                    // Saved with the server's raw value before toDate converts it, because
                    // getOwnLog sends the stored value back in raw form.
                    GetOwnLogProtocol.saveLastTime(lastDate);

                    createDate = StringUtils.toDate(createDate);
                    lastDate = StringUtils.toDate(lastDate);
                    log.setLastDate(lastDate);
                    log.setCreateDate(createDate);
                    log.setIsOwn(0);
                    log.setStatus(status);
                    log.setuList(uList);
                    log.setType(noteType);
                    log.setReview(review);
                    log.setRemark(remark);
                    log.setLocalStatus(true);
                    // Listeners get each record as soon as it is parsed, together with its
                    // operation byte.
                    for (String key : listeners.keySet()) {
                        listeners.get(key).onOwnLog(operation, log);
                    }
                }
                return true;
            } catch (Exception e) {
                Logger.error(cacheKey, " parse get error.");
                e.printStackTrace();
                // Records delivered before the error stay delivered. Listeners then get -1 with a
                // null log, and the method returns false.
                for (String key : listeners.keySet()) {
                    listeners.get(key).onOwnLog(-1,
                            null);
                }
                Logger.debug(cacheKey, " parse end.");
            }
        }
        return false;
    }

    public void refreshOwnLog() {
        // Requests from offset 0 with a count of 0, sending the stored last-update time.
        getOwnLog(0, 0);
    }

}
