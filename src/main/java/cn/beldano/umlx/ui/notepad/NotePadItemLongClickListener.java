/*
 * A long press on a note asks for confirmation before deleting it. The listener that performs the
 * delete is chosen from the bean's state.
 */
package cn.beldano.umlx.ui.notepad;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.umlx.bean.notepad.NotePadBean;

class NotePadItemLongClickListener implements AdapterView.OnItemLongClickListener{
	
	final NotePadListPanel panel;
	
	NotePadItemLongClickListener(NotePadListPanel panel){
		this.panel = panel;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
		
		NotePadBean bean = panel.notePad.notePads.get(pos);
		// A bean with localStatus false and msgId 0 or less is deleted from the local database by
		// LocalDeleteListener. Any other bean goes to RemoteDeleteListener, which sends a delete
		// request through the protocol.
		if(!bean.getLocalStatus() && bean.getMsgId() <= 0){
			AlertDialog.Builder builder = new AlertDialog.Builder(panel.notePad.context);
			builder.setTitle("提示");
			builder.setMessage("确认要删除“" + bean.getTitle() + "”?");
			builder.setNeutralButton("确定", new LocalDeleteListener(this, bean));
			builder.setNegativeButton("取消", null);
			builder.show();
		}else{
			// In the remote branch, no dialog appears at all when checkNetwork returns false. The
			// press is still consumed below, so the user gets no prompt.
			if(UiUtils.checkNetwork(panel.notePad.context)){
				AlertDialog.Builder builder = new AlertDialog.Builder(panel.notePad.context);
				builder.setTitle("提示");
				builder.setMessage("确认要删除“" + bean.getTitle() + "”?");
				builder.setNeutralButton("确定", new RemoteDeleteListener(this, bean));
				builder.setNegativeButton("取消", null);
				builder.show();
			}
		}
		// Returning true consumes the long press, so the list does not also deliver an item
		// click.
		return true;
	}
	
}
