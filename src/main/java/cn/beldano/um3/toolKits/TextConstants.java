package cn.beldano.um3.toolKits;

/**
 * Fixed prompt texts.
 */
public class TextConstants {

	/** Shown when the server does not answer a verification request. */
	public static final String defaultText = "网络连接超时，请稍后再试";
}
