/*
 * Holds the host and port a STUN request goes to; NatChecker builds these for its list and for
 * isSymmetric's second target.
 */
package cn.beldano.um3.net;

public class StunServer {
	final NatChecker owner;
	
    public StunServer(NatChecker owner, String aHost, int aPort)
    {
        this.owner = owner;
        this.host = aHost;
        this.port = aPort;
    }
    public String host;
    public int port;
    
    @Override
	public String toString() {
    	// String.valueOf turns a null host into "null" rather than throwing.
    	return new StringBuilder(String.valueOf(host)).append(":").append(Integer.toString(port)).toString();
    }
    
}
