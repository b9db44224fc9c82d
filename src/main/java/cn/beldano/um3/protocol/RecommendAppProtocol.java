/*
 * Requests the list of recommended apps with packet type 50 and decodes the server's reply into
 * Recommend objects. sendRecommendAppRequest sends a mark byte, which the reply echoes so
 * handlePacket knows whether each entry ends with an extra int. On an error code or an empty
 * result, every listener is called once with null data. On success, every listener is called once
 * per decoded app, each time with the full list. A parse failure is caught and printed, no
 * listener is called, and the packet still counts as handled.
 */
package cn.beldano.um3.protocol;

import android.util.Log;

import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.data.Recommend;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.toolKits.Logger;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Title: 接收推荐应用
 */
public class RecommendAppProtocol implements ProtocolHandler {

    // 监听器
    public HashMap<String, RecommendAppListener> listeners = new HashMap<String, RecommendAppListener>();


    @Override
    public byte getPacketType() {
        return 50;
    }

    // 发送请求
    public void sendRecommendAppRequest (int mark) {
        // The request is 6 bytes: type, the local user's getStatus() value, and the mark.
        ByteBuffer bb = ByteBuffer.allocate(1+4+1);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        bb.put(getPacketType());
        bb.putInt(UMerCache.getInstance().getSelf().getStatus());
        bb.put((byte) mark);
        bb.flip();
        Log.i("mylog", "getRecommendApp 获取精品推荐的应用");
        NetCore.getInstance().getTcpClient().send(bb.array(),0, bb.limit(), 2);

    }

    // 处理服务返回的推荐应用数据
    @Override
    public boolean handlePacket(byte[] buffer, int size) {
        if (buffer[0] != getPacketType())
            return false;
        Log.i("protocol","=========推荐应用的接收");

        List<Object> applist = new ArrayList<Object>();
        Recommend rec = null;

        try {
            ByteBuffer bb = ByteBuffer.wrap(buffer,0, size);

            bb.order(ByteOrder.LITTLE_ENDIAN);

            byte packetType = bb.get();
            int frmUmid = bb.getInt();

            // The mark echoed from the request; a value of 2 means each app entry ends with an int
            // type.
            byte mark = bb.get();
            // 错误码 0：成功
            byte errCode = bb.get();
            // 应用个数
            byte appcount = bb.get();

            // datacount is read only on success; a negative value matches neither branch, so
            // nothing is reported.
            if (errCode == 0) {
                int datacount = bb.getInt();
                Log.i("protocol", "getRecommendApp 获取精品推荐的应用成功,====数据量：" + datacount);
                if (datacount == 0) {
                    if (listeners.size() > 0) {
                        Iterator iter = listeners.entrySet().iterator();
                        while (iter.hasNext()) {
                            Map.Entry entry = (Map.Entry) iter.next();
                            RecommendAppListener l = (RecommendAppListener) entry.getValue();
                            l.onRecommendApp(errCode, null, null);
                        }
                    }
                }
                else if (datacount > 0) {
                    System.out.println("cpunt==" + appcount + "==appcount==" + appcount);
                    // 得到推荐应用
                    for (int i = 0; i < appcount; i++) {
                        // 得到所有的推荐应用
                        int strLen = bb.getInt();
                        // The length checks throw BufferUnderflowException before allocating. The
                        // outer catch absorbs it, which drops the whole reply without notifying
                        // any listener.
                        if (strLen < 0 || strLen > bb.remaining()) {
                            throw new BufferUnderflowException();
                        }
                        byte[] bytestr = new byte[strLen];
                        bb.get(bytestr);
                        rec = new Recommend();
                        // This uses the platform default charset, not TextCodec.
                        String str = new String(bytestr, 0, bytestr.length);

                        // 解析应用名称，应用介绍，应用的下载地址
                        String[] msg_temp = str.split(";");
                        // Fields are name;description;url, in that order. For example, "Chat;Talk
                        // to friends" sets the name and description and leaves the url unset.
                        if (msg_temp != null) {
                            rec.setName(msg_temp[0]);
                            if (msg_temp.length > 1) rec.setDesc(msg_temp[1]);
                            if (msg_temp.length > 2) rec.setUrl(msg_temp[2]);
                        }

                        // 得到应用图标资源icon
                        int iconLen = bb.getInt();
                        if (iconLen < 0 || iconLen > bb.remaining()) {
                            throw new BufferUnderflowException();
                        }
                        byte[] iconbyte = new byte[iconLen];
                        bb.get(iconbyte);
                        rec.setIcon(iconbyte);
                        // Only replies to a mark 2 request carry this extra int.
                        if (mark == 2) {
                            int type = bb.getInt();
                            rec.setType(type);
                            Logger.printToStdout("============>>>version:" + type);
                        }
                        applist.add(rec);
                    }
                    if (listeners.size() > 0) {
                        Iterator iter = listeners.entrySet().iterator();
                        while (iter.hasNext()) {
                            Map.Entry entry = (Map.Entry) iter.next();
                            RecommendAppListener l = (RecommendAppListener) entry.getValue();
                            // Each listener gets one call per app, always with the full list plus
                            // that app: 3 apps and 2 listeners make 6 calls.
                            for (Object app : applist) l.onRecommendApp(errCode, applist, (Recommend) app);
                        }
                    }
                }

            } else {
                Log.i("mylog", "getRecommendApp 获取精品推荐的应用失败");
                if (listeners.size() > 0) {
                    Iterator iter = listeners.entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry entry = (Map.Entry) iter.next();
                        RecommendAppListener l = (RecommendAppListener) entry.getValue();
                        l.onRecommendApp(errCode, null, null);
                    }
                }
            }

        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // Returns true for every type-50 packet, even when parsing failed.
        return true;
    }
}
