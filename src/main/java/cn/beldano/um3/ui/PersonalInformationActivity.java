/*
 * Shows a personal business card and fills its name, job, company, phone, email and site fields
 * from a PersonalInfor. The integer "tag" intent extra picks where the card comes from: a contact
 * list entry, a database row, card text parsed from a message, a circle member or application, a
 * fixed service card, or the user's own stored card. While resumed, the activity registers itself
 * under one key in five protocol listener maps, and it removes itself on pause and destroy.
 * Network callbacks store any received data in fields and post a message to
 * PersonalInfoMessageHandler, whose arg1 names the event. For the user's own card (tag 5),
 * onResume also requests fresh info, passing the locally stored version.
 */
package cn.beldano.um3.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.beldano.um3.R;
import cn.beldano.um3.adapter.ContactAdapter;
import cn.beldano.um3.data.ContactEntry;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.PersonalInfor;
import cn.beldano.um3.data.PersonalInforDao;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.data.User;
import cn.beldano.um3.data.circle.CircleApply;
import cn.beldano.um3.data.circle.CircleMember;
import cn.beldano.um3.protocol.NoticeListener;
import cn.beldano.um3.protocol.PersonalCardListener;
import cn.beldano.um3.protocol.PersonalInfoListener;
import cn.beldano.um3.protocol.TextListener;
import cn.beldano.um3.protocol.circle.StrangerCardListener;
import cn.beldano.um3.toolKits.ContactUtils;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.PersonalInforUtils;
import cn.beldano.um3.toolKits.StringUtils;

@Deprecated
public class PersonalInformationActivity extends Activity implements StrangerCardListener,TextListener,NoticeListener,PersonalInfoListener,PersonalCardListener{
	Context context = this;
	private ImageView photoView;
	TextView  nameText;
	TextView  jobText;
	TextView  companyNameText;
	TextView  companyAddressText;
	TextView  umidText;
	private ImageView sexView;
	private ImageButton editButton;
	TextView  mobileText;
	private TextView  phoneLine2Text;
	TextView  mailboxText;
	private TextView  siteText;
	private User user;
	/**
	 * Set per tag from different sources (fixed 800, getUnreadCount, getStatus, the user entry).
	 * It is shown only when neither a contact user nor a non-zero "umid" extra is present.
	 */
	int umid; 
	MyApp app;
	private Button 	 exchangeButton;
	private Button   shareButton;
	PersonalInfor infor;
	/**
	 * Is -1 when the extra is absent; no branch then matches, infor stays null and fillInfor does
	 * nothing.
	 */
	int sourceTag;
	PersonalInforDao personalInforStore;
	cn.beldano.um3.data.message.ApplyMessageTable messageStore;
	CircleApply circleApply;
	cn.beldano.um3.data.MessageDetailDB messageDb;
	/**
	 * Set when the card's mobile has no local contact id; the share button then switches to the
	 * save-to-local background and label.
	 */
	boolean needsLocalSave;
	InputMethodManager inputMethod;
	/**
	 * True only for tag 5, the user's own card; it switches editing, phone verification and the
	 * info request on resume.
	 */
	boolean isSelf;
	ContactEntry personInfo;
	/**
	 * Together with msgDate, identifies the tag 2 message row that is marked saved when the
	 * contact already exists.
	 */
	String phoneNumber;
	long msgDate;
	private Handler handler;
	/**
	 * Sent with requestInfo; it stays 0 unless the stored own card has a getGender value above 0.
	 */
	int version = 0;
	
	View.OnClickListener verifyClickListener = new PersonalInfoActionClickListener(this);
	
	// 修改名字
	private Dialog createEditDialog(Context context){
		// Builds dialog id 0 from the edituserinfo layout; the confirm listener also receives the
		// inflated view, and both listeners receive this activity.
		View view = LayoutInflater.from(this).inflate(
				R.layout.edituserinfo, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setView(view);
		builder.setPositiveButton(R.string.confirm,new PasswordSetDialogClickListener(this,view));
		builder.setNegativeButton(R.string.cancel, new PasswordCancelDialogClickListener(this));
		return builder.create();
	}
	
	
	/**
	 * Replaces values that StringUtils.isEmpty reports as empty with the "未设置" placeholder, e.g.
	 * "" becomes "未设置" while "abc" is returned unchanged.
	 */
	String valueOrUnset(String value) {
		if (StringUtils.isEmpty(value)) value = "未设置";
		return value;
	}
	
	
	
	/**
	 * A null card changes nothing. The name is only overwritten when non-empty, so a name already
	 * shown stays; on the own card it is also copied into app.userName.
	 */
	void fillInfor(PersonalInfor infor){
		if(infor!=null){
			if(infor.getName()!=null&&infor.getName().length()>0){
				nameText.setText(infor.getName());
				if (isSelf) {
					app.userName = infor.getName();
				}
			}
			
			companyAddressText.setText(infor.getDepartment());
			jobText.setText(infor.getPosition());
			companyNameText.setText(infor.getCompany());
			
			String email = infor.getEmail();
			mailboxText.setText(valueOrUnset(email));
			if(!isSelf){
				String [] mobiles = infor.getMobile() == null ? new String[]{""} : infor.getMobile().split("@#");
				mobileText.setText(valueOrUnset(mobiles[0]));
				if (mobiles.length > 1) {
					phoneLine2Text.setText(valueOrUnset(mobiles[1]));
				}else {
					phoneLine2Text.setText(valueOrUnset(""));
				}
			}else{
				
				String telePhone = infor.getTelephone();
				phoneLine2Text.setText(valueOrUnset(telePhone));
			}
			// The site line prefers the fax value and falls back to the remark, then to the
			// placeholder.
			String fax = infor.getFax();
			if (StringUtils.isEmpty(fax)) {
				String remark = infor.getRemark();
				siteText.setText(valueOrUnset(remark));
			}else {
				siteText.setText(fax);
			}
			if(infor.getIndustry()!=null){
				this.setSexPhoto(infor.getIndustry());
			}
		}
	}
	
	
	//绑定号码，如未验证，提示验证

	final void verifyPhone() {
		// The else-if condition is the exact complement of the first, so one branch always runs.
		// Unactivated users with country code 86 go to the verification screen, and everyone else
		// is asked whether to rebind the number.
		if (!app.isActivated && ActivateActivity.selectedCountry.getCode()==86) {
			// 未验证
			startActivity(new Intent(PersonalInformationActivity.this, Activate_VerificationcodeActivity.class));
		}else if (app.isActivated || ActivateActivity.selectedCountry.getCode()!=86) {
			// 已验证或非 86 区号
			AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
			alertBuilder.setMessage(R.string.rebind_phonenum_prompt);
			alertBuilder.setPositiveButton(R.string.yes, new RebindPhoneDialogClickListener(this));
			alertBuilder.setNegativeButton(R.string.no,null);
			alertBuilder.create().show();
		}
	}

	
	/**
	 * Only "1" and "0" change the badge; any other value keeps the layout's own background. The
	 * caller checks for null first.
	 */
	private void setSexPhoto(String sex){

		if(sex.equals("1")){//女
			sexView.setBackgroundResource(R.drawable.bg_personnalinfor_top_photo_girl);
		}
		else if(sex.equals("0")){//男
			sexView.setBackgroundResource(R.drawable.bg_personnalinfor_top_photo_boy);
		}
	}
	
	/**
	 * Must run after setContentView, since every lookup is resolved in the others_personalinfor
	 * layout.
	 */
	private void findViews(){
		nameText = (TextView)findViewById(R.id.personalInfor_tv_name);
		jobText = (TextView)findViewById(R.id.personalInfor_tv_Job);
		companyNameText = (TextView)findViewById(R.id.personalinfor_tv_company_name);
		companyAddressText = (TextView)findViewById(R.id.personalinfor_tv_company_address);
        umidText = (TextView)findViewById(R.id.personalInfor_tv_umid);
		photoView = (ImageView)findViewById(R.id.personalInfor_imgview_photo);
		sexView = (ImageView)findViewById(R.id.personalInfor_imgview_photo_sex);
		editButton = (ImageButton)findViewById(R.id.personalinfor_edit);
		mobileText = (TextView)findViewById(R.id.personalinfor_tv_mobilephone_line1);
		phoneLine2Text = (TextView)findViewById(R.id.personalinfor_tv_phone_line2);
		mailboxText = (TextView)findViewById(R.id.personalinfor_tv_mailbox_line3);
		siteText = (TextView)findViewById(R.id.personalinfor_tv_site_line4);
		exchangeButton = (Button)findViewById(R.id.personalInfor_btn_exchange);
		shareButton = (Button)findViewById(R.id.personalInfor_btn_share);
	}
	
	
	
	
	/**
	 * Opened from onCreate when the own stored mobile contains the "待验证" marker; choosing yes is
	 * handled by VerificationCodeClickListener.
	 */
	private void showVerifyDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("当前号码未验证，是否验证？");
		builder.setPositiveButton(R.string.yes, new VerificationCodeClickListener(this));
		builder.setNegativeButton(R.string.no, null);
		builder.create().show();
	}
	
	
	
	/**
	 * The index of the chosen item (0 call, 1 SMS) reaches CardContactDialogClickListener; the
	 * positive button only closes the dialog.
	 */
	public void showContactDialog(){
		final String [] items = {"打电话","发短信"};
		new AlertDialog.Builder(this)
		.setTitle(R.string.prompt)
		.setItems(items, new CardContactDialogClickListener(this))
		.setPositiveButton(R.string.cancel, null).show();
	}

	
	
	@Override
	public void onNotice(int type) {
		// Only notice type 0 is forwarded, as arg1 2; other types are ignored.
		if(type==0){
			Message msg = Message.obtain(handler);
			msg.arg1 = 2;
			msg.sendToTarget();
		}
	}


	
	@Override
	public void onPersonalCardMessage(int ack, int type, int msgID,
			String phoneNo, PersonalInfor infor, int version) {
		
	}

	@Override
	public void onAvatar(int mark, int rspCode, Bitmap bitmap) {
		
		
	}
	
	
	
	@Override
	public void onInfo(int mark, int type, PersonalInfor infor) {
		// Type 0 with a card stores it before posting arg1 5, so the handler reads the new data.
		// Type 1 posts 3 and type 2 posts 4; other types post nothing.
		switch(type){
			case 0:
				if(infor!=null){
					this.infor = infor;
					Message msg = handler.obtainMessage();
					msg.arg1=5;
					msg.sendToTarget();
					
					System.out.println("name:"+this.infor.getName()+
							           " sex:"+this.infor.getIndustry()+
							           "\n job:"+this.infor.getPosition()+
							           " company:"+this.infor.getCompany()+
							           "\n address:"+this.infor.getDepartment()+
							           " mobile:"+this.infor.getMobile()+
							           "\n phone:"+this.infor.getTelephone()+
							           " email:"+this.infor.getEmail()+
							           "\n remark:"+this.infor.getRemark()+
							           " personalSite:"+this.infor.getFax()+
							           "\n two_dimension_code:"+this.infor.getQq()+
							           " fax:"+this.infor.getAddress()+
							           "\n age:"+this.infor.getZipCode()+
							           " nickname:"+this.infor.getWeChat()+
							           " location:"+this.infor.getBlog()+
							           " version:"+this.infor.getGender());
				}
				break;
			case 1:
				Message msg2 = handler.obtainMessage();
				msg2.arg1=3;
				msg2.sendToTarget();
				break;
			case 2:
				Message msg3 = handler.obtainMessage();
				msg3.arg1=4;
				msg3.sendToTarget();
				break;
		}
		
	}
	
	
	
	@Override
	public void onAvatarLoaded(Bitmap bitmap, int umid) {
		
	}

	
	@Override
	public void onStrangerInfo(ContactEntry strangerInfo) {
		// The reply is stored in personInfo before arg1 6 is posted, so the handler can read it.
		personInfo = strangerInfo;
		Message msg = handler.obtainMessage();
		msg.arg1=6;
		msg.sendToTarget();
	}

	@Override
	public void onError(int code) {}

	@Override
	public void onText(int mark,String text,int notice_) {
		// Only mark 0 is forwarded: the text goes in obj, notice_ in arg2 and event code 1 in
		// arg1.
		if(mark==0){
			Message msg = Message.obtain(handler);
			msg.arg1 = 1;
			msg.obj = text;
			msg.arg2 = notice_;
			msg.sendToTarget();
		}
	}	
	
	
	
	@Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
        super.onActivityResult(requestCode, resultCode, data);  
       // Handles the contact picked in PersonalCardSelectActivity for request 1. It sends this
       // screen's card when the extra is positive and umerstate is not 2, then closes the screen;
       // any other pick only shows a toast.
       if(requestCode == 1  && resultCode == PersonalCardSelectActivity.RESULT_CODE){  
        	int personalInfor = data.getIntExtra("peronalInfor", 0);
        	
        	int umerstate = data.getIntExtra("umerstate", -1);
    		int umid = data.getIntExtra("umid", 0);
    		String name = data.getStringExtra("name");
    		String phone = data.getStringExtra("number");
    		
            if(personalInfor>0  && umerstate!=2){
            	String nameTmp = null;
                // An empty picked name falls back to the card's own name.
                if(name.length()==0){
            		nameTmp = infor.getName();
            	}else{
            		nameTmp = name;
            	}
                
            	app.sendPersonalCard(umid, 0, infor,phone,nameTmp);
        		Toast.makeText(this, "正在发送名片...", Toast.LENGTH_SHORT).show();
        		this.finish();
            }else{
            	Toast.makeText(this, "非UM用户发送普通短信未完成", Toast.LENGTH_SHORT).show();
            }
        	
        }  
    } 
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {  
		// The window feature must be requested before setContentView, or Android throws.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);  
		super.setContentView(R.layout.others_personalinfor);
		
		inputMethod = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);  // 软键盘
		ImageButton backButton = (ImageButton)findViewById(R.id.personalInfor_imgbtn_back);
       	app = (MyApp)getApplication();
       	
		findViews();
		personalInforStore = new PersonalInforDao(context);
		messageStore = new cn.beldano.um3.data.message.ApplyMessageTable(context);
		messageDb = new cn.beldano.um3.data.MessageDetailDB(context);
		
		// Each branch below fills infor, and sometimes umid, for one source.
		sourceTag = getIntent().getIntExtra("tag", -1);

		Logger.info("personalinfor", "tag:"+sourceTag);
		if(sourceTag==0){
			int index = getIntent().getIntExtra("linkmanIndex", 0); //保护机制，应该判断一下index的值
			// Tag 0 reads the static ContactAdapter.allUsers list at the passed index, which
			// defaults to 0.
			user = ContactAdapter.allUsers.get(index);
			infor = ContactUtils.queryPersonalInfo(user.getLevel(),this);
			umid = user.getFourth().getUmid();
		}else if(sourceTag==1){
			// Tag 1 loads by user id; a missing id leaves infor null and the fields unfilled.
			int userid = getIntent().getIntExtra("userid", -1);
			if(userid!=-1){
				infor = ContactUtils.queryPersonalInfo(userid, this);
			}
		}
		else if(sourceTag==2){
			// Tag 2 parses card text carried by a message. An unknown mobile turns the share
			// button into save-to-local; a known one marks the message row for this number and
			// date with save state 1.
			String text = getIntent().getStringExtra("content");
			phoneNumber = getIntent().getStringExtra("number");
			msgDate = getIntent().getLongExtra("msgdate", 0l);
			infor = PersonalInforUtils.parsePersonalInfor(text);
			String id = ContactUtils.getContactIdByNumber(context, infor.getMobile());
			if(id==null){
				needsLocalSave = true;
				shareButton.setText(CardLabels.emptyLabel);
				shareButton.setBackgroundResource(R.drawable.personalinfor_savetolocal);
			}
			else{
				messageDb.open();
				messageDb.updateSaveState(1, phoneNumber, msgDate);
				messageDb.release();
			}
			
		}else if(sourceTag==3){
			// Tag 3 builds a fixed card with the service name, the number from resources and umid
			// 800.
			infor = new PersonalInfor();
			infor.setName("UM小秘书");
			infor.setMobile(getString(R.string.UMService_number).toString());
			umid = 800;
		}
		else if(sourceTag==5){
			// Tag 5 reads the own card from the DAO row with role "0"; its getGender value above 0
			// becomes the version sent on resume.
			isSelf=true;
    		personalInforStore.open();
    		infor = personalInforStore.queryByRole("0");
    		personalInforStore.close();
    		if (infor != null && infor.getGender() > 0) {
        		version = infor.getGender();
        	}
			
    		if (infor != null && infor.getMobile().contains("待验证")) {
    			showVerifyDialog();
    		}
			
    		
		}
		else if(sourceTag==6){
			isSelf=false;
		 	// Tag 6 takes the umid from getUnreadCount and parses the card from getRawInfo;
		 	// without a member, infor stays an empty PersonalInfor.
		 	CircleMember circleMember = (CircleMember)getIntent().getSerializableExtra("info");
			
			infor = new PersonalInfor();
			 
			if(circleMember!=null){
				umid = circleMember.getUnreadCount();
				infor = PersonalInforUtils.parsePersonalInfor(circleMember.getRawInfo());
				String id = ContactUtils.getContactIdByNumber(context, infor.getMobile());
				if(id==null){
					needsLocalSave = true;
					shareButton.setText(CardLabels.emptyLabel);
					shareButton.setBackgroundResource(R.drawable.personalinfor_savetolocal);
				}
			}
			
		}else if(sourceTag==7){ //个人名片交换传递数据
			
			// Tag 7 takes the umid from getStatus and parses the card from getName. A card without
			// a mobile hides the share button. A known contact with a positive getSortOrder id
			// updates that message row's type.
			circleApply = (CircleApply)this.getIntent().getSerializableExtra("personalcardexchange");
			
			if(circleApply!=null){
				umid = circleApply.getStatus();
				infor = PersonalInforUtils.parsePersonalInfor(circleApply.getName());
				 if(infor.getMobile()!=null&&infor.getMobile().length()>0){
					String id = ContactUtils.getContactIdByNumber(context, infor.getMobile());
					if(id==null){
						needsLocalSave = true;
						shareButton.setText(CardLabels.emptyLabel);
						shareButton.setBackgroundResource(R.drawable.personalinfor_savetolocal);
					}else{
						int msgId = circleApply.getSortOrder();
						if(msgId>0){
							messageStore.open();
							messageStore.updateTypeById(0, 4, msgId);
							messageStore.release();
						}
					 }
				 }else{
					 shareButton.setVisibility(View.GONE);
				 }
			}
		}else if(sourceTag==8){  //查看用户明细
			// Tag 8 registers for the stranger reply and requests it only for a positive umid. It
			// shows the alias and the getAvatar value right away, and fillInfor is skipped for
			// this tag further down.
			handler = new PersonalInfoMessageHandler(this);
			app.strangerCardProtocol.listeners.put("PersonalInformationActivity", this);
			exchangeButton.setVisibility(View.VISIBLE);
			shareButton.setVisibility(View.GONE);
			
			CircleMember circleMember = (CircleMember)getIntent().getSerializableExtra("circlequeryuser");
			infor = new PersonalInfor();
			if(circleMember!=null){
				umid = circleMember.getUnreadCount();
				if(umid>0) app.strangerCardProtocol.requestStrangerCard(umid, 0);
				
				nameText.setText(circleMember.getAlias()); //先显示别名，再远程获取个人信息
				mobileText.setText(circleMember.getAvatar());
				umidText.setText(umid+"");
			}
		}else if(sourceTag==9){  //群成员【圈主】
        	// Tags 9 and 10 parse the card the same way as tag 6, but only when a member was
        	// passed; otherwise infor stays null.
        	CircleMember circleMember = (CircleMember)this.getIntent().getSerializableExtra("circlemembermanager");
        	if(circleMember!=null){
        		infor = new PersonalInfor();
				umid = circleMember.getUnreadCount();
				infor = PersonalInforUtils.parsePersonalInfor(circleMember.getRawInfo());
				String id = ContactUtils.getContactIdByNumber(context, infor.getMobile());
				if(id==null){
					needsLocalSave = true;
					shareButton.setBackgroundResource(R.drawable.personalinfor_savetolocal);
					shareButton.setText(CardLabels.emptyLabel);
				}
        	}
			
		}else if(sourceTag==10){ // 查看创建者名片
			CircleMember circleMember = (CircleMember)this.getIntent().getSerializableExtra("circlecreater");
        	if(circleMember!=null){
        		infor = new PersonalInfor();
				umid = circleMember.getUnreadCount();
				infor = PersonalInforUtils.parsePersonalInfor(circleMember.getRawInfo());
				String id = ContactUtils.getContactIdByNumber(context, infor.getMobile());
				if(id==null){//保存到本地
					needsLocalSave = true;
					shareButton.setBackgroundResource(R.drawable.personalinfor_savetolocal);
					shareButton.setText(CardLabels.emptyLabel);
				}
        	}
		}
		
		
		
		exchangeButton.setOnClickListener(new CardLongPressClickListener(this));
		shareButton.setOnClickListener(new PersonalCardSaveClickListener(this));
		
		// The own card reads its umid and phone from UMerCache. For a verified phone "123" the
		// text is an underlined 123 followed by a green "(重新验证)"; unverified, it is followed by a
		// red "(点击验证)".
		if(isSelf){
			umidText.setText(Integer.toString(UMerCache.getInstance().getSelf().getUmid()));
			if(app.userName.equals("")){
				
				nameText.setText(getResources().getString(R.string.not_set));
			} else {
				nameText.setText(app.userName);
			}
					
			String mobile = UMerCache.getInstance().getSelf().getPhone();
			Logger.printToStdout("myphone:"+mobile);
			if(StringUtils.isEmpty(mobile)){
				mobileText.setText(getString(R.string.rebind_phonenum));
			}else{
				String colorverify;
				String verifyText;
				boolean verifyStatus = app.isActivated;
				if(verifyStatus){
					colorverify = "#00ff00";
					verifyText = "重新";
				}else{
					colorverify = "#ff0000";
					verifyText = "点击";
				}
				CharSequence mobileString = Html.fromHtml("<u>"+mobile+"</u><font color=\""
		                               +colorverify+"\" size=\"9\">&nbsp;(" + verifyText 
		                               + "验证)</font>");
				
				mobileText.setText(mobileString);
			}
			mobileText.setOnClickListener(verifyClickListener); //点击修改,重新绑定手机号
		}else{
			// Other people's cards hide the edit button and make email and mobile clickable.
			mailboxText.setOnClickListener(new EmailOpenClickListener(this));
			editButton.setVisibility(View.INVISIBLE);
			mobileText.setOnClickListener(new CardLongPressClickListener(this));
			
			//查看umid
			if(user!=null){
				umidText.setText(user.getFourth().getUmid()+"");
			}else{
				int userTmpUMID = getIntent().getIntExtra("umid", 0);
				if(userTmpUMID!=0){
					umidText.setText(userTmpUMID+"");
				}else{
					umidText.setText(umid+"");
				}
			}
			// A umid of 0 means none is known, so the umid and its tip label are hidden.
			if("0".equals(umidText.getText().toString())) {
				umidText.setVisibility(View.GONE);
				((TextView)findViewById(R.id.umtips)).setVisibility(View.GONE);
			}
		}
		
		 
		
		editButton.setOnClickListener(new PersonalInfoEditStartClickListener(this));
		backButton.setOnClickListener(new PersonalInfoBackClickListener(this));
		
		// Tag 8 is skipped so the alias shown earlier is not replaced before the stranger reply
		// arrives.
		if(sourceTag != 8){
			fillInfor(infor);
		}
		
		
		// handler is assigned here, after all views and listeners are set up; tag 8 also assigns
		// one earlier, before registering for the stranger reply.
		handler = new PersonalInfoMessageHandler(this);
		super.onCreate(savedInstanceState);
	}
	
	

	@Override
	protected Dialog onCreateDialog(int id) {
		// Only id 0 gives a dialog; any other id returns null.
		Dialog dialog = null;
		switch(id){
		case 0:
			dialog = createEditDialog(this);
			break;
		
		}
		return dialog;
	}
	
	
	
	@Override
	protected void onDestroy() {
		// Removes this screen's key from all five protocol listener maps.
		app.personalCardProtocol.listeners.remove("PersonalInformationActivity");
		app.textProtocol.listeners.remove("PersonalInformationActivity");
		app.personalInfoProtocol.listeners.remove("PersonalInformationActivity"); 
		app.noticeProtocol.listeners.remove("PersonalInformationActivity");
		app.strangerCardProtocol.listeners.remove("PersonalInformationActivity");
		super.onDestroy();
	}
	
	
	@Override
	protected void onPause() {

		
		// Unregistering here stops protocol callbacks while the screen is not in the foreground;
		// onResume registers the same key again.
		app.personalCardProtocol.listeners.remove("PersonalInformationActivity");
		app.textProtocol.listeners.remove("PersonalInformationActivity");
		app.personalInfoProtocol.listeners.remove("PersonalInformationActivity"); 
		app.noticeProtocol.listeners.remove("PersonalInformationActivity");
		app.strangerCardProtocol.listeners.remove("PersonalInformationActivity");
		super.onPause();
	}

   
    
	
	
	@Override
	protected void onResume() {
		 
		// All five maps use the same key, which is the one removed in onPause and onDestroy.
		app.personalCardProtocol.listeners.put("PersonalInformationActivity",this);
		app.textProtocol.listeners.put("PersonalInformationActivity", this);
		app.personalInfoProtocol.listeners.put("PersonalInformationActivity", this);
		
		app.noticeProtocol.listeners.put("PersonalInformationActivity", this);
		app.strangerCardProtocol.listeners.put("PersonalInformationActivity", this);
		
		if (isSelf) {
			// Asks for the own card, passing the stored version (0 if none).
			app.personalInfoProtocol.requestInfo(0,version);
		}
		 
		super.onResume();
	}




}
