/*
 * Stores detail.tempFile as a new message on a worker thread. It computes the file's MD5 hex,
 * builds a thumbnail keyed by that hash, summarises the image info and inserts a row with the code
 * 3000 into detail.db. Message 4, carrying the file path, is posted only after the insert returns.
 * Any exception skips the message and is only printed.
 */
package cn.beldano.umlx.ui;

import java.util.ArrayList;

import cn.beldano.um3.toolKits.FileMd5Util;
import cn.beldano.um3.toolKits.FileUtil;
import cn.beldano.um3.toolKits.Logger;

class SaveMessageTask implements Runnable {
		
	final LXMultiMessageDetail detail;
	
	SaveMessageTask(final LXMultiMessageDetail detail) {
		this.detail = detail;
	}
	
	@Override
	public void run() {
		try {

			String fileMd5 = FileMd5Util.computeMd5Hex(detail.tempFile.getPath());
			Logger.debug("--取到MD5:" + fileMd5);
			Logger.debug("--生成缩略图");
			FileUtil.createThumbnail(detail.context, detail.tempFile.getName(), fileMd5);
			ArrayList<String> lines = FileUtil.getImageInfo(detail.tempFile.getPath());
			String summary = "";
			// When getImageInfo returns null, the summary stays empty.
			if (lines != null) {
				summary = FileUtil.formatImageInfo(lines);
			}
			Logger.debug("--插入数据库");
			// The database is opened just for this single insert and closed right after it.
			detail.db.open();
			detail.db.insert(3000, fileMd5,
					System.currentTimeMillis(), LXMultiMessageDetail.number,
					1, summary, detail.tempFile.getPath(), detail.umid);
			detail.db.close();
			detail.handler.obtainMessage(4,
					detail.tempFile.getPath()).sendToTarget();
			Logger.debug("--刷新界面");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
