/*
 * Receives the result byte of a to-do management reply.
 */
package cn.beldano.umlx.todo.protocol;

public interface ToDoManagerListener {
	public void onManagerResult(int result, int orgid, int jobid, int etype);
}
