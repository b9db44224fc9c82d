/*
 * Shows circle members as circle_lbs_list_item rows and filters them by search text. The
 * constructor copies the list, moves the first member whose getAge is 1 to the front and keeps
 * that order as allMembers. search starts a SearchTask that fills searchResults off the UI thread
 * and later replaces members with them. Each row gets listeners for the avatar (personal card),
 * invite (SMS) and data (call) views.
 */
package cn.beldano.um3.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import cn.beldano.um3.R;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.circle.CircleMember;
import cn.beldano.um3.toolKits.ContactSearch;
import cn.beldano.um3.toolKits.ContactSearchResult;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.view.ContactInfoHolder;

import java.util.ArrayList;
import java.util.List;

public class CircleMemberAdapter extends BaseAdapter {
	/**
	 * Elements are held as Object and cast to CircleMember in getView, so any other element type
	 * fails only when its row is bound.
	 */
	public List<Object> members; // of type CircleMember
	Context context;
	public String circleName;
	public boolean filterActive = false;
	public String sourceTag = "CircleMemberView";
	/**
	 * Static, so every adapter instance and every SearchTask share it when they change
	 * searchResults and members.
	 */
	static Object lock = new Object();
	ContactSearch contactSearch = null;
	ArrayList<ContactSearchResult> contactResults = new ArrayList<ContactSearchResult>();
	ArrayList<Object> searchResults;
	public SearchTask searchTask;
	public List<Object> allMembers;
	public CircleMemberAdapter(Context originContext, List<Object> memberArray,
			String circleName, ContactSearch contactSearch) {
		this.circleName = circleName;
		members = new ArrayList<Object>(memberArray);
		CircleMember leader = null;
		// Example: members A, B, C where B.getAge() is 1 become B, A, C. If no member matches,
		// leader is reset to null on each pass and the order stays unchanged.
		for (int i = 0; i < memberArray.size(); i++) {
			leader = (CircleMember) this.members.get(i);
			if (leader.getAge() == 1)// 群主
			{
				members.remove(i);
				break;
			}
			leader = null;
		}

		if (leader != null)
			members.add(0, leader);
		// allMembers is the same reordered list; SearchTask copies it to bring back the full list
		// when the search text is cleared.
		allMembers=members;
		this.context = originContext;
		this.contactSearch = contactSearch;

	}

	// 增加或减少字符时候都过滤
			public void search(String searchValue,boolean increase)
			{
				// Each call creates a new task and overwrites searchTask; the arguments go in as
				// Boolean then String, the order SearchTask reads them.
				searchTask = new SearchTask(this);
				searchTask.execute(increase,searchValue);
			}
	
	@Override
	public int getCount() {
		return members.size();
	}

	@Override
	public Object getItem(int position) {

		return members.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.circle_lbs_list_item, null);
		}

		CircleMember member = (CircleMember) members.get(position);
		ContactInfoHolder holder = new ContactInfoHolder(convertView);
		
		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);

		rp.setMargins(UiUtils.dipToPx(context, 57.0F), 3, 5, 0);
		holder.nameView.setLayoutParams(rp);

		holder.setData("");

		holder.sexView.setVisibility(View.GONE);

		if (member != null) {
			holder.setName(member.getAlias());
		}
		holder.setAvatarName(member.getAlias());
		Bitmap b = MyApp.instance.iconLoader.getIcon(member.getUnreadCount());

		if (b != null) {
			holder.setAvatar(b);
		}

		// 显示电话或是昵称
		String cell = member.getNickname();

		// With no nickname, the cell line shows getAvatar and the phone line is blank; otherwise
		// the nickname goes to the cell line and getAvatar to the phone line.
		if (StringUtils.isEmpty(cell)) {
			holder.setPhone("");
			holder.setCell(member.getAvatar());
		} else {

			holder.setPhone(member.getAvatar());
			holder.setCell(cell);
		}
		holder.dataView.setHeight(42);
		holder.dataView.setWidth(42);
		// 群主标记
		if (member.getAge() > 0)
			{holder.setAdminVisible(true);
			holder.phoneView.setVisibility(View.GONE);
			}
		else
			{holder.setAdminVisible(false);
			holder.phoneView.setVisibility(View.VISIBLE);
			}

		holder.avatar.iconView.setOnClickListener(new PersonalCardClickListener(
				this, member));
		// Users (nonzero umid) get the data icon; a member who is not a user gets the SMS invite.
		if(member.getUnreadCount()!=0){
			holder.setInviteVisible(false);
			holder.setDataIconShown(true);
			
		}else{
			holder.setInviteVisible(true);
			holder.setDataIconShown(false);	
		}
		
		
		holder.inviteView.setOnClickListener(new InviteClickListener(this, member));

		holder.dataView.setOnClickListener(new CallClickListener(this, member));

		return convertView;
	}
}
