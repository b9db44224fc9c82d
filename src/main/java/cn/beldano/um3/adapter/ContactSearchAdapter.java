/*
 * Shows contacts and runs incremental search over them. search starts a fresh ContactSearchTask2,
 * which queries the app-wide contact search under the shared lock and stores each match's
 * character positions on its User. When the task finishes, it swaps in a new users list and
 * refreshes. getView then highlights the matched characters of name and number whenever lastQuery
 * is non-empty. The users field, not the list held by ArrayAdapter itself, backs getCount, getItem
 * and getView.
 */
package cn.beldano.um3.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.data.User;
import cn.beldano.um3.toolKits.ContactSearchResult;
import cn.beldano.um3.toolKits.Logger;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class ContactSearchAdapter extends ArrayAdapter implements SectionIndexer {
	
	/**
	 * One lock shared by all instances; ContactSearchTask2 holds it while writing searchResults
	 * and while replacing users.
	 */
	static Object lock = new Object();
	
	/**
	 * Set by each search task as it starts; an empty string turns highlighting off in getView.
	 */
	public String lastQuery = "";
	
	Context context;

	public ArrayList<User> users;
	
	public ContactSearchTask2 searchTask = new ContactSearchTask2(this);
	
	ArrayList<ContactSearchResult> searchResults = new ArrayList<ContactSearchResult>();
	
	/**
	 * Refreshes the list when it receives message 0.
	 */
	Handler handler = new ContactSearchHandler(this);
	
	public ContactSearchAdapter(Context c, int i, ArrayList<User> objects) {
		super(c, i, objects);
		users = objects;
		context = c;
	}
	
	/**
	 * Scans bits 62 down to 0 and records, for each set bit, its distance from bit 62, in
	 * ascending order. Example: a map with bits 62 and 60 set gives {0, 2}; bit 63 is never read,
	 * and a zero map gives an empty array.
	 */
	short [] bitsToIndices(long map){
		List<Short> st = new ArrayList<Short>();
		for(long i=1L<<62,index=0;i!=0;i>>=1,index++){
			if((map&i)!=0){
				st.add((short)index);
			}
		}
		short [] indices = new short[st.size()];
		for(int i=0;i<indices.length;i++)
			indices[i]=st.get(i);
		return indices;
	}

	
	public User getUser(int p){
		return users.get(p);
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return getUser(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Wraps each character at a listed index in a blue font tag for Html.fromHtml; indexes at or
	 * past the length are ignored. Example: "Anna" with {0, 2} wraps "A" and the second "n" and
	 * leaves the rest plain.
	 */
	public String highlight(String src,short [] indexes){
		int len = src.length();
		String [] cs = new String[len];
		for(int i=0;i<len;i++){
			cs[i] = src.substring(i,i+1);
		}
		for(int i=0;i<indexes.length;i++){
			if(indexes[i]<len)
				cs[indexes[i]] = "<font color='#269cf8'>"+cs[indexes[i]]+"</font>";
		}
		StringBuffer sb = new StringBuffer();
		for(int i=0;i<len;i++) sb.append(cs[i]);
		return sb.toString();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		User client = getUser(position);
		// convertView is ignored and a new row and holder are built on every call.
		convertView = LayoutInflater.from(getContext()).inflate(R.layout.contactitem, null);
		
		ContactItemHolder  holder =new ContactItemHolder();
		holder.nameText = (TextView)convertView.findViewById(R.id.contactName_contact);
		holder.numberText = (TextView)convertView.findViewById(R.id.contactNum_contact);
		holder.freeText = (TextView)convertView.findViewById(R.id.isfree);
		holder.belongToText = (TextView)convertView.findViewById(R.id.belongto);
		holder.detailButton = (Button)convertView.findViewById(R.id.contactdetail);
		convertView.setTag(holder);
		
		// Only the first row, and only when its user's level is negative, uses the blue colours.
		if(position<1&&client.getLevel()<0){
			holder.nameText.setTextColor(Color.rgb(0x00, 0x81, 0xb7));
			holder.numberText.setTextColor(Color.rgb(0x00, 0x81, 0xb7));
		}else{
			holder.nameText.setTextColor(Color.BLACK);
			holder.numberText.setTextColor(Color.GRAY);
		}
		
		// The public key holds name match positions and the private key holds number match
		// positions, as set by ContactSearchTask2 from the first and second bitmasks; a null or
		// empty key shows plain text.
		if(!lastQuery.equals("")){
			String nm = client.getName();
			String nb = client.getFourth().getNumber();
			String html = null;
			short [] pkeys = client.getPublicKey();
			short [] mkeys = client.getPrivateKey();
			if(pkeys!=null&&pkeys.length>0){
				html = highlight(nm,pkeys);
				Spanned spanned = Html.fromHtml(html);
				if(spanned!=null) holder.nameText.setText(spanned);
			}else{
				holder.nameText.setText(nm);
			}
			if(mkeys!=null&&mkeys.length>0){
				html = highlight(nb,mkeys);
				Spanned spanned = Html.fromHtml(html);
				if(spanned!=null) holder.numberText.setText(spanned);
			}else{
				holder.numberText.setText(nb);
			}
			
		}else{
			holder.nameText.setText(client.getName());
			holder.numberText.setText(client.getFourth().getNumber());
		}

		// Levels 0 and 1 show freeText and levels 2 and 3 hide it; any other level keeps the
		// freshly inflated layout's default.
		switch(client.getFourth().getLevel()){
			case 0:
				holder.freeText.setVisibility(View.VISIBLE);
				break;
			case 1:
				holder.freeText.setVisibility(View.VISIBLE);
				break;
			case 2:
				holder.freeText.setVisibility(View.INVISIBLE);
				break;
			case 3:
				holder.freeText.setVisibility(View.INVISIBLE);
				break;
		}

		holder.detailButton.setOnClickListener(new ContactCardClickListener(this,client));
		
		return convertView;
	}
	
	/**
	 * isadd true runs the added-characters branch of the task and false runs the
	 * removed-characters branch. Earlier tasks are not cancelled, so whichever task finishes last
	 * sets users.
	 */
	public void search(String str,boolean isadd) {
		Logger.printToStdout("str:"+str+" isadd:"+isadd);
		searchTask = new ContactSearchTask2(this);
		searchTask.execute(isadd,str);
	}

	/**
	 * Section indexing is fixed: every position maps to section 0 and no sections are reported.
	 */
	@Override
	public int getPositionForSection(int arg0) {
		return 0;
	}

	@Override
	public int getSectionForPosition(int arg0) {
		return 0;
	}

	@Override
	public Object[] getSections() {
		return null;
	}


}
