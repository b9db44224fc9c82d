/*
 * Callback for the server's result of a view to-do request.
 */
package cn.beldano.umlx.todo.protocol;

public interface ViewToDoListener {
	public void onViewToDo(int result,int orgid,int jobid);
}
