/*
 * Computes a file's MD5 by streaming it in 1024-byte chunks, returned either as 16 raw bytes or as
 * a 32-character lowercase hex string; getFileMd5 simply forwards to computeMd5Hex.
 */
package cn.beldano.um3.toolKits;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileMd5Util {
	public static byte[] computeMd5(String filename) throws IOException,
			NoSuchAlgorithmException {
		InputStream i = new FileInputStream(filename);
		byte[] buff = new byte[1024];
		int l;
		byte[] digest = null;
		MessageDigest md5 = MessageDigest.getInstance("MD5");
		while (true) {
			l = i.read(buff);
			// A read of 0 bytes skips the update and loops again; only -1 ends the loop.
			if (l > 0)
				md5.update(buff, 0, l);
			if (l == -1)
				break;
		}
		i.close();
		digest = md5.digest();
		return digest;
	}

	public static String getFileMd5(String filename) throws IOException,
			NoSuchAlgorithmException {
		return computeMd5Hex(filename);
	}

	public static String computeMd5Hex(String filename) throws IOException,
			NoSuchAlgorithmException {
		byte[] digest = computeMd5(filename);
		String hexDigest = "";
		for (int i = 0; i < digest.length; i++)
			hexDigest += Integer.toString((digest[i] & 0xff) + 0x100, 16)
					.substring(1);
		return hexDigest;
	}
}
