/*
 * Receives the NAT type from NatChecker.detect, whose exception argument is always null.
 */
package cn.beldano.um3.net;

public interface NatCheckListener{
	public void onResult(NatChecker.NatType result,Exception e);
}
