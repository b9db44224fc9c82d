/*
 * Callback for the reply to a rename request from CircleRenameProtocol.
 */
package cn.beldano.um3.protocol.circle;

public interface CircleRenameListener {
	//umid,circleid,packid,result
	public void onRenameResult(int umid,int circleid,int packid,int result);
}
