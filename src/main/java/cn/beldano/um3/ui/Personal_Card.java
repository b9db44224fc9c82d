/*
 * Shows one person's contact card and the actions around it: calling, messaging, exchanging,
 * sending, saving and editing the card. onCreate reads the tag extra, then initViews runs
 * loadDataByTag, which fills umid, phoneNumber, displayName, personalInfor and hasContact from
 * that tag's intent data. The card then requests info and avatar, refreshView paints the fields,
 * and configureByTag picks the title-bar button and popup menu. Protocol callbacks change no
 * views: they store results in fields and post numbered messages to handler. Contact edits return
 * through onActivityResult, which updates currentUser, ContactDb and the shared contact lists.
 */
package cn.beldano.um3.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import cn.beldano.um3.R;
import cn.beldano.um3.adapter.CallSelectAdapter;
import cn.beldano.um3.adapter.CallSelectItem;
import cn.beldano.um3.adapter.ContactAdapter;
import cn.beldano.um3.data.ContactDb;
import cn.beldano.um3.data.ContactEntry;
import cn.beldano.um3.data.MessageDetailDB;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.PersonalInfor;
import cn.beldano.um3.data.PersonalInforDao;
import cn.beldano.um3.data.UMer;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.data.User;
import cn.beldano.um3.data.circle.CircleApply;
import cn.beldano.um3.data.circle.CircleMember;
import cn.beldano.um3.data.circle.CircleMemberDao;
import cn.beldano.um3.data.circle.CircleMessage;
import cn.beldano.um3.data.circle.MayKnowBean;
import cn.beldano.um3.data.circle.ShakeBean;
import cn.beldano.um3.data.enterprise.EnterpriseDB;
import cn.beldano.um3.data.enterprise.StaffInfoBean;
import cn.beldano.um3.data.message.ApplyMessageTable;
import cn.beldano.um3.protocol.NoticeListener;
import cn.beldano.um3.protocol.PartUserStatusListener;
import cn.beldano.um3.protocol.PersonalCardListener;
import cn.beldano.um3.protocol.PersonalInfoListener;
import cn.beldano.um3.protocol.TextListener;
import cn.beldano.um3.protocol.circle.StrangerCardListener;
import cn.beldano.um3.toolKits.ContactUtils;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.NetworkUtil;
import cn.beldano.um3.toolKits.PersonalInforUtils;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.view.CallSelectDialog;
import cn.beldano.um3.ui.view.PopupMenu;
import cn.beldano.um3.ui.view.PopupMenuItem;
import cn.beldano.um3.ui.view.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.tsz.afinal.FinalDb;

/**
 * Listener registration is keyed by getSimpleClassName(). It is done in onCreate and onResume and
 * undone in onPause and onDestroy.
 */
@Deprecated
public class Personal_Card extends BaseActivity implements StrangerCardListener,TextListener,NoticeListener,PersonalInfoListener,PartUserStatusListener,PersonalCardListener{

	/**
	 * Static handle to the live card, set in onCreate and onResume and cleared to null in onPause
	 * and onDestroy. onResume treats null here as the sign that listeners were dropped and must be
	 * registered again.
	 */
	public static Personal_Card instance = null;

	TitleBar titleBar;
	CardViews views;
	/**
	 * Intent extra key. Its string value names a TAG constant and is compared case-insensitively.
	 */
	public static String EXTRA_TAG = "Personal_Card";
	String tag ="";
	/**
	 * Card data being shown. loadDataByTag may set it, configureByTag may replace it with the
	 * system contact's data, and onInfo replaces it when the server replies; refreshView paints
	 * only from this object.
	 */
	PersonalInfor personalInfor;
	PopupMenu popupMenu;
	/**
	 * Placeholder user built by showTempUser for a number with no known UM account.
	 * onPartUserStatus replaces its main UMer with the server's record when a returned number
	 * matches.
	 */
	User tempUser;
	ApplyMessageTable messageDb;
	MessageDetailDB historyDb;
	PersonalInforDao cardDb;
	private CircleMemberDao circleDb;
	long msgDate;
	boolean hasContact = false;	//是否已经是通讯录联系人 
	/**
	 * Set to 1 only for enterprise cards whose staff member is in another group of a type-1
	 * enterprise. configureByTag then shows the reduced menu of showMoreMenu instead of the staff
	 * menu.
	 */
	int groupFlag = 0;
	/**
	 * True for the othersactivity tag, and for a cardlook card whose mobile equals the own
	 * account. It switches refreshView to the own-number display with the verification hint.
	 */
	boolean isSelfCard = false;  //并非他人名片
	/**
	 * Set by loadUserInfo when a stranger card was requested because no contact matched.
	 */
	boolean noContactAdded = false;		//并未保存至通讯录
	/**
	 * Version of the stored own card, kept only when positive.
	 */
	int cardVersion = 0;
	String displayName = "";
	String phoneNumber = "";
	/**
	 * System contact id for phoneNumber, or null when the number is not in the address book. A
	 * non-empty value makes hasContact true.
	 */
	String contactId = null;
	
	
	/**
	 * Records which action showCardActions deferred while a number's UM status is queried: 0 is a
	 * call, 1 a message, and -1 means none.
	 */
	int pendingAction = -1;
	/**
	 * UM id of the person shown. 0 means no UM account is known, and 800 is the service account,
	 * which gets a fixed photo.
	 */
	int umid;
	ImageView freeIconView;
	private ImageView freeIconView2;
	/**
	 * User that the system contact editor's result is applied to. openContactEditor sets it before
	 * launching the editor, and updateContact does nothing while it is null.
	 */
	User currentUser;
	CircleApply circleApply;
	ContactEntry staffBean;
	User linkUser;
	String msgNumber;
	/**
	 * Receives the codes posted by the callbacks: 1 text, 3 and 4 info status, 5 info loaded, 6
	 * stranger card, 7 avatar, and 8 part-user status or its timeout.
	 */
	Handler handler = new PersonalCardMessageHandler(Personal_Card.this);
	/**
	 * Click listeners shared by several tags. Each is built once, bound to this activity.
	 */
	View.OnClickListener exchangeListener = new CardExchangeClickListener(Personal_Card.this);
	View.OnClickListener sendListener = new SendCardClickListener2(Personal_Card.this);
	View.OnClickListener editListener = new SaveContactPromptListener(Personal_Card.this);
	View.OnClickListener saveListener = new SaveCardPromptListener(Personal_Card.this);
	View.OnClickListener addListener = new InviteSmsClickListener3(Personal_Card.this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.info(context, "Personal Card onCreate");
		// The tag selects the branches in loadDataByTag and configureByTag. Its lowercase form
		// must name a TAG constant.
		tag = this.getIntent().getStringExtra(Personal_Card.EXTRA_TAG);
		Logger.info(context, "Get Tag is:"+tag);
		// The DAOs are created before initViews because loadDataByTag opens cardDb, historyDb and
		// circleDb for some tags.
		cardDb = new PersonalInforDao(context);
		messageDb = new ApplyMessageTable(context);
		historyDb = new MessageDetailDB(context);
		circleDb = new CircleMemberDao(context);
		// The info listener is registered here so that replies to the requests below reach this
		// card. onResume adds it again only after a pause has cleared instance.
		instance = this;
		app.personalInfoProtocol.listeners.put(getSimpleClassName(), this);
		setContentView(R.layout.personalinfo_card);
		this.freeIconView = ((ImageView)findViewById(R.id.value2_isFree));
		this.freeIconView2 = ((ImageView)findViewById(R.id.value3_isFree));
		// initViews runs loadDataByTag, which sets umid, isSelfCard and phoneNumber; the requests
		// below depend on those values.
		initViews();
		// An empty tag has already made initViews close the screen, so no requests or menus are
		// set up.
		if(!StringUtils.isNotEmpty(tag)){
			return;
		}
		if(isSelfCard){
			// The own card is type 0 (info).
			app.personalInfoProtocol.requestInfo(0,umid);
		}else{
			if(app.isActivated){
				// Others' avatar (type 1); their info comes from the contact or the stranger card.
				try{
					// If the first request throws, it is issued once more; an exception from the
					// second attempt propagates out of onCreate.
					app.personalInfoProtocol.requestInfo(1,umid);
				}catch (Exception e) {
					app.personalInfoProtocol.requestInfo(1,umid);
				}
			}
		}
		// refreshView may set phoneNumber from the card's mobile, and configureByTag uses
		// phoneNumber to find the contact, so the order matters.
		refreshView();
		configureByTag();
		Logger.info("sp first flag ="+app.preferences.getBoolean("firstRun", false));
	}
	
	/**
	 * Puts the more icon on the title bar with the edit, delete, send and invite menu. Types 3 and
	 * -3 yield the same items, so umid changes only which type is passed.
	 * CardDelegateClickListener handles the button press.
	 */
	public void showExchangeButton() {
		titleBar.setRightIcon(R.drawable.x_bg_btn_more);
		CardMenuItemListener listener = new CardMenuItemListener(Personal_Card.this);
		if(umid > 0){
			popupMenu = new PopupMenu(context, buildPopupItems(3));
		}else{
			popupMenu = new PopupMenu(context, buildPopupItems(-3));
		}
		popupMenu.setItemListener(listener);
		titleBar.rightButton.setOnClickListener(new CardDelegateClickListener(Personal_Card.this));
		titleBar.setRightVisible(true);
	}
	
	
	@Override
	protected void onPause() {
		// Removes all six protocol listeners and clears instance, so callbacks stop reaching a
		// paused card; onResume restores them.
		super.onPause();
		String simpleClassName = getSimpleClassName();
		app.noticeProtocol.listeners.remove(simpleClassName);
		app.textProtocol.listeners.remove(simpleClassName);
		app.personalInfoProtocol.listeners.remove(simpleClassName);
		app.personalCardProtocol.listeners.remove(simpleClassName);
		app.strangerCardProtocol.listeners.remove(simpleClassName);
		app.partStatusProtocol.listeners.remove(simpleClassName);
		instance = null;
	}
	
	/**
	 * Builds the title bar and card views, loads data by tag, and attaches the call, message and
	 * second-field listeners. With an empty tag it shows an error toast and calls onBackPressed,
	 * but still attaches the listeners before returning.
	 */
	public void initViews() {
		//titlebar side buttons
		titleBar = new TitleBar(this);
		titleBar.setTitle("名片");
		titleBar.setRightVisible(false);
		titleBar.leftButton.setOnClickListener(new BackClickListener5(this));
		
		// CardViews must exist before loadDataByTag runs, because that method writes into its
		// views.
		views = new CardViews(this,this);
		
		if(StringUtils.isNotEmpty(tag)){
			loadDataByTag();
		}else{
			UiUtils.showShortToast(context, "名片信息加载错误！");
			onBackPressed();
		}

		views.callButton.setOnClickListener(new CallClickListener2(this));
		views.messageButton.setOnClickListener(new CardMessageClickListener(this));
		views.keyValueLayout2.setOnClickListener(new PersonalCardClickListener(Personal_Card.this));
	}
	
	@Override
	public void onNotice(int type) {}
	@Override
	public void onPersonalCardMessage(int msgId, int fromUmid, int ver,
			String fromNumber, PersonalInfor info, int fromType) {}
	@Override
	public void onAvatar(int umid, int status, Bitmap avatar) {
		// Only replies for the umid on this card are forwarded. The bitmap travels as the message
		// object under code 7.
		if(umid == this.umid){
			Message msg = handler.obtainMessage();
			msg.what = 7;
			msg.obj = avatar;
			msg.sendToTarget();
		}
	}
	
	@Override
	public void onInfo(int umid, int status, PersonalInfor info) {
		Logger.info("umid:"+umid+",this umid"+this.umid);
		// Status 0 with non-null info stores the info and posts 5, status 1 posts 3, and status 2
		// posts 4. Any other status, or status 0 with null info, is ignored.
		if(umid == this.umid){
			Message msg = null;
			switch(status){
			case 0:
				if(info!=null){
					personalInfor = info;
					msg = handler.obtainMessage();
					msg.what = 5;
					msg.sendToTarget();
				}
				break;
			case 1:
				msg = handler.obtainMessage();
				msg.what = 3;
				msg.sendToTarget();
				break;
			case 2:
				msg = handler.obtainMessage();
				msg.what = 4;
				msg.sendToTarget();
				break;	
			}
		}
	}

	@Override
	public void onAvatarLoaded(Bitmap bitmap, int umid) {
		
	}
	
	@Override
	public void onStrangerInfo(ContactEntry entry) {
		// The entry is kept in staffBean, and the handler is told by code 6. Unlike onInfo, no
		// umid check is made.
		staffBean = entry;
		Message msg = handler.obtainMessage();
		msg.what = 6;
		msg.sendToTarget(); 
	}
	
	@Override
	public void showThreeButtonDialog(String title, String message, String positiveText, String neutralText,
			String negativeText, DialogInterface.OnClickListener positiveListener,
			DialogInterface.OnClickListener neutralListener, DialogInterface.OnClickListener negativeListener) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(positiveText, positiveListener)
				.setNeutralButton(neutralText, neutralListener).setNegativeButton(negativeText, negativeListener).show();
	}
	
	/**
	 * Chooses the title bar's right button and popup menu from the tag, after first refreshing
	 * contact state from phoneNumber. A known user for the number replaces personalInfor with the
	 * system contact's data. hasContact is recomputed here, overriding any value loadDataByTag
	 * set.
	 */
	public void configureByTag(){
		User user = MyApp.instance.findUserByNumber(phoneNumber);
		if(user!=null){
			linkUser = user;
			personalInfor = ContactUtils.queryPersonalInfo(linkUser.getContactId(), Personal_Card.this);
		}
		contactId = ContactUtils.getContactIdByNumber(context, phoneNumber);
		if(contactId!=null){
			hasContact = true;
		}else{
			hasContact = false;
		}
		
		// Throws IllegalArgumentException for a tag that names no constant.
		switch(TAG.fromName(tag)){
		case enterprise:
			personalInfor = new PersonalInfor();
			personalInfor.setName(displayName);
			personalInfor.setTelephone(phoneNumber);
			personalInfor.setMobile(phoneNumber);
			personalInfor.setCompany(app.enterpriseInfo.getName());
			
			// value1View holds the job or enterprise name written by loadDataByTag, so for
			// other-group staff the card's company follows that text.
			if(groupFlag ==1){
				personalInfor.setCompany(views.value1View.getText().toString());

				showMoreMenu();
			}else{
				showAddMenu();
			}
			
			break;
		case sendcard:
			if(hasContact){
				titleBar.setRightVisible(true);
				titleBar.setRightIcon(R.drawable.x_personalinfor_edit);
				titleBar.rightButton.setOnClickListener(new CardContactEditorClickListener(Personal_Card.this));
			}else{
				// Without a contact, editing is offered only when the card is for the own account.
				if(UMerCache.getInstance().getSelf().getAccount().equals(phoneNumber)){
					titleBar.setRightVisible(true);
					titleBar.setRightIcon(R.drawable.x_personalinfor_edit);
					titleBar.rightButton.setOnClickListener(new CardEditClickListener(Personal_Card.this));
				}
			}
			break;
		case lbs:
		case circleboardnew:
		case calldetail:
			// Strangers get an exchange text button, and contacts get the more menu from
			// showExchangeButton.
			if(!hasContact){
				titleBar.setRightVisible(true);
				titleBar.setRightText("交换");
				titleBar.rightButton.setOnClickListener(exchangeListener);
			}else{
				showExchangeButton();
			}
			break;
		case messsagedetailphoto:
			if(!hasContact){
				titleBar.setRightVisible(true);
				titleBar.setRightText("交换");
				titleBar.rightButton.setOnClickListener(exchangeListener);
			}else{
				showExchangeButton();
			}
			// falls through to msglook
		case msglook:
			if(!hasContact){
				titleBar.setRightVisible(true);
				titleBar.setRightText("交换");
				titleBar.rightButton.setOnClickListener(exchangeListener);
			}else{
				showExchangeButton();
			}
			break;
		case cardlook:
		case circlememberview:
		case circlechat:
			titleBar.setRightVisible(true);
			titleBar.setRightIcon(R.drawable.x_bg_btn_more);
			CardOverwriteItemListener listener = new CardOverwriteItemListener(Personal_Card.this);
			CardSecondOverwriteItemListener listener2 = new CardSecondOverwriteItemListener(Personal_Card.this);
			// Cards of UM users use the second listener with item sets 1 or 11, where 11 offers
			// exchange instead of send. Cards without a UM id use the first listener with -1 or
			// -11.
			if(umid>0){
				if(hasContact){
					popupMenu = new PopupMenu(context, this.buildPopupItems(1));
				}else{
					popupMenu = new PopupMenu(context, this.buildPopupItems(11));
				}
				popupMenu.setItemListener(listener2);
			}else{
				if(hasContact){
					popupMenu = new PopupMenu(context, this.buildPopupItems(-1));
				}else{
					popupMenu = new PopupMenu(context, this.buildPopupItems(-11));
				}
				popupMenu.setItemListener(listener);
			}
			
			titleBar.rightButton.setOnClickListener(new CardShareClickListener(Personal_Card.this));
			break;
		// This is the own card. loadDataByTag has already made the right button visible.
		// CardOptionItemListener handles the edit, send and invite items, and
		// CardRelayClickListener handles the button itself.
		case othersactivity:
			titleBar.setRightIcon(R.drawable.x_bg_btn_more);
			CardOptionItemListener listener3 = new CardOptionItemListener(Personal_Card.this);
			popupMenu = new PopupMenu(context, this.buildPopupItems(2));
			popupMenu.setItemListener(listener3);
			titleBar.rightButton.setOnClickListener(new CardRelayClickListener(Personal_Card.this));
			break;
		case addressbookactivity:
			showExchangeButton();
			break;
		case umservice:
			titleBar.setRightVisible(false);
			break;
		// Applicants who are not yet contacts get a save button wired to saveListener.
		case infoswpae:
			if(hasContact){
				showExchangeButton();
			}else{
				titleBar.setRightVisible(true);
				titleBar.setRightText("保存");
				titleBar.rightButton.setOnClickListener(saveListener);
			}
			break;
		case search:
			titleBar.setRightVisible(true);
			titleBar.setRightText("交换");
			titleBar.rightButton.setOnClickListener(exchangeListener);
			break;
		}
		
	}
	
	/**
	 * Uses menu type 5: save (only when the person is not a contact), then send and invite.
	 */
	private void showMoreMenu() {
		popupMenu = new PopupMenu(context, this.buildPopupItems(5));
		SimpleCardMenuItemClickListener listener = new SimpleCardMenuItemClickListener(Personal_Card.this);
		popupMenu.setItemListener(listener);
		titleBar.setRightVisible(true);
		titleBar.setRightIcon(R.drawable.x_bg_btn_more);

		titleBar.rightButton.setOnClickListener(new MoreButtonClickListener(Personal_Card.this));
	}
	
	/**
	 * The two conditions are complements, so each call takes exactly one branch. An unactivated
	 * user with country code 86 goes straight to code verification; everyone else gets a yes/no
	 * rebind prompt, and yes runs LogoutClickListener.
	 */
	final void showRebindPrompt(){
		if(!app.isActivated&&ActivateActivity.selectedCountry.getCode()  == 86){
			Intent intent=new Intent(context,Activate_VerificationcodeActivity.class);
			startActivity(intent);
		}else if(app.isActivated||ActivateActivity.selectedCountry.getCode()  != 86){
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(context); 
			alertDialog.setTitle("提示");
			alertDialog.setMessage(R.string.rebind_phonenum_prompt); 
			alertDialog.setPositiveButton(R.string.yes, new LogoutClickListener(Personal_Card.this));
			alertDialog.setNegativeButton(R.string.no, null);  
			alertDialog.create().show();
		}
	}
	
	
	//取得名片信息后填充view
	public void refreshView(){
		// Without card data, only the own-card number line is filled, or, for lbs cards, the
		// avatar click listener is set.
		if (personalInfor != null) {
			// The name is updated only when it is non-empty, and with it the avatar letter or
			// cached photo.
			if(personalInfor.getName()!=null&&personalInfor.getName().length()>0){
				displayName = personalInfor.getName();
				views.nameView.setText(displayName);
				// The own card also copies its name into app.userName.
				if(isSelfCard){
					app.userName = displayName;
				}
				if(umid == 800){
					views.iconView.setBackgroundRes(R.drawable.umservice_photo);
				}else{
					views.iconView.setName(displayName,48.0F);
					Bitmap cache = app.iconLoader.getIcon(umid);
					if(cache!=null){
						views.iconView.setBitmap(cache);
					}
				}
			}
			views.iconView.iconView.setOnClickListener(new CardAvatarClickListener(Personal_Card.this));
			// A umid of 0 clears the UM line text.
			if (umid == 0)
			{
				views.umidView.setText("");
			}
			else
			{
				views.umidView.setText("UM:" + umid);
			}
			views.lbsView.setText(personalInfor.getAddress());
			views.value1View.setText(personalInfor.getCompany());
				// For others' cards, the free-call icon beside the mobile stays only for a UM user
				// whose number has 11 or more characters and starts with 1. For example,
				// 02012345678 hides the icon.
				if(!isSelfCard){
					views.value2View.setText(
							emptyIfNull(personalInfor.getMobile()));
								
					//非手机号时隐藏免费图标
					if(umid>0){
						String phonenumber = views.value2View.getText().toString();
						if(phonenumber.length() < 11 || !phonenumber.startsWith("1")){
							freeIconView.setVisibility(View.GONE);
						}
					}else{
						freeIconView.setVisibility(View.GONE);
					}
					// getTelephone must be non-null here. The second number, its icon and its
					// click listener are set only when it is non-empty.
					if(personalInfor.getTelephone().length()>0){
						views.value3View.setText(
								emptyIfNull(personalInfor.getTelephone()));
						updateFreeIconVisibility();
						views.value3View.setOnClickListener(new CardSecondaryClickListener(Personal_Card.this));
					}
					// phoneNumber now follows the card's mobile, which configureByTag and the call
					// and message actions use later.
					phoneNumber = personalInfor.getMobile();
					setListeners();
				}else{
					// On the own card, the account is shown underlined, without its verify suffix,
					// after a country-code prefix and before a blue hint: 已验证 when activated, 点击验证
					// otherwise. The code +86 gives no prefix; for example, +44 becomes "+44-".
					String account = UMerCache.getInstance().getSelf().getAccount();
					String verifyPrefix =  "点击";
					if(app.isActivated){
						verifyPrefix = "已";
					}
	
					String code = app.countryCode;
					if(code.equals("+86")){
						code = "";
					}else{
						code = code+"-";
					}
					views.value2View.setText(Html.fromHtml(code+"<u>"+stripVerifySuffix(account)+"</u><font color=\"#3492ce\" size=\"5\">&nbsp;("+verifyPrefix+"验证)</font>"));
					
					if (app.isActivated)
					{
						freeIconView.setVisibility(View.VISIBLE);
					}
					else
					{
						freeIconView.setVisibility(View.GONE);
					}
					
					views.value3View.setText(
							emptyIfNull(personalInfor.getTelephone()));
					updateFreeIconVisibility();
					phoneNumber = account;
				}
			
			String email = personalInfor.getEmail();
			views.value4View.setText(emptyIfNull(email));
			
			if(personalInfor.getSex()!=null){
				Logger.info("personal_card", "======personalInfor.getSex():"+personalInfor.getSex());
				showSexBackground(personalInfor.getSex());
			}
			
			TAG fromName = TAG.search;
			TAG.fromName(tag);
			String address = personalInfor.getAddress();
			String addressText = emptyIfNull(address);
			views.value5View.setText(addressText);

			String temp = emptyIfNull(personalInfor.getSignature());
			// The literal text null is treated as unset. Signatures longer than 30 characters are
			// cut to their first 30.
			if(temp.length()>0&&!"null".equals(temp)){
				String shortSignature = temp;
				if(temp.length()>30){
					shortSignature = temp.substring(0, 30);
				}
				views.signatureView.setText("签名："+shortSignature);
			}else{
				views.signatureView.setText("签名未设置");
			}
			
			
		}else{
			if(isSelfCard){
				String account = UMerCache.getInstance().getSelf().getAccount();
				String verifyPrefix =  "点击";
				if(app.isActivated){
					verifyPrefix = "已";
				}
				String code = app.countryCode;
				if(code.equals("+86")){
					code = "";
				}else{
					code = code+"-";
				}
				views.value2View.setText(Html.fromHtml(code+"<u>"+stripVerifySuffix(account)+"</u><font color=\"#3492ce\" size=\"5\">&nbsp;("+verifyPrefix+"验证)</font>"));
				views.umidView.setText("UM:"+umid);
			}else {
				if(TAG.lbs== TAG.fromName(tag)){
					views.iconView.iconView.setOnClickListener(new CardAvatarViewListener(Personal_Card.this));
				}
			}
		}	
		// A card without a UM id never shows the first free icon, whichever branch ran above.
		if(umid==0){
			freeIconView.setVisibility(View.GONE);
		}
	}
	
	/** 按性别设置头像背景 */
	void showSexBackground(String sex){
		// "1" picks the girl background and "0" the boy one; any other value leaves the current
		// background.
		if("1".equals(sex)){
			views.sexView.setBackgroundResource(R.drawable.bg_personnalinfor_top_photo_girl);
		}else if("0".equals(sex)){
			views.sexView.setBackgroundResource(R.drawable.bg_personnalinfor_top_photo_boy);
		}
	}
	
	/** 判断是否UM用户 */
	private boolean isUmRegistered(String numberString){
		// True only when a known user holds this number and its UMer state is not 2. An empty or
		// null number gives false.
		boolean flag = false;
		if(numberString!=null&&numberString.length()>0){
			Logger.printToStdout("number0:"+numberString);
			User user = MyApp.instance.findUserByNumber(numberString);
			if(user!=null){
				UMer umer = user.findUmer(numberString);
				flag = (umer!=null&&umer.getState()!=2);
			}
		}
		return flag;
	}

	/** 判断是否UM用户，并返回其 umid */
	int getUmidByNumber(String numberString){
		// Returns 0 when the number is empty or belongs to no known user or UMer.
		int umid = 0;
		if(numberString!=null&&numberString.length()>0){
			User user = app.findUserByNumber(numberString);
			UMer umer = null;
			if(user!=null){
				umer = user.findUmer(numberString);
			}
			if(umer!=null){
				umid = umer.getUmid();
			}
		}
		return umid;
	}

	/** 根据第二个号码是否为UM用户显示或隐藏其免费图标 */
	private void updateFreeIconVisibility(){
		// Reads the second number from value3View, so it must run after that view is filled.
		if(isUmRegistered(views.value3View.getText().toString())){
			freeIconView2.setVisibility(View.VISIBLE);
		}else{
			freeIconView2.setVisibility(View.GONE);
		}
	}
	
	/** 清除Html文本中的操作提示字样，显示为正常号码文本。*/
	public String stripVerifySuffix(String number){
		// Removes every "(待验证)" and the parenthesised rebind label. The number must be non-null.
		return number.replace("(待验证)", "").replace("("+getString(R.string.rebind_phonenum)+")", "");
	}
	
	/** 若参数为空，返回空字符串。*/
	private String emptyIfNull(String string){
		// Used so that setText never receives null.
		return StringUtils.isEmpty(string)?"":string;
	}
	
	/**
	 * Builds the title-bar menu for a numeric type: 3 and -3 give edit, delete, send, invite; 2
	 * and -2 give edit, send, invite; 1 gives send, save, invite; -1 gives send, invite, save; 11
	 * gives exchange, save, invite; -11 gives invite, save. Type 5 gives save (when not a
	 * contact), send, invite. Unknown types give an empty list.
	 */
	public List<PopupMenuItem> buildPopupItems(int type){
		List<PopupMenuItem> items = new ArrayList<PopupMenuItem>();
		PopupMenuItem editItem = new PopupMenuItem(R.drawable.pop_edit,"编辑名片");
		PopupMenuItem delItem = new PopupMenuItem(R.drawable.pop_del,"删除名片");
		PopupMenuItem sendItem = new PopupMenuItem(R.drawable.pop_swipe,"发送名片");
		PopupMenuItem inviteItem = new PopupMenuItem(R.drawable.pop_invate,"邀请好友");
		PopupMenuItem exchangeItem = new PopupMenuItem(R.drawable.pop_exchange,"交换名片");
		PopupMenuItem saveItem = new PopupMenuItem(R.drawable.pop_save,"保存至本地");
		PopupMenuItem editItem1 = new PopupMenuItem(R.drawable.pop_edit,"编辑员工");
		PopupMenuItem sendItem1 = new PopupMenuItem(R.drawable.pop_swipe,"发送名片");
		PopupMenuItem saveItem1 = new PopupMenuItem(R.drawable.pop_save,"保存至本地");
		PopupMenuItem inviteItem1 = new PopupMenuItem(R.drawable.pop_invate,"邀请开通");

		items.clear();
		switch(type){
		case -11:
			items.add(inviteItem);
			items.add(saveItem);
			break;
		case -3:
		case 3:
			items.add(editItem);
			items.add(delItem);
			items.add(sendItem);
			items.add(inviteItem);
			break;
		case -1:
			items.add(sendItem);
			items.add(inviteItem);
			items.add(saveItem);
			break;
		case 1:
			items.add(sendItem);
			items.add(saveItem);
			items.add(inviteItem);
			break;
		case -2:
		case 2:
			items.add(editItem);
			items.add(sendItem);
			items.add(inviteItem);
			break;
		case 11:
			items.add(exchangeItem);
			items.add(saveItem);
			items.add(inviteItem);
			break;
		// The staff menu. For example, an admin viewing a saved contact with umid 5 gets 编辑员工,
		// 发送名片, 邀请好友. A non-admin viewing an unsaved staff member with umid 0 gets 发送名片, 保存至本地,
		// 邀请开通, 邀请好友.
		case 4:
			if(app.isAdmin){
				items.add(editItem1);
			}
			items.add(sendItem1);
			if(!hasContact){
				items.add(saveItem1);
			}
			if(umid<=0){
				items.add(inviteItem1);
			}
			items.add(inviteItem);
			break;
		case 5:
			if(!hasContact){
				items.add(saveItem1);
			}
			items.add(sendItem);
			items.add(inviteItem);
			break;
		}
		return items;
	}
	
	//根据tag加载名片数据
	public void loadDataByTag(){
		Logger.verbose("tag is "+tag);
		// Reads the intent extras for the tag and sets umid, phoneNumber, displayName,
		// personalInfor, contactId and hasContact, writing some views directly. An unknown tag
		// throws here, as in configureByTag.
		switch(TAG.fromName(tag)){
		case enterprise:
			String phone = this.getIntent().getStringExtra("phone");
			String mygroupno = this.getIntent().getStringExtra("mygroupno");
			String clickgroupno = this.getIntent().getStringExtra("clickgroupno");
			FinalDb db = EnterpriseDB.getDB(context);
			if(StringUtils.isNotEmpty(phone)){
				List<StaffInfoBean> blist;
				try {
					Logger.info("staff db size:"+db.findAll(StaffInfoBean.class).size());
					// Single quotes in the phone are doubled for the SQL literal, so 12'3 becomes
					// '12''3'. Only the first matching staff row is used.
					blist = db.findAllByWhere(StaffInfoBean.class, "phone='"+phone.replace("'", "''")+"' and enterpriseId=="+app.enterpriseInfo.getOrgId());
					Logger.info("staff db blist.size():"+blist.size());
					if(blist.size()>0){
						StaffInfoBean bean = blist.get(0);
						if(bean==null){
							Logger.error("bean is null");
							UiUtils.showShortToast(context, "数据异常！");
							finish();
						}
						Logger.info("phone:"+bean.getPhone());
						Logger.info("umid:"+bean.getUmid());
						Logger.info("name:"+bean.getName());
						
						phoneNumber = bean.getPhone();
						umid = bean.getUmid();
						displayName = bean.getName();
						// Staff without a UM id get no sex background.
						if(umid<=0){
							views.sexView.setVisibility(View.GONE);
						}
						if(umid==800){//UM小秘书
							displayName="UM小秘书";
							personalInfor = new PersonalInfor();
							personalInfor.setName("UM小秘书");
							personalInfor.setSex("1");
							personalInfor.setMobile(getString(R.string.UMService_number).toString());
							umid = 800;
							views.shareButton.setVisibility(View.GONE);
						}

						views.nameView.setText(displayName);
						views.iconView.setName(displayName,48.0F);
						
						if(umid>0){
							views.umidView.setText("UMID:"+umid);
						}
						Bitmap cache = app.iconLoader.getIcon(umid);
						if(cache!=null){
							views.iconView.setBitmap(cache);
						}else{
							views.umidView.setVisibility(View.GONE);
						}
			
						String company = "";
						company = app.enterpriseInfo.getName();
						if(bean!=null){
							company = bean.getJob();
							if(StringUtils.isEmpty(company)){
								company = app.enterpriseInfo.getName();
							}
							// groupFlag becomes 1 only when three things hold: the caller passed
							// its own group number, that number differs from the staff member's,
							// and the staff member's enterprise has type 1.
							if(mygroupno!=null){
								int enterpriseType = EnterpriseDB.getEnterpriseType(bean.getEnterpriseId());
								Logger.printToStdout("personal_card mygroupno:"+mygroupno+" bean groupno:"+bean.getGroupNo());
								if(!mygroupno.equals(bean.getGroupNo())&&enterpriseType==1){
									groupFlag = 1;
								}
							}
						}
						views.value1View.setText(company);
						views.value2View.setText(phoneNumber);
						views.sexView.setVisibility(View.GONE);
					}
					
				} catch (Exception e) {
					
					// Any failure while reading staff is logged, and the card stays only partly
					// filled.
					Logger.info("set personal get a exception.");
					e.printStackTrace();
				}
				
			}else{
				// Without a phone, no staff row can be found, so the screen closes.
				UiUtils.showShortToast(context, "数据异常");
				finish();
			}
			break;
		case sendcard:
			// The data extra must carry a PersonalInfor; a missing one throws at the next line.
			personalInfor = (PersonalInfor) this.getIntent().getSerializableExtra("data");
			displayName = personalInfor.getName();
			phoneNumber = personalInfor.getMobile();
			contactId = ContactUtils.getContactIdByNumber(context, phoneNumber);
			if(phoneNumber!=null&&phoneNumber.length()>0){
				User user = MyApp.instance.findUserByNumber(phoneNumber);
				if(user!=null){
					// umid keeps any earlier value. When it is still 0, it comes from the first
					// non-null of the user's three UMers.
					if(umid==0&&user.getUmer1()!=null){
						umid = user.getUmer1().getUmid();
					}else if(umid==0&&user.getUmer2()!=null){
						umid = user.getUmer2().getUmid();
					}else if(umid==0&&user.getUmer3()!=null){
						umid = user.getUmer3().getUmid();
					}
				}
			}
			// The own card skips loadUserInfo, so its data is not replaced by a contact lookup.
			if(!UMerCache.getInstance().getSelf().getAccount().equals(phoneNumber)){
				loadUserInfo();
			}
			
			break;
		case lbs:
			int type = this.getIntent().getIntExtra("type", 0);
			// Type 2 is a shake result and type 1 a may-know suggestion. Any other type only runs
			// loadUserInfo with the values already set.
			if(type==2){
				//摇一摇 
				ShakeBean shakeBean = (ShakeBean) this.getIntent().getSerializableExtra("data");
				String bstr = shakeBean.getLabel();
				String[] strarray = bstr.split(":");
				if(strarray.length>0){
					displayName = strarray[0];
				}
				umid = shakeBean.getUmid();
				views.umidView.setText("UM:"+umid);
				displayName = shakeBean.getInfo().getName();
				phoneNumber = shakeBean.getInfo().getNumber();
				views.value1View.setText(shakeBean.getInfo().getPart3());
				showSexBackground(shakeBean.getInfo().getSex());
			}else if(type==1){
				//可能认识
				MayKnowBean mayKnowBean = (MayKnowBean) this.getIntent().getSerializableExtra("data");
				displayName = mayKnowBean.getName();
				Logger.error(">>>>>>>>>>"+displayName);
				// umid arrives as text and must parse as an int, or NumberFormatException ends
				// onCreate.
				umid = Integer.parseInt(mayKnowBean.getUmid());
				views.umidView.setText("UM:"+umid);
				phoneNumber = mayKnowBean.getNumber();
			}
			loadUserInfo();
			break;
		case circleboardnew:
			umid = this.getIntent().getIntExtra("umid", 0);
			phoneNumber = this.getIntent().getStringExtra("number");
			displayName = this.getIntent().getStringExtra("name");
			String companyString = this.getIntent().getStringExtra("company");
			// Null extras become empty strings so that later comparisons and setText get text. The
			// company is shown only for a card without a UM id.
			if(phoneNumber==null){
				phoneNumber = "";
			}
			if(displayName==null){
				displayName = "";
			}
			if(companyString!=null&&companyString.length()>0&&umid==0){
				views.value1View.setText(companyString);
			}
			loadUserInfo();
			break;
		case calldetail:
			displayName = this.getIntent().getStringExtra("name");
			phoneNumber = this.getIntent().getStringExtra("number");
			umid = this.getIntent().getIntExtra("umid", 0);
			System.out.println("PName:" + displayName + " PNumber:" + phoneNumber + " umid:" + umid);
			contactId = ContactUtils.getContactIdByNumber(context, phoneNumber);
			if(contactId!=null&&contactId.length()>0){
				hasContact = true;
			}else{
				// With no contact, a number equal to the umid text, such as number 12345 with umid
				// 12345, is not a phone number and is cleared.
				if(phoneNumber.equals(String.valueOf(umid))){
					phoneNumber = "";
					views.sexView.setVisibility(View.GONE);
				}
			}
			loadUserInfo();
			break;
		case messsagedetailphoto:
			displayName = this.getIntent().getStringExtra("name");
			phoneNumber = this.getIntent().getStringExtra("number");
			umid = this.getIntent().getIntExtra("umid", 0);
			contactId = ContactUtils.getContactIdByNumber(context, phoneNumber);
			if(contactId!=null&&contactId.length()>0){
				hasContact = true;
			}else{
				if(phoneNumber.equals(String.valueOf(umid))){
					phoneNumber = "";
					views.sexView.setVisibility(View.GONE);
				}
				hasContact = false;
			}
			loadUserInfo();
			// noContactAdded is set by loadUserInfo when a stranger card was requested; in every
			// other case the sex background is hidden.
			if(!noContactAdded){
				views.sexView.setVisibility(View.GONE);
			}
			break;
		case cardlook:
			String info = this.getIntent().getStringExtra("content");
			msgNumber = getIntent().getStringExtra("number");
			msgDate = getIntent().getLongExtra("msgdate", 0);
			// The card travels as text in the content extra and is parsed back into a
			// PersonalInfor.
			personalInfor = PersonalInforUtils.parsePersonalInfor(info);
			contactId = ContactUtils.getContactIdByNumber(context, personalInfor.getMobile());
			Logger.printToStdout("personalInfor.getMobile():"+personalInfor.getMobile()+" contactid:"+contactId+" msgnumber:"+msgNumber);
			if(personalInfor.getMobile().equals(UMerCache.getInstance().getSelf().getAccount())){
				isSelfCard = true;
			}else{
				User user = app.findUserByNumber(personalInfor.getMobile());
				if(user!=null){
					if(user.getUmer1()!=null){
						umid = user.getUmer1().getUmid(); 
					}else if(user.getUmer2()!=null){
						umid = user.getUmer2().getUmid();
					}else if(user.getUmer3()!=null){
						umid = user.getUmer3().getUmid();
					}
				}
			}
			Logger.info("Card Look ->"+info);

			if(contactId==null){
				hasContact = false;
				views.shareButton.setText("保存到本地");
			}
			if(contactId!=null&&contactId.length()>0){
				hasContact = true;
				// For a sender already in contacts, the stored message's card state is set to 1
				// when both its number and date were passed.
				if(msgNumber!=null&&msgDate>0){
					historyDb.open();
					historyDb.updateCardState(1, msgNumber, msgDate);
					historyDb.close();
				}
			}
			break;
		case othersactivity:
			isSelfCard = true;
			titleBar.setRightVisible(true);
			titleBar.setTitle("我的名片");
			
			cardDb.open();
			// The own card is stored under key "0", and a positive version is remembered in
			// cardVersion.
			personalInfor = cardDb.queryCard("0");
			cardDb.close();
			if(personalInfor!=null&&personalInfor.getVersion()>0){
				cardVersion = personalInfor.getVersion();
			}
			
			// An account that still carries 待验证 prompts the user to verify; yes runs
			// CardVerifyDialogListener.
			if(UMerCache.getInstance().getSelf().getAccount().contains("待验证")){
				showThreeButtonDialog("提示","当前号码未验证，是否验证？",getString(R.string.yes),null,getString(R.string.no),new CardVerifyDialogListener(Personal_Card.this),null,null);
			}

			// The self record's status value serves as umid here. showCardActions compares against
			// the same value to recognise the own card.
			umid = UMerCache.getInstance().getSelf().getStatus();
			views.shareButton.setText("发送名片");
			
			views.shareButton.setOnClickListener(sendListener);
			
			break;
		case addressbookactivity:
			linkUser = null;
			linkUser = (User) this.getIntent().getSerializableExtra("data");
			Logger.printToStdout("user is null:"+(linkUser==null));
			// Without a serialized user, the index into ContactAdapter.allUsers is used,
			// defaulting to 0.
			if(linkUser==null){
				int index = this.getIntent().getIntExtra("linkmanIndex", 0);
				linkUser = ContactAdapter.allUsers.get(index);
				Logger.printToStdout("user is null:"+(linkUser==null)+" indes:"+index);
			}
			PersonalInfor pinfor = null;
			// A system contact with no mobile, or no system contact at all, falls back to the
			// user's name and main number. In both cases the local ContactDb rows for that number
			// are deleted.
			if(linkUser!=null&&linkUser.getContactId()>0){
				pinfor = ContactUtils.queryPersonalInfo(linkUser.getContactId(), this);
				if(pinfor!=null&&pinfor.getMobile().length()==0){
					pinfor.setName(linkUser.getName());
					pinfor.setMobile(linkUser.getMainUmer().getNumber());
					ContactDb cDb = new ContactDb(context);
					cDb.open();
					cDb.deleteByNumber(linkUser.getMainUmer().getNumber());
					cDb.close();
				}else if(pinfor==null){
					pinfor = new PersonalInfor();
					pinfor.setName(linkUser.getName());
					pinfor.setMobile(linkUser.getMainUmer().getNumber());
					ContactDb cDb = new ContactDb(context);
					cDb.open();
					cDb.deleteByNumber(linkUser.getMainUmer().getNumber());
					cDb.close();
				}
			}else if(linkUser!=null){
				// A user without a system contact id looks one up in ContactDb. A stored id that
				// fails to parse is logged and ignored.
				ContactDb cDb = new ContactDb(context);
				cDb.open();
				String contactid = cDb.queryContactId(linkUser.getMainUmer().getNumber());
				if(contactid!=null&&contactid.length()>0){
					try{
					  int cid = Integer.parseInt(contactid);
					  if(cid>0){
						  pinfor = ContactUtils.queryPersonalInfo(cid, this);
					  }
					}catch (Exception e) {
						e.printStackTrace();
					}
				}
				if(pinfor==null||(pinfor!=null&&pinfor.getMobile().length()==0)){
					pinfor = new PersonalInfor();
					pinfor.setName(linkUser.getName());
					pinfor.setMobile(linkUser.getMainUmer().getNumber());
					cDb.deleteByNumber(linkUser.getMainUmer().getNumber());
				}
				cDb.close();
			}
			
			this.personalInfor = pinfor;
			// linkUser must be non-null by now. Address book cards always count as contacts.
			umid = linkUser.getMainUmer().getUmid();
			views.sexView.setVisibility(View.GONE);
			hasContact = true;
			views.shareButton.setText("发送名片");
			views.shareButton.setOnClickListener(sendListener);
			break;
		case umservice:
			// The service card is built locally with a fixed name, sex and number. umid 800
			// selects its photo in refreshView.
			personalInfor = new PersonalInfor();
			personalInfor.setName("UM小秘书");
			personalInfor.setSex("1");
			personalInfor.setMobile(getString(R.string.UMService_number).toString());
			umid = 800;
			views.shareButton.setVisibility(View.GONE);
			
			break;
		case infoswpae:
			CircleApply apply = (CircleApply) this.getIntent().getSerializableExtra("data");
			if(apply!=null){
				umid = apply.getUmid();
				// The applicant's card text is parsed; without a mobile, the share button is
				// hidden.
				personalInfor = PersonalInforUtils.parsePersonalInfor(apply.getCardContent());
				if(personalInfor.getMobile()!=null&&personalInfor.getMobile().length()>0){
					contactId = ContactUtils.getContactIdByNumber(context, personalInfor.getMobile());
					if(contactId==null){
						hasContact = false;
						views.shareButton.setText("保存到本地");
						views.shareButton.setOnClickListener(saveListener);
					}
					if(contactId!=null&&contactId.length()>0){
						hasContact = true;
					}
				}else{
					views.shareButton.setVisibility(View.GONE);
				}
			}
			break;
		case msglook:
			cn.beldano.um3.data.Message msgBean = (cn.beldano.um3.data.Message)this.getIntent().getSerializableExtra("data");
			displayName = msgBean.getName();
			phoneNumber = msgBean.getNumber();
			umid = msgBean.getUmid();
			contactId = ContactUtils.getContactIdByNumber(context, phoneNumber);
			if(contactId!=null&&contactId.length()>0){
				hasContact = true;
			}
			
			loadUserInfo();
			break;
		case search:
			// The stranger card listener is added before the request, so the reply reaches
			// onStrangerInfo even before onResume runs.
			app.strangerCardProtocol.listeners.put(getSimpleClassName(), this);
			views.shareButton.setText("交换名片");
			views.shareButton.setOnClickListener(exchangeListener);
			CircleMember member = (CircleMember) this.getIntent().getSerializableExtra("data");
			// personalInfor stays empty until the stranger card arrives; meanwhile the member's
			// name and number are written to the views directly.
			personalInfor = new PersonalInfor();
			if(member!=null){
				umid = member.getUmid();
				if(umid>0){
					app.strangerCardProtocol.requestStrangerCard(umid,0);
				}
				views.nameView.setText(member.getName());
				views.iconView.setName(member.getName(),48.0F);
				views.value2View.setText(member.getNumber());
				views.umidView.setText(umid+"");
			}
			break;
			
		case circlememberview:
			Logger.verbose("circlememberview in");
			CircleMember intentMember = (CircleMember) this.getIntent().getSerializableExtra("data");
			String memberType = this.getIntent().getStringExtra("type");
			if(intentMember!=null){
				personalInfor = new PersonalInfor();
				personalInfor = PersonalInforUtils.parsePersonalInfor(intentMember.getCardContent());
				umid = intentMember.getUmid();
				displayName = intentMember.getName();
				if(intentMember.getNumber().length()==0){
					intentMember.setNumber(personalInfor.getMobile());
				}

				Logger.verbose("circlememberview type:"+memberType);
				
				// With type mask, the number is masked with * and the masked form is stored as the
				// card's mobile. showCardActions later routes masked numbers by umid.
				if("mask".equals(memberType)){
					//手机号屏蔽
					phoneNumber = StringUtils.mask(intentMember.getNumber(),"*");
				}else{
					phoneNumber = intentMember.getNumber();
				}
				personalInfor.setMobile(phoneNumber);
				contactId = ContactUtils.getContactIdByNumber(context, personalInfor.getMobile());
				if(contactId==null){
					hasContact = false;
					views.shareButton.setText("发送名片");
					views.shareButton.setOnClickListener(sendListener);
				}
				if(contactId!=null&&contactId.length()>0){
					hasContact = true;
				}
			}
			
			break;
		case circlechat:
			CircleMessage cmsg = (CircleMessage) getIntent().getSerializableExtra("data");
			if(cmsg!=null){
				displayName = cmsg.getName();
				umid = cmsg.getUmid();
				// 获取圈子成员
				circleDb.open();
				// The member must exist in the local circle table for this umid and circle,
				// because its card content is parsed next.
				CircleMember circleMember = circleDb.findMember(umid, cmsg.getCircleId());
				circleDb.close();
				
				personalInfor = new PersonalInfor();
				personalInfor = PersonalInforUtils.parsePersonalInfor(circleMember.getCardContent());
				
				contactId = ContactUtils.getContactIdByNumber(context, personalInfor.getMobile());
				if(contactId==null){
					hasContact = false;
					views.shareButton.setText("发送名片");
					views.shareButton.setOnClickListener(sendListener);
				}
				if(contactId!=null&&contactId.length()>0){
					hasContact = true;
				}
			}
			break;
		}
		
		// Applies to every tag, using umid as the branch above left it.
		Bitmap cache = app.iconLoader.getIcon(umid);
		if(cache!=null){
			views.iconView.setBitmap(cache);
		}
		
	}
	
	/**
	 * Prefers a system contact found by umid, then one found by number; either makes hasContact
	 * true and loads the contact's card. Otherwise a positive umid triggers a stranger card
	 * request, answered through onStrangerInfo, and sets noContactAdded. Finally the UM id, name,
	 * number and avatar letter are written from the fields.
	 */
	private void loadUserInfo(){
		linkUser = app.findUserById(umid);
		if(linkUser!=null&&linkUser.getContactId()>0){
			personalInfor = ContactUtils.queryPersonalInfo(linkUser.getContactId(), this);
				hasContact = true;
		}else{
			linkUser = app.findUserByNumber(phoneNumber);
			if(linkUser!=null&&linkUser.getContactId()>0){
				personalInfor = ContactUtils.queryPersonalInfo(linkUser.getContactId(), this);
				hasContact = true;
			}else if(umid>0){
				app.strangerCardProtocol.requestStrangerCard(umid,0);
				noContactAdded = true;
			}
		}
		
		if(umid>0){
			views.umidView.setText("UM:"+umid);
		}
		views.nameView.setText(displayName);
		views.value2View.setText(phoneNumber);
		views.iconView.setName(displayName,48.0F);
	}

	public void setListeners(){
		// Attached only for others' cards, from refreshView. The mobile and email views get the
		// phone-call and email listeners.
		views.value2View.setOnClickListener(new CardPhoneCallClickListener(Personal_Card.this));
		views.value4View.setOnClickListener(new CardEmailClickListener(Personal_Card.this));
	}
	
	@Override
	public void onError(int errorCode) {}
	@Override
	public void onText(int type, String msgid, int umid) {
		// Only type 0 is forwarded, as code 1 with the message id as the object and umid in arg2.
		if(type == 0){
			Message msg = Message.obtain(handler);
			msg.what = 1;
			msg.obj = msgid;
			msg.arg2 = umid;
			msg.sendToTarget();
		}
	}
	 
	@Override
	public void onPartUserStatus(int type, HashMap<String, UMer> umerMap) {
		Logger.printToStdout("personal_card onGetPartUserStatus result:"+type+" umermap isNull "+(umerMap==null));
		// 移除超时检查
		handler.removeMessages(8);
		if(type == 0 && tempUser != null){
			if(umerMap!=null){
				Logger.info("-->umerMap not null");
				Logger.info("-->umerMap size :"+umerMap.size());
				if(umerMap.size()>0){
					Set<String> keySet = umerMap.keySet();
					Iterator<String> it = keySet.iterator();
					while(it.hasNext()){
						String key = it.next();
						UMer um = umerMap.get(key);
						Logger.printToStdout("1um.key():"+um.getNumber());
						// A direct number match is tried first. Otherwise the key is compared
						// after dropping one China prefix; for example, +8612345678901 becomes
						// 12345678901. The first match updates tempUser's main UMer and ends the
						// search.
						if(um.getNumber().equals(tempUser.getMainUmer().getNumber())){
							tempUser.setMainUmer(um);
							handler.sendEmptyMessage(8);
							return;
						}
						// A key starting with 0086 never passes the 86 test, because it starts
						// with 00.
						if(key.indexOf("+86")==0){
							key = key.substring(3);
						}else if(key.indexOf("86")==0){
							key = key.substring(2);
						}else if(key.indexOf("0086")==0){
							key = key.substring(4);
						}
						if(key.equals(tempUser.getMainUmer().getNumber())){
							tempUser.setMainUmer(um);
							handler.sendEmptyMessage(8);
							return;
						}
					}
				}
				
			}
		}
		handler.sendEmptyMessage(8);
	}
	
	
	@Override
	protected void onDestroy() {
		// Removes five listeners; the part-status listener is removed in onPause.
		String simpleClassName = getSimpleClassName();
		app.noticeProtocol.listeners.remove(simpleClassName);
		app.textProtocol.listeners.remove(simpleClassName);
		app.personalInfoProtocol.listeners.remove(simpleClassName);
		app.personalCardProtocol.listeners.remove(simpleClassName);
		app.strangerCardProtocol.listeners.remove(simpleClassName);
		instance = null;
		super.onDestroy();
	}
	
	/**
	 * Creates a temporary user for the number, then asks the server for that number's UM status
	 * with query type 2. A message 8 is scheduled 1000 ms later as a timeout; onPartUserStatus
	 * cancels it and sends its own 8 when a reply comes.
	 */
	void showTempUser(String name,String number){
		tempUser = new User();
		UMer umer = new UMer();
		umer.setNumber(number);
		tempUser.setName(name);
		tempUser.setMainUmer(umer);
		
		handler.sendEmptyMessageDelayed(8, 1000);
		app.partStatusProtocol.sendQueryPartUserStatus(2,number);
	}
	
	/**
	 * Uses menu type 4, the staff menu, handled by CardMenuItemClickListener.
	 */
	public void showAddMenu(){
		popupMenu = new PopupMenu(context, this.buildPopupItems(4));
		CardMenuItemClickListener listener = new CardMenuItemClickListener(Personal_Card.this);
		popupMenu.setItemListener(listener);
		titleBar.setRightVisible(true);
		titleBar.setRightIcon(R.drawable.x_bg_btn_more);
		titleBar.rightButton.setOnClickListener(new ShowMenuClickListener(Personal_Card.this));
	}
	
	/**
	 * Removes a contact's locally cached rows and drops the user from app.contacts and
	 * ContactAdapter.allUsers. A null user is looked up by num, and nothing happens if none is
	 * found. When a default contact id exists, its rows are deleted and the second number, plus a
	 * third when present, is inserted again under the same id. A logged-in session (loginState 2)
	 * also reports the removal with change type 1.
	 */
	void removeContact(User user,String num){
		if(user==null){
			user = app.findUserByNumber(num);
			if(user==null){
				return;
			}
		}
		ContactDb db = new ContactDb(context);
		db.open();
		String contactid = db.takeDefaultContactId(user.getMainUmer().getNumber());
		Logger.printToStdout("contactid:"+contactid);
		if(contactid!=null){
			db.deleteByContactId(contactid);
			UMer umer = user.getUmer2();
			if(umer!=null&&umer.getNumber()!=null&&umer.getNumber().length()>0){
				Logger.printToStdout("currentUser.umer2()"+user.getUmer2().getNumber());
				UMer umer2 = user.getUmer3();
				if(user.getUmer3().getNumber()!=null&&user.getUmer3().getNumber().length()>0){
					Logger.printToStdout("currentUser.umer3()"+user.getUmer3().getNumber());
					db.insertNumber(user.getName(), umer.getNumber(), umer.getUmid()+"", contactid, umer.getState(), "1", 1);
					db.insertNumber(user.getName(), umer.getNumber(), umer.getUmid()+"", contactid, umer.getState(), "0", 0);
					db.insertNumber(user.getName(), umer2.getNumber(), umer2.getUmid()+"", contactid, umer2.getState(), "0",0);
				}else{
					db.insertNumber(user.getName(), umer.getNumber(), umer.getUmid()+"", contactid, umer.getState(), "1", 0);
					db.insertNumber(user.getName(), umer.getNumber(), umer.getUmid()+"", contactid, umer.getState(), "0", 0);
				}
			}
		}
		db.close();
		app.contacts.remove(user);
		if(ContactAdapter.allUsers.contains(user)){
			ContactAdapter.allUsers.remove(user);
		}
		if(app.loginState == 2){
			app.contactChangeProtocol.sendContactChange(1, user.getMainUmer().getNumber());
		}
	}
	
	/**
	 * Applies a system contact edit to currentUser and ContactDb. With the same contact id, a
	 * changed number rewrites both of the contact's rows, while a changed name alone only renames.
	 * A new contact id deletes the old id's rows and inserts rows under the new id. For example,
	 * the same id and number with a new name only calls updateName.
	 */
	private void updateContact(String number,String name,int contactid){
		if(StringUtils.isEmpty(number)||currentUser==null){
			return;
		}
		User scrUser = currentUser;
		boolean numChange = !currentUser.getMainUmer().getNumber().equals(number);
		boolean nameChange = !currentUser.getName().equals(name);
		boolean contactChange = currentUser.getContactId()!=contactid;
		String oldNumber = currentUser.getMainUmer().getNumber();
		String oldName = currentUser.getName();
		int oldContactId = currentUser.getContactId();
		
		ContactDb db = new ContactDb(context);
		db.open();
		String contactid2 = contactid+"";
		if(!contactChange){//修改联系人
			if(numChange&&nameChange){
				currentUser.getMainUmer().setNumber(number);
				currentUser.setName(name);
				db.deleteByContactId(contactid2);
				db.insertNumber(name, number, "0", contactid+"", 2, "1", 0);
				db.insertNumber(name, number, "0", contactid+"", 2, "0", 0);
			}else if(numChange){
				currentUser.getMainUmer().setNumber(number);
				db.deleteByContactId(contactid2);
				db.insertNumber(name, number, "0", contactid+"", 2, "1", 0);
				db.insertNumber(name, number, "0", contactid+"", 2, "0", 0);
			}else if(nameChange){
				currentUser.setName(name);
				db.updateName(contactid2, name);
			}
		}else{//重新添加联系人 
			if(contactChange){
				Logger.printToStdout("contactIdChanged>>>>>>>>>");
				currentUser.getMainUmer().setNumber(number);
				currentUser.setName(name);
				currentUser.setContactId(contactid);
				db.deleteByContactId(oldContactId+"");
				db.insertNumber(name, number, "0", contactid2, 2, "1", 0);
				db.insertNumber(name, number, "0", contactid2, 2, "0", 0);
			}
		}
		db.close();
		// Only a number change is reported: first the removal of the old "number;name" (type 1),
		// then the addition of the new one (type 0).
		if(app.loginState==2&&numChange){
			app.contactChangeProtocol.sendContactChange(1, oldNumber+";"+oldName);
			app.contactChangeProtocol.sendContactChange(0, number+";"+name);
		}
		// Entries are matched by the previous contact id. The shared list is updated under contactsLock.
		synchronized (app.contactsLock) {
			for(int i=0;i<app.contacts.size();i++){
				if(app.contacts.get(i).getContactId()==oldContactId){
					Logger.printToStdout("name:"+currentUser.getName()+" number:"+currentUser.getMainUmer().getNumber());
					app.contacts.set(i, scrUser);
					break;
				}
			}
		}
		
		// allUsers may be null. Entries are matched by the old contact id, as above, and replaced
		// with the edited user.
		if(ContactAdapter.allUsers!=null){
			for(int i=0;i<ContactAdapter.allUsers.size();i++){
				if(ContactAdapter.allUsers.get(i).getContactId()==oldContactId){
					Logger.printToStdout("name:"+currentUser.getName()+" number:"+currentUser.getMainUmer().getNumber());
					ContactAdapter.allUsers.set(i, scrUser);
					break;
				}
			}
		}
		
	}
	
	/**
	 * Deletion happens only when the confirm button runs DeleteContactListener2 with this contact
	 * id and user; cancel does nothing.
	 */
	void confirmDeleteContact(int contactid,User user){
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context); 
		alertDialog.setTitle(R.string.prompt); 
		alertDialog.setMessage(R.string.delete_contact_prompt);
		alertDialog.setPositiveButton(R.string.confirm, new DeleteContactListener2(Personal_Card.this,contactid,user));
		alertDialog.setNegativeButton(R.string.cancel, null);  
		alertDialog.show();
	}
	
	void openContactEditor(int contactid,Context context){
		// currentUser is set before the system editor launches, so that onActivityResult (request
		// 2) can apply the edit through updateContact. Without linkUser, a user is built from the
		// system contact; if that query returns null, currentUser keeps its previous value.
		Intent intent = new Intent(Intent.ACTION_EDIT, Uri.parse("content://com.android.contacts/contacts/" + contactid));
		if(this.linkUser!=null){
			currentUser = linkUser;
		}else{
			PersonalInfor info = ContactUtils.queryPersonalInfo(contactid, context);
			if(info!=null){
				currentUser = new User();
				UMer umer = new UMer();
				umer.setNumber(info.getMobile());
				umer.setUmid(umid);
				// UMer state 0 is set only for a card with a UM id.
				if(this.umid>0){
					umer.setState(0);
				}
				currentUser.setContactId(contactid);
				currentUser.setName(info.getName());
				currentUser.setMainUmer(umer);
				currentUser.addUmer(umer);
			}
		}
		startActivityForResult(intent, 2);
	}
	
	public void showContactActions(final int index){
		// Index 3 needs a UM id, so it is refused for umid 0. The chosen item, call or SMS, goes
		// to CardDialNumberListener together with the index.
		if(umid==0&&index == 3){
			UiUtils.showShortToast(context, "非UM用户，不能进行相关操作");
			return;
		}
		String[] item = new String[]{"打电话","发短信"};
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this); 
		alertDialog.setTitle(R.string.prompt); 
		alertDialog.setItems(item,new CardDialNumberListener(Personal_Card.this,index));
		alertDialog.setPositiveButton(R.string.cancel, null);
		alertDialog.show();
	}
	
	
	public void showCardActions(int type){
		// Resolves up to two numbers from the card and their UM ids, then calls (type 0) or
		// messages (any other type). Two numbers open a selection dialog, and a lone first number
		// acts directly. When only the second number is set, no action is taken.
		boolean registered1 = false;
		boolean registered2 = false;
		String number1 = views.value2View.getText().toString();
		int umid1 = 0;
		String number2 = views .value3View.getText().toString();
		int umid2 = 0;
		//判断左侧用户是否为正式用户
		if(umid==UMerCache.getInstance().getSelf().getStatus()&&MyApp.instance.isActivated){
			registered1 = true;
			umid1 = umid;
			number1 = UMerCache.getInstance().getSelf().getAccount().replace("(已验证)", "").replace("(未验证)", "");
		}

		if(!registered1){//如果左侧用户还不是正式用户,就判断该号码是否注册
			umid1 = getUmidByNumber(number1);
			// An unknown first number still borrows the card's umid when that umid is positive.
			if(umid1==0&&umid>0){
				umid1 = umid;
			}
		}

		umid2 = getUmidByNumber(number2);

		// With no numbers at all, a UM user is reached through its umid as the number; for
		// example, umid 12345 gives number1 "12345".
		if(number1.length()==0&&number2.length()==0){
			if(umid>0){
				number1 = umid+"";
				umid1 = umid;
				Logger.printToStdout("=========>>>>>>>>>>umid:"+umid);
			}
		}else{
			// A masked number cannot be looked up, so it takes the card's umid.
			if(number1.contains("*")){
				Logger.printToStdout("number1.contains(*)>>>>>>>>>>umid:"+umid);
				umid1 = umid;
			}
		}
		
		String displayname = views.nameView.getText().toString();
		
		registered1 = (umid1>0);
		registered2 = (umid2>0);
		
		CallSelectDialog dialog = new CallSelectDialog(context);
		CardCallItemListener selectListener1 = new CardCallItemListener(Personal_Card.this, dialog,displayname);
		CardSendItemListener sendListener1 = new CardSendItemListener(Personal_Card.this, dialog,displayname);
		
		if(StringUtils.isNotEmpty(number1)&&StringUtils.isNotEmpty(number2)){
			List<CallSelectItem> list = new ArrayList<CallSelectItem>();
			CallSelectItem item1 = new CallSelectItem(registered1,number1,umid1);
			CallSelectItem item2 = new CallSelectItem(registered2,number2,umid2);
			list.add(item1);
			list.add(item2);
			CallSelectAdapter mAdapter = new CallSelectAdapter(context,list);
			if(type==0){
				dialog.setTitle("请选择号码");
				dialog.setOnItemClickListener(selectListener1);
			}else{
				dialog.setTitle("请选择号码");
				dialog.setOnItemClickListener(sendListener1);
			}
			dialog.setAdapter(mAdapter);
			dialog.show();
		}else if(StringUtils.isNotEmpty(number1)){
			if(type==0){
				// For calls, a UM user while logged in (loginState 2) gets an app call. A non-UM
				// number while logged in first has its status queried via showTempUser, with
				// pendingAction 0. When not logged in, a plain phone call is started.
				if(registered1&&app.loginState==2){
					if(number1!=null&&number1.length()>0){
						app.jumpToCall(context, number1, displayname, umid1, 0);
					}
				}else if(!registered1&&app.loginState==2){
					if(displayname.length()==0){
						this.showTempUser(number1, number1);
					}else{
						this.showTempUser(displayname, number1);
					}
					pendingAction = 0;
				}else if(number1!=null&&number1.length()>0){
					UiUtils.showLongToast(
							context, "网络连接失败，自动转为普通电话");
					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number1));
					startActivity(intent);
				}
			}else{
				// For messages, a known UM id opens the app chat, with masked numbers replaced by
				// the umid. Otherwise the status query runs with pendingAction 1.
				if(umid1>0){
					if(displayname.length()==0){
						displayname = umid1+"";
					}
					if(number1.contains("*")){
						number1 = umid1+"";
					}
					app.jumpToMessage(context, number1, displayname, umid1, 0, "");
				}else{
					if(displayname.length()==0){
						this.showTempUser(number1, number1);
					}else{
						this.showTempUser(displayname, number1);
					}
					pendingAction = 1;
				}
			}
		}
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Restores the listeners removed by onPause. instance is null after a pause, so the info
		// listener is added back and, for the own card, info (0) and avatar (1) are requested
		// again. On first launch, onCreate has already set instance and made the requests.
		String simpleClassName = getSimpleClassName();
		app.noticeProtocol.listeners.put(simpleClassName, this);
		app.textProtocol.listeners.put(simpleClassName, this);
		app.personalCardProtocol.listeners.put(simpleClassName, this);
		app.strangerCardProtocol.listeners.put(simpleClassName, this);
		app.partStatusProtocol.listeners.put(simpleClassName, this);
		if(instance==null){// 实例已被释放时重新注册
			app.personalInfoProtocol.listeners.put(simpleClassName, this);
			if(this.isSelfCard){
				app.personalInfoProtocol.requestInfo(0,umid);
				app.personalInfoProtocol.requestInfo(1,umid);
			}
			instance = this;
		}
		// instance is this card by now, after the block above.
		MyApp.currentActivity = instance;
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1 returns a recipient picked for sending this card; request 2 returns from the
		// system contact editor.
		switch (requestCode) {
		case 1:
			if(resultCode == 2){
				int peronalInfor = data.getIntExtra("peronalInfor", 0);
				int umerstate = data.getIntExtra("umerstate", -1);
				int umid = data.getIntExtra("umid",0);
				String name = data.getStringExtra("name");
				String phoneNumber = data.getStringExtra("number");
				// A recipient with a positive personal-info flag and a UMer state other than 2
				// gets the card through the app, and the screen closes. Anyone else gets the card
				// text by SMS. An empty name falls back to the card's name.
				if(peronalInfor>0&&umerstate!=2){
					if(name.length()==0){
						name = personalInfor.getName();
					}
					app.sendPersonalCard(umid, 0, personalInfor, phoneNumber,name);
					finish();
				}else{
					String content = PersonalInfor.buildCardText(personalInfor);
					if(StringUtils.isNotEmpty(content)){
						UiUtils.showShortToast(context,"正在生成名片到系统短信...");
						NetworkUtil.sendSms(context,phoneNumber,content);
					}else{
						UiUtils.showShortToast(context,"获取个人信息失败");
					}
					return;
				}
			}
			break;
		case 2:
			if(resultCode==Activity.RESULT_OK){
				Uri uri = data.getData();
				// The edited contact's id is the last URI segment. Parse or query failures are
				// silently ignored.
				String lastPathSegment = uri.getLastPathSegment();
				Logger.printToStdout("contactId:"+lastPathSegment);
				int contactid;
				try{
					contactid = Integer.parseInt(lastPathSegment);
					PersonalInfor pinfor = ContactUtils.queryPersonalInfo(contactid, context);
					if(pinfor!=null){
						String name = pinfor.getName();
						String number1 = pinfor.getMobile();
						String number2 = pinfor.getTelephone();
						Logger.printToStdout("name:"+name+" number1:"+number1+" number2:"+number2);
						this.updateContact(number1, name, contactid);
						// The address book is flagged to reload when an instance of it exists.
						if(AddressBookActivity_Ver3.instance!=null){
							 AddressBookActivity_Ver3.instance.needsRefresh = true;
						}
						views.nameView.setText(name);
						views.value2View.setText(number1);
						if(number2.length()>0){
							views.value3View.setText(number2);
						}
					}else{
						Logger.printToStdout("personal_card requestCode == 2 onActivityResult>>>>>>>>>pinfor null:");
					}
				}catch (Exception e) {}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The card's tag names. Matches regardless of case, e.g. "CardLook" gives cardlook. Unknown
	 * names throw IllegalArgumentException.
	 */
	public enum TAG{
		 enterprise,
		 sendcard,
		 lbs,
		 circleboardnew,
		 calldetail,
		 messsagedetailphoto,
		 cardlook,
		 othersactivity,
		 addressbookactivity,
		 umservice,
		 infoswpae,
		 msglook,
		 search,
		 circlememberview,
		 circlechat;
		/**
		 * A null tag throws NullPointerException before valueOf is reached.
		 */
		public static TAG fromName(String tag) {
			return TAG.valueOf(tag.toLowerCase());
		}
	}
}
