/*
 * Receives 0x7c packets, reads the 10-byte prefix of packet type, orgid, umid and sub-type, and
 * hands the whole packet to the handler for that sub-type (0 to 5). Each handler wraps the array
 * again from offset 0 and parses the header itself.
 */
package cn.beldano.umlx.plan;

import cn.beldano.um3.protocol.ProtocolHandler;
import cn.beldano.um3.toolKits.Logger;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class PlanProtocolDispatcher implements ProtocolHandler {

	/**
	 * These handlers are public so callers can register listeners on them.
	 */
	public PlanManagerProtocol planManager =new PlanManagerProtocol();
	public GetMyPlanProtocol planTodo =new GetMyPlanProtocol();
	public GetMyViewPlanProtocol planCommit =new GetMyViewPlanProtocol();
	public ProcessDetailProtocol processDetail=new ProcessDetailProtocol();
	
	public PlanCommitExecutedProtocol planReview=new PlanCommitExecutedProtocol();
	public PlanCommitViewProtocol planView=new PlanCommitViewProtocol();
	
	
	@Override
	public byte getPacketType() {
		return 0x7c;
	}

	@Override
	public boolean handlePacket(byte[] data, int len) {
		// Returns false only for a different packet type; an unknown sub-type or a parse exception
		// still counts as handled.
		if(data[0]==getPacketType()){
			try {
				ByteBuffer byteBuffer = ByteBuffer.wrap(data, 0, len);
				byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
				byte pid=byteBuffer.get();
				int orgid=byteBuffer.getInt();
				int umid=byteBuffer.getInt();
				byte bus = byteBuffer.get();
				
				Logger.info("protocol", "Plan Protocol Bus to:"+bus+" where pid="+pid+" and umid="+umid+" orgid:"+orgid);
				
				switch(bus){
				case 0:
					planManager.handlePacket(data, len);
					break;
				case 1:
					planTodo.handlePacket(data, len);
						break;
				case 2:
					planCommit.handlePacket(data, len);
						break;
				case 3:
					processDetail.handlePacket(data, len);
						break;
				case 4:
					planReview.handlePacket(data, len);
					break;
				case 5:
					planView.handlePacket(data, len);
					break;
				}
			
				} catch (Exception e) {
				}
				return true;
		}
		return false;
	}

	
	
}
