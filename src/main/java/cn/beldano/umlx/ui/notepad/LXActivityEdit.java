/*
 * Edits a cloud notepad or a work log in one screen, with the mode picked by the integer extra
 * "LXActivityEdit_TYPE": 1 and 2 create or edit a notepad, 17 and 18 create or edit a log, and 20
 * views someone's log with the current user's review. initEditor fills the panel from intent
 * extras. register() puts this activity, keyed by its simple class name, into three protocol
 * listener maps, and unregister() takes it out. Save replies come back through onResult (logs) and
 * onEditResult (notepads), and review-list replies through onReViewList. Each callback writes to
 * MyApp.database and then posts a message code to uiHandler or dataHandler.
 */
package cn.beldano.umlx.ui.notepad;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import cn.beldano.business.lytax.ReflectUtil;
import cn.beldano.um3.R;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.data.enterprise.StaffInfoBean;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.BaseActivity;
import cn.beldano.um3.ui.view.TitleBar;
import cn.beldano.umlx.bean.notepad.LXLogBean;
import cn.beldano.umlx.bean.notepad.LXLogReViewBean;
import cn.beldano.umlx.bean.notepad.NotePadBean;
import cn.beldano.umlx.callback.EditDetailListener;
import cn.beldano.umlx.callback.LogEditProtocol;
import cn.beldano.umlx.callback.LogReViewListListener;
import cn.beldano.umlx.callback.NotePadEditListener;
import cn.beldano.umlx.ui.adapter.ReviewDetailAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class LXActivityEdit extends BaseActivity implements EditDetailListener,LogReViewListListener,NotePadEditListener{

	/**
	 * Points at the live editor; onResume resets it each time, and onDestroy clears it only if it
	 * still refers to this instance.
	 */
	public static LXActivityEdit instance;
	
	public NotePadEditPanel viewHolder;
	TitleBar titleBar;
	public ReviewDetailAdapter adapter;
	public List<LXLogReViewBean> reviews;
	long updateInterval = 30 * 1000;
	NotePadBean notePad = null;
	LXLogBean logBean = null;
	ProgressDialog progressDialog = null;
	/**
	 * Stays -1 when the intent lacks the type extra, and onCreate then finishes. Any other value
	 * picks the branch in initEditor, refreshList and onResume.
	 */
	public int editType = -1;
	String recordId = "";
	/**
	 * Reset to 1000 on every initEditor call.
	 */
	public static int pendingCode = 1000;
	
	/**
	 * Both handlers wrap this activity; the callbacks post what codes 0 to 4 and -1 to uiHandler,
	 * and updateStatus posts 0 to dataHandler.
	 */
	Handler uiHandler = new EditHandler(this);
	Handler dataHandler = new EditHandler2(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		editType = getIntent().getIntExtra("LXActivityEdit_TYPE", -1);
		setLayoutResource(R.layout.lx_activity_edit);
		if (editType > -1) {
			instance = this;
			initEditor();
			initExtras();
			instance = this;
		} else {
			UiUtils.showShortToast(context, "数据异常！");
			finish();
		}
	}

	private void initEditor() {
		reviews = new ArrayList<LXLogReViewBean>();
		titleBar = new TitleBar(this);
		viewHolder = new NotePadEditPanel(this,this);
		titleBar.setRightText("保存");
		pendingCode = 1000;
		ContactItem item = new ContactItem(this, context);
		item.titleView.setText("查看范围:");
		item.markSelected();
		viewHolder.contactFlow.addView(item.rootView);
		// Starts with no item click; onResume installs the mode-specific listener for types 18 and
		// 20.
		viewHolder.setContactItemClickListener((AdapterView.OnItemClickListener)null);
		if (notePad != null) {
			Logger.debug("edit:" + ReflectUtil.dumpFields(notePad));
		}
		if (logBean != null) {
			Logger.debug("edit:" + logBean.toString());
		}
		switch (editType) {
		case 1:
			titleBar.setTitle("新建云记事本");
			break;
		case 2:
			titleBar.setTitle("编辑云记事本");
			// finish() below only schedules closing, so the listeners at the end of initEditor are
			// still attached when the extra is missing.
			notePad = (NotePadBean) getIntent().getSerializableExtra("data");
			if (notePad != null) {
				Logger.debug("Edit NotePad Bean:"+ReflectUtil.dumpFields(notePad));
				recordId = notePad.getId()+"";
				viewHolder.titleEdit.setText(""+notePad.getTitle());
				viewHolder.setContent(""+notePad.getContent());
			}else{
				UiUtils.showShortToast(context, "解析数据异常！");
				finish();
			}
			break;
		case 17:
			titleBar.setTitle("新建日志");
			this.show(viewHolder.contactPanel);
			this.show(viewHolder.addContactButton);
			setDefaultTitle();
			// The new log is pre-filled with a contact list from LogEditProtocol, given as a phone
			// string, plus optional "content" text.
			String phones = LogEditProtocol.getUserList();
			if(StringUtils.isNotEmpty(phones)){
				viewHolder.addContactsByPhones(phones);
			}
			viewHolder.switchTipsAndList(true);
			String content = getIntent().getStringExtra("content");
			if(StringUtils.isNotEmpty(content)){
				viewHolder.setContent(content);
			}
			break;
		case 18:
			logBean = (LXLogBean)getIntent().getSerializableExtra("data");
			if (logBean != null) {
				Logger.debug("Edit:" + logBean.toString());
				titleBar.setTitle("编辑日志");
				recordId = logBean.getId() + "";
				String title = logBean.getTitle()+"";
				viewHolder.titleEdit.setText(title);
				viewHolder.setContent("" + logBean.getContent());
				viewHolder.addContactsByPhones(logBean.getuList());
                // A log stays editable only while its status is 0 and it has no review timestamp;
                // otherwise the else branch locks every field and hides the save button.
                if(logBean.getStatus() == 0 && logBean.getReview() <= 0L){
                	this.show(viewHolder.addContactButton);
				}else{
					// already submitted or reviewed: read-only
					viewHolder.titleEdit.setEnabled(false);
					viewHolder.contentEdit.setEnabled(false);
					viewHolder.contactFlow.setEnabled(false);
					viewHolder.tipsView.setVisibility(View.INVISIBLE);
					titleBar.setRightVisible(false);
                    titleBar.setTitle("日志详情");
				}
				this.show(viewHolder.contactPanel);
				viewHolder.setListPanelVisible(true);
			    // Shows the reviews already cached locally, filtered by organization and msgId,
			    // before the server list arrives.
			    loadReviews();

				// Registered before asking, since the reply can come back before onResume.
				register();
				app.protocolUmlxA.reviewListHandler.requestReViewList(logBean.getMsgId());
			}else{
				UiUtils.showShortToast(context, "解析数据异常！");
				finish();
			}
			break;
		case 20:
			//查看详情
			logBean = (LXLogBean)getIntent().getSerializableExtra("data");
			viewHolder.tipsView.setVisibility(View.INVISIBLE);
			if(logBean != null){
				titleBar.setTitle("日志详情");
				titleBar.setRightText("点评");
				showUserName();
				viewHolder.titleEdit.setText(""+logBean.getTitle());
				viewHolder.titleEdit.setEnabled(false);
				viewHolder.setContent(logBean.getContent());
				viewHolder.contentEdit.setEnabled(false);
				// When the user has neither review text nor the reviewed flag on this log, an
				// empty review with date 0 is sent to the server for this log.
				if(StringUtils.isEmpty(logBean.getMyReView()) && !logBean.getMyReviewIt()){
					LXLogReViewBean reViewBean = new LXLogReViewBean();
					reViewBean.setUserId(logBean.getUserId());
					reViewBean.setMsgId(logBean.getMsgId());
					reViewBean.setOrgId(logBean.getOrgId());
					reViewBean.setDate(0L);
					reViewBean.setReview("");
					reViewBean.setRemark("");
					app.protocolUmlxA.reviewHandler.reviewLog(reViewBean);
				}
				// Puts the user's own review row into the list, built from the log's fields.
				submitMyReview();
			}else{
				UiUtils.showShortToast(context, "解析数据异常！");
				finish();
			}
			break;
		default:

			break;
		}
		titleBar.leftButton.setOnClickListener(new BackClickListener(this));
		titleBar.rightButton.setOnClickListener(new SaveClickListener(this));
	}

	private void initExtras() {

	}

	public void register() {
		app.notePadProtocol.editProtocol.editListeners.put(getSimpleClassName(), this);
		app.protocolUmlxA.editHandler.detailListeners.put(getSimpleClassName(),this);
		app.protocolUmlxA.reviewListHandler.listeners.put(getSimpleClassName(),this);
	}

	public void updateStatus(int status){
		// Acts only on a log whose save the server has not yet confirmed (localStatus false); it
		// persists the new status and then signals dataHandler.
		if(logBean != null && !logBean.getLocalStatus()){
    		logBean.setStatus(status);
    		MyApp.database.update(logBean);
    		dataHandler.sendEmptyMessage(0);
		}
	}

	@Override
	public void onResult(int code, int saveType, int orgId,int logType, int msgId) {
		Logger.debug("onLXLogEdit","get result="+code+",orgId="+orgId+",type="+saveType+",msgId="+msgId);
		// Code 0 is success. saveType 0 is a create or draft save, and 1 is a modification.
		if(code == 0){
			long now = System.currentTimeMillis();
			if(logBean != null){
				logBean.setOrgId(orgId);
				logBean.setMsgId(msgId);
				logBean.setType(logType);
				logBean.setLocalStatus(true);
				if(saveType == 0){
					logBean.setLastDate(now);
					// Editing (type 18) updates the existing row. A new log is inserted and then
					// read back by orgId, msgId and isOwn==0, and the last match replaces logBean
					// so it carries the database id.
					if(editType == 18){
						MyApp.database.update(logBean);
					} else{
						logBean.setCreateDate(now);
						MyApp.database.save(logBean);
						List<LXLogBean> list = MyApp.database.findAllByWhere(LXLogBean.class, "orgId=="+orgId+" and msgId==" + msgId + " and isOwn==0 ");
						int s = list.size();
						if(s > 0){
							logBean = list.get(s - 1);
						}else{
							Logger.error("本地数据库没有查询到刚保存的日志:"+msgId);
						}
					}
					uiHandler.sendEmptyMessage(3);
				} else if(saveType == 1){
						logBean.setLastDate(System.currentTimeMillis());
						MyApp.database.update(logBean);
					uiHandler.sendEmptyMessage(4);
				}
			}
		}else{
			// Failure path: the hint names the operation, and the pending success-timeout message
			// (33 or 44) is cancelled.
			String hint = "";
			if(saveType == 0){
				if(logBean.getLocalStatus()){
					hint = "新建日志";
					uiHandler.removeMessages(33);
				}else{
					hint = "日志草稿同步保存";
					uiHandler.removeMessages(44);
				}
			}else if (saveType == 1) {
				hint = "修改日志";
				uiHandler.removeMessages(44);
			}
			String tail = "";
            // Codes 2 (expired) and 3 (already reviewed) add a reason and store that code as the
            // status. Example: code 3, saveType 1, localStatus true gives "修改日志失败！原因：已被点评";
            // updateStatus then does nothing because localStatus is true.
            switch (code){
				case 1:
					break;
				case 2:
					tail = "原因：日志过期";
					this.updateStatus(2);
					break;
				case 3:
					tail = "原因：已被点评";
					this.updateStatus(3);
					break;
            }
            if(logBean != null ){
            	//草稿不弹出提示信息
            	if(logBean.getLocalStatus()){
        			uiHandler.obtainMessage(0, hint+"失败！"+tail).sendToTarget();
            	}
            }

		}
	}

	@Override
	public void onEditResult(int code, int saveType, int excuteTime, int msgId,long newId) {
		Logger.debug("onNotePadEdit get result:"+code+",type:"+saveType+",msgId:"+msgId+",date:"+newId);
	    // The notepad result mirrors onResult: type 2 updates the row, and a new notepad is
	    // inserted and its id is taken from the last row with the same msgId.
	    if(code == 0){
	    	if(notePad != null){
	    		notePad.setLocalStatus(true);
	    		if(saveType == 0){
	    			Logger.debug("noteId:"+notePad.getId());
		    		notePad.setMsgId(msgId);
		    		notePad.setType(excuteTime);
		    		//服务器已经保持成功，本地数据库也成功保存。
		    		String str = "";
		    		if(editType == 2){
		    			str = "草稿同步保存成功";
		    			MyApp.database.update(notePad);
		    		}else{
		    			MyApp.database.save(notePad);
		    			List<NotePadBean> list = MyApp.database.findAllByWhere(NotePadBean.class, "msgId=="+msgId);
		    			if(list.size() > 0){
		    				notePad.setId(list.get(list.size() - 1).getId());
		    				Logger.debug("get local id:"+notePad.getId());
		    				str = "新建云记事本成功";
			    		}else{
			    			Logger.error("本地编辑回调，新建时没有拿到Id");
			    			str = "新建云记事本成功";
			    		}
		    		}
		    		// what 1 carries the success text; what 2 below signals a successful
		    		// modification.
		    		uiHandler.obtainMessage(1,str).sendToTarget();
		    	}else if( 1 == saveType){
		    		notePad.setMsgId(msgId);
		    		notePad.setType(excuteTime);
		    		MyApp.database.update(notePad);
		    		uiHandler.sendEmptyMessage(2);
		    	}
	    	}
		}else{
			// Unlike log failures, every notepad failure posts a what-0 message, after cancelling
			// the pending message 11 or 22.
			String hint = "";
			if(saveType == 0){
				if(notePad.getLocalStatus()){
					uiHandler.removeMessages(11);
					hint = "新建云记事本";
				}else{
					uiHandler.removeMessages(22);
					hint = "草稿同步保存";
				}
			}else if( 1 == saveType){
				hint = "修改云记事本";
				uiHandler.removeMessages(22);
			}
			uiHandler.obtainMessage(0,hint+"失败！").sendToTarget();
		}
	}

	//监听反馈关系列表回调
	@Override
	public void onReViewList(LXLogReViewBean reView) {
		if(reView != null){
			// The stored copy is matched on orgId, msgId and userId. On a match, its id is reused
			// so update overwrites that row instead of adding a duplicate.
			List<LXLogReViewBean> list = MyApp.database.findAllByWhere(LXLogReViewBean.class, "orgId=="+reView.getOrgId()+" and " +
					"msgId=="+reView.getMsgId()+" " +
					"and userId=='"+escapeSql(reView.getUserId())+"'");
			Logger.debug("get bean size:"+list.size());
			if(list.size() > 0){
				reView.setId(list.get(0).getId());
        		MyApp.database.update(reView);
        	}else{
        		MyApp.database.save(reView);
        	}
			// what -1 hands the saved bean to the UI thread.
			uiHandler.obtainMessage(-1,reView).sendToTarget();
		}
	}

	public void showYesNoPrompt(String message){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("提示");
		builder.setMessage(""+message);
		// "是" runs PerformClickDialogListener and "否" runs BackPressDialogListener.
		builder.setNeutralButton("是", new PerformClickDialogListener(this));
		builder.setNegativeButton("否", new BackPressDialogListener(this));
		builder.show();
	}
	
	/**
	 * Removes by the same class-name key as register(), but only entries that still point at this
	 * instance.
	 */
	public void unregister(){
		if(app.notePadProtocol.editProtocol.editListeners.get(getSimpleClassName()) == this)
			app.notePadProtocol.editProtocol.editListeners.remove(getSimpleClassName());
		if(app.protocolUmlxA.editHandler.detailListeners.get(getSimpleClassName()) == this)
			app.protocolUmlxA.editHandler.detailListeners.remove(getSimpleClassName());
		if(app.protocolUmlxA.reviewListHandler.listeners.get(getSimpleClassName()) == this)
			app.protocolUmlxA.reviewListHandler.listeners.remove(getSimpleClassName());
	}
	
	/**
	 * Merges in memory by the same three keys as onReViewList. A match is overwritten through
	 * copyIn, and a new one is appended. reviews must be non-null, which initEditor and
	 * loadReviews ensure.
	 */
	public void upsertReview(LXLogReViewBean reViewBean){
		boolean isUpdated = false;
		for(LXLogReViewBean reView:reviews){
			if(reView.getOrgId() == reViewBean.getOrgId() && reView.getMsgId() == reViewBean.getMsgId()
					&& reView.getUserId().equals(reViewBean.getUserId())){
				Logger.info("update bean");
				reView.copyIn(reViewBean);
				isUpdated = true;
				break;
			}
		}
		if(!isUpdated){
			Logger.info("add bean");
			reviews.add(reViewBean);
		}
		refreshList();
	}

	public void showActionPrompt(String message){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("提示");
		builder.setMessage(""+message);
		// Same layout as showYesNoPrompt, but "是" saves through SaveDialogListener and "否" goes
		// back.
		builder.setNeutralButton("是", new SaveDialogListener(this));
		builder.setNegativeButton("否", new BackPressedListener(this));
		builder.show();
	}
	
	public void showUserName(){
		// getStaffName returns an empty string when nothing matches, and then the title set
		// earlier stays.
		String name = getStaffName();
		if(StringUtils.isNotEmpty(name)){
			titleBar.setTitle(name);
		}
	}

	public void showSavePrompt(String message){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("提示");
		builder.setMessage(""+message);
		builder.setNeutralButton("是", new SaveLogListener(this));
		// "否" has no listener, so it only closes the dialog.
		builder.setNegativeButton("否", null);
		builder.show();
    }
	
	public void submitMyReview(){
		viewHolder.setListPanelVisible(true);
		// The reviewer is always the logged-in user, while org and msgId come from the viewed log,
		// so upsertReview finds this user's row for this log.
		String userId = String.valueOf(UMerCache.getInstance().getSelf().getUserId());

		LXLogReViewBean reViewBean = new LXLogReViewBean();
		reViewBean.setReview(logBean.getMyReView());
		reViewBean.setOrgId(logBean.getOrgId());
		reViewBean.setUserId(userId);
		reViewBean.setMsgId(logBean.getMsgId());
		// The review timestamp is copied only when positive; 0 or less leaves the bean's default
		// date.
		if(logBean.getReview() > 0){
			reViewBean.setDate(logBean.getReview());
		}
		upsertReview(reViewBean);
	}

    public void showProgress(String message){
    	// Each call creates a new dialog and overwrites the field.
    	progressDialog = new ProgressDialog(context);
    	progressDialog.setCanceledOnTouchOutside(false);
    	progressDialog.setMessage(message);
    	progressDialog.show();
    }

	public String getStaffName(){
		String name = "";
        if(logBean != null){
        	// Matches the staff table's phone column against the log's userId within the log's
        	// organization.
        	List<StaffInfoBean> staffs = MyApp.database.findAllByWhere(StaffInfoBean.class, "phone=='"+escapeSql(logBean.getUserId())+"' and enterpriseId=="+logBean.getOrgId());
        	if(staffs.size() > 0){
        		name = staffs.get(0).getName();
        	}
        }
        return name;
	}

	public void setDefaultTitle(){
		int type = 1;
		// Format type 1 is passed to StringUtils.formatDate and "日志" is appended, so a new log is
		// titled by the current date.
		String title = StringUtils.formatDate(Calendar.getInstance().getTime(), type)+"日志";
		viewHolder.titleEdit.setText(""+title);
	}
	
	public void refreshList(){
		Logger.info("buildData");
		// The adapter is built once on first refresh and bound to contactList; later calls only
		// notify it.
		if(adapter != null){
            adapter.notifyDataSetChanged();
        }else{
            adapter = new ReviewDetailAdapter(this);
        	viewHolder.contactList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
		int size = reviews.size();
		// Type 20 labels the list as my review, and type 18 shows the reader count, e.g. 3 rows
		// give "日志查阅:3人".
		if(editType == 20){
			Logger.error("my review data size:"+size);
			viewHolder.reviewCountView.setText("我的点评");
		}else if(editType == 18){
			viewHolder.reviewCountView.setText("日志查阅:"+size+"人");
		}
		// An empty list hides the list view; otherwise its height is recalculated for the current
		// rows.
		if(size > 0){
			viewHolder.adjustListHeight();
		}else{
			viewHolder.hideContactList();
		}

	}

	public void loadReviews(){
		// Replaces the whole in-memory list, using the current enterprise's orgId together with
		// this log's msgId; logBean must be set.
		reviews = MyApp.database.findAllByWhere(LXLogReViewBean.class, "orgId=="+app.enterpriseInfo.getOrgId()+" and msgId=="+logBean.getMsgId());
    	refreshList();
    }


	
	@Override
	protected void onDestroy() {
		// Listeners are removed first, so protocol replies that arrive later no longer reach this
		// activity.
		unregister();
		super.onDestroy();
		viewHolder = null;
		titleBar = null;
		adapter = null;
		reviews = null;
		notePad = null;
		logBean = null;

		progressDialog = null;
		uiHandler = null;
		if(instance == this){
			instance = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Registered again on every resume; unregister only removes entries still mapped to this
		// instance.
		register();
		instance = this;
		switch (editType) {
		case 18:
			loadReviews();
			viewHolder.setContactItemClickListener(new ReviewLookItemListener(this));
			break;
		case 20:
			// Re-reads the log by id so a review saved while the screen was hidden shows up, then
			// rebuilds the user's own review row.
			logBean = MyApp.database.findById(logBean.getId(),LXLogBean.class);
			submitMyReview();
			viewHolder.setContactItemClickListener(new ReviewDetailItemListener(this));
			break;
		}
	
	}

	// doubles single quotes so a value cannot break out of a quoted where-clause literal
	private static String escapeSql(String value){
		return value == null ? null : value.replace("'", "''");
	}

}
