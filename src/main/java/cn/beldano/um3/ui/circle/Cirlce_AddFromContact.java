/*
 * Shows contacts in a CircleSelectAdapter with a letter side bar and acts on the checked ones for
 * circle circleId. sendContactsToServer sends their formatted personal info and umids as one
 * repair-member request. recommendContacts instead sends each contact as a type-4 apply and
 * records it in ApplyMessageTable. Replies come back through the three protocol listener
 * callbacks, which only turn results into msg.arg1 codes posted to handler. Selection is read from
 * memberAdapter.checkedStates keyed by each user's level, not by list position.
 */
package cn.beldano.um3.ui.circle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.adapter.CircleSelectAdapter;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.PersonalInfor;
import cn.beldano.um3.data.User;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.data.circle.CircleApply;
import cn.beldano.um3.data.circle.CircleMemberDao;
import cn.beldano.um3.data.message.ApplyMessageTable;
import cn.beldano.um3.protocol.circle.CircleApplyListener;
import cn.beldano.um3.protocol.circle.CircleMemberListener;
import cn.beldano.um3.protocol.circle.RepairMemberListener;
import cn.beldano.um3.toolKits.ContactUtils;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.MySideBar;
import cn.beldano.um3.toolKits.OnTouchingLetterChangedListener;
import cn.beldano.um3.toolKits.PersonalInforUtils;
import cn.beldano.um3.toolKits.PinyinHelper;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.view.CountdownDialog;
import cn.beldano.um3.ui.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 从通讯录添加成员到圈子或推荐通讯录给某人
 */
public class Cirlce_AddFromContact extends Activity implements CircleApplyListener, CircleMemberListener, RepairMemberListener,OnTouchingLetterChangedListener{

	TitleBar titleBar;
	ListView listView;
	CircleSelectAdapter memberAdapter;
	MyApp app;

	int circleId;
	int version;
	int circleType;
	String circleName ;

	CircleMemberDao memberStore;


	CountdownDialog progressDialog;

	Context context = this;

	/**
	 * Read from the isAdmin extra; in initViews it only picks the title and confirm text.
	 */
	boolean isAdmin = false;//圈子管理员
	
	int successCount = 0;
	int selectedCount = 0;
	
	TextView letterView;
	private MySideBar sideBar;
	private ApplyMessageTable messageDb;
	/**
	 * Posted on letterHandler to hide letterView after the last side-bar touch.
	 */
	private HideViewRunnable hideLetterTask = new HideViewRunnable(this);
	
	/**
	 * Replaced in onCreate by the fromTag extra, which is null when the extra is absent.
	 */
	String fromTag = "";
	
	/**
	 * Needs memberAdapter and isAdmin set first, because the list is bound to the adapter and the
	 * title is chosen here; onCreate therefore calls it last.
	 */
	private void initViews(){
		titleBar = new TitleBar(this);
		titleBar.leftButton.setOnClickListener(new AddFromContactBackListener(this));

		titleBar.setRightIcon(R.drawable.x_bg_btn_ok);

		titleBar.rightButton.setOnClickListener(new ContactConfirmClickListener(this));

		if (isAdmin) {
			//通讯录添加
			titleBar.setTitle("通讯录添加");
			titleBar.setRightText("完成");
		} else {
			//通讯录推荐
			titleBar.setTitle("通讯录推荐");
			titleBar.setRightText("确定");
		}

		listView = (ListView) findViewById(R.id.list);
		// A cache colour hint of 0 stops the list from painting a solid background while
		// scrolling.
		listView.setCacheColorHint(0);
		listView.setAdapter(memberAdapter);
		listView.setOnItemClickListener(new ContactItemClickListener(this));
		
		letterView = (TextView) this.findViewById(R.id.tvLetter);
		letterView.setVisibility(View.GONE);
		
		sideBar = (MySideBar) this.findViewById(R.id.mySideBarView);
		sideBar.setOnTouchingLetterChangedListener(this);
	}
	
	
	private void sendRecommendation(int circleid, int crcleFourthUmid,String name, String number,String company) {
		// With umid 0, the umid is taken from the app's user with this number: first primary, then
		// secondary, then tertiary. If no user or no identity is found, it stays 0.
		if(crcleFourthUmid==0)
		{
			User user=app.findUserByNumber(number);
			if(user!=null)
			{
				if(user.getPrimary()!=null&&crcleFourthUmid==0)
					crcleFourthUmid=user.getPrimary().getUmid();
				else if(user.getSecondary()!=null&&crcleFourthUmid==0)
					crcleFourthUmid=user.getSecondary().getUmid();
				else if(user.getTertiary()!=null&&crcleFourthUmid==0)
					crcleFourthUmid=user.getTertiary().getUmid();
				
			}
		}
		
		// Example: with primary null and secondary umid 57, name A, number 100 and company B give
		// "57:A:100:B".
		String content = ""+crcleFourthUmid+":"+name+":"+number+":"+company;
		
		Logger.printToStdout("addfromcontact sendRecommendToserver content:"+content);
		app.circleApplyProtocol.sendApply(4, circleid, content,0,0);
		
		int userid=UMerCache.getInstance().getSelf().getUmid();
		
		messageDb.open();
		
		// An existing record for this user, circle and number is updated instead of duplicated; -1
		// means no record exists.
		int id=messageDb.findApplyId(userid,circleid,number);
		
		if(id == -1)
		{
			Logger.printToStdout("key:"+id);
			
			messageDb.insertApply(System.currentTimeMillis(), content
					, number, userid, "", 
					1, 4, circleType
					, circleid, "0", 0, "", 
					3, 0, circleName, "");		
		}else
		{
			
			messageDb.updateApplyRecord(circleid, userid, 4, 
					System.currentTimeMillis(), content, "", number);
				
		}
		
		// The table is opened and released on each call, once per recommended contact.
		messageDb.release();

	}

	/**
	 * Only checked users with a level above 0, stored personal info and non-empty formatted
	 * content are sent. Names and umids are appended together, so their indexes match, and
	 * everything goes in one request with type 0.
	 */
	void sendContactsToServer(Context context) {
		List<User> contactList = new ArrayList<User>();
		for (int i = 0; i < memberAdapter.users.size(); i++) {
			User user = memberAdapter.users.get(i);
			if (memberAdapter.checkedStates.get(user.getLevel())) {
				contactList.add(memberAdapter.users.get(i));
			}
		}
		if (contactList.size() > 0) {
			List<String> names=new ArrayList<String>();
			List<Integer> umids=new ArrayList<Integer>();

			for (int i = 0; i < contactList.size(); i++) {
				User user = contactList.get(i);
				if (user.getLevel() >0) {

					PersonalInfor info = ContactUtils.queryPersonalInfo(user.getLevel(), context);
					if (info != null) {

						String content = PersonalInforUtils.formatPersonalInfor(info, context);
						Logger.printToStdout("circle add contact sendDataToServer content:"+content);

						if(content!=null&&content.length()>0)
						{
							names.add(content);
							umids.add(user.getFourth().getUmid());
						}
					}
				}
			}

			if(names!=null)
				app.repairMemberProtocol.requestRepairMembers(0, circleId, names, umids, 0);

			System.out.println("circleId:" + circleId);

		} else {
			// When nothing is checked, nothing is sent. If users are checked but all are filtered
			// out, the request still goes out with empty lists.
			UiUtils.showShortToast(context, "未选择任何联系人");
		}
	}

	/**
	 * Shows the progress dialog once, then sends one recommendation per checked contact. Contacts
	 * with a level of 0 or below, or without stored info, are skipped without notice.
	 */
	final void recommendContacts() {
		List<User> contactList = new ArrayList<User>();
		for (int i = 0; i < memberAdapter.users.size(); i++) {
			User user = memberAdapter.users.get(i);
			if (memberAdapter.checkedStates.get(user.getLevel())) {
				contactList.add(memberAdapter.users.get(i));
			}
		}
		if (contactList.size() > 0) {
			showRecommendDialog();
			for (int i = 0; i < contactList.size(); i++) {
				User user = contactList.get(i);
				if (user.getLevel() >0) {
					PersonalInfor info = ContactUtils.queryPersonalInfo(user.getLevel(), context);
					if (info != null) {
						sendRecommendation(circleId, user.getFourth().getUmid()
								, info.getName(), info.getMobile(), info.getCompany());
					} 
				}
			}
		} else {
			UiUtils.showShortToast(context, "未选择联系人");
		} 
	}
	
	/**
	 * Each call creates a new dialog and replaces progressDialog; its timeout goes to
	 * NetTimeoutListener after a countdown of 8.
	 */
	private void showRecommendDialog(){
		progressDialog = new CountdownDialog(context);
		progressDialog.setTips("正在推荐...");
		progressDialog.setCountdown(8);
		progressDialog.setTimeoutListener(new NetTimeoutListener(this));
		progressDialog.show();
	}

	/**
	 * Created while the activity is constructed on the main thread, so its messages run there; the
	 * protocol callbacks post to it instead of touching views.
	 */
	Handler handler = new AddFromContactHandler(this);
	
	@Override
	public void onRepairMember(int result, int circleId, int type) {
		
			// Type 4 replies are only logged. Any other type maps result 0 to arg1 0 and every
			// other result to arg1 1.
			if (type != 4) {

				if (result == 0) {
					Logger.printToStdout("result:" + result + " circleid:" + circleId
							+ " type:" + type);
					Message msg = handler.obtainMessage();
					msg.arg1 = 0;
					msg.sendToTarget();
				} else {

					Message msg = handler.obtainMessage();
					msg.arg1 = 1;
					msg.sendToTarget();
				}
			} else {
				Logger.printToStdout("result:" + result + " circleid:" + circleId
						+ " type:" + type);
			}
		
	}

	@Override
	public void onApply(int result, int apply_id, CircleApply circle, int type,
			int relation, String reason, String tips, int uid, int applytype) {

		Logger.printToStdout("Cirlce_AddFromContact onApplyAddedInCircleResult type:"
				+ type + " content:" + circle.getName());

		try {
			// Only type 5 replies are handled. arg1 starts at 3, so unlisted results are posted as
			// 3 without obj.
			if (type == 5) {
				Message msg = handler.obtainMessage();
				
				msg.arg1 = 3;

				switch (result) {

				case 0:

					msg.arg1 = 3;
					
					String recommend=circle.getName();
					
					// obj is the second colon-separated field of the returned name, e.g. "12:y:z"
					// gives "y"; with fewer than two fields obj stays null.
					if(recommend.split(":").length>=2)
					{
						String number=recommend.split(":")[1];
						msg.obj = number;
					}

					break;

				case 1:

					msg.arg1 = 4;

					break;

				case 2:

					msg.arg1 = 5;

					break;

				case 3:
					msg.arg1 = 6;

					break;
				
				
				case 4:

					msg.arg1 = 7;
					
					String memberNumber=circle.getName();
					if(memberNumber.split(":").length>=2)
					{
						String number=memberNumber.split(":")[1];
						msg.obj = number;
					}
					
					break;
				}

				msg.sendToTarget();

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onMembersLoaded(int result, List<Object> memberlist,
			int circleid, int version) {
		// Non-zero results are ignored. On success, the circle's stored members are replaced: all
		// are deleted first, so an empty list leaves none, and then arg1 2 is posted.
		if (result == 0) {
			Logger.printToStdout("cirlce Cirlce_AddFromContact onGetAllCircleMember result:"
							+ result + " memberlist.size:" + memberlist.size());

			memberStore.open();
			memberStore.deleteMembersByCircle(circleid);
			if (memberlist.size() > 0) {
				memberStore.saveMembers(memberlist);
			}
			memberStore.release();
			Message msg = handler.obtainMessage();
			msg.arg1 = 2;
			msg.sendToTarget();
		}
	}

	@Override
	public void onTouchingLetterChanged(String s) {
		letterView.setText(s);
		letterView.setVisibility(View.VISIBLE);
		// Removing before posting keeps only one hide pending, so the letter disappears 500 ms
		// after the last change.
		letterHandler.removeCallbacks(hideLetterTask);
		letterHandler.postDelayed(hideLetterTask, 500);
		
		// A match at index 0 returns the same 0 as no match, so the list moves only for positions
		// above 0.
		if(findPositionByPrefix(s)>0){
			int position = findPositionByPrefix(s);
			Log.i("coder", "position:"+position);
			listView.setSelection(position);
		}
	}
	
	private Handler letterHandler = new AddFromContactIdleHandler(this);
	 

	/**
	 * Scans users in order, converting each name to pinyin on every call, and returns the first
	 * index whose pinyin starts with prefix, case-sensitively. For example, pinyins "an" and "bai"
	 * with prefix "b" give 1. No match returns 0.
	 */
	public int findPositionByPrefix(String prefix){
		int index = 0;
		for(index=0;index<memberAdapter.users.size();index++){
			User user = memberAdapter.users.get(index);
			String name = user.getName(); 
			String pinyin = new PinyinHelper().toPinyin(name);
			if(pinyin!=null&&pinyin.startsWith(prefix)){
				return index;
			}
		}
		return 0;
	}

	@Override
	public void onBackPressed() {
		Logger.printToStdout("onBackPressed===================");
		super.onBackPressed();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.circle_addformcontact);

		memberAdapter = new CircleSelectAdapter(this, 0);

		app = (MyApp) this.getApplication();
		memberStore = new CircleMemberDao(this);
		messageDb=new ApplyMessageTable(context);

		// Callbacks arrive only while registered; onPause removes these same keys and onResume puts them back.
		app.repairMemberProtocol.listeners.put("Cirlce_AddFromContact", this);
		app.memberProtocol.listeners.put("Cirlce_AddFromContact", this);
		app.circleApplyProtocol.listeners.put("Cirlce_AddFromContact", this);
		
		Intent intent = getIntent();
		circleId = intent.getIntExtra("circleid", 0);
		version = intent.getIntExtra("version", 0);
		circleType = intent.getIntExtra("circletype", 0);
		circleName = intent.getStringExtra("circlename");
		fromTag=intent.getStringExtra("fromTag");
		isAdmin = intent.getBooleanExtra("isAdmin", false);
		
		// A missing circleid extra gives 0 and triggers onBackPressed, but onCreate still carries
		// on, so initViews runs anyway.
		if (circleId == 0) {
			this.onBackPressed();
		}
		
		initViews();

		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		Logger.printToStdout("onPause===================");
		// These keys must match the ones used in onCreate and onResume, or this screen stays
		// registered.
		app.repairMemberProtocol.listeners.remove("Cirlce_AddFromContact");
		app.memberProtocol.listeners.remove("Cirlce_AddFromContact");
		app.circleApplyProtocol.listeners.remove("Cirlce_AddFromContact");
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registers again under the same key after onPause removed it.
		app.repairMemberProtocol.listeners.put("Cirlce_AddFromContact", this);
		app.memberProtocol.listeners.put("Cirlce_AddFromContact", this);
		app.circleApplyProtocol.listeners.put("Cirlce_AddFromContact", this);

	}

}
