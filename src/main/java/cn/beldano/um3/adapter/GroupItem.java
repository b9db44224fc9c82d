package cn.beldano.um3.adapter;

/**
 * One department row of TransferGroupActivity: its name and whether it is checked.
 */
public class GroupItem {
	private String name;
	private boolean checked;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
