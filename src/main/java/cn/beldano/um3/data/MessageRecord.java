package cn.beldano.um3.data;

/**
 * A sent text or card message waiting for its delivery status. MyApp.sendMessage and
 * sendPersonalCard add one to sentMessages; UMService.onStatus removes it when the status
 * arrives, and MessageMonitorTask resends it or gives up after 60 s.
 */
public class MessageRecord {
	private int toUmid;
	private int txtId;
	private String text;
	private long time;
	private String number;
	private boolean card = false;

	public MessageRecord(int toUmid, int txtId, String text, long time, String number) {
		this.toUmid = toUmid;
		this.txtId = txtId;
		this.text = text;
		this.time = time;
		this.number = number;
	}

	public int getToUmid() {
		return toUmid;
	}

	public int getTxtId() {
		return txtId;
	}

	public String getText() {
		return text;
	}

	public long getTime() {
		return time;
	}

	public String getNumber() {
		return number;
	}

	/** Card messages are not resent and keep their own detail status. */
	public boolean isCard() {
		return card;
	}

	public void setCard(boolean card) {
		this.card = card;
	}
}
