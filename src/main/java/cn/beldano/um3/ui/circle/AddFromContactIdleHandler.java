/*
 * Handler that only keeps a reference to the add-from-contact screen and adds no message handling.
 */
package cn.beldano.um3.ui.circle;

import android.os.Handler;

class AddFromContactIdleHandler extends Handler{
	
    final Cirlce_AddFromContact contact;
    AddFromContactIdleHandler(Cirlce_AddFromContact contact)
    {
        this.contact = contact;
    }
}
