/*
 * Callback for the server's result of a commit-executed request.
 */
package cn.beldano.umlx.todo.protocol;

public interface CommitExecutedListener {
	public void onCommitExecuted(int result,int orgid,int jobid);
}
