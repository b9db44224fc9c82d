/*
 * Stand-in for ftp4j's FTPClient (it.sauronsoftware.ftp4j), which Maven Central does not serve.
 * Written from its callers (um3/toolKits/FtpTransfer): connect, login, fileSize, upload, download,
 * disconnect and isConnected, with ftp4j's behaviour (passive mode, binary transfers, listener callbacks
 * started / transferred / completed / failed, failure replies thrown as FTPException). The FTP work
 * is handed to Apache commons-net's org.apache.commons.net.ftp.FTPClient.
 */
package it.sauronsoftware.ftp4j;

import org.apache.commons.net.MalformedServerReplyException;
import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPReply;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FTPClient {

	/** Bytes moved per read/write step; each step is one transferred() call. */
	private static final int BUFFER_SIZE = 65536;

	private final org.apache.commons.net.ftp.FTPClient ftp = new org.apache.commons.net.ftp.FTPClient();

	private boolean authenticated;

	public FTPClient() {
	}

	/**
	 * Connects to the server and returns the lines of its welcome message.
	 */
	public String[] connect(String host, int port) throws IllegalStateException, IOException,
			FTPIllegalReplyException, FTPException {
		if (ftp.isConnected()) {
			throw new IllegalStateException("Client already connected to " + ftp.getRemoteAddress());
		}
		try {
			ftp.connect(host, port);
		} catch (MalformedServerReplyException e) {
			throw new FTPIllegalReplyException();
		}
		int code = ftp.getReplyCode();
		if (!FTPReply.isPositiveCompletion(code)) {
			String message = replyText();
			ftp.disconnect();
			throw new FTPException(code, message);
		}
		// ftp4j works in passive mode unless told otherwise.
		ftp.enterLocalPassiveMode();
		authenticated = false;
		return ftp.getReplyStrings();
	}

	/**
	 * Logs in with USER and PASS.
	 */
	public void login(String username, String password) throws IllegalStateException, IOException,
			FTPIllegalReplyException, FTPException {
		checkConnected();
		authenticated = false;
		if (!ftp.login(username, password)) {
			throw new FTPException(ftp.getReplyCode(), replyText());
		}
		authenticated = true;
	}

	/**
	 * The size in bytes of a remote file, asked with SIZE in binary type.
	 */
	public long fileSize(String path) throws IllegalStateException, IOException, FTPIllegalReplyException,
			FTPException {
		checkConnected();
		binaryType();
		int code = ftp.sendCommand("SIZE", path);
		if (!FTPReply.isPositiveCompletion(code)) {
			throw new FTPException(code, replyText());
		}
		String[] lines = ftp.getReplyStrings();
		String line = lines.length > 0 ? lines[0] : "";
		String number = line.length() > 3 ? line.substring(3).trim() : "";
		try {
			return Long.parseLong(number);
		} catch (NumberFormatException e) {
			throw new FTPIllegalReplyException();
		}
	}

	/**
	 * Stores the stream's content as fileName on the server. restartAt, when above 0, asks the
	 * server to resume at that offset (REST); streamOffset bytes of the stream are skipped first. The
	 * stream is not closed.
	 */
	public void upload(String fileName, InputStream inputStream, long restartAt, long streamOffset,
			FTPDataTransferListener listener) throws IllegalStateException, IOException,
			FTPIllegalReplyException, FTPException, FTPDataTransferException, FTPAbortedException {
		checkConnected();
		binaryType();
		ftp.setRestartOffset(restartAt > 0 ? restartAt : 0);
		long toSkip = streamOffset;
		while (toSkip > 0) {
			long skipped = inputStream.skip(toSkip);
			if (skipped <= 0) {
				break;
			}
			toSkip -= skipped;
		}
		OutputStream out = ftp.storeFileStream(fileName);
		if (out == null) {
			throw new FTPException(ftp.getReplyCode(), replyText());
		}
		if (listener != null) {
			listener.started();
		}
		try {
			byte[] buffer = new byte[BUFFER_SIZE];
			int l;
			while ((l = inputStream.read(buffer)) != -1) {
				out.write(buffer, 0, l);
				out.flush();
				if (listener != null) {
					listener.transferred(l);
				}
			}
			out.close();
		} catch (IOException e) {
			closeQuietly(out);
			transferFailed(listener);
			throw new FTPDataTransferException("I/O error in data transfer", e);
		}
		if (!ftp.completePendingCommand()) {
			throw new FTPException(ftp.getReplyCode(), replyText());
		}
		if (listener != null) {
			listener.completed();
		}
	}

	/**
	 * Retrieves the remote file into localFile, replacing its content.
	 */
	public void download(String remoteFileName, File localFile, FTPDataTransferListener listener)
			throws IllegalStateException, FileNotFoundException, IOException, FTPIllegalReplyException,
			FTPException, FTPDataTransferException, FTPAbortedException {
		checkConnected();
		OutputStream out = new FileOutputStream(localFile);
		try {
			binaryType();
			InputStream in = ftp.retrieveFileStream(remoteFileName);
			if (in == null) {
				throw new FTPException(ftp.getReplyCode(), replyText());
			}
			if (listener != null) {
				listener.started();
			}
			try {
				byte[] buffer = new byte[BUFFER_SIZE];
				int l;
				while ((l = in.read(buffer)) != -1) {
					out.write(buffer, 0, l);
					if (listener != null) {
						listener.transferred(l);
					}
				}
				in.close();
			} catch (IOException e) {
				closeQuietly(in);
				transferFailed(listener);
				throw new FTPDataTransferException("I/O error in data transfer", e);
			}
			if (!ftp.completePendingCommand()) {
				throw new FTPException(ftp.getReplyCode(), replyText());
			}
			if (listener != null) {
				listener.completed();
			}
		} finally {
			closeQuietly(out);
		}
	}

	/**
	 * Closes the connection, first sending QUIT when sendQuitCommand is true and the client is
	 * logged in.
	 */
	public void disconnect(boolean sendQuitCommand) throws IllegalStateException, IOException,
			FTPIllegalReplyException, FTPException {
		checkConnected();
		try {
			if (authenticated && sendQuitCommand) {
				int code = ftp.sendCommand("QUIT");
				if (!FTPReply.isPositiveCompletion(code)) {
					throw new FTPException(code, replyText());
				}
			}
		} finally {
			authenticated = false;
			ftp.disconnect();
		}
	}

	public boolean isConnected() {
		return ftp.isConnected();
	}

	private void checkConnected() {
		if (!ftp.isConnected()) {
			throw new IllegalStateException("Client not connected");
		}
	}

	/** Sends TYPE I, as ftp4j does before each transfer of a file that is not text. */
	private void binaryType() throws IOException, FTPException {
		if (!ftp.setFileType(FTP.BINARY_FILE_TYPE)) {
			throw new FTPException(ftp.getReplyCode(), replyText());
		}
	}

	/** Tells the listener and reads the server's closing reply of the broken transfer. */
	private void transferFailed(FTPDataTransferListener listener) {
		if (listener != null) {
			listener.failed();
		}
		try {
			ftp.completePendingCommand();
		} catch (IOException ignored) {
		}
	}

	/** The last reply's text without its code, lines joined with a space. */
	private String replyText() {
		String[] lines = ftp.getReplyStrings();
		if (lines == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (String line : lines) {
			String text = line.length() >= 4 && Character.isDigit(line.charAt(0)) ? line.substring(4) : line;
			sb.append(sb.length() > 0 ? " " : "").append(text.trim());
		}
		return sb.toString();
	}

	private static void closeQuietly(java.io.Closeable c) {
		try {
			c.close();
		} catch (IOException ignored) {
		}
	}
}
