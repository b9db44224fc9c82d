/*
 * Stand-in for ftp4j's FTPException (it.sauronsoftware.ftp4j), which Maven Central does not serve.
 * Written from its callers: thrown by the FTPClient stand-in when the server answers a command with
 * a failure reply; it carries the reply code and text.
 */
package it.sauronsoftware.ftp4j;

public class FTPException extends Exception {

	private static final long serialVersionUID = 1L;

	private final int code;

	public FTPException(int code, String message) {
		super(message);
		this.code = code;
	}

	/** The FTP reply code of the failed command. */
	public int getCode() {
		return code;
	}

	public String toString() {
		return getClass().getName() + " [code=" + code + ", message= " + getMessage() + "]";
	}
}
