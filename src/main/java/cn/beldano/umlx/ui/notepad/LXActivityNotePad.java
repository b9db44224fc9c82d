/*
 * Lists the notepad entries stored in the local database and keeps that list in step with edits
 * and deletes. onCreate loads every NotePadBean row, shows the list, sets the static current and
 * only then asks the list protocol for an update, so a fast reply can find this activity.
 * updateBean and removeBean change the in-memory notePads list, and refreshList re-sorts it and
 * pushes it to the adapter. The activity is registered as a delete listener only between onResume
 * and onPause. onDeleteResult removes the row from the database and posts message 1 with the bean,
 * or -1 when the delete failed.
 */
package cn.beldano.umlx.ui.notepad;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;

import cn.beldano.business.lytax.ReflectUtil;
import cn.beldano.um3.R;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.NotePadBeanComparator;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.BaseActivity;
import cn.beldano.um3.ui.view.TitleBar;
import cn.beldano.umlx.bean.notepad.NotePadBean;
import cn.beldano.umlx.callback.NotePadDeleteListener;
import cn.beldano.umlx.ui.adapter.NotePadAdapter;

import java.util.Collections;
import java.util.List;

public class LXActivityNotePad extends BaseActivity implements NotePadDeleteListener{

	public static LXActivityNotePad current = null;
	
	NotePadListPanel viewHolder;
	
	
	NotePadAdapter adapter;
	
	TitleBar titleBar;
	
	ProgressDialog progressDialog = null;		//进度对话框
	
	/**
	 * Constructed with this activity, so messages posted here reach the activity's own methods.
	 */
	public Handler handler = new NotePadHandler(this);
	
	
	/**
	 * The empty-list toast shows at most once. updateBean and removeBean clear this flag, so a
	 * list emptied by deletes shows no toast.
	 */
	boolean showEmptyHint = true;
	
	public List<NotePadBean> notePads;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setLayoutResource(R.layout.lx_activity_notepad);
		
		initViews();
		
		loadData();
		
		refreshList();
		
		// The reply may come back before onResume, so UMService must already find this list.
		current = this;
		MyApp.instance.notePadProtocol.listProtocol.requestUpdate();
	}
	
	
	
	private void initViews(){
		titleBar = new TitleBar(this);
		viewHolder = new NotePadListPanel(this, this);
		titleBar.setTitle("云记事本");
		titleBar.setRightText("新建");
		titleBar.rightButton.setOnClickListener(new NewNoteListener(this));
	}
	

	/**
	 * Keyed by simple class name, so a second instance replaces the first one's entry instead of
	 * adding another.
	 */
	public void register(){
		MyApp.instance.notePadProtocol.editProtocol.deleteListeners
.put(getSimpleClassName(), this);
	}
	
	
	@Override
	protected void onResume() {
		register();
		super.onResume();		
		current = this;
		refreshList();
	}
	
	
	
	@Override
	public void onDeleteResult(int result, int orgId, int msgId, long delTime) {
		Logger.warn("onNotePadDel get result:"+result+",msgId:"+msgId+",date:"+delTime);
		
		if(result == 0){		//删除成功
			// Looks up the row by msgId alone and uses the first match. A result of 0 means the
			// delete succeeded.
			List<NotePadBean> beans = MyApp.database.findAllByWhere(NotePadBean.class,"msgId=="+msgId);
			if(beans.size() > 0){
				NotePadBean bean = beans.get(0);
				if(bean != null){
					Logger.info("onNotePadDel del bean:"+bean.getId());
					// The bean object itself goes to the handler before its row is deleted, so the
					// handler still has its fields.
					handler.obtainMessage(1,bean).sendToTarget();
					MyApp.database.deleteById(NotePadBean.class, bean.getId());
				}else{
					Logger.debug("onNotePadDel bean is null.");
				}
			}else{
				Logger.debug("onNotePadDel bean list size is zero.");
			}
		}else{				//删除失败
			Logger.info("onNotePadDel fail.");
			handler.sendEmptyMessage(-1);
		}
	}

	/**
	 * A bean that is not stored locally and has msgId 0 or less counts as a draft and matches only
	 * by id, and only when that id is 0 or more. Any other bean matches a row with the same msgId
	 * or the same id. For example, a draft with id 5 and msgId 0 removes the entry with id 5. The
	 * first match is removed.
	 */
	public void removeBean(NotePadBean bean){
		if(bean != null){
			boolean hasz = false;
			int index = 0;
			for(int i=0;i<notePads.size();i++){
				NotePadBean cx = notePads.get(i);
				
				if(!bean.getLocalStatus() && bean.getMsgId() <= 0){		//本地不存在
					if(bean.getId() >= 0){
						if(bean.getId() == cx.getId()){
							hasz = true;
							index = i;
							Logger.warn("darf,id is equ.");
							break;
						}
					}
				}else{
					if(cx.getMsgId() == bean.getMsgId() || bean.getId() == cx.getId()){
						hasz = true;
						index = i;
						break;
					}	
				}
			}
			if(hasz){
				notePads.remove(index);
			}
		}else{
			Logger.error("delete bean is null.");
		}
		this.showEmptyHint = false;
		this.refreshList();
	}
	
	
	
	@Override
	protected void onPause() {
		// Unregistering on pause means delete results that arrive while paused do not reach this
		// activity.
		unregister();
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		unregister();
		// current is cleared only if it still points here, because a newer instance may have taken
		// it over.
		if(current == this){
			current = null;
		}
		super.onDestroy();
	}

	
	public void unregister(){
		MyApp.instance.notePadProtocol.editProtocol.deleteListeners
.remove(getSimpleClassName());
	}

	
	//更新bean
	public void updateBean(NotePadBean bean){
		// Uses the same matching rules as removeBean. On a match it copies title, last date,
		// content, local status, remark and type onto the existing entry, leaving its id and msgId
		// as they were. A bean with no match is appended.
		if(bean != null){
			Logger.warn("update:"+ReflectUtil.dumpFields(bean));
			boolean hasz = false;
			for(NotePadBean b:notePads){
				if(!bean.getLocalStatus() && bean.getMsgId() <= 0){		//本地不存在
					if(bean.getId() >= 0){
						if(bean.getId() == b.getId()){
							hasz = true;
							Logger.warn("darf,id is equ.");
							b.setTitle(bean.getTitle());
							b.setLastDate(bean.getLastDate());
							b.setContent(bean.getContent());
							b.setLocalStatus(bean.getLocalStatus());
							b.setRemark(bean.getRemark());
							b.setType(bean.getType());
							break;
						}
					}
				}else{
					if(b.getMsgId() == bean.getMsgId() || b.getId() == bean.getId()){
						hasz = true;
						Logger.warn("msgId is equ.");
						b.setTitle(bean.getTitle());
						b.setLocalStatus(bean.getLocalStatus());
						b.setLastDate(bean.getLastDate());
						b.setContent(bean.getContent());
						b.setRemark(bean.getRemark());
						b.setType(bean.getType());
						break;
					}	
				}
			}
			if(!hasz){
				Logger.warn("can't find the bean in mem,add new.");
				notePads.add(bean);
			}
			
		}else{
			Logger.error("update bean is null.");
		}
		this.showEmptyHint = false;
		this.refreshList();
	}
	

	
	//加载数据库数据
	public void loadData(){
		
		// Replaces the list with a new one, so anything held by the old list is dropped.
		notePads = MyApp.database.findAll(NotePadBean.class);
		
		for(NotePadBean b:notePads){
			Logger.warn("bean:"+ReflectUtil.dumpFields(b));
		}
	}
	
	//刷新列表
	public void refreshList(){
		// The adapter is created and attached once; later calls reuse it.
		if(adapter == null){
			adapter = new NotePadAdapter(context);
			
			this.viewHolder.listView.setAdapter(adapter);
			
			adapter.notifyDataSetChanged();
			
		}
		
		if(notePads.size() <= 0){
			if(showEmptyHint){
				UiUtils.showShortToast(context, "云记事本空空如也");	
				showEmptyHint = false;
			}
		}else{
			// Sorts notePads in place with NotePadBeanComparator before handing it to the adapter.
			NotePadBeanComparator c = new NotePadBeanComparator();
			Collections.sort(notePads, c);
			adapter.setNotes(notePads);
		}
		
		adapter.notifyDataSetChanged();
	}


}
