/*
 * State of one P2P attempt, shared by P2PAgent and P2PThread. status drives both, candidates stays
 * unique by host text and port, and reset() returns everything to the Unavailable start.
 */
package cn.beldano.um3.net;

import java.util.ArrayList;

class P2PState {
    public int attempts;
    public ArrayList<P2PAddress> candidates;
    final P2PAgent owner;
    public int peerUmid;
    public P2PAddress readyAddr;
    public AgentManager.AgentStatu status;

    P2PState(P2PAgent p2pAgent) {
        this.owner = p2pAgent;
        this.status = AgentManager.AgentStatu.AgentisUnavailable;
        this.peerUmid = 0;
        this.candidates = new ArrayList<P2PAddress>();
        // readyAddr is never null; "unset":0 marks that no path is ready.
        this.readyAddr = new P2PAddress(p2pAgent, "unset", 0);
        this.attempts = 0;
    }

    public void reset() {
        this.status = AgentManager.AgentStatu.AgentisUnavailable;
        this.peerUmid = 0;
        this.candidates.clear();
        this.readyAddr = new P2PAddress(this.owner, "unset", 0);
        this.attempts = 0;
    }

    public boolean containsAddress(P2PAddress addr) {
        boolean rc = false;
        for (int i = 0; i < this.candidates.size(); i++) {
            if (this.candidates.get(i).sameAs(addr)) {
                return true;
            }
        }
        return rc;
    }
}
