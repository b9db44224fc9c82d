/*
 * Flushes a TcpTransport's pending queue every 500 ms until the shared lastActive stamp is stale
 * or close() clears running.
 */
package cn.beldano.um3.net;

import android.util.Log;

import cn.beldano.um3.data.MyApp;

public class IdleCloseThread extends Thread {

    final TcpTransport owner;
    public boolean running = false;

    IdleCloseThread(TcpTransport t) {
        super();
        this.owner = t;
    }

    @Override
    public void run() {
        this.running = true;
        // keeps flushing the queue until the connection has been idle for five minutes
        while ((System.currentTimeMillis() - TcpTransport.lastActive < 300000) && running) {
            try {
                sleep(500);
                if (this.owner.queue.size() > 0) {
                    this.owner.flushQueue();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                break;
            }
        }

        // Still true after an idle timeout or an interrupt, so the close message goes out. It is
        // false when TcpTransport.close() stopped the thread, and then no close message is sent.
        if (running)
            MyApp.instance.closeTcpProtocol.sendCloseTcp();

        this.running = false;
        Log.v("mylog", "CloseTCP Thread is Stoped." + System.currentTimeMillis());
    }

}
