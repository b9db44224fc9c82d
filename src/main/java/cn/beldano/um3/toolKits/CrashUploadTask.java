/*
 * Runnable that posts the crash fields its CrashHandler currently holds, through uploadCrashLog.
 */
package cn.beldano.um3.toolKits;

class CrashUploadTask implements Runnable {

	final CrashHandler handler;

	CrashUploadTask(CrashHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		CrashHandler.uploadCrashLog(handler.timeStamp, handler.versionInfo,
				handler.crashInfo, handler.phoneInfo);
	}
}
