/*
 * Binds a list of NotePadBean records to rows inflated from lx_item_notepad, with one
 * NotePadItemHolder stored in each row's tag. setNotes swaps the backing list. getView reuses a
 * recycled row's holder and fills in the draft label, title, content and formatted last date. When
 * the entry is null, the row is hidden instead.
 */
package cn.beldano.umlx.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.beldano.business.lytax.ReflectUtil;
import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.umlx.bean.notepad.NotePadBean;

import java.util.ArrayList;
import java.util.List;

public class NotePadAdapter extends BaseAdapter {

	Context context;
	List<NotePadBean> notes;
	
	public NotePadAdapter(Context c) {
		context = c;
		notes = new ArrayList<>();
	}
	
	public void setNotes(List<NotePadBean> notes){
		// The list is kept by reference, not copied. A null list makes getCount throw, and callers
		// must call notifyDataSetChanged for the change to show.
		this.notes = notes;
	}

	@Override
	public int getCount() {
		return notes.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup arg2) {
		NotePadItemHolder holder = null;
		if(null == convertView){
			convertView = LayoutInflater.from(context).inflate(R.layout.lx_item_notepad,null);
			holder = new NotePadItemHolder(NotePadAdapter.this,convertView);
			convertView.setTag(holder);
		}else{
			holder = (NotePadItemHolder)convertView.getTag();
		}
		
		NotePadBean note = notes.get(pos);
		
		Logger.info("pos:"+pos+" ,getView:"+ReflectUtil.dumpFields(note));
		
		if(note != null){
			// A recycled row may have been hidden by hideRoot for a null entry, so it is made
			// visible again before being reused.
			convertView.setVisibility(View.VISIBLE);
			String title = note.getTitle();
			holder.setDraft(note.getLocalStatus());
			holder.setTitle(title);
			holder.setContent(note.getContent());
			holder.setDate(StringUtils.formatDate(note.getLastDate()));
		}else{
			holder.hideRoot();
		}
		
		return convertView;
	}

}
