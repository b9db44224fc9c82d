/*
 * Opens FileExplorerNext from a tapped attachment row. The row is read from the explorer adapter's
 * items at the tapped position, and its type is passed as filetag along with the explorer's
 * number, name and umid extras.
 */
package cn.beldano.um3.ui.message;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.beldano.um3.data.message.MessageAttachment;
import cn.beldano.um3.toolKits.Logger;

class FileExplorerItemClickListener implements AdapterView.OnItemClickListener{
	final FileExplorer explorer;

	FileExplorerItemClickListener(FileExplorer explorer) {
		this.explorer=explorer;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		//进入所选文件类型的下层文件列表
		 	MessageAttachment attachment = (MessageAttachment)explorer.adapter.items.get(position);
		 	Logger.printToStdout("==========filetag:"+attachment.getType());
			
			Intent intent = new Intent(explorer.context,FileExplorerNext.class);
			intent.putExtra("filetag", attachment.getType());
			intent.putExtra("number", explorer.number);
			intent.putExtra("name", explorer.name);
			intent.putExtra("umid", explorer.umid);
			// The activity is started from the explorer activity, so the new screen stacks on top
			// of it.
			explorer.startActivity(intent);
	}
}
