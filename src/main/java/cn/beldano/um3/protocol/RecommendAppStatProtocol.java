/*
 * Reports one recommended app by name to the server over UDP with packet type 51. It expects no
 * reply, so handlePacket never claims a packet.
 */
package cn.beldano.um3.protocol;

import android.util.Log;

import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.data.UMerCache;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Title: 推荐应用的统计
 * Description: 上报服务器
 */
public class RecommendAppStatProtocol implements ProtocolHandler {
    @Override
    public byte getPacketType() {
        return 51;
    }

    /**
     * 发送统计的消息
     */
    public void sendRecommendAppStatistics(String appName) {
        // getBytes uses the platform default charset. Only the low byte of the length is sent, and
        // the buffer is sized exactly, so the whole array goes out.
        byte[] bytestr = appName.getBytes();
        int len = bytestr.length;
        ByteBuffer bb = ByteBuffer.allocate(1+4+1+len);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        bb.put(getPacketType());
        bb.putInt(UMerCache.getInstance().getSelf().getStatus());
        bb.put((byte) len);
        bb.put(bytestr);
        bb.flip();
        Log.i("protocol", "sendRecommendAppStatistics 发送精品推荐的应用的统计");
        NetCore.getInstance().getUdpClient().send(bb.array());
    }

    /**
     * 无回复的数据
     */
    @Override
    public boolean handlePacket(byte[] buffer, int size) {
        return false;
    }
}
