/*
 * Stand-in for ftp4j's FTPDataTransferException (it.sauronsoftware.ftp4j), which Maven Central does
 * not serve. Written from its callers: thrown by the FTPClient stand-in when the data connection of
 * an upload or download fails.
 */
package it.sauronsoftware.ftp4j;

public class FTPDataTransferException extends Exception {

	private static final long serialVersionUID = 1L;

	public FTPDataTransferException(String message, Throwable cause) {
		super(message, cause);
	}
}
