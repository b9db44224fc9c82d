package cn.beldano.um3.net;

import java.net.DatagramPacket;

/**
 * start gets the agent's list index as its priority. handlePacket returns 1 when it has taken the
 * packet.
 */
public interface Agent {

	public int start(AgentManager mgr, int priority);

	public int handlePacket(byte[] buf, int length, DatagramPacket packet);

	public int stop();

	public void send(byte[] buffer, int start, int length);

	public AgentManager.AgentStatu getStatus();

	public int getPriority();
	
	public String getAddress();

}
