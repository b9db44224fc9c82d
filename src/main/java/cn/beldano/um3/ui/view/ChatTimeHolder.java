/*
 * Looks up a chat row's time separator and time text and hides the separator on creation; the time
 * text is not set here.
 */
package cn.beldano.um3.ui.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.beldano.um3.R;

public class ChatTimeHolder {
	FrameLayout line;
	TextView time;
	final ChatItemHolder2 parent;
	public ChatTimeHolder(ChatItemHolder2 parent,View itemView){
		this.parent=parent;
		line=(FrameLayout)itemView.findViewById(R.id.line);
		time=(TextView)itemView.findViewById(R.id.chat_time);
		line.setVisibility(View.GONE);
	}
}
