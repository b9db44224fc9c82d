/*
 * Holds one popup menu entry: an icon resource, a title, and a flag for whether the icon is drawn,
 * which starts as true.
 */
package cn.beldano.um3.ui.view;

public class PopupMenuItem {
	private int iconRes;
	private String title;
	private boolean visible = true;
	
	

	public PopupMenuItem(int iconRes, String title) {
		this.setIconRes(iconRes);
		this.setTitle(title);
	}
	
	/**
	 * This constructor leaves iconRes at 0 while visible stays true, so the row sets background
	 * resource 0, which clears the icon's background.
	 */
	public PopupMenuItem(String title) {
		this.title = title;
	}

	public int getIconRes() {
		return iconRes;
	}

	public void setIconRes(int iconRes) {
		this.iconRes = iconRes;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public String getTitle() {
		return title;
	}

	public boolean isVisible() {
		return visible;
	}
	
	
}
