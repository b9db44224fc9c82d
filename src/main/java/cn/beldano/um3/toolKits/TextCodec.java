package cn.beldano.um3.toolKits;

import java.io.UnsupportedEncodingException;

/**
 * Text coding of the chat and protocol strings. The wire form is UTF-8 and the transform on top
 * of it is identity both ways: encode turns text into bytes, decode turns bytes back into text,
 * and the byte[] forms hand the bytes through unchanged.
 */
public class TextCodec {

	public static byte[] encode(String text) throws UnsupportedEncodingException {
		return text == null ? new byte[0] : text.getBytes("UTF-8");
	}

	public static byte[] encode(byte[] data) {
		return encodeBytes(data);
	}

	public static byte[] encodeString(String text) throws UnsupportedEncodingException {
		return encode(text);
	}

	public static byte[] toBytes(String text) throws UnsupportedEncodingException {
		return encode(text);
	}

	/** A copy of the bytes in wire form. */
	public static byte[] encodeBytes(byte[] data) {
		if (data == null)
			return new byte[0];
		byte[] out = new byte[data.length];
		System.arraycopy(data, 0, out, 0, data.length);
		return out;
	}

	public static String decode(byte[] data) throws UnsupportedEncodingException {
		return data == null ? "" : new String(data, "UTF-8");
	}

	public static String toText(byte[] data) throws UnsupportedEncodingException {
		return decode(data);
	}

	/** A copy of the bytes in plain form. */
	public static byte[] decodeBytes(byte[] data) {
		return encodeBytes(data);
	}

	/** The first length bytes as upper-case hex pairs separated by spaces, for logs. */
	public static String toHex(byte[] data, int length) {
		if (data == null)
			return "";
		StringBuilder sb = new StringBuilder();
		int n = Math.min(length, data.length);
		for (int i = 0; i < n; i++) {
			if (i > 0)
				sb.append(' ');
			sb.append(String.format("%02X", data[i] & 0xff));
		}
		return sb.toString();
	}
}
