/*
 * Looks up the compose-message widgets once, in the constructor, and keeps them in package fields
 * that CreateMessageActivity_New1 and its listeners use. The findViewById calls come from
 * ViewHelper, which receives the Activity whose views are searched.
 */
package cn.beldano.um3.ui;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.ui.view.ViewHelper;

class CreateMessageViewHolder2 extends ViewHelper {

	final CreateMessageActivity_New1 activity;
	
		/**
	     * 消息内容输入框
	     */
		EditText messageEditText;
		/**
		 * 添加联系人
		 */
		TextView addContactView;
		/**
		 * 消息发送按钮
		 */
		Button sendButton;
		/**
		 * 表情按钮
		 */
		ImageButton expressionButton;
		/**
		 * 表情
		 */
		GridView expressionGrid;
		
		/**
		 * 联系人列表
		 */
		ListView contactsList;
		
		
		/**
		 * cman is the owning screen and act goes to ViewHelper for the lookups; findViews runs
		 * last, so every field has been looked up once construction returns.
		 */
		public CreateMessageViewHolder2(CreateMessageActivity_New1 cman, Activity act) {
			super(act);
			this.activity = cman;
			findViews();
		}

		private void findViews() {
			
			messageEditText = (EditText) findViewById(R.id.messageET_createMessage);
			addContactView = (TextView) findViewById(R.id.add_contact);
			sendButton = (Button) findViewById(R.id.send_createMessage);
			expressionButton = (ImageButton) findViewById(R.id.expression_createMessage);
			expressionGrid = (GridView) findViewById(R.id.expressionGridView_createMessage);
			contactsList = (ListView) findViewById(R.id.contactsList_createMessage);
		}
}
