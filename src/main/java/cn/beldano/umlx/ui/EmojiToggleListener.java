package cn.beldano.umlx.ui;

import android.view.View;

/** 点击表情按钮，隐藏软键盘，切换表情列表 */
class EmojiToggleListener implements View.OnClickListener {

	private final LXMultiMessageDetail activity;

	EmojiToggleListener(LXMultiMessageDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.menuShown) {
			activity.expressionGrid.setVisibility(View.GONE);
			activity.menuShown = false;
		} else {
			activity.showGridPanel(0);
			activity.expressionGrid.setVisibility(View.VISIBLE);
			activity.menuShown = true;
		}
		// The keyboard is hidden on both paths, so keyboardShown is always false after a click.
		// 0x2 is HIDE_NOT_ALWAYS.
		activity.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0x2);
		activity.keyboardShown = false;
	}
}
