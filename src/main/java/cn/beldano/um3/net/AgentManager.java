/*
 * Puts a set of UDP agents in front of a UdpTransport. The constructor saves the transport's
 * listener and installs itself in its place, so onStart, onError2 and onData2 still reach the old
 * listener. start launches every agent with its list index as priority, and agents report back
 * through onAgentReady, where the lowest number becomes active. send goes through that agent once
 * it is ready and through the transport otherwise. reset stops all agents and returns the status
 * to Unavailable.
 */
package cn.beldano.um3.net;

import cn.beldano.um3.data.MyApp;

import java.net.DatagramPacket;
import java.util.ArrayList;

public class AgentManager implements UdpListener {
	UdpTransport owner;
	
	protected AgentManager(UdpTransport owner){
		this.owner = owner;
		this.listener = owner.listener;
		owner.listener = this;
	}
	
	/**
	 * There is one manager per transport, kept in owner.filter; the static lock means concurrent
	 * first calls build only one of them.
	 */
	public synchronized static AgentManager getInstance(UdpTransport owner){
		if(owner.filter == null){
			owner.filter = new  AgentManager(owner);
		}
		return owner.filter;
	}

	@Override
	public void onStart() {
		if(listener != null){
			listener.onStart();
		}
	}

	public int handlePacket(byte[] buffer, int length,DatagramPacket pkt) {
		for(Agent a:agents){
			int result = a.handlePacket(buffer, length, pkt);
			if(result == 1){
				return 1;
			}
		}
		return 0;
	}

	public void reset() {
		if(status != AgentStatu.AgentisUnavailable){
			for(Agent a:agents){
				a.stop();
			}
			activeIndex = 0;
			activeAgent = null;
			status = AgentStatu.AgentisUnavailable;
		}
	}

	public void start(int activeIndex){
		if(status == AgentStatu.AgentisUnavailable){
			this.activeIndex = activeIndex;
			activeAgent = null;
			status = AgentStatu.AgentisTrying;
			int index = 0;
			for(Agent a:agents){
				a.start(this,index);
				index++;
			}
		}
	}
	
	public int activeIndex;
	protected ArrayList<Agent> agents = new ArrayList<Agent>();
	public Agent activeAgent = null;
	protected AgentStatu status = AgentStatu.AgentisUnavailable;
	protected UdpListener listener;
	
	@Override
	public void onError2(int errCode, String errMsg, Exception e, Object obj) {
		if(listener != null){
			listener.onError2(errCode, errMsg, e, obj);
		}
	}

	public   synchronized  void onAgentReady(Agent agent) {
		if(activeAgent == null){
			activeAgent = agent;
		}else{
			// Example with agents 0–2: if 2 is ready first, it becomes active and nothing is
			// stopped. When 0 follows, it takes over and agents 1 and 2 are stopped.
			if(activeAgent.getPriority() > agent.getPriority()){
				activeAgent = agent;
			}
		}
		status = AgentStatu.AgentisReady;
		
		//stop others.
		for(int i = activeAgent.getPriority()+ 1;i < agents.size();i++){
			agents.get(i).stop();
		}
		
		MyApp.instance.audioProtocol.address = activeAgent.getAddress();
		
	}

	@Override
	public void onData2(byte[] buffer, int length) {
		if(listener != null){
			listener.onData2(buffer, length);
		}
	}

	public void send(byte[] buffer,int start,int length){
		if(activeAgent == null || activeAgent.getStatus() != AgentStatu.AgentisReady){
			owner.send(buffer, start, length);
		}else{
			activeAgent.send(buffer, start, length);
		}
	}

	public AgentStatu getStatus() {
		return this.status;
	}

	public synchronized void addAgent(Agent a) {
		if(!agents.contains(a)){
			agents.add(a);
		}
	}

	public enum AgentStatu{
		AgentisReady,//代理准备就绪
		AgentisTrying,//代理正在尝试连接服务器
		AgentisUnavailable//代理不可用或已进入不可用状态
	}
}
