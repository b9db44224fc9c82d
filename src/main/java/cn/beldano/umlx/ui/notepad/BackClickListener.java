/*
 * Decides what the edit screen's back button does. If the content field holds text that has not
 * been saved, it asks through the activity's yes/no prompt whether to save. Otherwise it goes
 * straight back through onBackPressed. The mode comes from activity.editType, which is read on
 * each click.
 */
package cn.beldano.umlx.ui.notepad;

import android.view.View;

import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.StringUtils;

class BackClickListener implements View.OnClickListener{
	
	final LXActivityEdit activity;
	
	BackClickListener(LXActivityEdit activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Logger.error("type:" + activity.editType);
		switch (activity.editType) {
		case 1:
			// For types 1 and 17, any non-empty text counts as unsaved. Type 1 is what
			// NewNoteListener sends.
			if (StringUtils.isNotEmpty(activity.viewHolder.contentEdit.getText().toString()))
				activity.showYesNoPrompt("已输入云记事本内容，是否保存？");
			else
				activity.onBackPressed();
			break;
		case 2:
			// Types 2 and 18 compare the field with the loaded bean's content. A null bean leaves
			// nothing to compare, so the screen simply goes back.
			if (activity.notePad != null) {
				if (!activity.notePad.getContent().equals(
						activity.viewHolder.contentEdit.getText().toString()))
					activity.showYesNoPrompt("云记事本内容已改变，是否保存？");
				else
					activity.onBackPressed();
			} else
				activity.onBackPressed();
			break;
		case 17:
			if (StringUtils.isNotEmpty(activity.viewHolder.contentEdit.getText().toString()))
				activity.showYesNoPrompt("已输入日志内容，是否保存？");
			else
				activity.onBackPressed();
			break;
		case 18:
			if (activity.logBean != null) {
				if (!activity.logBean.getContent().equals(
						activity.viewHolder.contentEdit.getText().toString()))
					activity.showYesNoPrompt("日志内容已改变，是否保存？");
				else
					activity.onBackPressed();
			} else
				activity.onBackPressed();
			break;
		default:
			activity.onBackPressed();
			break;
		}

	}
	
}
