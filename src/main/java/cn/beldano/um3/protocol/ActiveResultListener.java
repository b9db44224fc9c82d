package cn.beldano.um3.protocol;

/**
 * Receives the result byte of a type 26 (0x1A) activation reply; 0 means activated.
 */
public interface ActiveResultListener {
	void onActiveResult(int result);
}
