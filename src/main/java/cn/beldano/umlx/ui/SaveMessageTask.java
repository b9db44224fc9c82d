package cn.beldano.umlx.ui;

import java.util.ArrayList;

import cn.beldano.um3.toolKits.FileMd5Util;
import cn.beldano.um3.toolKits.FileUtil;
import cn.beldano.um3.toolKits.Logger;

/**
 * Stores the chosen image as a message row, then posts what 4 with its path.
 */
class SaveMessageTask implements Runnable {
		
	final LXMultiMessageDetail detail;
	
	SaveMessageTask(final LXMultiMessageDetail detail) {
		this.detail = detail;
	}
	
	@Override
	public void run() {
		try {

			// The MD5 hex names both the thumbnail and the stored row, so it must be computed
			// first.
			String fileMd5 = FileMd5Util.computeMd5Hex(detail.imageFile.getPath());
			Logger.debug("--取到MD5:" + fileMd5);
			Logger.debug("--生成缩略图");
			FileUtil.createThumbnail(detail.context, detail.imageFile.getName(), fileMd5);
			ArrayList<String> lines = FileUtil.getImageInfo(detail.imageFile.getPath());
			// Stays empty when no image info could be read.
			String summary = "";
			if (lines != null) {
				summary = FileUtil.formatImageInfo(lines);
			}
			Logger.debug("--插入数据库");
			detail.messageDb.open();
			detail.messageDb.insert(3000, fileMd5,
					System.currentTimeMillis(), LXMultiMessageDetail.sessionId,
					1, summary, detail.imageFile.getPath(), detail.recipients);
			detail.messageDb.close();
			detail.handler.obtainMessage(4,
					detail.imageFile.getPath()).sendToTarget();
			Logger.debug("--刷新界面");

		} catch (Exception e) {
			// Any earlier failure skips the remaining steps, so no what 4 is posted.
			e.printStackTrace();
		}
	}
}
