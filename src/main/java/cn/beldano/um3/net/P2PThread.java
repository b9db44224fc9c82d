/*
 * Polls the agent about once a second while its status is not Unavailable; any exception,
 * including an interrupt in sleep, ends the thread.
 */
package cn.beldano.um3.net;

import android.util.Log;

class P2PThread extends Thread {
    final P2PAgent agent;

    P2PThread(P2PAgent p2pAgent) {
        super();
        this.agent = p2pAgent;
    }

    @Override
    public void run() {
        super.run();
        try {
            // A stop() inside pollState() ends the loop after the following sleep.
            while (agent.state.status != AgentManager.AgentStatu.AgentisUnavailable) {
                agent.pollState();
                Log.i("p2p", "p2p agent is running..");
                sleep(1000);
            }
            Log.w("p2p", "p2p agent is stoped.");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("p2p", "there is error in P2P Thread." + e.toString());
        }
    }
}
