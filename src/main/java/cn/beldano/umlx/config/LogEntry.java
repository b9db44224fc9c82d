/*
 * A plain holder for one debug log line: message, tag, a one-letter level that DebugLogAdapter
 * maps to a colour, and a time in milliseconds that the adapter formats as a date.
 */
package cn.beldano.umlx.config;

public class LogEntry {
	
	private String message;
    public void setTime(long time) {
		this.time = time;
	}
	private String tag;
    private String level;
    private long time;
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getTag() {
		return tag;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public long getTime() {
		return time;
	}
	
}
