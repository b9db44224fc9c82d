/*
 * Callback for parsed execution-detail replies; the list is null when the reply holds no records.
 */
package cn.beldano.umlx.todo.protocol;

import cn.beldano.umlx.bean.todo.LXToDoCommitDetailBean;

import java.util.List;

public interface ToDoExecuteDetailListener {
	public void onExecuteDetail(List<LXToDoCommitDetailBean> datasource, int refcount,int jobid,int umid,int orgid);
}
