/*
 * Only reports status on click and starts no transfer. With no usable SD card it shows that
 * message and stops; otherwise it shows "file does not exist" when nothing is at the detail's
 * getInfo() path and "receiving, please wait" when a file is there.
 */
package cn.beldano.umlx.ui.adapter;

import android.view.View;

import cn.beldano.um3.data.MessageDetail;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.NetworkUtil;
import cn.beldano.um3.toolKits.UiUtils;

import java.io.File;

class ReceiveFileListener implements View.OnClickListener
{
	private final MessageDetail detail;
	final MessageAdapter adapter;
	
	ReceiveFileListener(MessageAdapter adapter, MessageDetail detail)
	{
		this.adapter = adapter;
		this.detail = detail;
	}
	
	@Override
	public void onClick(View v) {
		if(!NetworkUtil.isSdCardAvailable())
		{
			UiUtils.showShortToast(adapter.context, "SD卡不存在或者不可用，文件不存在");
			return;
		}
		
		Logger.printToStdout("detail.getLocalPath():"+detail.getInfo());
		File file = new File(detail.getInfo());
		if (!file.exists()) {
			UiUtils.showShortToast(adapter.context, "文件不存在");
		} else {
			UiUtils.showShortToast(adapter.context, "正在接收中,请稍候...");
		}
		
	}
}
