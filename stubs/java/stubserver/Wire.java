/*
 * Stand-in for the product's server (not the product's code): written from the client's own
 * protocol classes (um3/protocol, um3/net, umlx, business/lytax). This file holds the byte reader
 * and writer for the little-endian wire format and the time conversion.
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public final class Wire {
	private Wire() {}

	/** Thrown when a packet needs more bytes than have arrived (TCP) or than the datagram holds. */
	public static final class Incomplete extends RuntimeException {
		Incomplete() { super("incomplete packet", null, false, false); }
	}

	/** Text on the wire: the client's TextCodec is taken as plain UTF-8 on both sides. */
	public static String text(byte[] b) { return new String(b, StandardCharsets.UTF_8); }
	public static byte[] bytes(String s) { return (s == null ? "" : s).getBytes(StandardCharsets.UTF_8); }

	/**
	 * Times travel as f64 days since 1899-12-30 (OLE date, UTC); i64 dates are the raw bits of that
	 * double. Change only here if the client's StringUtils.toDate settles on another unit.
	 */
	public static double wireTime(long millis) { return millis / 86400000.0 + 25569.0; }
	public static long millis(double wire) { return Math.round((wire - 25569.0) * 86400000.0); }
	public static long wireTime64(long millis) { return Double.doubleToLongBits(wireTime(millis)); }
	public static long millis64(long bits) { return millis(Double.longBitsToDouble(bits)); }
	public static double now() { return wireTime(System.currentTimeMillis()); }

	/** Longest field accepted; a longer length means the stream is garbled. */
	static final int MAX_FIELD = 16 << 20;

	/** Little-endian reader over one packet (or the bytes of the TCP stream that have arrived). */
	public static final class R {
		final byte[] b; int pos; final int end;
		public R(byte[] b, int off, int end) { this.b = b; this.pos = off; this.end = end; }
		void need(int n) {
			if (n < 0 || n > MAX_FIELD) throw new IllegalArgumentException("bad length " + n);
			if (pos + n > end) throw new Incomplete();
		}
		public int left() { return end - pos; }
		public int u8() { need(1); return b[pos++] & 0xFF; }
		public byte i8() { need(1); return b[pos++]; }
		public int i16() { need(2); int v = (b[pos] & 0xFF) | (b[pos + 1] << 8); pos += 2; return (short) v; }
		public int i32() { need(4); int v = (b[pos] & 0xFF) | (b[pos + 1] & 0xFF) << 8 | (b[pos + 2] & 0xFF) << 16 | b[pos + 3] << 24; pos += 4; return v; }
		public long i64() { long lo = i32() & 0xFFFFFFFFL; long hi = i32(); return hi << 32 | lo; }
		public double f64() { return Double.longBitsToDouble(i64()); }
		public byte[] raw(int n) { need(n); byte[] r = new byte[n]; System.arraycopy(b, pos, r, 0, n); pos += n; return r; }
		/** [u8 len][bytes] (the client writes the length as a signed byte; 0..255 read here). */
		public String s8() { return text(raw(u8())); }
		/** [i32 len][bytes]. */
		public String s32() { return text(raw(i32())); }
		public byte[] b32() { return raw(i32()); }
	}

	/** Little-endian writer; build() gives [u8 id][payload]. */
	public static final class W {
		final ByteArrayOutputStream o = new ByteArrayOutputStream();
		public W(int id) { o.write(id); }
		public W u8(int v) { o.write(v); return this; }
		public W i16(int v) { o.write(v); o.write(v >> 8); return this; }
		public W i32(int v) { o.write(v); o.write(v >> 8); o.write(v >> 16); o.write(v >> 24); return this; }
		public W i64(long v) { i32((int) v); return i32((int) (v >>> 32)); }
		public W f64(double v) { return i64(Double.doubleToLongBits(v)); }
		public W raw(byte[] v) { o.write(v, 0, v.length); return this; }
		public W s8(String s) { byte[] v = bytes(s); u8(v.length); return raw(v); }
		public W s32(String s) { return b32(bytes(s)); }
		public W b32(byte[] v) { i32(v.length); return raw(v); }
		public W tail(String s) { return raw(bytes(s)); }
		public int size() { return o.size(); }
		public byte[] build() { return o.toByteArray(); }
	}
}
