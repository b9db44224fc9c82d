/*
 * Tries to open a direct UDP path to one peer next to the default server route. start() enters the
 * Trying phase and launches P2PThread, which calls pollState() about once a second. Each poll
 * sends hellos to every candidate address, advertises this device's local address and asks the
 * server for the peer's address. Candidates arrive through handlePacket() on the UDP receive
 * thread and through onOtherIp(). Three replies to one candidate make it the ready address, after
 * which send() goes there and polls only send heartbeats; the synchronized methods guard the
 * shared P2PState across threads.
 */
package cn.beldano.um3.net;

import android.util.Log;

import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.protocol.OtherIpListener;
import cn.beldano.um3.protocol.QueryOtherIpProtocol;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Enumeration;

public class P2PAgent implements Agent, OtherIpListener {
    UdpTransport transport = null;
    int channelId = 0;
    AgentManager agentManager = null;
    /**
     * Rebuilt by start() from detectLocalIp() and the UDP socket's local port; an empty host means
     * pollState() sends no address message.
     */
    P2PAddress localAddr = new P2PAddress(this, "", 0);
    P2PState state = new P2PState(this);

    /**
     * Registers under key "p2p" with the QueryOtherIpProtocol, so the answers to sendQueryOtherIp
     * reach onOtherIp().
     */
    public P2PAgent() {
        Log.i("p2p", "P2PAgent create");
        QueryOtherIpProtocol prot = ((QueryOtherIpProtocol) NetCore.getInstance().getProtocol((byte) 6));
        if (prot != null)
            prot.listeners.put("p2p", this);
    }

    private long ipToLong(String strIp) {
        long[] ip = new long[4];
        int position1 = strIp.indexOf(".");
        int position2 = strIp.indexOf(".", position1 + 1);
        int position3 = strIp.indexOf(".", position2 + 1);
        ip[0] = Long.parseLong(strIp.substring(0, position1));
        ip[1] = Long.parseLong(strIp.substring(position1 + 1, position2));
        ip[2] = Long.parseLong(strIp.substring(position2 + 1, position3));
        ip[3] = Long.parseLong(strIp.substring(position3 + 1));
        return (ip[0] << 24) + (ip[1] << 16) + (ip[2] << 8) + (ip[3]);
    }

    /**
     * Each octet is masked, so a sign-extended value still prints right: int 0xC0A80105 widened to
     * a negative long gives 192.168.1.5.
     */
    private String longToIp(long ipLong) {
        StringBuffer sb = new StringBuffer("");
        sb.append(String.valueOf((ipLong >>> 24) & 0xFF));
        sb.append(".");
        sb.append(String.valueOf((ipLong & 0x00FFFFFF) >>> 16));
        sb.append(".");
        sb.append(String.valueOf((ipLong & 0x0000FFFF) >>> 8));
        sb.append(".");
        sb.append(String.valueOf((ipLong & 0x000000FF)));
        return sb.toString();
    }


    /**
     * Builds the 14-byte common message in little-endian: marker 0xC9, own id from
     * getSelf().getStatus(), peer id, type byte and index. It goes straight to target, not through
     * readyAddr.
     */
    private void sendMessage(byte msgType, int index, P2PAddress target) {
        Log.v("p2p", "SendCommonMsg[T:" + msgType + "  M:" + index + "]to:" + target.toString());
        ByteBuffer buf = ByteBuffer.allocate(32);
        buf.order(ByteOrder.LITTLE_ENDIAN);
        buf.put((byte) 0xC9);
        buf.putInt(UMerCache.getInstance().getSelf().getStatus());
        buf.putInt(state.peerUmid);
        buf.put(msgType);
        buf.putInt(index);
        buf.flip();

        byte[] source = buf.array();
        transport.sendTo(source, 0, buf.limit(), target.host, target.port);
    }

    /**
     * The index is the candidate's list position, so the peer's reply can be matched back. Once
     * reachable, every 100th hello drops reachable to 1: reachable 3 with hiCount 99 becomes
     * reachable 1, hiCount 1.
     */
    private void sendHi(int index, P2PAddress target) {
        Log.v("p2p", "P2P Hi to:" + state.peerUmid + " myUmid:" + UMerCache.getInstance().getSelf().getStatus());
        if (target.reachable > 0) {
            target.hiCount++;
            if (target.hiCount >= 100) {
                target.reachable = 1;
                target.hiCount = 1;
            }
        }
        sendMessage((byte) 1, index, target);
    }

    private void sendHeartBeat(P2PAddress target) {
        Log.v("p2p", "P2P HeartBeat to:" + state.peerUmid + " myUmid:" + UMerCache.getInstance().getSelf().getStatus());
        sendMessage((byte) 4, 0, target);
    }

    private void sendReply(int index, P2PAddress target) {
        Log.v("p2p", "P2P Reply to:" + state.peerUmid + " myUmid:" + UMerCache.getInstance().getSelf().getStatus());
        sendMessage((byte) 2, index, target);
    }

    /**
     * Builds a 16-byte type-3 message: the 10-byte header, then IPv4 and port in big-endian to
     * match the read in handlePacket. It goes out through send(), so before readiness it reaches
     * the default remote, not target.
     */
    private void sendAddress(P2PAddress target) {
        Log.v("p2p", "P2P Address to:" + state.peerUmid + " myUmid:" + UMerCache.getInstance().getSelf().getStatus());
        Log.i("p2p", "local:" + target.toString());
        ByteBuffer buf = ByteBuffer.allocate(128);
        buf.order(ByteOrder.LITTLE_ENDIAN);
        buf.put((byte) 0xC9);
        buf.putInt(UMerCache.getInstance().getSelf().getStatus());
        buf.putInt(state.peerUmid);
        buf.put((byte) 3);
        buf.order(ByteOrder.BIG_ENDIAN);
        int uihost = (int) ipToLong(target.host);
        buf.putInt(uihost);
        buf.putShort((short) target.port);
        buf.order(ByteOrder.LITTLE_ENDIAN);
        buf.flip();

        byte[] source = buf.array();
        int total = buf.limit();
        send(source, 0, total);
    }

    /**
     * Called by P2PThread about once a second; in the Unavailable state it does nothing.
     */
    final synchronized void pollState() {
        if (state.status == AgentManager.AgentStatu.AgentisReady) {
            sendHeartBeat(state.readyAddr);
        } else if (state.status == AgentManager.AgentStatu.AgentisTrying) {
            // Queries the peer's address every round, so onOtherIp() can keep adding candidates
            // while trying.
            QueryOtherIpProtocol prot = ((QueryOtherIpProtocol) NetCore.getInstance().getProtocol((byte) 6));
            if (prot != null)
                prot.sendQueryOtherIp(state.peerUmid);

            for (int i = 0; i < state.candidates.size(); i++) {
                P2PAddress target = state.candidates.get(i);
                Log.i("p2p", "SendHi:[" + i + "]addr:" + target.toString());
                sendHi(i, target);
            }

            Log.i("p2p", "local addr:" + localAddr.toString());
            if (localAddr.host != null && localAddr.host.length() > 0)
                sendAddress(localAddr);

            // If several candidates reach 3 in one pass, the last in list order stays as
            // readyAddr, though onAgentReady() runs for each of them.
            for (int i = 0; i < state.candidates.size(); i++) {
                P2PAddress target = state.candidates.get(i);
                if (target.reachable >= 3) {
                    state.readyAddr = target;
                    state.status = AgentManager.AgentStatu.AgentisReady;
                    agentManager.onAgentReady(this);
                }
            }

            // Fifteen polls, about fifteen seconds at P2PThread's one-second sleep, end the
            // attempt. The reset sets the status that makes P2PThread leave its loop.
            state.attempts++;
            if (state.attempts >= 15) {
                this.stop();
            }
        }
    }


    @Override
    public synchronized int stop() {
        state.reset();
        return 0;
    }

    /**
     * Starts only from Unavailable, returning 0 otherwise and 1 when an attempt begins. The peer
     * id comes from the manager's activeIndex and the transport from its owner.
     */
    @Override
    public synchronized int start(AgentManager manager, int chanId) {
        if (state.status != AgentManager.AgentStatu.AgentisUnavailable) {
            Log.i("p2p", "StartP2P on statu:" + state.status);
            return 0;
        } else {
            this.agentManager = manager;
            this.transport = manager.owner;
            this.channelId = chanId;
            state.peerUmid = manager.activeIndex;
            state.status = AgentManager.AgentStatu.AgentisTrying;
            state.attempts = 0;
            localAddr = new P2PAddress(this, "", 0);
            localAddr.host = detectLocalIp();
            localAddr.port = transport.socket.getLocalPort();

            // Started after the status is Trying, because the thread's loop ends as soon as it
            // reads Unavailable.
            new P2PThread(this).start();
        }

        return 1;
    }

    /**
     * Returns 0 for non-P2P packets or while idle, so UdpTransport delivers them to its listener.
     * Every packet starting with 0xC9 returns 1 and is consumed, even when it is too short or
     * meant for another pair.
     */
    @Override
    public synchronized int handlePacket(byte[] buf, int len, DatagramPacket pk) {
        if (state.status == AgentManager.AgentStatu.AgentisUnavailable) {
            return 0;
        }

        P2PAddress otherAddr = new P2PAddress(this, pk.getAddress().getHostAddress(), pk.getPort());
        if (len > 0 && buf[0] == (byte) 0xC9) {
            Log.i("p2p", "recvfrom:" + otherAddr.toString());
            // Ten bytes are the marker, the two ids and the type.
            if (len < 10 || len > buf.length) {
                return 1;
            }

            ByteBuffer receiveBuf = ByteBuffer.wrap(buf, 0, len);
            receiveBuf.order(ByteOrder.LITTLE_ENDIAN);
            receiveBuf.get();
            int fromUMID = receiveBuf.getInt();
            int toUMID = receiveBuf.getInt();

            byte msgType = receiveBuf.get();
            Log.v("p2p", "P2PMsg:" + msgType);
            if (fromUMID != state.peerUmid || toUMID != UMerCache.getInstance().getSelf().getStatus()) {
                Log.i("p2p", "but the message is not to me. return.");
                return 1;
            }

            int index;
            switch (msgType) {
                // Hello: the sender's observed address becomes a candidate and its index is echoed
                // back; without the 4-byte index, only the address is added.
                case 1:
                    if (!state.containsAddress(otherAddr)) {
                        state.candidates.add(otherAddr);
                        Log.i("p2p", "addrs add:" + otherAddr.toString());
                    }
                    if (receiveBuf.remaining() < 4) {
                        break;
                    }
                    index = receiveBuf.getInt();
                    sendReply(index, otherAddr);
                    break;
                // Reply: the index is a position in this side's candidates, as sent by sendHi, so
                // that candidate's reachable goes up; out-of-range indexes are ignored.
                case 2:
                    if (!state.containsAddress(otherAddr)) {
                        state.candidates.add(otherAddr);
                        Log.i("p2p", "addrs add:" + otherAddr.toString());
                    }
                    if (receiveBuf.remaining() < 4) {
                        break;
                    }
                    index = receiveBuf.getInt();
                    if (index >= 0 && index < state.candidates.size()) {
                        P2PAddress target = state.candidates.get(index);
                        target.reachable++;
                    }
                    break;
                // Address advert: a message shorter than 16 bytes underflows here, which the catch
                // turns into a return of 1.
                case 3:
                    receiveBuf.order(ByteOrder.BIG_ENDIAN);
                    try {
                        int uihost = receiveBuf.getInt();
                        long host = uihost;
                        int port = receiveBuf.getShort();
                        receiveBuf.order(ByteOrder.LITTLE_ENDIAN);
                        // getShort is signed, so ports above 32767 arrive negative: 50000 reads as
                        // -15536 and masking with 0xffff gives 50000 again.
                        if (port < 0) {
                            Log.i("p2p", "lport:" + Integer.toHexString(port));
                            port &= 0x0000ffff;
                        }

                        String ip = longToIp(host);
                        P2PAddress localAddr = new P2PAddress(this, ip, port);
                        Log.i("p2p", "get local Addr:" + localAddr.toString());
                        if (!state.containsAddress(localAddr)) {
                            state.candidates.add(localAddr);
                            Log.i("p2p", "addrs add:" + localAddr.toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return 1;
                    }
                    break;
                case 4:
                    Log.i("p2p", "get heart beat from:" + otherAddr.toString());
                    break;
                default:
                    Log.i("p2p", "unresolved p2p message:" + msgType);
                    break;
            }

            return 1;
        }

        return 0;
    }

    /**
     * Server answer with a peer's address. Answers for other ids, a null ip with port 0, and
     * anything while Unavailable add nothing.
     */
    @Override
    public synchronized void onOtherIp(int umid, String ip, int port) {
        if (umid != state.peerUmid) {
            Log.i("p2p", "get [" + umid + "] address");
            return;
        } else if (ip == null && port == 0) {
            return;
        }

        P2PAddress pAddr = new P2PAddress(this, ip, port);
        Log.i("p2p", "get [" + umid + "] address:" + pAddr.toString());
        if (state.status != AgentManager.AgentStatu.AgentisUnavailable &&
                state.containsAddress(pAddr) == false) {
            state.candidates.add(pAddr);
            Log.i("p2p", "addrs add:" + pAddr.toString());
        }
    }

    /**
     * Before readiness, packets go to the UdpTransport's default remote set by its start().
     */
    @Override
    public void send(byte[] data, int offset, int limit) {
        if (state.status == AgentManager.AgentStatu.AgentisReady) {
            Log.i("p2p", "p2p is ready, send to readyAddr:" + state.readyAddr.host + ":" + state.readyAddr.port);
            transport.sendTo(data, offset, limit, state.readyAddr.host, state.readyAddr.port);
        } else {
            Log.i("p2p", "p2p is not ready. just send to default address");
            transport.send(data, offset, limit);
        }
    }

    @Override
    public AgentManager.AgentStatu getStatus() {
        return state.status;
    }

    @Override
    public int getPriority() {
        return channelId;
    }

    @Override
    public String getAddress() {
        return "p2p";
    }

    /**
     * Returns the first non-loopback address whose text has no colon, i.e. the first IPv4 address
     * in interface order. It returns "" when there is none or listing fails.
     */
    public String detectLocalIp() {
        try {
            Enumeration<NetworkInterface> ifs = NetworkInterface.getNetworkInterfaces();
            while (ifs.hasMoreElements()) {
                Enumeration<InetAddress> addrs = ifs.nextElement().getInetAddresses();
                while (addrs.hasMoreElements()) {
                    InetAddress currentAddress = addrs.nextElement();
                    if (!currentAddress.isLoopbackAddress() && !currentAddress.getHostAddress().toString().contains(":")) {
                        return currentAddress.getHostAddress().toString();
                    }
                }
            }

            Log.e("p2p", "can't find local IP");
        } catch (SocketException ex) {
            Log.e("p2p", ex.toString());
        }

        return "";
    }

}
