/*
 * Holds the views of one contactitem row; ContactSearchAdapter.getView fills them and shows or
 * hides freeText by level.
 */
package cn.beldano.um3.adapter;

import android.widget.Button;
import android.widget.TextView;

class ContactItemHolder{
	
	
    /** 联系人姓名 */
    TextView nameText;
    
    /** 联系人电话号码 */
    TextView numberText;
    
    
    TextView freeText;
    
    /** 归属地 */
    TextView belongToText;

    /** 联系人详细资料按钮 */
    Button detailButton;
    
}
