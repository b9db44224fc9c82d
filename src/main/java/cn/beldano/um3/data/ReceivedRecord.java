package cn.beldano.um3.data;

/**
 * A message already received, kept for 80 s in MyApp.receivedRecords so that a repeated copy of
 * the same message (same txtId and sender) is not shown twice.
 */
public class ReceivedRecord {
	private int txtId;
	private int umid;
	private long time;

	public ReceivedRecord(int txtId, int umid, long time) {
		this.txtId = txtId;
		this.umid = umid;
		this.time = time;
	}

	public int getTxtId() {
		return txtId;
	}

	public int getUmid() {
		return umid;
	}

	public long getTime() {
		return time;
	}
}
