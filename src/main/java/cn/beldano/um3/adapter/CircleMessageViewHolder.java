/*
 * Binds the five text views shared by the type 3 and type 4 rows of CircleApplyAdapter, and writes
 * text into them through ViewHelper.setText. bindViews must run before the setters or any direct
 * field use, since every view field is null until then.
 */
package cn.beldano.um3.adapter;

import android.view.View;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.ui.view.ViewHelper;

public class CircleMessageViewHolder extends ViewHelper {
	
	final CircleApplyAdapter adapter;
	
	public CircleMessageViewHolder(CircleApplyAdapter adapter, View baseView) {
		super(baseView);
		this.adapter = adapter;
	}
	
    public TextView chatTimeView;
    public TextView iconView;
    public TextView nameView;
    public TextView snameView;
    public TextView contentView;
    
 
    
    /**
     * snameView is looked up too, although type 4 rows hide it right after binding.
     */
    public void bindViews() {        
    	chatTimeView = (TextView) findView(R.id.chat_time);
        iconView = (TextView) findView(R.id.icon);
        nameView = (TextView) findView(R.id.name);
        contentView = (TextView) findView(R.id.content);
        snameView = (TextView) findView(R.id.sname);
        
    }
  
    public void setChatTime(String s) {
        setText(chatTimeView, s);
    }
    
    public void setName(String s) {
        setText(nameView, s);
    }
    public void setContent(String s) {
    	
    	// Logs whether the content view was found before writing to it. A layout without
    	// R.id.content leaves it null.
    	Logger.printToStdout("content isnull:"+(contentView == null));
        setText(contentView, s);
    }

}
