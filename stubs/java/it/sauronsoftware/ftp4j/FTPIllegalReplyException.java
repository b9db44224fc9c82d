/*
 * Stand-in for ftp4j's FTPIllegalReplyException (it.sauronsoftware.ftp4j), which Maven Central does
 * not serve. Written from its callers: thrown by the FTPClient stand-in when a server reply cannot
 * be understood (for example a SIZE reply that holds no number).
 */
package it.sauronsoftware.ftp4j;

public class FTPIllegalReplyException extends Exception {

	private static final long serialVersionUID = 1L;

	public FTPIllegalReplyException() {
		super();
	}
}
