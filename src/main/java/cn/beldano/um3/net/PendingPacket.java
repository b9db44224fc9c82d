/*
 * One queued TCP send; the constructor copies count bytes from offset, so the caller may reuse its
 * buffer after send() returns.
 */
package cn.beldano.um3.net;

class PendingPacket {

    final TcpTransport owner;
    public byte[] data;
    public int flags;

    public PendingPacket(TcpTransport ownner, byte[] data, int offset, int count, int flags) {
        this.owner = ownner;
        this.data = new byte[count];
        assert this.data != null;
        System.arraycopy(data, offset, this.data, 0, count);
        this.flags = flags;
    }
}
