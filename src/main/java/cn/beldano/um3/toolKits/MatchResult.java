/*
 * Result of a pinyin match: whether it matched, a weight, and match positions. It starts unmatched
 * with no positions; toString prints the weight in hex and the positions comma-separated.
 */
package cn.beldano.um3.toolKits;

public class MatchResult {
	final PinyinHelper matcher;

	public boolean matched;
	public int weight;
	public short[] pos;

	public MatchResult(PinyinHelper matcher) {
		this.matcher = matcher;

		this.matched = false;
		this.weight = 0;
		this.pos = null;
	}

	public String toString() {
		String rst = "rst:" + this.matched + "\nweight:"
				+ Integer.toHexString(this.weight) + "\npos:";
		if (this.pos != null) {
			for (int i = 0; i < this.pos.length; ++i) {
				rst += Integer.toString(this.pos[i]) + ",";
			}
		} else {
			rst += "null";
		}
		return rst;
	}
}
