/*
 * Moves files to and from an FTP server, using each file's MD5 hex as its remote name, and skips
 * the transfer when the other side already holds a file of matching size or hash. upload and
 * download each connect to one host from MyApp's host list, log in, transfer and disconnect. They
 * store the local path and hash in fields that getFilePath, getFileHash and getUrl later return.
 * Progress reaches the optional TransferListener through the inner ProgressListener, and the skip
 * paths report started, full progress and completed directly, so a listener sees the same sequence
 * either way.
 */
package cn.beldano.um3.toolKits;

import cn.beldano.um3.data.MyApp;

import it.sauronsoftware.ftp4j.FTPAbortedException;
import it.sauronsoftware.ftp4j.FTPClient;
import it.sauronsoftware.ftp4j.FTPDataTransferException;
import it.sauronsoftware.ftp4j.FTPDataTransferListener;
import it.sauronsoftware.ftp4j.FTPException;
import it.sauronsoftware.ftp4j.FTPIllegalReplyException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;

public class FtpTransfer {

	TransferListener listener;

	public FtpTransfer(TransferListener listener) {
		this.listener = listener;
	}

	private String fileHash;
	private String filePath;

	public String getFilePath() {
		return filePath;
	}

	/**
	 * Returns the file's MD5 hex, which is also the remote file name; a missing local file throws
	 * FileNotFoundException before any connection is made.
	 */
	public String upload(String fileUrl, String userName, String pwd,
			String serverAddr, int serverPort) throws FTPAbortedException,
			FTPDataTransferException, FTPException, FTPIllegalReplyException,
			IOException, NoSuchAlgorithmException {
		Logger.printToStdout("ftp upload serverip:" + serverAddr);
		File file = new File(fileUrl);
		if (!file.exists()) {
			throw new FileNotFoundException(fileUrl);
		}
		this.filePath = fileUrl;
		this.fileHash = FileMd5Util.computeMd5Hex(fileUrl);
		FTPClient ftpClient = new FTPClient();
		
		// The host is taken from MyApp's host list at hostIndex modulo 3, so the list needs
		// at least three entries. serverAddr is only logged.
		int idx = MyApp.instance.hostIndex%3;
		String leafServerAdd = MyApp.instance.hostList[idx];
		Logger.printToStdout("ftp upload leafServerAdd serverip:" + leafServerAdd);
		//连接服务器
		ftpClient.connect(leafServerAdd, serverPort);
		try {
		//登录服务器
		ftpClient.login(userName, pwd);

		// A remote file with this name and the same byte count counts as already uploaded; if
		// fileSize throws, for example because the name is absent, the error is logged and the
		// upload goes ahead.
		try {
			long size = ftpClient.fileSize(fileHash);
			if (size == file.length()) {
				if (listener != null) {
					listener.onStarted(this);
					listener.onProgress(size, size, this);
					listener.onCompleted(this);
				}
				ftpClient.disconnect(true);
				return fileHash;
			}
		} catch (Exception e) {
			Logger.error(e.toString());
			e.printStackTrace();
		}
		ProgressListener progressListener = new ProgressListener(file.length());
		FileInputStream in = new FileInputStream(file);
		try {
			// Offsets of zero send the whole stream from its start.
			ftpClient.upload(fileHash, in, 0l, 0l,
					progressListener);
		} finally {
			in.close();
		}
		ftpClient.disconnect(true);
		return fileHash;
		} finally {
			// Also reached when login, fileSize or upload threw after a successful connect;
			// disconnect(false) closes without sending QUIT.
			if (ftpClient.isConnected())
				ftpClient.disconnect(false);
		}
	}

	public String getFileHash() {
		return this.fileHash;
	}

	/** The remote name of the file, which is its content hash. */
	public String getUrl() {
		return this.fileHash;
	}

	public void download(String fileHash, String destFileUrl, String userName,
			String pwd, String serverAddr, int serverPort) throws FTPException,
			FTPIllegalReplyException, IOException, NoSuchAlgorithmException {
		Logger.printToStdout("ftp download serverip:" + serverAddr);
		File destFile = new File(destFileUrl);
		this.filePath = destFileUrl;
		this.fileHash = fileHash;
		// The download is skipped only when the destination exists and its MD5 equals the
		// requested hash.
		if (!destFile.exists()
				|| !this.fileHash.equals(FileMd5Util.computeMd5Hex(this.filePath))) {
			FTPClient client = null;
			try {
				client = new FTPClient();
				int idx = MyApp.instance.hostIndex%3;
				String leafServerAdd = MyApp.instance.hostList[idx];
				Logger.printToStdout("ftp download leafServerAdd serverip:" + leafServerAdd);
				//连接服务器
				client.connect(leafServerAdd, serverPort);
				//登录服务器
				client.login(userName, pwd);
				long size = client.fileSize(this.fileHash);
				ProgressListener progressListener = new ProgressListener(size);
				client.download(this.fileHash, destFile, progressListener);
			} catch (Exception e) {
				if (listener != null)
					listener.onFailed(this);
				else
					throw new IOException(e);
			} finally {
				if (client != null && client.isConnected())
					client.disconnect(true);
			}
		} else {
			if (listener != null) {
				listener.onStarted(this);
				listener.onProgress(destFile.length(), destFile.length(), this);
				listener.onCompleted(this);
			}

		}
	}

	Runnable timeLogTask = new Runnable() {

		@Override
		public void run() {
			String textContent = dateFormat
					.format(System.currentTimeMillis())
					+ "\n";
			textContent += "\n" + NetworkUtil.getNetworkType(MyApp.instance);
			textContent += "\n" + NetworkUtil.getNetworkType();
		}
	};

	SimpleDateFormat dateFormat = new SimpleDateFormat("yy-MM-dd HH:mm:ss");

	private String remark = "";

	/**
	 * Turns ftp4j transfer events into TransferListener calls, adding the bytes from each
	 * transferred call to a running count measured against totalBytes, which is the local length
	 * on upload and the remote size on download.
	 */
	class ProgressListener implements FTPDataTransferListener {
		private long totalBytes;
		private long bytesTransferred;

		public ProgressListener(long totalBytes) {
			this.totalBytes = totalBytes;
		}

		@Override
		public void aborted() {
			if (listener != null)
				listener.onAborted(FtpTransfer.this);
		}

		@Override
		public void transferred(int length) {
			bytesTransferred += length;
			if (listener != null)
				listener.onProgress(bytesTransferred, totalBytes,
						FtpTransfer.this);
		}

		@Override
		public void completed() {
			if (listener != null)
				listener.onCompleted(FtpTransfer.this);
		}

		@Override
		public void failed() {
			if (listener != null)
				listener.onFailed(FtpTransfer.this);
		}

		@Override
		public void started() {
			// Reset so that a restarted transfer counts again from zero.
			bytesTransferred = 0;
			if (listener != null)
				listener.onStarted(FtpTransfer.this);
		}

	}
}
