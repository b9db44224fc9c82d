/*
 * Shows circle members in a list. It moves the first member whose getAge() is 1 to the top and
 * marks that member with an admin badge. Each row gets its avatar, name, numbers, badge and status
 * icon through a MemberViewHolder. members holds what the list shows, and allMembers keeps the
 * starting list, which a shrinking empty search restores. search() runs a ContactSearchTask3 that
 * fills searchResults in the background and then swaps members on the UI thread, both under the
 * static LOCK. Tapping the avatar opens a member card, and tapping the status icon starts a call.
 */
package cn.beldano.um3.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.beldano.um3.R;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.circle.CircleMember;
import cn.beldano.um3.toolKits.ContactSearch;
import cn.beldano.um3.toolKits.ContactSearchResult;
import cn.beldano.um3.toolKits.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CircleMemberAdapter2 extends BaseAdapter
{
	public List<Object> members = new ArrayList();
	public List<Object> allMembers = new ArrayList();
	/**
	 * Always 1; nothing here changes it.
	 */
	private int mode = 1;
	public ContactSearchTask3 searchTask;
	public boolean searchActive = false;
	Context context;
	ContactSearch contactSearch = null;
	ArrayList<Object> searchResults;
	/**
	 * Static, so one lock is shared by every adapter instance. It guards searchResults and the
	 * swap of members.
	 */
	static Object LOCK = new Object();
	ArrayList<ContactSearchResult> searchHits = new ArrayList();

	public CircleMemberAdapter2(Context context, List<Object> members, ContactSearch contactSearch)
	{
		this.context = context;
		// The caller's list is stored and reordered in place, so the caller also sees the admin
		// moved to the front.
		this.members = members;
		// Move the admin member to the top of the list
		CircleMember owner=null;
		// Only the first match moves. owner is reset to null after each miss, so with no admin
		// nothing is re-added. Example: [A, B, C] with B as admin becomes [B, A, C].
		for(int i=0;i<members.size();i++){
			owner=(CircleMember)this.members.get(i);
			if(owner.getAge()==1){
				this.members.remove(i);
				break;
			}
			owner=null;
		}
		if(owner!=null){
			this.members.add(0,owner);
		}
		// Refers to the same list object as members until a search replaces members with a copy.
		this.allMembers = members;
		this.contactSearch = contactSearch;
	}

	public int getMode()
	{
		return this.mode;
	}
	
    /**
     * flag true means the key grew and false means it shrank. Only false with an empty key
     * restores every member without searching.
     */
    public void search(String key,boolean flag)
    {    	
        this.searchTask = new ContactSearchTask3(this);
        this.searchTask.execute(flag,key);
    }

	@Override
	public int getCount() 
	{
		return this.members.size();
	}

	@Override
	public Object getItem(int position)
	{
		return this.members.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
        View itemView;
        if (convertView != null) {
            itemView = convertView;
        } else {
        	itemView = LayoutInflater.from(context).inflate(R.layout.circle_member_board_list_item, null);        	
        }

        CircleMember member = (CircleMember)this.members.get(position);

        // A new holder is built on every bind, including for recycled rows.
        MemberViewHolder holder = new MemberViewHolder(this, itemView);
        if (member.getAge() == 1) holder.setAdmin(true);
        else holder.setAdmin(false);
        //加载联系人头像
        if(StringUtils.isEmpty(member.getAlias()))
        	holder.setPhotoValue(R.drawable.contact_photo);
        else
        {
        	// With a non-empty alias, the alias becomes the avatar's name and getUnreadCount() is
        	// the key for a cached icon. A bitmap is set only when the loader returns one.
        	holder.setPhotoUrl(member.getAlias());
	        Bitmap bmp = MyApp.instance.iconLoader.getIcon(member.getUnreadCount());
	        if(bmp != null)
		  	holder.setPhoto(bmp);
        }        
        //添加事件点击联系人名片信息
        holder.photo.iconView.setOnClickListener(new MemberCardClickListener(this, member));
	
        // The cell first shows getAvatar(). The nickname branch below may overwrite it.
        holder.setName(member.getAlias());
        holder.setCell(member.getAvatar());
        String str = member.getNickname();
	
        // With a nickname, a non-admin shows getAvatar() on the phone line and the nickname as the
        // cell, while an admin hides the phone line and also shows the nickname. With an empty
        // nickname the phone line is hidden and the cell keeps getAvatar().
        if (str.length() > 0) {
	      if (member.getAge() != 1) {
		        holder.setPhone(member.getAvatar(),true);
		        holder.setCell(str);
	      } else if (member.getAge() == 1) {
	    	holder.setPhone("",false);
	        holder.setCell(str);
	      }
	    } else {
	      holder.setPhone(str, false);
	    }
	
        // The old background is cleared first. setStatusFree then shows icon_free when
        // getUnreadCount() is above 0.
        holder.statusIcon.setBackgroundDrawable(null);	
        if (member.getUnreadCount() > 0) holder.setStatusFree(true);
        else holder.setStatusFree(false);
        holder.statusIcon.setOnClickListener(new MemberCallClickListener(this, member));
        return itemView;
	}
}
