/*
 * Holds references to the views of one contact row: name, number, location, call and detail
 * buttons, and an avatar.
 */
package cn.beldano.um3.adapter;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.beldano.um3.ui.view.AvatarView;

class ContactHolder{
    TextView nameText;
    
    TextView numberText;
    
    LinearLayout layout;
    
    TextView belongToText;

    Button callButton;
    
    Button detailButton;
    
    AvatarView contactView;

}
