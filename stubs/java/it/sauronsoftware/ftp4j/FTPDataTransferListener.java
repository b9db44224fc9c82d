/*
 * Stand-in for ftp4j's FTPDataTransferListener (it.sauronsoftware.ftp4j), which Maven Central does
 * not serve. Written from its callers: FtpTransfer's progress listener implements these five
 * callbacks, which the FTPClient stand-in calls during an upload or a download.
 */
package it.sauronsoftware.ftp4j;

public interface FTPDataTransferListener {

	/** The data transfer has started. */
	void started();

	/** length more bytes went through the data connection. */
	void transferred(int length);

	/** The transfer ended and the server confirmed it. */
	void completed();

	/** The transfer was aborted. */
	void aborted();

	/** The transfer failed (data connection error). */
	void failed();
}
