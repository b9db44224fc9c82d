/*
 * Processes the activity's tempFile. It hashes the file, saves an image under the file's name,
 * reads the file's tags and inserts a row with 3000 and the hash inside a transaction. It then
 * posts message 4 with the file path.
 */
package cn.beldano.um3.ui;

import java.util.ArrayList;

import cn.beldano.um3.toolKits.FileMd5Util;
import cn.beldano.um3.toolKits.FileUtil;
import cn.beldano.um3.toolKits.Logger;

/**
 * 生成缩略图，写入数据库后通知界面刷新。
 * NOTE: 该线程操作 tempFile ，注意空指针异常。
 */
class ThumbnailTask implements Runnable {
	final MessageDetailActivity activity;
	
	ThumbnailTask(MessageDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			String hash = FileMd5Util.computeMd5Hex(activity.tempFile.getPath());
			Logger.debug("--取到MD5:" + hash);
			
			// 生成缩略图
			Logger.debug("--生成缩略图");
			FileUtil.saveImage(activity.context3, activity.tempFile.getName(), hash);

			ArrayList<String> tags = FileUtil.extractTags(activity.tempFile.getPath());
			// Stays empty when extractTags returns null; otherwise the tags are joined into one
			// string.
			String tag = "";
			if (tags != null) {
				tag = FileUtil.joinTags(tags);
			}
			
			// 加入数据库
			Logger.debug("--插入数据库");
			activity.messageDbHelper.beginTransaction();
			activity.messageDbHelper.insertMessage(3000, hash, System.currentTimeMillis(), MessageDetailActivity.number, 1, tag, "", activity.umid);
			activity.messageDbHelper.endTransaction();

			activity.handler.obtainMessage(4, activity.tempFile.getPath()).sendToTarget();
			Logger.debug("--刷新界面");

		} catch (Exception e) {
			// Any exception stops the remaining steps, so message 4 is not posted.
			e.printStackTrace();
		}

	}
}
