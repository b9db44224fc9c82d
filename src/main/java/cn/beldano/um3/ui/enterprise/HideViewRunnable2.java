package cn.beldano.um3.ui.enterprise;

class HideViewRunnable2 implements Runnable {

	final Enterprise_AddFromContact contactActivity;
	
	HideViewRunnable2(Enterprise_AddFromContact oOwner) {
		contactActivity = oOwner;
	}

	@Override
	public void run() {
		// 8 is View.GONE, so the hint also stops taking space.
		contactActivity.letterHint.setVisibility(8);
	}
	
}
