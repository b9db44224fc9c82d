/*
 * Saves a received attachment only while the adapter's canSend() is false. It downloads the url to
 * the given local path, or to a new path from adapter.nextFilePath when a file already sits there.
 * It then stores save state 4 and the chosen path together and mirrors both in the detail before
 * posting a refresh.
 */
package cn.beldano.umlx.ui.adapter;

import android.view.View;

import cn.beldano.um3.data.MessageDetail;
import cn.beldano.um3.data.MessageDetailDB;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.toolKits.FileUtil;
import cn.beldano.um3.toolKits.Logger;

import java.io.File;

class SaveFileListener implements View.OnClickListener
{
	
	final MessageAdapter adapter;
	private final String localPath;
	private final MessageDetail detail;
	private final String fileName;
	
	SaveFileListener(MessageAdapter adapter, String localPath, String fileName, MessageDetail detail)
	{
		this.adapter = adapter;
		this.localPath = localPath;
		this.detail = detail;
		this.fileName = fileName;
	}

	@Override
	public void onClick(View v)
	{
		if(!adapter.canSend()){
			
			String savepath = localPath;
			File file = new File(savepath);
			// an existing file is not overwritten; a new save path is built from name and extension
			if (file.exists()) 
			{
				Logger.printToStdout("file.exists() true===>>>>>>>>>");
				String type = FileUtil.getExtension(fileName);
			    String temp = fileName;
				// Only the last extension is cut, e.g. report.v2.pdf gives the base report.v2; a
				// name with no dot is passed whole.
				if(temp.contains("."))
				{
					temp = temp.substring(0, temp.lastIndexOf("."));
				}
				
				savepath = adapter.nextFilePath(temp, type);
			}
			else
			{
				Logger.printToStdout("file.exists false===>>>>>>>>>");
			}
			
			Logger.printToStdout("savepath:"+savepath);
			MyApp.instance.fileDownloader.downloadTo(savepath, detail.getUrl(), adapter.groupCallback);

			MessageDetailDB db = new MessageDetailDB(adapter.context);
			db.open();
			db.updateLocalPath(4,detail.getTitle(), detail.getTime(), savepath);
			db.release();
			
			detail.setSize(4);
			// The detail takes the chosen path, so later clicks on this row use the file actually
			// being written.
			detail.setInfo(savepath);
			adapter.updateHandler.obtainMessage(0).sendToTarget();

	    	}
	
	}

}
