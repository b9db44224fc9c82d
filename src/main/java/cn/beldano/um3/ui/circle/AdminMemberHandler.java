/*
 * Handler holding its Circle_AdminMember screen; adds no message handling itself.
 */
package cn.beldano.um3.ui.circle;

import android.os.Handler;

class AdminMemberHandler extends Handler {
	final Circle_AdminMember member;
	AdminMemberHandler(Circle_AdminMember member){
		super();
		this.member = member;
	}
	
}
