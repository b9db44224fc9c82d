/*
 * Hosts three child activities (call log, personal card and message detail) as ViewPager pages
 * inside an ActivityGroup. initFromIntent reads the type, UM id, phone, name and path from the
 * launching intent, then builds the title bar and tab holder. It fills the title from enterprise
 * staff data or the contact name, starts the children, adds their windows as pages and selects the
 * page for the type. Pause, resume and destroy reach only the child on the current tab, through
 * the children's static instances.
 */
package cn.beldano.umlx.ui;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.enterprise.GroupInfoBean;
import cn.beldano.um3.data.enterprise.StaffInfoBean;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.ui.view.TitleBar;
import cn.beldano.umlx.card.StaffLookup;

import java.util.ArrayList;
import java.util.List;

public class LXMultiCard extends ActivityGroup{

	/**
	 * showPage maps these values to page positions: Call 0, Card 1, Msg 2, Others 3.
	 */
	public static enum MultiCardType{
		Call,
		Card,
		Msg,
		Others
	}
	
	private LocalActivityManager localActivityManager = null;
	/**
	 * Decor views of the child activities in the order startPage adds them, so each index matches
	 * a page position.
	 */
	List<View> pageViews = new ArrayList<View>();
	TitleBar multiCardView;
	private final int pageCount = 3;
	public static LXMultiCard instance;
	MultiCardType currentType;
	int umid = 0;
	String phone = "";
	String name = "";
	public String pathName = "";
	/**
	 * Set to true once showCard has replaced the title with the staff name and job.
	 */
	boolean cardShown = false;
	MultiCardTabsView pagerHolder;

	public LXMultiCard() {
	}

	public LXMultiCard(boolean singleActivityMode) {
		super(singleActivityMode);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initFromIntent();
		instance = this;
		Logger.verbose("LXMultiCard onCreate>>>>>>>>");
	}
	
	@Override
	protected void onDestroy()
	{
		if (pagerHolder != null){
			// Tabs 2 and 3 receive no lifecycle call; only the call log and the personal card are
			// forwarded.
			switch (pagerHolder.currentIndex)
			{
				case 0:
					if (CallLogOfViewPage.instance != null) {
						CallLogOfViewPage.instance.onDestroy();
					}
					break;
				case 1:
					if (LXMultiCardPersonalCard.currentCard != null) {
						LXMultiCardPersonalCard.currentCard.onDestroy();
					}
					break;
				case 2:
					break;
				case 3:
					break;
			}
		}
		instance = null;
		super.onDestroy();
	}
	
	@Override
	protected void onPause()
	{
		Logger.verbose("LXMultiCard onPause>>>>>>>>");

		if (pagerHolder != null){
			switch (pagerHolder.currentIndex)
			{
			case 0:
				if (CallLogOfViewPage.instance != null) {
					CallLogOfViewPage.instance.onPause();
				}
				break;
			case 1:
				if (LXMultiCardPersonalCard.currentCard != null) {
					LXMultiCardPersonalCard.currentCard.onPause();
				}
				break;
			case 2:
				break;
			case 3:
				break;
			}
		}
		super.onPause();
	}
	
	@Override
	protected void onResume()
	{
		Logger.verbose("LXMultiCard onResume>>>>>>>>p.currIndex:"+pagerHolder.currentIndex);
		pagerHolder.refreshMessageDetail();
		if (pagerHolder != null){
			switch (pagerHolder.currentIndex)
			{
			case 0:
				if (CallLogOfViewPage.instance != null) {
					CallLogOfViewPage.instance.onResume();
				}
				break;
			case 1:
				if (LXMultiCardPersonalCard.currentCard != null) {
					LXMultiCardPersonalCard.currentCard.onResume();
				}
				break;
			case 2:
				break;
			case 3:
				break;
			}
		}
		super.onResume();
	}
	
	/**
	 * If the LXMultiCardType extra is missing, the activity finishes before any layout or page is
	 * set up.
	 */
	public void initFromIntent(){
		currentType = (MultiCardType) getIntent().getSerializableExtra("LXMultiCardType");
		umid = getIntent().getIntExtra("LXMultiCardUMID", 0);
		phone = getIntent().getStringExtra("LXMultiCardPhone");
		name = getIntent().getStringExtra("LXMultiCardName");
		pathName = getIntent().getStringExtra("LXMultiCardPathName");
		if (currentType == null){
			finish();
			return;
		}
		setContentView(R.layout.lx_activity_multicard);
		multiCardView = new TitleBar(this);
		pagerHolder = new MultiCardTabsView(this,this);
		loadCard();
		if(StringUtils.isNotEmpty(pathName)){
			multiCardView.leftButton.setText(pathName);
		}
		multiCardView.setRightIcon(R.drawable.x_bg_btn_more);
		// Must be fetched before addPages, because each startPage call uses it.
		localActivityManager = getLocalActivityManager();
		addPages();
		showPage(currentType);
	}
	
	public void showPage(MultiCardType page){
		switch (page){
		case Call:
			pagerHolder.viewPager.setCurrentItem(0);
			break;
		case Card:
			pagerHolder.viewPager.setCurrentItem(1);
			break;
		case Msg:
			pagerHolder.viewPager.setCurrentItem(2);
			break;
		case Others:
			pagerHolder.viewPager.setCurrentItem(3);
			break;
		}
	}
	
	/**
	 * Reuses this group's own intent, so every child gets the same extras, including any "name"
	 * and "number" set by showCard. The simple class name is the child's id in the local activity
	 * manager. Its decor view is added straight to the pager and to pageViews.
	 */
	public void startPage(Class<?> pageClass ){
		Intent intent = getIntent();
		intent.setClass(this,pageClass );
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		final Window window = localActivityManager.startActivity(pageClass.getSimpleName(),intent);
		View view = window.getDecorView();
		pagerHolder.viewPager.addView(view);
		pageViews.add(view);
	}
	
	/**
	 * Staff lookup runs only when logged in to an enterprise with its info loaded; any exception
	 * from it falls back to the plain name title.
	 */
	public void loadCard(){
		if(MyApp.instance.enterpriseLoggedIn==false||MyApp.instance.enterpriseInfo==null){
			showNameLabel();
		}else{
			try {
				showCard();
			} catch (Exception e) {
				e.printStackTrace();
				showNameLabel();				
			}
		}
	}
	
	/**
	 * Title fallback order: the given name, then the phone formatted by StaffLookup.formatPhone,
	 * then a fixed unknown-contact title.
	 */
	public void showNameLabel(){
		if(StringUtils.isEmpty(name)){
			String n = StaffLookup.formatPhone(this, phone);
			if(StringUtils.isNotEmpty(n)){
				name = n;
			}
		}
		
		if(StringUtils.isNotEmpty(name)){
			multiCardView.setTitle(""+name);
		}else{
			multiCardView.setTitle("未知联系人");
		}
	}
	
	/**
	 * Finds the staff member by phone in the current org, then that member's group. If either is
	 * missing and umid is positive, it retries by umid. If staff or group is still missing, only
	 * the name label is shown.
	 */
	public void showCard(){
		StaffInfoBean staff = null;
		GroupInfoBean group = null;
		int orgId = MyApp.instance.enterpriseInfo.getOrgId();
		staff = StaffLookup.findStaffByPhone(phone, orgId);
		if(staff!=null){
			group = StaffLookup.findGroupByNo(orgId, staff.getGroupNo());
		}
		
		if(staff==null||group==null){
			if(umid>0){
				staff = StaffLookup.findStaffByUmid(umid, orgId);
				group = StaffLookup.findGroupByNo(orgId, staff.getGroupNo());
			}
			if(staff==null||group==null){
				showNameLabel();
				return;
			}
		}
		
		// The single title text is removed and a vertical two-line layout is centred in the panel
		// instead: the name on top, and the group name with the job below.
		multiCardView.panel.removeView(multiCardView.titleText);
		LinearLayout ll = new LinearLayout(this);
		ll.setTag("doubleLine");
		ll.setOrientation(LinearLayout.VERTICAL);
		
		TextView nameTV = new TextView(this);
		TextView jobTV = new TextView(this);
		
		nameTV.setText(""+staff.getName());
		name = staff.getName();
		phone = staff.getPhone();
		// These extras are stored in the intent that startPage later reuses. Because loadCard runs
		// before addPages, the children see the resolved name and phone.
		getIntent().putExtra("name", name);
		getIntent().putExtra("number", phone);
		LinearLayout.LayoutParams llparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
		nameTV.setLayoutParams(llparam);
		nameTV.setTextSize(20);
		nameTV.setTextColor(Color.WHITE);
		nameTV.setGravity(Gravity.CENTER_HORIZONTAL);
		jobTV.setText(group.getName()+" "+staff.getJob());
		jobTV.setTextSize(12);
		jobTV.setTextColor(Color.WHITE);
		
		ll.addView(nameTV);
		ll.addView(jobTV);		
		RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		// -1 equals RelativeLayout.TRUE, which turns the centring rule on.
		rllp.addRule(RelativeLayout.CENTER_IN_PARENT,-1);
		multiCardView.panel.addView(ll,rllp);
		
		// Updates the personal card's name text only when a card instance already exists.
		if(LXMultiCardPersonalCard.currentCard!=null){
			LXMultiCardPersonalCard.currentCard.holder.nameText.setText(""+staff.getName());
		}
		name = staff.getName();
		cardShown = true;
	}
	
	/**
	 * Each child's static instance is read right after its startPage call. This order fixes the
	 * pages as call log 0, personal card 1 and message detail 2.
	 */
	public void addPages(){
		startPage(CallLogOfViewPage.class);
		CallLogOfViewPage.instance.setViewPager(pagerHolder.viewPager);
		
		startPage(LXMultiCardPersonalCard.class);
		LXMultiCardPersonalCard.currentCard.setTitleBar(multiCardView);
		LXMultiCardPersonalCard.currentCard.setViewPager(pagerHolder.viewPager);
		
		startPage(LXMultiMessageDetail.class);
		LXMultiMessageDetail.latestInstance.setViewPager(pagerHolder.viewPager);
		
	}
	
}
