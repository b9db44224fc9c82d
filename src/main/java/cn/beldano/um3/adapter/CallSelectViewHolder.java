/*
 * Wraps the icon and text views of one select-list row so the adapter can set the label and switch
 * the icon on or off.
 */
package cn.beldano.um3.adapter;

import android.view.View;
import android.widget.TextView;

import cn.beldano.um3.R;

class CallSelectViewHolder {
	final CallSelectAdapter adapter;
    View icon;
    TextView itemText;

    public CallSelectViewHolder(CallSelectAdapter adapter, View view) {
    	this.adapter = adapter;
        icon = findView(view, R.id.icon);
        itemText = (TextView) findView(view, R.id.item);
    }
    
    public View findView(View parent,int id)
    {
    	return parent.findViewById(id);
    }

   public void setItemText(String text) {
        itemText.setText(text);
    }

    public void setIconVisible(boolean visible) {
        // GONE is used rather than INVISIBLE, so a hidden icon takes up no space in the row.
        icon.setVisibility(visible? View.VISIBLE : View.GONE);
    }
}
