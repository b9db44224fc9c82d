package cn.beldano.um3.toolKits;

// The class name is part of the JNI symbols exported by liba, so it must not change.
public class c {
	public native int se(short[] src, byte[] dest);

	public native void sd(byte[] src, short[] dest, int frameSize);

	public native void ie(int frameSize);

	public native void it(int frameSize, int frameStep);

	public native void rls();

	public native int ec(short[] farend, short[] mic, short[] echo,
			int frameSize);

	public native int e(short[] src, byte[] dest);

	public native void id();

	public native void d(byte[] src, short[] dest, short size);

	static {
		// Loads liba.so when the class initialises, so the native methods are bound before any
		// instance is used.
		System.loadLibrary("a");
	}
}
