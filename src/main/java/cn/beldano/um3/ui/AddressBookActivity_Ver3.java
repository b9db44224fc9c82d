/*
 * An Android activity for the address book that shows the phone contacts, with circle entries
 * placed in front, and, once an organization is logged in, an enterprise staff view. The user
 * moves between the two views with a horizontal fling or with the title bar. onCreate sets the
 * static instance, opens the enterprise database and calls initPage. initPage must finish before
 * switchToContacts and loadLastOrg, because they use the views and the staffAdapter it builds.
 * Picked phone contacts are written to ContactDb and, when logged in, reported through
 * contactChangeProtocol. Protocol callbacks, icon callbacks and DataBus results reach the UI only
 * as messages posted to the handler fields.
 */
package cn.beldano.um3.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.adapter.ContactAdapter;
import cn.beldano.um3.adapter.StaffListAdapter;
import cn.beldano.um3.data.ContactDb;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.PersonalInfor;
import cn.beldano.um3.data.UMer;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.data.User;
import cn.beldano.um3.data.circle.CircleBean;
import cn.beldano.um3.data.circle.CircleDao;
import cn.beldano.um3.data.enterprise.EnterpriseDB;
import cn.beldano.um3.data.enterprise.EnterpriseInfoBean;
import cn.beldano.um3.data.enterprise.EnterpriseSimpleBean;
import cn.beldano.um3.data.enterprise.GroupInfoBean;
import cn.beldano.um3.data.enterprise.StaffInfoBean;
import cn.beldano.um3.protocol.enterprise.EditStaffCallback;
import cn.beldano.um3.protocol.enterprise.GroupEditListener;
import cn.beldano.um3.service.IconCallback;
import cn.beldano.um3.service.IconUpdateListener;
import cn.beldano.um3.service.UMService;
import cn.beldano.um3.toolKits.ContactSearch;
import cn.beldano.um3.toolKits.ContactSearchResult;
import cn.beldano.um3.toolKits.ContactUtils;
import cn.beldano.um3.toolKits.DialogUtils;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.MySideBar;
import cn.beldano.um3.toolKits.NetworkUtil;
import cn.beldano.um3.toolKits.OnTouchingLetterChangedListener;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.toolKits.UserListUtils;
import cn.beldano.um3.ui.enterprise.ConfigEnterpriseActivity1;
import cn.beldano.um3.ui.enterprise.CreateEnterPriseActivity1;
import cn.beldano.um3.ui.enterprise.EnterpriseLogin_Ver4;
import cn.beldano.um3.ui.enterprise.EnterpriseMultiSelect;
import cn.beldano.um3.ui.view.AddressPopupMenu;
import cn.beldano.um3.ui.view.AvatarView;
import cn.beldano.um3.ui.view.MenuDialog;
import cn.beldano.um3.ui.view.PopupMenu;
import cn.beldano.um3.ui.view.PopupMenuItem;
import cn.beldano.um3.ui.view.TitleBar;
import cn.beldano.umlx.data.backstage.DataBus;
import cn.beldano.umlx.data.backstage.IntentCallback;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalDb;

/**
 * The gesture interface drives the fling switch, and onTouch hides the soft keyboard. The group
 * and staff edit callbacks delete local rows on success. The icon callbacks post a redraw, and the
 * letter listener scrolls the list to a section.
 */
public class AddressBookActivity_Ver3 extends BaseActivity implements GestureDetector.OnGestureListener, View.OnTouchListener,
        GroupEditListener, EditStaffCallback, IconCallback, IconUpdateListener, OnTouchingLetterChangedListener {
    /**
     * Set to true in onResume and cleared in onPause and by resumeNetTips, so the network tips
     * panel appears at most once per resume.
     */
    boolean showNetTips = false;
    private MySideBar sideBar;
    /**
     * Runs mHideRunnable 500 ms after the last side-bar touch; onTouchingLetterChanged cancels the
     * pending run first, so only the latest touch counts.
     */
    private Handler sideBarHandler = new ReferenceHandler(this);
    public EditText searchBox;
    Button deleteButton;

    Handler letterHandler;
    private LinearLayout addressLayout;
    private View listPanel;
    LinearLayout enterpriseLayout;
    TextView letterTextView;
    User currentUser;
    int currentPosition;
    /**
     * Read by refreshNetTips while a network state is reported: 1 hides the progress and the tips,
     * 2 shows the offline state, 0 hides the tips.
     */
    public int netState = 0;
    /**
     * needsReload and needsRefresh are consumed and cleared by onResume, which handles at most one
     * reload cause per resume.
     */
    public boolean needsReload;
    public boolean needsRefresh;
    boolean loadFlag;
    String searchKeyword;
    FrameLayout addressFrame;
    public RelativeLayout netTipsLayout;
    Button setNetButton;
    TitleBar bottomBar;
    Dialog progressDialog;
    FinalDb db;
    public ListView contactsList;
    ExpandableListView groupList;
    PopupMenu moreMenu, secondMenu;
    /**
     * selectedGroup and selectedStaff are the targets of a pending delete; the edit callbacks
     * delete them locally on success and then clear them.
     */
    GroupInfoBean selectedGroup = null;
    StaffInfoBean selectedStaff = null;
    boolean groupFlag = true;
    boolean staffFlag = true;
    public EnterpriseListAdapter2 groupAdapter;
    StaffListAdapter enterpriseAdapter;
    boolean lock = false;
    public boolean showingEnterprise = false;
    /**
     * Set in onCreate and restored in onResume if null; onBackPressed hands it to UiUtils.exitApp.
     */
    public static AddressBookActivity_Ver3 instance;
    /**
     * The group adapter holds groupBeans and staffByGroup by reference, so resetGroupAdapter
     * replaces both collections before it builds the new adapter that uses them.
     */
    List<GroupInfoBean> groupBeans = new ArrayList<GroupInfoBean>();
    HashMap<String, List<StaffInfoBean>> staffByGroup = new HashMap<String, List<StaffInfoBean>>();
    boolean listMode = true;

    private HideViewRunnable2 mHideRunnable = new HideViewRunnable2(this);
    public boolean firstResume = true;
    /**
     * Static and rebuilt by buildNormalData and refreshData from a copy of
     * MyApp.instance.contacts; addCircleEntries edits ContactAdapter.allUsers only while this is
     * non-null.
     */
    public static ContactAdapter staffAdapter;
    GestureDetector gestureDetector;
    View.OnClickListener topClickListener = new SyncClickListener(this);
    View.OnClickListener secondClickListener = new SecondClickListener(this);
    AdapterView.OnItemClickListener itemClickListener = new ViewModeListener(this);
    Runnable delayedRunnable = new GroupLoadTask(this);
    AddressPopupMenu pausableView;
    Handler addressHandler = new AddressBookHandler2(this);
    Runnable refreshRunnable = new LoginPollTask(this);
    public boolean isEnterprise = false;
    public boolean groupRequested = false;
    public int resetCounter = 0;
    View.OnClickListener thirdClickListener = new AddMenuClickListener(this);
    public String myGroupNo;
    public boolean fromAddressBook;
    boolean dispatchTouch = true;
    IntentCallback staffDataListener = new StaffDataReceiver(this);
    IntentCallback groupDataListener = new GroupDataReceiver(this);
    Handler contactHandler = new CountHintHandler(this);
    public Handler mainHandler = new RefreshHandler(this);
    public Handler enterpriseHandler = new AddressBookMessageHandler(this);
    private static boolean reloadFlag, runnableFlag = false;
    /**
     * Built in initPage and shown by onKeyDown on the menu key.
     */
    MenuDialog actionMenu = new MenuDialog(
            context);

    /**
     * Null until buildSearchIndex runs; getContactStaffs dereferences it, so it may only be called
     * after an index has been built.
     */
    public ContactSearch contactSearch = null;

    /**
     * Receives the target list position as the message what value.
     */
    Handler letterScrollHandler = new ScrollToPositionHandler(this);

    public void refreshNetTips() {

        // With a non-empty network state reported, netState picks the action; with an empty state
        // the offline tips always go through resumeNetTips.
        if (!NetworkUtil.getNetState(context).equals("")) {
            switch (netState) {
                case 1:
                    bottomBar.hideProgress();
                    hide(netTipsLayout);
                    break;
                case 2:
                    resumeNetTips();
                    UiUtils.checkNetwork(context,showNetTips);
                    break;
                case 0:
                    hide(netTipsLayout);
                    break;
            }
        } else {
            resumeNetTips();
        }
    }

    /**
     * In enterprise mode the circle entries are put back into the contacts and staffAdapter is
     * rebuilt before switchToContacts. switchToContacts then clears showingEnterprise and shows
     * that adapter.
     */
    public void refreshData() {
        resetCounter = 0;


        if (app.enterpriseLoggedIn && showingEnterprise) {
            addCircleEntries();
            ArrayList<User> contacts = new ArrayList<User>(MyApp.instance.contacts);
            staffAdapter = new ContactAdapter(context, R.layout.contactitem, contacts, true);
        }
        switchToContacts();
    }

    @Override
    public void onIconLoaded(int umid) {
        // Both icon callbacks ignore umid and post message 2 to mainHandler, so the list redraw
        // happens on the main thread and not on the caller's thread.
        mainHandler.obtainMessage(2).sendToTarget();
    }

    @Override
    public void onIconRequest(int umid) {
        mainHandler.obtainMessage(2).sendToTarget();
    }

    @Override
    public void onGroupEditResult(int type, int result, int orgId, int version) {
        Logger.verbose("onModifyStaffResponse type=" + type + ",result=" + result + ",orgid=" + orgId + ",version=" + version);
        // A result of 0 deletes the selected group's row, matched by organization id and group
        // number, then clears the selection and posts message 0 with the text. Message 3 is posted
        // for every result. With no group selected, nothing is deleted.
        if (result == 0) {
            if (selectedGroup != null) {
                db.deleteByWhere(GroupInfoBean.class, "enterpriseId==" + app.enterpriseInfo.getOrgId() + " and no==" + sqlLiteral(selectedGroup.getNo()));
                selectedGroup = null;
                enterpriseHandler.obtainMessage(0, "删除部门成功！").sendToTarget();
            }

        }

        enterpriseHandler.obtainMessage(3).sendToTarget();
    }

    @Override
    public void onResult(int type, int result, int orgId, int version) {
        Logger.verbose("onModifyStaffResponse type=" + type + ",result=" + result + ",orgid=" + orgId + ",version=" + version);
        // Works like onGroupEditResult, but the staff row is matched by organization, group number
        // and phone.
        if (result == 0 && selectedStaff != null) {
            db.deleteByWhere(StaffInfoBean.class,
                    "enterpriseId==" + app.enterpriseInfo.getOrgId() + " and groupNo==" + sqlLiteral(selectedStaff.getGroupNo()) + " and phone=="
                    + sqlLiteral(selectedStaff.getPhone()));
            selectedStaff = null;
            enterpriseHandler.obtainMessage(0, "删除人员成功！").sendToTarget();
        }
        enterpriseHandler.obtainMessage(3).sendToTarget();
    }

    /**
     * sqlEscapeString wraps the text in single quotes and doubles any embedded quote, so O'Neil
     * becomes 'O''Neil'. A null value first becomes the text "null" through String.valueOf.
     */
    private static String sqlLiteral(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    public void onStaffResponse(int type, int result, int orgId, StaffInfoBean bean, int version) {

        Logger.info("onStaffReponseExecute bean null:" + (bean == null));
        // A non-null bean is forwarded as message 1, with the version in arg1; a null bean is only
        // logged. type, result and orgId are not passed on.
        if (bean != null) {
            Logger.info("onStaffReponseExecute:" + bean.toString());
            Message m = enterpriseHandler.obtainMessage();
            m.what = 1;
            m.obj = bean;
            m.arg1 = version;
            m.sendToTarget();
        }
    }

    public void onGroupResponse(int type, GroupInfoBean bean, int result, int version) {

        Logger.info("onGroupResponseExecute bean null:" + (bean == null));

        // The progress dialog is dismissed and any pending addressHandler message 5 is removed,
        // even when the bean is null; a non-null bean then goes out as message 2 with the version
        // in arg1.
        dismissProgress();
        addressHandler.removeMessages(5);
        if (bean != null) {
            Logger.info("onGroupResponseExecute:" + bean.toString());
            Message m = enterpriseHandler.obtainMessage();
            m.what = 2;
            m.obj = bean;
            m.arg1 = version;
            m.sendToTarget();
        }

    }

    void confirmDeleteUser(User user1) {
        // The dialog's confirm button goes to DeleteContactListener, which holds the user to
        // delete; cancel has no listener.
        DeleteContactListener listener = new DeleteContactListener(this, user1);
        DialogUtils.showDialog(context, "提示", "将同时删除系统通讯录对应联系人，确定删除？", "确定", "", "取消", listener, null, null);
    }

    /**
     * Creates the fullscreen progress dialog only once and reuses it afterwards; initPage, by
     * contrast, always builds a new one.
     */
    final void ensureProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new Dialog(AddressBookActivity_Ver3.this, R.style.Dialog_Fullscreen);// 创建自定义样式dialog
            progressDialog.setContentView(R.layout.fullscreenprogressbar);
        }
    }

    public void scheduleContactReload() {
        // Each call queues its own message 200 ms later, so several quick calls produce several
        // contactHandler messages.
        contactHandler.sendEmptyMessageDelayed(0, 200);
    }

    /**
     * Must run before any other setup that touches views. The GestureDetector reports to this
     * activity, and the side bar shows its search entry at the top.
     */
    private void initViews() {
        gestureDetector = new GestureDetector(this);
        bottomBar = new TitleBar(this);
        letterTextView = (TextView) findViewById(R.id.tvLetter);
        letterTextView.setVisibility(View.GONE);
        sideBar = (MySideBar) findViewById(R.id.mySideBarView);
        sideBar.setOnTouchingLetterChangedListener(this);
        sideBar.showSearchIcon = true;

        addressLayout = (LinearLayout) findViewById(R.id.addressbook_layout);
        addressFrame = (FrameLayout) findViewById(R.id.frameLayout_address);
        contactsList = (ListView) findViewById(R.id.contactsList_addressBook);

        enterpriseLayout = (LinearLayout) findViewById(R.id.addressbook_enterprise);
        groupList = (ExpandableListView) findViewById(R.id.addressbook_expandlistview);

        contactsList.setOnTouchListener(new ListTouchListener(this));
        groupList.setOnTouchListener(new ContentTouchListener(this));
    }

    /**
     * Starts the enterprise view with empty collections and both flags set to true, and hides the
     * default group indicator arrow.
     */
    private void resetGroupAdapter() {
        groupBeans = new ArrayList<GroupInfoBean>();
        staffByGroup = new HashMap<String, List<StaffInfoBean>>();
        groupFlag = true;
        staffFlag = true;
        groupAdapter = new EnterpriseListAdapter2(AddressBookActivity_Ver3.this, groupBeans, staffByGroup);
        groupList.setGroupIndicator(null);
        Logger.info("set adapter");
        groupList.setAdapter(groupAdapter);
    }

    /**
     * Gathers the tag of each result the index returns for an empty query. Each tag is a
     * StaffInfoBean placed there by buildSearchIndex, which is what makes the cast hold. On an
     * encoding error, whatever was gathered so far is returned.
     */
    private List<StaffInfoBean> getContactStaffs() {
        List<StaffInfoBean> staffs = new ArrayList<>();
        try {

            ArrayList<ContactSearchResult> contactTemp = contactSearch.searchContacts("", 0);

            Logger.printToStdout("contactTemp:" + contactTemp.size());

            for (int i = 0; i < contactTemp.size(); i++) {
                staffs.add((StaffInfoBean) contactTemp.get(i).tag);
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return staffs;
    }

    /**
     * Counts the rows of the system contacts provider; any exception gives 0.
     */
    final int getContactCount() {
        int count = 0;
        try {
            Cursor cursor = getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
            count = cursor != null && cursor.getCount() > 0 ? cursor.getCount() : 0;
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }


    /**
     * Expects searchBox and deleteButton from the header that initPage inflates, and staffAdapter
     * from buildNormalData. It builds the non-admin menu, wires search and scrolling, and ends by
     * showing the contact list in list mode.
     */
    private void initAddressBook() {
        setAddContactButton();
        showPopupMenu(false);
        letterHandler = new FilterResultHandler(this);
        deleteButton.setOnClickListener(new ClearSearchClickListener(this));
        deleteButton.setVisibility(View.GONE);
        staffAdapter.setNotifyOnChange(true);
        scheduleContactReload();

        contactsList.setAdapter(staffAdapter);
        refreshListDecor();

        contactsList.setOnScrollListener(new ScrollStateListener(this));
        searchBox.setOnClickListener(new SearchClickListener(this));
        searchBox.addTextChangedListener(new SearchTextWatcher(this));
        Logger.info("isEnterprise:" + app.enterpriseLoggedIn + ",isCompanyNull:" + (app.enterpriseInfo != null));
        isEnterprise = (app.enterpriseLoggedIn && app.enterpriseInfo != null);
        Logger.info("local isEnterprise:" + isEnterprise);
        listMode = true;
        showContactList(true);
    }

    /**
     * Replaces the index with a new one. Each staff bean becomes a result searchable by its name
     * and phone, with count set to its list index and tag set to the bean, so getContactStaffs can
     * read the beans back.
     */
    private void buildSearchIndex(List<StaffInfoBean> allContactStaffs) {
        contactSearch = new ContactSearch(3);
        for (int i = 0; i < allContactStaffs.size(); i++) {
            StaffInfoBean staffInfoBean = allContactStaffs.get(i);
            String name = staffInfoBean.getName();
            String phone = staffInfoBean.getPhone();
            ContactSearchResult csr = new ContactSearchResult(contactSearch);
            csr.count = i;
            csr.names.add(name);
            csr.names.add(phone);
            csr.tag = staffInfoBean;
            try {
                contactSearch.addContact(csr);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    public void showContactList(boolean b) {
        // Both branches first post contactHandler message 0.
        contactHandler.obtainMessage(0).sendToTarget();
        if (b) {
            show(listPanel);
            contactsList.setAdapter(staffAdapter);
            refreshListDecor();
            contactsList.setOnItemClickListener(new ContactItemClickListener(this));
            contactsList.setOnItemLongClickListener(new ContactItemLongClickListener(this));
        } else {
            // The enterprise branch needs app.enterpriseInfo. It reads the organization's staff
            // rows from the database, indexes them, and shows the indexed results when there are
            // any, or the raw rows otherwise.
            hide(listPanel);
            List<StaffInfoBean> temps = db.findAllByWhere(StaffInfoBean.class, "enterpriseId==" + app.enterpriseInfo.getOrgId());
            Logger.info("local db size:" + temps.size());
            Logger.error("this is db list data in");
            buildSearchIndex(temps);
            List<StaffInfoBean> contactTempBeans = getContactStaffs();
            List<StaffInfoBean> staffsBeans = temps;
            if (contactTempBeans != null && contactTempBeans.size() > 0) {
                staffsBeans = contactTempBeans;
            }
            enterpriseAdapter = new StaffListAdapter(context, staffsBeans);
            contactsList.setAdapter(enterpriseAdapter);
            refreshListDecor();
            Logger.info("elist adapter");
            contactsList.setOnItemClickListener(new EnterpriseItemClickListener2(this));
            contactsList.setOnItemLongClickListener(new EnterpriseItemLongClickListener(this));
        }
    }

    final void openEnterpriseSettings() {
        // Looks up the user's own staff row by account phone and organization. Type 0 opens
        // ConfigEnterpriseActivity1 and any other type opens CreateEnterPriseActivity1, both with
        // type false. No matching row shows a toast and closes this activity.
        String account = UMerCache.getInstance().getSelf().getAccount();
        List<StaffInfoBean> beans = EnterpriseDB.getDB(context).findAllByWhere(StaffInfoBean.class,
                "phone==" + sqlLiteral(account) + " and enterpriseId==" + app.enterpriseInfo.getOrgId());
        Logger.info("bean size:" + beans.size());
        if (beans.size() > 0) {
            if (beans.get(0).getType() == 0) {// 管理员
                Logger.verbose("admin in to control");
                Intent intent = new Intent(context, ConfigEnterpriseActivity1.class);
                intent.putExtra("type", false);
                startActivity(intent);

            } else {
                Logger.verbose("user in to control");
                Intent intent = new Intent(context, CreateEnterPriseActivity1.class);
                intent.putExtra("type", false);
                startActivity(intent);
            }

        } else {
            UiUtils.showShortToast(context, "数据异常");
            AddressBookActivity_Ver3.this.finish();
        }
    }


    /**
     * Expands the group, then selects it with child position -1 so the list scrolls to it.
     */
    public void expandGroupAt(int i) {
        groupList.expandGroup(i);
        groupList.setSelectedChild(i, -1, true);
    }

    public void collapseGroupAt(int i) {
        groupList.collapseGroup(i);
    }

    public void showPopupMenu(boolean isAdmin) {
        // The mode item's label and icon come from listMode, so the menu is rebuilt on each call
        // to show the current mode.
        String modeString = listMode ? "列表显示" : "组织显示";
        int moderes = listMode ? R.drawable.icon_enterprise_list : R.drawable.icon_enterprise_group;
        // The admin menu has seven items, with the maintain item placed third in the list even
        // though it is declared later. The non-admin menu has four items and a different listener
        // class.
        if (isAdmin) {
            List<PopupMenuItem> more = new ArrayList<PopupMenuItem>();
            PopupMenuItem item1 = new PopupMenuItem(R.drawable.pop_add_contact, "添加成员");
            PopupMenuItem item2 = new PopupMenuItem(R.drawable.icon_addgroup, "添加部门");
            PopupMenuItem item3 = new PopupMenuItem(moderes, modeString);
            PopupMenuItem item4 = new PopupMenuItem(R.drawable.pop_echat, "创建讨论组");

            PopupMenuItem item6 = new PopupMenuItem(R.drawable.pop_eexit, "登出组织");
            PopupMenuItem item5 = new PopupMenuItem(R.drawable.pop_conf_e, "维护组织");
            PopupMenuItem item7 = new PopupMenuItem(R.drawable.pop_send_notice, "发布通知");
            more.add(item1);
            more.add(item2);
            more.add(item5);
            more.add(item3);
            more.add(item4);
            more.add(item7);
            more.add(item6);

            moreMenu = new PopupMenu(context, more);
            AddressBookMenuClickListener addressBookMenuClickListener = new AddressBookMenuClickListener(this);
            moreMenu.setItemListener(addressBookMenuClickListener);
        } else {
            List<PopupMenuItem> more = new ArrayList<PopupMenuItem>();
            PopupMenuItem item3 = new PopupMenuItem(moderes, modeString);
            PopupMenuItem item5 = new PopupMenuItem(R.drawable.pop_conf_e, "修改密码");
            PopupMenuItem item4 = new PopupMenuItem(R.drawable.pop_echat, "创建讨论组");
            PopupMenuItem item6 = new PopupMenuItem(R.drawable.pop_eexit, "登出组织");

            more.add(item3);
            more.add(item5);
            more.add(item4);
            more.add(item6);

            moreMenu = new PopupMenu(context, more);
            AddressBookMenuListener eListener = new AddressBookMenuListener(this);
            moreMenu.setItemListener(eListener);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The gesture detector sees every event first. While dispatchTouch is false the event is
        // consumed and never reaches the views; onFling resets the flag to true on each of its
        // paths.
        if (gestureDetector != null && ev != null) {
            gestureDetector.onTouchEvent(ev);
        }
        return dispatchTouch ? super.dispatchTouchEvent(ev) : true;

    }

    /**
     * When no staff row matches the organization and the user's umid, the previous myGroupNo is
     * returned unchanged and may be null.
     */
    public String getMyGroupNo(int orgId) {
        int umid = UMerCache.getInstance().getSelf().getUmid();
        List<StaffInfoBean> beans = db.findAllByWhere(StaffInfoBean.class, "enterpriseId==" + orgId + " And umid==" + umid);
        if (beans != null && beans.size() > 0) {
            myGroupNo = beans.get(0).getGroupNo();
        }
        Logger.printToStdout("getMyGroupNo myGroupNo:" + myGroupNo);
        return myGroupNo;
    }

    public void openMultiSelect() {
        Intent intent = new Intent();
        intent.setClass(context, EnterpriseMultiSelect.class);
        intent.putExtra("mode", 0);
        startActivity(intent);
    }

    public void showEnterpriseMode(boolean isEnterprise) {
        // The enterprise branch requests the group list before it swaps the layouts. The contacts
        // branch leaves showingEnterprise to the caller.
        if (isEnterprise) {
            requestGroupList();
            showingEnterprise = true;
            show(enterpriseLayout);
            hide(addressFrame);
        } else {
            show(addressFrame);
            hide(enterpriseLayout);
        }
    }

    public void openEnterpriseLogin(EnterpriseSimpleBean orgListForEnterprise, int position2) {
        Intent intent = new Intent(context, EnterpriseLogin_Ver4.class);
        intent.putExtra("ORG", orgListForEnterprise);
        intent.putExtra("index", position2);
        startActivity(intent);
    }

    public void confirmQuitEnterprise() {
        LogoutConfirmListener dismiss = new LogoutConfirmListener(this);
        DialogUtils.showDialog(context, "提示", "是否退出组织？", "是", "", "否", dismiss, null, null);

    }

    public void loadLastOrg() {
        // The stored long is cast to int, and only values above 0 are looked up. The organization
        // type is read even when no organization row is found. Types 1 and 2 set static MyApp
        // flags that this method never clears.
        int orgId = (int) app.getLong("LastOrg");
        if (orgId > 0) {
            List<EnterpriseInfoBean> orgs = db.findAllByWhere(EnterpriseInfoBean.class, "orgId==" + orgId);
            if (orgs.size() > 0) {
                app.enterpriseInfo = orgs.get(0);
                app.enterpriseLoggedIn = true;
                refreshEnterprisePanel();
            } else {
                Logger.info("database don't have the org which orgId is " + orgId);
            }
            app.enterpriseType = EnterpriseDB.getEnterpriseType(orgId);
            switch (app.enterpriseType) {
                case 1:
                    MyApp.isTypeOneOrg = true;
                    break;
                case 2:
                    MyApp.isTypeTwoOrg = true;
                    break;
                default:
                    break;
            }
        } else {
            Logger.info("don't hava org which last time not exit.");
        }
    }

    /**
     * The UI is updated first, then the enterprise view is shown, and the status fields are
     * cleared last.
     */
    public void refreshEnterprisePanel() {
        updateEnterpriseUi();
        switchToEnterpriseMode();
        resetOrgState();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        Logger.printToStdout("requestCode:" + requestCode + ",resultCode" + resultCode + "data:" + data);
        // Without result data nothing runs, not even the super call. Request 0 adds a picked
        // contact and request 1 rebinds currentUser to the picked contact; only the mobile number
        // is used. Both end by posting enterpriseHandler message -110.
        if (data != null) {
            if (requestCode == 0) {
                if (resultCode == RESULT_OK) {
                    // The picked contact's id is the last path segment of the returned URI; a
                    // non-numeric id throws from parseInt and is caught below.
                    String contactId = data.getData().getLastPathSegment();
                    Logger.printToStdout("contactId:" + contactId);
                    try {
                        PersonalInfor pinfor = ContactUtils.queryPersonalInfo(Integer.parseInt(contactId), context);
                        if (pinfor != null) {
                            String name = pinfor.getName();
                            String number1 = pinfor.getMobile();
                            String number2 = pinfor.getTelephone();
                            Logger.printToStdout("name:" + name + " number1:" + number1 + " number2:" + number2);
                            if (number1 != null && number1.length() > 0) {
                                addContactFromNumber(number1, name, contactId);
                            }
                        } else {

                            Logger.printToStdout("addressbookbook_ver3 requestCode == 0 onActivityResult>>>>>>>>>pinfor null:");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (requestCode == 1) {
                if (resultCode == RESULT_OK) {
                    String contactId = data.getData().getLastPathSegment();
                    Logger.printToStdout("contactId:" + contactId);
                    try {
                        int phoneContactId = Integer.parseInt(contactId);
                        PersonalInfor pinfor = ContactUtils.queryPersonalInfo(phoneContactId, context);
                        if (pinfor != null) {
                            String name = pinfor.getName();
                            String number1 = pinfor.getMobile();
                            String number2 = pinfor.getTelephone();
                            Logger.printToStdout("name:" + name + " number1:" + number1 + " number2:" + number2);
                            updateContactBinding(number1, name, phoneContactId);

                            // Posts arg1 2 so the rebinding shows in the list.
                            Message message = mainHandler.obtainMessage();
                            message.arg1 = 2;
                            message.sendToTarget();
                        } else {
                            Logger.printToStdout("addressbookbook_ver3 requestCode == 1 onActivityResult>>>>>>>>>pinfor null:");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            enterpriseHandler.obtainMessage(-110).sendToTarget();
            super.onActivityResult(requestCode, resultCode, data);
        }


    }

    private void updateContactBinding(String number1, String name, int contactId) {
        // Does nothing with an empty number or no currentUser. The three change flags and the old
        // account and name are taken before any field is changed, so the change messages below
        // carry the values from before the edit.
        if (StringUtils.isEmpty(number1) || currentUser == null) {
            return;
        }

        String oldAccount = currentUser.getFourth().getAccount();
        String oldName = currentUser.getName();
        boolean alterPhone = !currentUser.getFourth().getAccount().equals(number1);
        boolean alterName = !currentUser.getName().equals(name);
        boolean alterPhoneContactId = currentUser.getLevel() != contactId;
        ContactDb contactDb = new ContactDb(context);
        contactDb.open();
        // When the id is unchanged, the cases are handled as follows. A new phone plus a new name
        // replaces both rows. A new phone alone replaces both rows.
        // A new name alone renames the rows in place.
        if (!alterPhoneContactId) {
            if (alterPhone && alterName) {
                currentUser.getFourth().setAccount(number1);
                currentUser.setName(name);
                contactDb.deleteByContactId(String.valueOf(contactId));
                contactDb.insertContact(name, number1, "0", contactId + "", 2, "1", 0);
                contactDb.insertContact(name, number1, "0", contactId + "", 2, "0", 0);
            } else if (alterPhone) {
                currentUser.getFourth().setAccount(number1);
                contactDb.deleteByContactId(String.valueOf(contactId));
                contactDb.insertContact(name, number1, "0", contactId + "", 2, "1", 0);
                contactDb.insertContact(name, number1, "0", contactId + "", 2, "0", 0);
            } else if (alterName) {
                currentUser.setName(name);
                contactDb.updateContactName(String.valueOf(contactId), name);
            }
        } else if (alterPhoneContactId) {
            Logger.printToStdout("contactIdChanged>>>>>>>>>");
            contactDb.deleteByContactId(String.valueOf(currentUser.getLevel()));
            currentUser.getFourth().setAccount(number1);
            currentUser.setName(name);
            currentUser.setLevel(contactId);
            contactDb.insertContact(name, number1, "0", contactId + "", 2, "1", 0);
            contactDb.insertContact(name, number1, "0", contactId + "", 2, "0", 0);
        }
        contactDb.close();

        // Only a changed phone is reported, and only while loginState is 2: first a removal (1) of
        // old account;old name, then an add (0) of new number;new name. A change of name or
        // contact id alone sends nothing.
        if (app.loginState == 2) {
            if (alterPhone) {
                app.contactChangeProtocol.sendContactChange(1, oldAccount + ";" + oldName);
                app.contactChangeProtocol.sendContactChange(0, number1 + ";" + name);
            }
        }
        // Writes the edited user back at currentPosition, so currentPosition must still point at
        // this user in ContactAdapter.allUsers.
        ContactAdapter.allUsers.set(currentPosition, currentUser);
    }

    private void addContactFromNumber(String number1, String name, String contactId) {
        if (StringUtils.isEmpty(number1)) {
            return;
        }

        // The contact id must parse to a positive int. Otherwise the method returns before
        // anything is written.
        User user = new User();
        try {
            int contactid = Integer.parseInt(contactId);
            if (contactid <= 0) {
                return;
            } else {
                user.setLevel(contactid);
            }
        } catch (Exception e) {
            return;
        }

        // a contact without a name is shown under its number
        String displayName = name;
        // With no name, the list shows the number, and the server message carries an empty name,
        // for example "555;".
        if (name == null || name.length() == 0) {
            name = "";
            displayName = number1;
        }
        UMer myMer = new UMer();
        UMer mer = new UMer();
        myMer.setAccount(number1);
        mer.setAccount(number1);

        user.setFourth(myMer);
        user.setPrimary(mer);
        user.setName(displayName);

        ContactDb contactDb = new ContactDb(context);
        contactDb.open();
        // Two rows are stored for the contact, one with "1" and one with "0", matching the pairs
        // written in updateContactBinding.
        contactDb.insertContact(user.getName(), mer.getAccount(), mer.getUmid() + "", contactId, mer.getRole(), "1", 0);
        contactDb.insertContact(user.getName(), mer.getAccount(), mer.getUmid() + "", contactId, mer.getRole(), "0", 0);
        contactDb.close();
        if (app.loginState == 2) {
            app.contactChangeProtocol.sendContactChange(0, user.getFourth().getAccount() + ";" + name);
        }
        // The user is appended to app.contacts, then reloadContacts rebuilds the user list and
        // posts the list rebuild.
        app.contacts.add(user);
        reloadContacts(context);
    }

    /**
     * Set from refreshContacts until RefreshHandler has rebuilt the list, so MyApp.refreshAddressBook
     * does not queue a second rebuild meanwhile.
     */
    public boolean isBusy = false;

    /**
     * Rebuilds the contact list from MyApp.contacts on the UI thread (mainHandler arg1 3); called
     * by MyApp when the contacts changed.
     */
    public void refreshContacts() {
        isBusy = true;
        Message message = mainHandler.obtainMessage();
        message.arg1 = 3;
        message.sendToTarget();
    }

    /**
     * Posts the same rebuild as refreshContacts, but first reloads the user list and leaves isBusy
     * alone.
     */
    private void reloadContacts(Context context) {
        UserListUtils.reloadUserList(context);
        Message message = mainHandler.obtainMessage();
        message.arg1 = 3;
        message.sendToTarget();
    }

    @Override
    protected void onDestroy() {
        // Removes what this activity registered: the protocol listeners, the icon listener and the
        // two DataBus listeners added in onCreate.
        unregisterActivity();
        app.iconLoader.clearListener();
        if (UMService.instance != null) {
            UMService.instance.removeDataBusListener(DataBus.Type.AddressGetStaff);
            UMService.instance.removeDataBusListener(DataBus.Type.AddressGetGroup);
        }
        super.onDestroy();
    }

    int lastSearchLength = 0;
    /**
     * Key under which registerActivity and unregisterActivity add and remove this activity in the
     * protocol listener maps.
     */
    String className = getClass().getSimpleName();

    @Override
    public void onBackPressed() {
        UiUtils.exitApp(instance);
    }

    /**
     * Called on every resume; removal happens only in onDestroy, so the listeners stay in place
     * while the activity is paused.
     */
    public void registerActivity() {
        app.protocolBi.editStaffProtocol.listeners.put(className, this);
        app.protocolBi.enterpriseSimpleProtocol.groupListeners.put(className, this);

    }

    public void unregisterActivity() {
        app.protocolBi.editStaffProtocol.listeners.remove(className);
        app.protocolBi.enterpriseSimpleProtocol.groupListeners.remove(className);

    }

    public void bindAvatar(AvatarView avatarView, StaffInfoBean item) {
        // With no cached icon for the umid, the view keeps whatever it already shows.
        Bitmap bitmap = app.iconLoader.getIcon(item.getUmid());
        if (bitmap != null) {
            avatarView.setBitmap(bitmap);
        }
    }

    @Override
    public void onTouchingLetterChanged(final String s) {
        // Shows the touched letter, hides the keyboard and restarts the 500 ms hide timer.
        letterTextView.setText(s);
        letterTextView.setVisibility(View.VISIBLE);
        setSoftInputVisible(letterTextView, false);
        sideBarHandler.removeCallbacks(mHideRunnable);
        sideBarHandler.postDelayed(mHideRunnable, 500);
        Logger.info("s:" + s);
        // "搜" scrolls to the top and "#" to position 1. Any other letter scrolls only when
        // findLetterPosition finds it, and the position is posted as the message what value.
        if ("搜".equals(s)) {
            contactsList.setSelectionFromTop(0, 0);
        } else if ("#".equals(s)) {
            contactsList.setSelectionFromTop(1, 0);
        } else if (findLetterPosition(s) >= 0) {
            int position = findLetterPosition(s);
            Log.i("coder", "position:" + position);
            letterScrollHandler.obtainMessage(position).sendToTarget();
        }
    }

    public void updateTitle(boolean dropdown) {
        // The arrow shows the dropdown state. The enterprise title needs app.enterpriseInfo to be
        // non-null.
        String suffix = dropdown ? "▲" : "▼";
        if (showingEnterprise) {
            String title = app.enterpriseInfo.getShortname() + suffix;
            bottomBar.setTitle(title);
        } else {
            String title = "通讯录 " + suffix;
            bottomBar.setTitle(title);
        }
    }

    int resumeCounter = 0;

    public void resumeNetTips() {
        // The offline state always shows, the tips panel only while showNetTips is true, and
        // enterpriseHandler gets message 4 ten seconds later. Clearing showNetTips keeps the panel
        // from coming back until the next resume.
        bottomBar.showOffline();
        if (showNetTips) {
            show(netTipsLayout);
        }

        enterpriseHandler.sendEmptyMessageDelayed(4, 10000);
        showNetTips = false;
    }

    /**
     * The flag is cleared before updateTitle, so the title reads as the contacts title.
     */
    public void switchToContacts() {
        showingEnterprise = false;
        updateTitle(false);
        setAddContactButton();
        showContactList(true);
        showEnterpriseMode(false);
    }

    public void setAddContactButton() {
        bottomBar.rightButton.setBackgroundResource(R.drawable.x_addressbook_addcontact);
    }

    public void switchToEnterpriseMode() {
        // showContactList(false) needs app.enterpriseInfo. setEnterpriseMoreButton reads
        // groupAdapter, which requestGroupList has just built through showEnterpriseMode.
        showingEnterprise = true;
        updateTitle(false);
        showEnterpriseMode(true);
        showContactList(false);
        setEnterpriseMoreButton();
    }

    public void setEnterpriseMoreButton() {
        bottomBar.setRightIcon(R.drawable.x_bg_btn_more);
        showPopupMenu(groupAdapter.isAdmin);
    }

    /**
     * The enterprise staff adapter's index is used only in enterprise mode with listMode off;
     * every other case uses staffAdapter. A letter missing from the map gives -1, which
     * onTouchingLetterChanged ignores.
     */
    public int findLetterPosition(String letter) {
        int position = -1;
        if (showingEnterprise && !listMode) {
            Logger.verbose("企业列表模式显示");
            if (enterpriseAdapter.letterIndex.get(letter) != null) {
                position = enterpriseAdapter.letterIndex.get(letter);
            }
            Logger.printToStdout("elistadapter position:" + position);

        } else {
            if (staffAdapter.sectionIndex.get(letter) != null) {
                position = staffAdapter.sectionIndex.get(letter);
            }
            Logger.printToStdout("addressbookactivity position:" + position);
        }
        return position;
    }

    public void updateEnterpriseUi() {

        // Recomputes isEnterprise and rebinds the title-bar listeners on each call. The group list
        // is requested through addressHandler message 1 only when an organization is active and
        // groupRequested is still false.
        isEnterprise = (app.enterpriseLoggedIn && app.enterpriseInfo != null);
        Logger.info("local isEnterprise:" + isEnterprise);
        updateTitle(false);
        if (showingEnterprise) {
            setEnterpriseMoreButton();
        } else {
            setAddContactButton();
        }
        bottomBar.setLeftVisible(false);

        bottomBar.rightButton.setOnClickListener(new ModeClickListener(this));
        bottomBar.titleText.setOnClickListener(new PopupClickListener(this));

        if (isEnterprise && !groupRequested)
            addressHandler.sendEmptyMessage(1);

    }

    public void resetOrgState() {
        app.statusCode = 0;
        app.statusMessage = "";
        app.statusDetail = "";

    }

    /**
     * Returns right after initViews when the user data is not loaded and no background load has
     * started. When a background load is running, it shows a fullscreen progress dialog and runs
     * LoadWaitTask every second after a 3 s delay.
     */
    public void initPage() {
        long start = System.currentTimeMillis();
        initViews();
        if (!app.hasLoadedUser) {
            if (!app.isBackgroundLoadStarted) {
                return;
            }
            progressDialog = new Dialog(context, R.style.Dialog_Fullscreen);
            progressDialog.setContentView(R.layout.fullscreenprogressbar);
            progressDialog.show();
            app.timer.scheduleAtFixedRate(new LoadWaitTask(this), 3000, 1000);
        }
        addressLayout.setOnClickListener(new ActionClickListener(this));
        View view = LayoutInflater.from(this).inflate(R.layout.plus_address_list_header, null);
        // The header is added only while the list has no adapter, because older Android versions
        // reject addHeaderView after setAdapter.
        if (contactsList.getAdapter() == null)
            contactsList.addHeaderView(view);
        // searchBox, deleteButton, netTipsLayout and setNetButton all live in the inflated header,
        // so they exist only once this point is reached.
        searchBox = (EditText) view.findViewById(R.id.searchBox_addressBook);
        deleteButton = (Button) view.findViewById(R.id.btn_del);
        netTipsLayout = (RelativeLayout) view.findViewById(R.id.net_tips);
        bottomBar.offlineIcon.setOnClickListener(topClickListener);
        setNetButton = (Button) view.findViewById(R.id.btn_setNet);
        setNetButton.setOnClickListener(new SetNetClickListener(this));
        Logger.info("AddressBook", "onCreate:" + (System.currentTimeMillis() - start) + "ms");
        // The rest of setup runs in a fixed order: the menu is built, then the data that
        // initAddressBook needs, then the title bar.
        actionMenu.build();
        buildNormalData();
        initAddressBook();
        updateEnterpriseUi();
        listMode = true;
    }

    public void buildNormalData() {
        Logger.printToStdout("buildNormalData showEnterprise " + showingEnterprise);
        // Circle entries are added only in contacts mode. The adapter always gets a copy of the
        // current contacts, so later edits to MyApp.instance.contacts do not reach it by
        // themselves.
        if (!showingEnterprise) {
            addCircleEntries();
        }
        ArrayList<User> list = new ArrayList<User>(MyApp.instance.contacts);
        staffAdapter = new ContactAdapter(context, R.layout.contactitem, list, true);
    }

    /**
     * Builds the circle rows that head the contact list: "★" (uid -1), "我的社交" (uid 1), each stored
     * circle (uid 1), and "通讯录" (uid -1) last. The three fixed rows share one CircleBean.
     */
    public void addCircleEntries() {
        Logger.printToStdout("void AddCircleInAddressBook");

        CircleBean circleBean = new CircleBean();

        circleBean.setCircleName("");
        circleBean.setBigType(0);
        circleBean.setCircleType(0);

        User circleStar = new User();
        circleStar.setName("★");
        circleStar.getFourth().setAccount("circle");
        circleStar.setUid(-1);
        circleStar.setExtra(circleBean);
        circleStar.getFourth().setRole(4);

        User circleTemp = new User();
        circleTemp.setName("我的社交");
        circleTemp.getFourth().setAccount("circle");
        circleTemp.setUid(1);
        circleTemp.setExtra(circleBean);
        circleTemp.getFourth().setRole(4);

        CircleDao circleDao = new CircleDao(context);
        circleDao.open();
        List<CircleBean> circleBeans = circleDao.listAddressBookCircles(1);
        circleDao.release();

        List<User> circleList = new ArrayList<User>();

        circleList.add(circleStar);
        circleList.add(circleTemp);
        for (int i = 0; i < circleBeans.size(); i++) {
            CircleBean circleBean2 = circleBeans.get(i);
            // Circles of big type 1 are kept only when an organization is logged in and its id
            // matches theirs.
            if (circleBean2.getBigType() == 1) {
                if (!app.enterpriseLoggedIn) {
                    Logger.debug("enterprise not login");
                    continue;
                } else {
                    Logger.info("now getOrgId=" + app.enterpriseInfo.getOrgId());
                    if (app.enterpriseInfo.getOrgId() != circleBean2.getOrgId()) {
                        Logger.debug("enterprise not now login");
                        continue;
                    }
                }
            }
            User ds = new User();
            ds.setName(circleBean2.getCircleName());
            ds.getFourth().setAccount(circleBean2.getCircleId() + "");
            ds.setUid(1);
            ds.setExtra(circleBean2);
            ds.getFourth().setRole(4);
            circleList.add(ds);
        }

        // drop circle entries added earlier
        for (int i = 0; i < app.contacts.size(); i++) {
            User user1 = app.contacts.get(i);
            // Every entry with uid 1 or -1 is removed, whatever its origin. Stepping i back after
            // a removal keeps the element that moved into slot i from being skipped.
            if (user1.getUid() == 1 || user1.getUid() == -1) {
                app.contacts.remove(i);
                i -= 1;
            }
        }

        if (staffAdapter != null && ContactAdapter.allUsers.size() > 0) {
            for (int i = 0; i < ContactAdapter.allUsers.size(); i++) {
                User user1 = ContactAdapter.allUsers.get(i);
                if (user1.getUid() == 1 || user1.getUid() == -1) {
                    ContactAdapter.allUsers.remove(i);
                    i -= 1;
                }
            }
        }

        User addressBookTemp = new User();
        addressBookTemp.setName("通讯录");
        addressBookTemp.getFourth().setAccount("circle");
        addressBookTemp.setUid(-1);
        addressBookTemp.setExtra(circleBean);
        addressBookTemp.getFourth().setRole(4);
        circleList.add(addressBookTemp);

        // The list is inserted at the front of app.contacts, and of ContactAdapter.allUsers when
        // an adapter exists. For example, with circles c1 (big type 0) and c2 (big type 1, org 7)
        // while org 9 is logged in, the front becomes ★, 我的社交, c1, 通讯录.
        if (circleList.size() > 0) {
            app.contacts.addAll(0, circleList);
            if (staffAdapter != null)
                ContactAdapter.allUsers.addAll(0, circleList);
        }
    }

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    public void refreshListDecor() {
    }

    public void requestGroupList() {
        // Needs app.enterpriseInfo. It resets the group adapter and posts addressHandler message 1
        // to fetch the groups. fromAddressBook is used once and then cleared.
        if (app.enterpriseInfo != null) {
            updateTitle(false);
            resetGroupAdapter();
            Logger.verbose("send get group request start. isfromAddbook:" + fromAddressBook);
            addressHandler.sendEmptyMessage(1);
            if (fromAddressBook) {
                fromAddressBook = false;
                if (groupBeans.size() > 0) {
                    // move the user's own group to the top
                    for (int i = 0; i < groupBeans.size(); i++) {
                        GroupInfoBean bean = groupBeans.get(i);
                        if (bean != null && bean.getNo().equals(myGroupNo)) {
                            groupBeans.remove(i);
                            groupBeans.add(0, bean);
                            groupAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }

            }
            Logger.info("isfromAddbook == " + fromAddressBook);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The static instance and db are set before initPage, because the views and handlers use
        // them. DataBus listeners are added only if the service is already running.
        setContentView(R.layout.addressbook_ver3);
        AddressBookActivity_Ver3.instance = this;
        db = EnterpriseDB.getDB(context);
        app.iconLoader.register(this);
        initPage();
        switchToContacts();
        loadLastOrg();
        if (UMService.instance != null) {
            UMService.instance.addDataBusListener(DataBus.Type.AddressGetStaff, staffDataListener);
            UMService.instance.addDataBusListener(DataBus.Type.AddressGetGroup, groupDataListener);
        }
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onDown(MotionEvent e) {

        return false;
    }

    // a horizontal fling switches between contacts and the enterprise view
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Touch dispatch is held off while the fling is judged. Flings switch views only with an
        // organization logged in. A vertical travel over 120 px is ignored. Otherwise a horizontal
        // travel over 120 px at a speed over 200 switches: for example, x from 400 to 200 with vx
        // -900 goes left, into the enterprise view.
        dispatchTouch = false;
        if (app.enterpriseLoggedIn && app.enterpriseInfo != null) {
            if (Math.abs(e1.getY() - e2.getY()) > 120) {
                Logger.info("fling little space");
                dispatchTouch = true;
            } else {
                Logger.debug("fling Y space:" + Math.abs(e1.getY() - e2.getY()));
                if (e1.getX() - e2.getX() > 120 && Math.abs(velocityX) > 200) {
                    Logger.info("left");
                    if (!showingEnterprise) {
                        switchToEnterpriseMode();
                    }
                } else if (e2.getX() - e1.getX() > 120 && Math.abs(velocityX) > 200) {
                    Logger.info("right");
                    if (showingEnterprise) {
                        switchToContacts();
                    }
                } else {
                    Logger.info("other");
                }
                dispatchTouch = true;
            }
        } else {
            dispatchTouch = true;
        }
        // Returns false, so the fling is not consumed and the views still receive it.
        return false;
    }

    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            try {
                Logger.error("KeyEvent.KEYCODE_MENU");
                actionMenu.show();
                MainActivity.instance.menuShown = true;
            } catch (Exception e) {
                Logger.error("KeyEvent.KEYCODE_MENU Exception");
            }
        }
        // The menu key opens the action menu; failures such as a missing MainActivity instance are
        // swallowed. Every key then goes to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        showNetTips = false;
        // Open popups are dismissed so that none stays on screen while another screen is in front.
        if (pausableView != null)
            pausableView.dismiss();
        if (moreMenu != null)
            moreMenu.dismiss();
        if (secondMenu != null)
            secondMenu.dismiss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listeners are registered again on each resume, before the UI and network tips
        // refresh.
        registerActivity();
        app.iconLoader.register(this);

        if (instance == null) {
            instance = this;
        }
        MyApp.currentActivity = this;
        updateEnterpriseUi();
        app.refreshCount = 0;
        scheduleContactReload();

        setSoftInputVisible(getCurrentFocus(), false);
        resumeCounter = 0;
        showNetTips = true;
        refreshNetTips();


        // Circle entries are added to the contacts once, on the first resume.
        if (firstResume) {
            addCircleEntries();
            if (staffAdapter != null) {
                staffAdapter.notifyDataSetChanged();
            }
            firstResume = false;
        }
        contactsList.setSelection(contactsList.getFirstVisiblePosition());
        Logger.printToStdout("addressbook_ver3 onresume isHasSortUserList:" + app.hasSortUserList + " isHasShowSortUserlist:" + hasShownSortList + " UserListTookit.isSortUserList:" + UserListUtils.needsRefresh);
        // Only the first matching reload cause is handled per resume. In enterprise mode the
        // adapter is not rebuilt, but the flag for that cause is still cleared.
        if (app.hasSortUserList && !hasShownSortList) {
            if (!isEnterprise) {
                buildNormalData();
                contactsList.setAdapter(staffAdapter);
            }

            hasShownSortList = true;
        } else if (UserListUtils.needsRefresh) {
            if (!isEnterprise) {
                buildNormalData();
                contactsList.setAdapter(staffAdapter);
            }
            UserListUtils.needsRefresh = false;
        } else if (needsReload) {
            if (!isEnterprise) {
                buildNormalData();
                contactsList.setAdapter(staffAdapter);
            }

            needsReload = false;
        } else if (needsRefresh) {
            needsRefresh = false;
            staffAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Set once the sorted user list has been shown, so onResume rebuilds for it only once.
     */
    public boolean hasShownSortList;

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Hides the keyboard and returns false, so the touched view still handles the event.
        setSoftInputVisible(v, false);
        return false;
    }
}
