package cn.beldano.um3.ui.enterprise;

class HideViewRunnable implements Runnable{
	
	final EnterpriseMembersAcitvity activity;
	
	HideViewRunnable (EnterpriseMembersAcitvity acitvity) {
		this.activity = acitvity;
	}
	
	@Override
	public void run(){
		// 8 is View.GONE, so the letter hint takes no layout space.
		activity.letterHint.setVisibility(8);
	}
}
