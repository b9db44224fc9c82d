/*
 * Holds a contact search result and converts it to and from a little-endian byte layout: an int
 * count, then for each entry a long number, an int byte length and a UTF-16LE name padded to four
 * bytes, closed by Long.MIN_VALUE. toBytes writes one entry per name and uses zero for a missing
 * number. fromBytes appends entries to the existing lists until it meets the end marker or runs
 * out of data.
 */
package cn.beldano.um3.toolKits;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

/**
 * 通讯录搜索结果
 */
public class ContactSearchResult {
	public int count;	//搜索结果数量
	public ArrayList<String> names;	//名字
	public ArrayList<Long> numbers;	//号码，无号码时为零
	public Object tag;	//附加数据, 不参与序列化

	final ContactSearch search;	//依赖关系
	
	public ContactSearchResult(ContactSearch search) {
		this.search = search;
		count = 0;
		names = new ArrayList<String>();
		numbers = new ArrayList<Long>();
	}
	
	/**
	 * 序列化为byte[]
	 * @param dst		目标缓冲区
	 * @param dstOffset	将数据写入的起始位移
	 * @param dstLen	可存的最大空间
	 * @return	写入的byte数量
	 * @throws UnsupportedEncodingException 仅在UTF-16LE编码不受支持时抛出
	 */
	public int toBytes(byte[] dst, int dstOffset, int dstLen) throws UnsupportedEncodingException {
		ByteBuffer buf = ByteBuffer.wrap(dst, dstOffset, dstLen);
		buf.order(ByteOrder.LITTLE_ENDIAN);
		buf.putInt(count);
		for (int i = 0; i < names.size(); i++) {
			String name = names.get(i);
			Long number = 0L;
			if (i < numbers.size())	//有可能无号码
				number = numbers.get(i);
			buf.putLong(number);
			byte[] namebuf = name.getBytes("UTF-16LE");	//强制UTF-16LE小尾序
			buf.putInt(namebuf.length);
			buf.put(namebuf);
			// A 6-byte name pads 2 bytes to reach 8, and a multiple of 4 pads none; fromBytes
			// skips the same amount.
			int padding = (4 - namebuf.length % 4) % 4;	//按四字节对齐
			if (padding != 0)
				buf.position(buf.position() + padding);
		}
		// End marker checked by fromBytes, so no entry may carry this number.
		buf.putLong(Long.MIN_VALUE);
		buf.flip();
		return buf.limit();
	}

	/**
	 * 从byte[]反序列化
	 * @param src		源缓冲区
	 * @param srcOffset	源数据起始基于byte[]的偏移
	 * @param srcLen	源数据长度
	 * @return	读入的byte数量
	 */
	public int fromBytes(byte[] src, int srcOffset, int srcLen) throws UnsupportedEncodingException {
		ByteBuffer buf = ByteBuffer.wrap(src, srcOffset, srcLen);
		buf.order(ByteOrder.LITTLE_ENDIAN);
		count = buf.getInt();
		// Stops at the end marker or when no bytes remain; a truncated entry makes the get calls
		// throw BufferUnderflowException.
		while (buf.remaining() > 0) {
			long number = buf.getLong();
			if (number == Long.MIN_VALUE)
				break;	//结束标志
			// The number is added before its name, which keeps both lists aligned by index.
			numbers.add(number);
			int namelen = buf.getInt();
			byte[] namebuf = new byte[namelen];
			buf.get(namebuf);
			String name = new String(namebuf, "UTF-16LE");
			names.add(name);
			int padding = (4 - namelen % 4) % 4;	//按四字节对齐
			if (padding != 0)
				buf.position(buf.position() + padding);
		}
		return buf.position();
	}

	@Override
	public String toString() {
		String str = "" + count;
		for (int i = 0; i < names.size(); i++) {
			String name = names.get(i);
			str += "|" + name;
			if (i < numbers.size())
				str += "|" + Long.toHexString(numbers.get(i));
		}
		if (tag != null)
			str += "|" + tag;
		return str;
	}
}
