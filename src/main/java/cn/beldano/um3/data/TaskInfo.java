/*
 * Mutable record describing a file-sending task: name, path, file count, total size, offset, bytes
 * done, retry count, and a status that starts at 1. The five-argument constructor sets name, path,
 * count, total and offset, and leaves done and retries at 0. The call-log accessors at the end
 * reuse path, count, total and offset, so each instance should be read under one set of names
 * only.
 */
package cn.beldano.um3.data;

/**
 * 传递文件发送任务数据
 *
 */
public class TaskInfo {

	public TaskInfo(){
		
	}
	
	public TaskInfo(String aName, String aPath, int aCount, long aTotal, long aOffset){
		name = aName;
		path = aPath;
		count = aCount;
		total = aTotal;
		offset = aOffset;
	}
	
	/**任务名称*/
	private String name;
	
	/**任务状态*/
	private int status = 1;
	
	/**文件路径*/
	private String path;
	
	/**文件总数*/
	private int count;
	
	/**
	 * Starts at 0 and changes only through setRetries.
	 */
	private int retries;
	
	/**总大小*/
	private long total;
	
	/**偏移*/
	private long offset;
	
	private long done;
	
	public long getDone() {
		return done;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setDone(long done) {
		this.done = done;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTotal(long total) {
		this.total = total;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}

	public void setRetries(int retries) {
		this.retries = retries;
	}
	
	public void setOffset(long offset) {
		this.offset = offset;
	}
	
	public int getCount() {
		return count;
	}
	
	public long getTotal() {
		return total;
	}
	
	public long getOffset() {
		return offset;
	}
	
	public int getStatus() {
		return status;
	}
	
	public int getRetries() {
		return retries;
	}

	/*
	 * Call-log names callers use: path holds the number, count the call type, total the duration
	 * and offset the date.
	 */
	public String getNumber() {
		return path;
	}
	public void setNumber(String number) {
		this.path = number;
	}
	public int getType() {
		return count;
	}
	public void setType(int type) {
		this.count = type;
	}
	/**
	 * Has no matching getter; the duration is read back through getTotal.
	 */
	public void setDuration(long duration) {
		this.total = duration;
	}
	public long getDate() {
		return offset;
	}
	public void setDate(long date) {
		this.offset = date;
	}
}
