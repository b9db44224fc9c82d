package cn.beldano.um3.protocol;

/**
 * 数据包处理接口
 *
 */
public interface ProtocolHandler {
    /**
     * 返回处理的数据包的协议号
     *
     * @return 处理的数据包的协议号
     */
    byte getPacketType();

    /**
     * 处理包
     */
    boolean handlePacket(byte[] packet, int length);
}
