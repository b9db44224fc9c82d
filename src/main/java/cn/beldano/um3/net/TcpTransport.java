/*
 * Queues outgoing packets for one TCP connection to a server from MyApp's host list and sends them
 * in order. send() queues a copy and opens a TcpConnection if needed. onConnected() either sends
 * the login or flushes; after a login, onReceive() flushes only on a login reply with status 0.
 * flushQueue() starts one IdleCloseThread, which keeps flushing and ends the session after five
 * idle minutes; close() stops it and resets state, with the queue object as the lock.
 */
package cn.beldano.um3.net;

import android.util.Log;

import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMer;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.toolKits.TextCodec;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

public class TcpTransport implements TcpListener {

    /**
     * Static, so one idle closer and one activity stamp are shared by every TcpTransport; sends,
     * logins and received packets refresh lastActive.
     */
    public static IdleCloseThread idleCloser;
    public static long lastActive = 0;
    // bit flags: 1 and 2 are set on send, while 4 is unset the login message is sent on connect
    int state = 0;
    boolean registering = false;
    public TcpConnection socket = null;
    byte[] pending = null;
    public TcpListener2 listener = null;
    ArrayList<PendingPacket> queue = new ArrayList<PendingPacket>();

    public TcpTransport(TcpListener2 l) {
        listener = l;
        socket = null;
        state = 0;
        pending = null;
    }

    /**
     * Sends from the head while connected and removes a packet only after its send succeeds, so a
     * failing packet stays first for the next flush. It then starts an idle closer if none runs
     * and either bit 2 is set or the queue is empty.
     */
    final void flushQueue() {

        synchronized (queue) {
            Log.v("mylog", "simpleTCP sendBuffered");
            if (socket != null && socket.isConnected()) {
                while (queue.size() > 0
                        && queue.get(0).data != null) {
                    Log.i("mylog", "simpleTCP send cache node, count:" + queue.size());
                    try {
                        socket.send(queue.get(0).data);
                        if (queue != null && queue.size() > 0) {
                            queue.remove(0);
                        }
                        lastActive = System.currentTimeMillis();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        break;
                    }
                }
            }

            if (((state & 2) != 0 || queue.size() == 0) && idleCloser == null) {
                idleCloser = new IdleCloseThread(this);
                idleCloser.start();
            }
        }
    }

    private void sendLogin() {

        Log.i("simpleTCP", "sendLoginMsg");

        // With getSelf().getStatus() at 0, neither branch sends anything.
        if (MyApp.instance.isActivated == false && UMerCache.getInstance().getSelf().getStatus() != 0) {
            //notActivated
            ByteBuffer buf = ByteBuffer.allocate(64);
            // The not-activated layout is 0x09, the id, the protocol version, the version length
            // and the UTF-8 version text; flip() limits the send to the bytes written into the
            // 64-byte buffer.
            buf.order(ByteOrder.LITTLE_ENDIAN);
            buf.put((byte) 0x09);
            buf.putInt(UMerCache.getInstance().getSelf().getStatus());
            buf.put(MyApp.protocolVersion);
            String appVersion = MyApp.instance.versionName;
            buf.put((byte) appVersion.length());
            try {
                buf.put(appVersion.getBytes("UTF-8"));
                buf.flip();

                byte[] mba = buf.array();
                int send = buf.limit();
                socket.send(mba, 0, send);
                lastActive = System.currentTimeMillis();
            } catch (Exception ex) {
                ex.printStackTrace();
            }


        } else if (MyApp.instance.isActivated == true && UMerCache.getInstance().getSelf().getStatus() != 0) {
            try {
                UMer uMer = UMerCache.getInstance().getSelf();
                String appVersion = MyApp.instance.versionName;

                byte[] strb = TextCodec.encode(uMer.getAccount());

                // 8 counts the fixed bytes: type, 4-byte id, account length, protocol version and
                // version length. A 5-byte account with version "1.2.3" makes 18 bytes.
                ByteBuffer buf = ByteBuffer.allocate(8 + appVersion.length() + strb.length);
                buf.order(ByteOrder.LITTLE_ENDIAN);
                buf.put((byte) 0x08);
                buf.putInt(uMer.getStatus());

                buf.put((byte) strb.length);
                buf.put(strb);

                buf.put(MyApp.protocolVersion);
                buf.put((byte) appVersion.length());
                buf.put(appVersion.getBytes("UTF-8"));
                buf.flip();

                byte[] mba = buf.array();
                int send = buf.limit();

                socket.send(mba, 0, send);
                lastActive = System.currentTimeMillis();

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * The login goes out only when bit 4 is clear and send() set bit 1; the queue then waits for
     * the reply in onReceive(). onTick() follows either branch.
     */
    @Override
    public void onConnected() {

        // Without a umid there is no login to send (and none to answer), so the queue goes at once.
        if ((state & 4) == 0 && (state & 1) != 0 && UMerCache.getInstance().getSelf().getStatus() != 0) {
            this.sendLogin();
        } else {
            this.flushQueue();
        }

        if (listener != null)
            listener.onTick();
    }

    @Override
    public void onError(int status, String desc, Exception e, Object sender) {
        if (listener != null)
            listener.onError(status, desc, e, sender);
    }

    /**
     * 关闭连接 close socket
     * */
    public void close(boolean clean) {
        // Holding the queue lock keeps send() and flushQueue() from touching the socket while it
        // is torn down.
        synchronized (queue) {
            Log.v("mylog", "SimpleTCP close");
            if (socket != null)
                socket.close();
            socket = null;
            this.state = 0;
            pending = null;
            // With clean false, queued packets survive and go out on the connection the next
            // send() opens.
            if (clean)
                clearQueue();

            // Clearing running makes the thread exit within 500 ms without the close message.
            // Nulling the field lets the next flush start a new one.
            if (idleCloser != null) {
                idleCloser.running = false;
            }
            idleCloser = null;
        }
    }

    /**
     * 业务层接收处理 onData listener
     * */
    @Override
    public void onReceive(byte[] data, int count) {

        Log.v("mylog", "SimpleTCP onReceive");

        lastActive = System.currentTimeMillis();

        // Only while a login answer is awaited: bit 4 clear and bit 1 set.
        if ((state & 4) == 0 && (state & 1) != 0) {
            // flush the queue once a reply of type 0x08 reports status 0
            if (count > 0 && data[0] == (byte) 0x08) {
                if (count > 5 && data[5] == 0)
                    flushQueue();
            }
            else if (count > 7 && data[2] == (byte) 0x08) {
                byte status = data[7];
                if (status == 0)
                    flushQueue();
            }
        }

        if (this.listener != null)
            listener.onData(data, count);
    }

    /**
     * Rebuilds state from flags plus bits 1 and 2, and bit 4 while registering. A flags value that
     * has bit 4 set also suppresses the login.
     */
    public void send(byte[] data, int offset, int count, int flags) {
        synchronized (queue) {
            if (socket != null) {
                Log.i("simpleTCP", "simpleTCP send" + socket.toString() + ":tcp.isConnected():" + socket.isConnected());
            }
            lastActive = System.currentTimeMillis();
            state = (flags | 0x01) | 0x02 | (registering ? 4 : 0);

            queue.add(new PendingPacket(this, data, offset, count, flags));

            if (socket == null) {
                // hostIndex % 3 picks among the first three hostList entries, e.g. hostIndex 4
                // uses hostList[1].
                Log.i("simpleTCP", "simpleTCP send  tcp null  address:" + MyApp.instance.hostList[MyApp.instance.hostIndex % 3] + ":" + MyApp.instance.port);
                socket = new TcpConnection(this);
                socket.connect(MyApp.instance.hostList[MyApp.instance.hostIndex % 3], MyApp.instance.port);
            } else {
                if (socket.isConnected()) {
                    Log.i("simpleTCP", "simpleTCP sendddddddddd isConnected");
                    flushQueue();
                } else if (!socket.isConnecting()) {
                    // a connect still under way keeps the packet queued, to go once connected
                    socket.close();
                    socket = null;
                    socket = new TcpConnection(this);
                    socket.connect(MyApp.instance.hostList[MyApp.instance.hostIndex % 3], MyApp.instance.port);
                }
            }
        }
    }


    @Override
    public void onDisconnected() {
        if (listener != null)
            listener.onDisconnect();
    }

    /**
     * Same as reconnect(): closes without clearing the queue.
     */
    public void shutdown() {
        close(false);
    }

    /**
     * Drops the connection but keeps the queue, so the next packet connects again to the host and
     * port MyApp holds now (after a leaf server reply or for a fresh login).
     */
    public void reconnect() {
        close(false);
    }

    /**
     * A registering connection (no umid yet) must not send the login on connect: bit 4 of state.
     */
    public void setRegistering(boolean registering) {
        // Every later send() also applies bit 4 again from this flag, since send() rebuilds state.
        synchronized (queue) {
            this.registering = registering;
            state = registering ? state | 4 : state & ~4;
        }
    }

    /**
     * Not synchronized itself; close() calls it under the queue lock.
     */
    public void clearQueue() {
        if (this.queue != null && queue.size() > 0) {
            this.queue.clear();
        }
    }
}
