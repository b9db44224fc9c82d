/*
 * Stand-in for the product's server (not the product's code), written from the client's code.
 */
package stubserver;

public final class OfficeHandlers {
	final StubServer s;
	OfficeHandlers(StubServer s) { this.s = s; }
}
