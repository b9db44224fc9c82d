/*
 * Stand-in for ftp4j's FTPAbortedException (it.sauronsoftware.ftp4j), which Maven Central does not
 * serve. Written from its callers: declared by upload in ftp4j and in the FTPClient stand-in. ftp4j
 * throws it when a transfer is aborted on request; the project never asks for an abort, so the
 * stand-in has no abort call and never throws it.
 */
package it.sauronsoftware.ftp4j;

public class FTPAbortedException extends Exception {

	private static final long serialVersionUID = 1L;

	public FTPAbortedException() {
		super();
	}
}
