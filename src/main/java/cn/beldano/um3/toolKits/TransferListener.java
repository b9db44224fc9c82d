/*
 * Callbacks that FtpTransfer raises for one transfer, each carrying that FtpTransfer so one
 * listener can serve several transfers.
 */
package cn.beldano.um3.toolKits;

public interface TransferListener {
	void onStarted(FtpTransfer ftpTransfer);

	void onFailed(FtpTransfer ftpTransfer);

	void onAborted(FtpTransfer ftpTransfer);

	void onCompleted(FtpTransfer ftpTransfer);

	void onProgress(long bytesTransferred, long totalBytes, FtpTransfer ftpTransfer);
}
