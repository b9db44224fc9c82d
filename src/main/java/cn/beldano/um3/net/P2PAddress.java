/*
 * One candidate UDP endpoint for the peer. reachable counts replies to hellos sent to it, and
 * hiCount counts hellos sent after it became reachable.
 */
package cn.beldano.um3.net;

class P2PAddress {
    final P2PAgent owner;
    public int hiCount;
    public String host;
    public int port;
    public int reachable;

    public P2PAddress(P2PAgent p2pAgent, String host, int port) {
        this.hiCount = 0;
        this.reachable = 0;
        this.owner = p2pAgent;
        this.host = "unset";
        this.port = 0;
        this.host = host;
        this.port = port;
    }

    /**
     * Compares the host text exactly, together with the port.
     */
    public boolean sameAs(P2PAddress addr) {
        return addr.host.equals(this.host) && addr.port == this.port;
    }

    @Override
    public String toString() {
        return this.host + ":" + Integer.toString(this.port);
    }
}
