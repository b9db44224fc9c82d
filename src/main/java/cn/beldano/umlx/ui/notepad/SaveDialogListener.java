/*
 * Saves the current note to the local database from a dialog button, then hands it to the note
 * list and closes the editor. A new note is saved and its generated id is read back by querying on
 * its createDate. An edited note is updated in place.
 */
package cn.beldano.umlx.ui.notepad;

import android.content.DialogInterface;

import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.umlx.bean.notepad.NotePadBean;

import java.util.List;

class SaveDialogListener implements DialogInterface.OnClickListener {
	final LXActivityEdit editActivity;
	SaveDialogListener(LXActivityEdit activity){
		editActivity = activity; 
	}
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		long createTimeMillis = System.currentTimeMillis();
		// With no note yet, one is built from the fields; empty content leaves notePad null and
		// the method stops here.
		if (editActivity.notePad==null) {
			//新建记事本列表为空，从EditText中获取数据
			editActivity.notePad = editActivity.viewHolder.buildNotePad();
			if (editActivity.notePad==null) {
				return;
			}
		}else {
			//编辑时，标题或内容有可能被手动更改过
			String title = editActivity.viewHolder.titleEdit.getText().toString();
			String content = editActivity.viewHolder.contentEdit.getText().toString();
			editActivity.notePad.setTitle(title);
			editActivity.notePad.setContent(content);
		}
		// localStatus is set to false for both new and edited notes before the database call.
		editActivity.notePad.setLocalStatus(false);
		editActivity.notePad.setLastDate(createTimeMillis);
		if (editActivity.editType==1) {
			Logger.warn("TYPE_NOTEPAD_NEW");
			editActivity.notePad.setCreateDate(createTimeMillis);
			editActivity.notePad.setMsgId(0);
			MyApp.database.save(editActivity.notePad);
			// The id is recovered by matching createDate, so notes saved in the same millisecond
			// all match; the last row returned is taken.
			List<NotePadBean> bufferList = MyApp.database.findAllByWhere(NotePadBean.class, "createDate=="+createTimeMillis);
			int bufferSize = bufferList.size();
			if (bufferSize>0) {
				//去最新的一个
				editActivity.notePad.setId(bufferList.get(bufferSize-1).getId());
				Logger.warn("get local id:"+editActivity.notePad.getId());
			}else {
				Logger.error("超时保存时没有拿到Id");
			}
		}else if (editActivity.editType==2) {
			Logger.warn("TYPE_NOTEPAD_EDIT");
			MyApp.database.update(editActivity.notePad);
		}
		// Sends message 0 with the note to the handler of LXActivityNotePad.current, which must
		// already be set. This also runs for edit types other than 1 and 2, which skip the
		// database.
		LXActivityNotePad.current.handler.obtainMessage(0, editActivity.notePad).sendToTarget();
		editActivity.finish();
	}

}
