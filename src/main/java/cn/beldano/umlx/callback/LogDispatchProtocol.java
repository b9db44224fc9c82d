/*
 * Routes every packet of type 123 to one of six log handlers, chosen by the type byte at offset 9.
 * It does so only while an enterprise login is active and only when the packet's orgId matches the
 * logged-in organisation. The handlers are public fields, so callers register listeners on them
 * directly, and each handler re-parses the full packet from the start.
 */
package cn.beldano.umlx.callback;

import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.protocol.ProtocolHandler;
import cn.beldano.um3.toolKits.Logger;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 日志总协议
 */
public class LogDispatchProtocol implements ProtocolHandler {

	private static final String logBusTag = "LXProtocol_LogBus";

	public LogEditProtocol editHandler = new LogEditProtocol();
	
	public ColleagueLogProtocol colleagueHandler = new ColleagueLogProtocol();
	
	public GetOwnLogProtocol ownLogHandler = new GetOwnLogProtocol();
	
	public PersonLogProtocol personHandler = new PersonLogProtocol();
	
	public LogReViewProtocol reviewHandler = new LogReViewProtocol();
	public LogReViewListProtocol reviewListHandler = new LogReViewListProtocol();
	
	@Override
	public byte getPacketType() {
		return 123;
	}

	@Override
	public boolean handlePacket(byte[] data, int len) {
		boolean ret = false;
		byte pid = data[0];
		if (pid != getPacketType())
			return ret;
		Logger.info(logBusTag, "parse start.");
		try {
			ByteBuffer buf = ByteBuffer.wrap(data);
			buf.order(ByteOrder.LITTLE_ENDIAN);
			pid = buf.get();
			int ordId = buf.getInt();
			int umid = buf.getInt();
			byte type = buf.get();
			Logger.warn(logBusTag, "get pid=" + pid + ",orgId=" + ordId + ",umid=" + umid + ",type=" + type);
			
			// Packets for another organisation, or packets that arrive with no enterprise login,
			// fall through and return false without reaching any handler.
			if(MyApp.instance.enterpriseLoggedIn ){
				Logger.info(logBusTag, "enterprise ok.");
				if(MyApp.instance.enterpriseInfo != null){
					Logger.info(logBusTag, "company ok.");
					if(ordId == MyApp.instance.enterpriseInfo.getOrgId()){
						Logger.info(logBusTag, "orgId equ.");
						// Types outside 0 to 5 match no case and return false. A matched case
						// returns the handler's own result, so "parse end" is logged only on the
						// unrouted and error paths.
						switch(type){
						case 0:
							return editHandler.handlePacket(data, len);
						case 1:
							return colleagueHandler.handlePacket(data, len);
						case 2:
							return personHandler.handlePacket(data, len);
						case 3:
							return ownLogHandler.handlePacket(data, len);
						case 4:
							return reviewHandler.handlePacket(data, len);
						case 5:
							return reviewListHandler.handlePacket(data, len);
						}
					}
				}
			}
			
		} catch (Exception e) {
			Logger.error(logBusTag, "parse get error.");
			e.printStackTrace();
		}
		Logger.info(logBusTag, "parse end.");
		return ret;
	}

}
