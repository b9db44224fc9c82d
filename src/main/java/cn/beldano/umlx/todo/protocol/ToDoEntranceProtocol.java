/*
 * Routes every incoming packet of type 125 to one of five sub-handlers, chosen by the subtype byte
 * that ends the little-endian 10-byte header (type, orgid, umid, subtype). Each sub-handler gets
 * the whole buffer and reads the header again itself. Listeners must be registered on these public
 * handler instances, because they are the ones that receive dispatched packets.
 */
package cn.beldano.umlx.todo.protocol;

import cn.beldano.um3.protocol.ProtocolHandler;
import cn.beldano.um3.toolKits.Logger;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ToDoEntranceProtocol implements ProtocolHandler
{

	public ToDoManagerProtocol managerProtocol=new ToDoManagerProtocol();
	public TodoListProtocol listProtocol=new TodoListProtocol();
	public CommitExecutedProtocol summaryProtocol=new CommitExecutedProtocol();
	public ToDoExecuteDetailProtocol executeDetailProtocol=new ToDoExecuteDetailProtocol();
	public ViewToDoProtocol statusProtocol=new ViewToDoProtocol();

	@Override
	public byte getPacketType() {
		return 125;
	}

	@Override
	public boolean handlePacket(byte[] data, int size) {
		boolean result=false;
		// Any packet whose first byte is 125 is reported as handled, even when its subtype matches
		// no case and nothing is dispatched.
		if(data[0]==this.getPacketType()){
			ByteBuffer bb = ByteBuffer.wrap(data, 0, size);
			bb.order(ByteOrder.LITTLE_ENDIAN);
			byte ptype=bb.get();
			int orgid=bb.getInt();
			int umid=bb.getInt();
			byte type=bb.get();	
			Logger.info("protocol", "Protocol_Todo_Entrance Protocol Bus to:"+type+" where pid="+ptype+" and umid="+umid+" orgid:"+orgid);
			switch(type){
				case 0:
					managerProtocol.handlePacket(data, size);
					break;
				case 1:
					listProtocol.handlePacket(data, size);
					break;
				case 2:
					executeDetailProtocol.handlePacket(data, size);
					break;
				case 3:
					summaryProtocol.handlePacket(data, size);
					break;
				case 4:
					statusProtocol.handlePacket(data, size);
					break;
			}
			result=true;
		}
		return result;
	}

}
