/*
 * Shows one person's card in an Android activity. onCreate reads the tag extra, and initTitleBar
 * builds the CardViewHolder and runs loadByTag, which fills displayName, number, umid,
 * personalInfor and contactRowId from intent extras, app caches, system contacts or local
 * databases as the tag dictates. refreshViews then draws personalInfor into the rows and binds the
 * call and message icons, and configureByTag picks the title-bar action and popup menu;
 * setTitleBar runs configureByTag again. Protocol callbacks store data in shared fields
 * (contactEntry, personalInfor, statusUser) and post numbered messages to handler. Listeners are
 * keyed by the simple class name, added in onCreate and onResume and removed in onPause and
 * onDestroy, while the static currentCard tracks the live instance.
 */
package cn.beldano.umlx.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;

import cn.beldano.um3.R;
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
import cn.beldano.um3.toolKits.ContactSearchResult;
import cn.beldano.um3.toolKits.ContactUtils;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.NetworkUtil;
import cn.beldano.um3.toolKits.PersonalInforUtils;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.ActivateActivity;
import cn.beldano.um3.ui.Activate_VerificationcodeActivity;
import cn.beldano.um3.ui.AddressBookActivity_Ver3;
import cn.beldano.um3.ui.BaseActivity;
import cn.beldano.um3.ui.view.PopupMenu;
import cn.beldano.um3.ui.view.PopupMenuItem;
import cn.beldano.um3.ui.view.TitleBar;
import cn.beldano.umlx.card.Toaster;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import net.tsz.afinal.FinalDb;

/**
 * 名片界面
 */
public class LXMultiCardPersonalCard extends BaseActivity implements
        StrangerCardListener, TextListener, NoticeListener,
        PersonalInfoListener, PartUserStatusListener, PersonalCardListener {

    /**
     * Intent extra key whose string value onCreate stores in tag; CardTag.of turns that string
     * into the case that drives loadByTag, refreshViews and configureByTag, so a missing value
     * ends the card in initTitleBar.
     */
    public static String EXTRA_TAG = "Personal_Card";

    String tag = "";

    //标记当前名片的人是否已经在联系人列表中存在了
    boolean inContacts = false;

    /**
     * Set to 1 only by loadByTag's enterprise case, for staff of an enterprise of type 1 whose
     * group differs from the mygroupno extra; configureByTag then takes the company from value1
     * and uses the mode 5 more-menu instead of the staff menu.
     */
    int staffState = 0;
    /**
     * True for the othersactivity tag and for a cardlook card whose mobile equals the logged-in
     * account. It hides the primary call and message icons, makes refreshViews show the own
     * account with a verification note and decides which info requests onCreate and onResume send.
     */
    boolean isSelf = false;
    /**
     * Set only when loadUserInfo found no cached contact and asked strangerCardProtocol for the
     * card; the messsagedetailphoto case hides the sex view while it stays false.
     */
    boolean infoRequested = false;

    /**
     * Sender number and date of the message the card was opened from, read only for cardlook; when
     * both are present and the card is a contact, loadByTag sets that message's flag to 1 in
     * messageDetailDb.
     */
    String msgNumber;

    long msgDate;

    TitleBar titleBar;
    CardViewHolder holder;
    PopupMenu popupMenu;

    PersonalInfor personalInfor;
    ContactEntry contactEntry;
    ApplyMessageTable applyTable;
    MessageDetailDB messageDetailDb;
    PersonalInforDao personalInforDao;
    private CircleMemberDao circleMemberDao;

    /**
     * System contact id found for the card's number, or null when none; loadByTag and
     * configureByTag derive inContacts from it.
     */
    String contactRowId = null;
    CircleApply circleApply;

    /**
     * User found in the app cache by umid, by number or passed in the intent; its level is used as
     * the system contact id handed to ContactUtils.queryPersonalInfo, and a positive level means
     * the person is a contact.
     */
    User cachedUser;

    /**
     * Placeholder built by requestUserStatus from a name and number; onPartUserStatus swaps its
     * fourth UMer for the matching server entry before message 8 is sent.
     */
    User statusUser;

    /**
     * Points at the last created card; onResume copies it into MyApp.currentActivity and onDestroy
     * sets it back to null.
     */
    public static LXMultiCardPersonalCard currentCard;

    /**
     * True from onCreate until the first onResume or onPause, so that the first onResume does not
     * repeat the personalInfoProtocol registration and info requests onCreate already made.
     */
    private boolean justCreated = false;

    /**
     * Optional pager given through setViewPager; sendMessage switches it to page 2 for UM users
     * while logged in, and does nothing with it when it is null.
     */
    ViewPager viewPager = null;

    int gender = 0;

    String displayName = "";

    String number = "";

    /**
     * UM id of the person shown. 0 means none is known, so calls and messages fall back to a
     * lookup by number; 800 is drawn with the fixed service photo by refreshViews. It also picks
     * the avatar and the popup menu mode.
     */
    int umid;

    int lastIndex = -1;

    /**
     * Receives the numbered messages posted by the protocol callbacks and the one-second timeout
     * from requestUserStatus; the message number is the only link between a callback and its UI
     * work.
     */
    Handler handler = new PersonalCardHandler(this);

    /**
     * Set by CallOrSmsDialogListener before requestUserStatus: 0 calls and 1 messages the looked-up
     * user when message 8 arrives; reset to -1 after use.
     */
    int callbackType = -1;

    /**
     * Shared listener for the '交换' title-bar button that configureByTag shows for cards not in
     * contacts under several tags.
     */
    View.OnClickListener exchangeListener = new ExchangeCardClickListener(this);

    User currentUser;

    View.OnClickListener shareListener = new ShareCardClickListener(this);
    /**
     * Set by bindPrimaryNumber and bindSecondaryNumber; bindCall and bindSms read them to choose
     * between the card's umid and a lookup by number, so each binder must set its flag before its
     * call and sms binding, as both binders do.
     */
    boolean isUmContact = false;
    boolean isUmSecondary = false;

    View.OnClickListener saveContactListener = new SaveContactClickListener(this);

    View.OnClickListener saveCardListener = new SaveCardClickListener(this);

    View.OnClickListener inviteListener = new InviteSmsClickListener(this);


    /**
     * Used only for enterprise staff with staffState 1: builds the mode 5 menu, which offers save
     * only when inContacts is false, so inContacts must already be set, and shows the more icon on
     * the right button.
     */
    private void initMoreMenu() {

        this.popupMenu = new PopupMenu(this.context, this.buildPopupItems(5));
        CardTabItemClickListener moreMenuListener = new CardTabItemClickListener(this);

        this.popupMenu.setItemListener(moreMenuListener);
        this.titleBar.setRightVisible(true);
        this.titleBar.setRightIcon(R.drawable.x_bg_btn_more);
        this.titleBar.rightButton.setOnClickListener(new CardSaveClickListener(this));
    }

    /**
     * Reads the number already placed in value2, so callers set that text first. A number owned by
     * a cached UM account with role other than 2, or any positive card umid, gets the UM call and
     * message icons and sets isUmContact; otherwise the normal icons. It then wires taps on the
     * number text, call icon and message icon for that number.
     */
    final void bindPrimaryNumber() {

        String phoneNumberValue = this.holder.value2.getText().toString();
        // A positive umid wins even when the number is not a UM number, so a masked circle number
        // with umid 123 still gets the UM icons and the UM call route.
        if (isUmNumber(phoneNumberValue) || this.umid > 0) {

            setBackgroundResourceSafe(this.holder.callIcon2,
                    R.drawable.icon_um_call);
            setBackgroundResourceSafe(this.holder.msgIcon2,
                    R.drawable.icon_um_msg);

            isUmContact = true;
        } else {

            setBackgroundResourceSafe(this.holder.callIcon2,
                    R.drawable.icon_normal_call);
            setBackgroundResourceSafe(this.holder.msgIcon2,
                    R.drawable.icon_normal_msg);

            isUmContact = false;
        }

        this.holder.value2.setOnClickListener(new CardActionClickListener(this,
                phoneNumberValue));

        bindCall(phoneNumberValue, true);
        bindSms(phoneNumberValue, true);
    }

    /**
     * Same pattern as bindPrimaryNumber for value3 and the second icon pair, but judged on the
     * number alone; the card's umid does not make this row UM.
     */
    private void bindSecondaryNumber() {

        String phoneNumberValue = this.holder.value3.getText().toString();
        if (isUmNumber(phoneNumberValue)) {

            setBackgroundResourceSafe(this.holder.callIcon3,
                    R.drawable.icon_um_call);
            setBackgroundResourceSafe(this.holder.msgIcon3,
                    R.drawable.icon_um_msg);

            isUmSecondary = true;

        } else {
            setBackgroundResourceSafe(this.holder.callIcon3,
                    R.drawable.icon_normal_call);
            setBackgroundResourceSafe(this.holder.msgIcon3,
                    R.drawable.icon_normal_msg);

            isUmSecondary = false;
        }
        // In refreshViews' branch for another person's card, this tap listener is replaced right
        // after by SwitchTabClickListener.
        this.holder.value3.setOnClickListener(new CardTitleClickListener(this,
                phoneNumberValue));

        bindCall(phoneNumberValue, false);
        bindSms(phoneNumberValue, false);
    }

    @Override
    public void showThreeButtonDialog(final String title,
                                      final String content, final String actionOkText,
                                      final String actionCancelText, final String actionNegativeText,
                                      final DialogInterface.OnClickListener actionOkListener,
                                      final DialogInterface.OnClickListener actionCancelListener,
                                      final DialogInterface.OnClickListener actionNegativeListener) {
        new AlertDialog.Builder(this.context).setTitle(title).setMessage(content)
                .setPositiveButton(actionOkText, actionOkListener)
                .setNeutralButton(actionCancelText, actionCancelListener)
                .setNegativeButton(actionNegativeText, actionNegativeListener)
                .show();
    }

    /**
     * Removes the '(待验证)' marker and the '(' + rebind_phonenum string + ')' marker wherever they
     * occur, so '123(待验证)' becomes '123'; other text is kept.
     */
    public String stripPendingSuffix(final String displayStr) {
        final String unmarked = displayStr.replace("(待验证)", "");
        return unmarked.replace(new StringBuilder("(")
                .append(this.getString(R.string.rebind_phonenum)).append(")")
                .toString(), "");
    }

    public void bindCallListener(View view, String number, int umid) {
        view.setOnClickListener(new CallClickListener(this, number, umid));
    }

    /**
     * isCardView selects the primary row (callIcon2) or the secondary row (callIcon3). A UM row
     * passes the card's umid; any other row passes getUmidByNumber for that number, which is 0
     * when the number is unknown, and CallClickListener gets that pair.
     */
    public void bindCall(String number, boolean isCardView) {

        if (isCardView) {
            if (isUmContact) {
                bindCallListener(this.holder.callIcon2, number, this.umid);
            } else {
                int umid = this.getUmidByNumber(number);
                bindCallListener(this.holder.callIcon2, number, umid);
            }
        } else {
            if (isUmSecondary) {
                bindCallListener(this.holder.callIcon3, number, this.umid);
            } else {
                int umid = this.getUmidByNumber(number);
                bindCallListener(this.holder.callIcon3, number, umid);
            }
        }
    }

    public void bindSmsListener(View view, String number, int umid) {
        view.setOnClickListener(new SmsClickListener(this, number, umid));
    }

    /**
     * Mirrors bindCall for the message icons, with the same choice between the card's umid and a
     * lookup by number.
     */
    public void bindSms(String number, boolean isCardView) {
        if (isCardView) {
            if (isUmContact) {
                bindSmsListener(this.holder.msgIcon2, number, this.umid);
            } else {
                int umid = this.getUmidByNumber(number);
                bindSmsListener(this.holder.msgIcon2, number, umid);
            }
        } else {
            if (isUmSecondary) {
                bindSmsListener(this.holder.msgIcon3, number, this.umid);
            } else {
                int umid = this.getUmidByNumber(number);
                bindSmsListener(this.holder.msgIcon3, number, umid);
            }
        }
    }

    /**
     * Returns a fresh list for a mode; an unknown mode gives an empty list. Callers pick 1 or 11
     * for UM users in or out of contacts and -1 or -11 for others, 3 or -3 for contacts, 2 for the
     * own card, 4 for staff and 5 for staff with staffState 1. Modes 4 and 5 read app.isAdmin,
     * inContacts and umid at call time, so they must be set first.
     */
    public List<PopupMenuItem> buildPopupItems(int mode) {
        final List<PopupMenuItem> result = new ArrayList<>();

        final PopupMenuItem editCardItem = new PopupMenuItem(
                R.drawable.pop_edit, "编辑名片");
        final PopupMenuItem deleteCardItem = new PopupMenuItem(
                R.drawable.pop_del, "删除名片");
        final PopupMenuItem shareCardItem = new PopupMenuItem(
                R.drawable.pop_swipe, "发送名片");
        final PopupMenuItem invateFrdCardItem = new PopupMenuItem(
                R.drawable.pop_invate, "邀请好友");
        final PopupMenuItem exchangeCardItem = new PopupMenuItem(
                R.drawable.pop_exchange, "交换名片");
        final PopupMenuItem saveLocalCardItem = new PopupMenuItem(
                R.drawable.pop_save, "保存至本地");

        final PopupMenuItem editStaffCardItem = new PopupMenuItem(
                R.drawable.pop_edit, "编辑员工");
        final PopupMenuItem shareStaffCardItem = new PopupMenuItem(
                R.drawable.pop_swipe, "发送名片");
        final PopupMenuItem saveStaffCardItem = new PopupMenuItem(
                R.drawable.pop_save, "保存至本地");
        final PopupMenuItem openCount = new PopupMenuItem(
                R.drawable.pop_invate, "邀请开通");
        result.clear();

        switch (mode) {

            case 1:
                result.add(shareCardItem);
                result.add(saveLocalCardItem);
                result.add(invateFrdCardItem);
                break;
            case 2:
                result.add(editCardItem);
                result.add(shareCardItem);
                result.add(invateFrdCardItem);
                break;
            case 3:
                result.add(editCardItem);
                result.add(deleteCardItem);
                result.add(shareCardItem);
                result.add(invateFrdCardItem);
                break;
            case 4:
                //联系人-员工
                //如果配置了企业管理权限 显示编辑员工资料选项
                if (app.isAdmin) {
                    result.add(editStaffCardItem);
                }

                result.add(shareStaffCardItem);
                // Save is offered only when the number is not yet a system contact, and the
                // open-account item only when the staff member has no UM id (umid 0 or less).
                if (!this.inContacts) {
                    result.add(saveStaffCardItem);
                }
                if (this.umid <= 0) {
                    result.add(openCount);
                }
                result.add(invateFrdCardItem);
                break;
            case 5:
                if (!this.inContacts) {
                    result.add(saveStaffCardItem);
                }
                result.add(shareCardItem);
                result.add(invateFrdCardItem);
                break;
            case -1:
                result.add(shareCardItem);
                result.add(invateFrdCardItem);
                result.add(saveLocalCardItem);
                break;
            case -2:
                result.add(editCardItem);
                result.add(shareCardItem);
                result.add(invateFrdCardItem);
                break;
            case -3:
                result.add(editCardItem);
                result.add(deleteCardItem);
                result.add(shareCardItem);
                result.add(invateFrdCardItem);
                break;
            case -11:
                result.add(invateFrdCardItem);
                result.add(saveLocalCardItem);
                break;
            case 11:
                result.add(exchangeCardItem);
                result.add(saveLocalCardItem);
                result.add(invateFrdCardItem);
                break;
        }
        return result;
    }

    /**
     * impId 3 is refused with a toast only when umid is exactly 0; otherwise the call/message
     * chooser opens and CallOrSmsDialogListener gets impId together with the chosen index.
     */
    public void showCallOrSmsDialog(int impId) {
        if (this.umid == 0 && impId == 3) {
            UiUtils.showShortToast(this.context, "非UM用户，不能进行相关操作");
            return;
        }

        String[] items = {"打电话", "发短信"};

        new AlertDialog.Builder(this)
                .setTitle(R.string.prompt)
                .setItems(items, new CallOrSmsDialogListener(this, impId))
                .setPositiveButton(R.string.cancel, null).show();
    }

    /**
     * True only when a cached user owns this number and that account's role is not 2; a null or
     * empty number, an unknown number or role 2 all give false.
     */
    private boolean isUmNumber(String number) {

        boolean isUm = false;
        if (number != null && number.length() > 0) {
            Logger.printToStdout("number0:" + number);
            User u = MyApp.instance.findUserByNumber(number);
            if (u != null) {
                UMer um = u.findUmer(number);
                if (um != null && um.getRole() != 2) {
                    isUm = true;
                }
            }
        }
        return isUm;
    }

    /**
     * Must run after setContentView because CardViewHolder binds the layout views, and it runs
     * loadByTag, so all card fields are filled when it returns. The bar it creates is hidden, and
     * a failure in hide is only printed. An empty tag shows an error toast and goes back.
     */
    public void initTitleBar() {
        titleBar = new TitleBar(this);
        titleBar.setTitle("名片");
        titleBar.setRightVisible(false);
        titleBar.leftButton.setOnClickListener(new BackClickListener(this));
        try {
            titleBar.hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // holder is created after the title bar and before loadByTag, which writes into its views.
        holder = new CardViewHolder(this, this);

        if (StringUtils.isNotEmpty(this.tag))
            loadByTag();
        else {
            UiUtils.showShortToast(this.context, "名片信息加载错误！");
            onBackPressed();
        }

        // isSelf is known only after loadByTag, so the own card's primary call and message icons
        // are hidden here.
        if (this.isSelf) {
            hide(this.holder.callIcon2);
            hide(this.holder.msgIcon2);
        }

        // Taps on the primary row open EditClickListener regardless of tag.
        this.holder.row2.setOnClickListener(new EditClickListener(this));
    }

    /**
     * Returns the status of the cached UMer owning this number, which this code uses as the UM id,
     * or 0 when the number is null, empty or not found.
     */
    final int getUmidByNumber(String number) {
        int retUmid = 0;
        if (number != null && number.length() > 0) {
            User fu = this.app.findUserByNumber(number);
            UMer um = null;
            if (fu != null) {
                um = fu.findUmer(number);
            }
            if (um != null) {
                retUmid = um.getStatus();
            }
        }
        return retUmid;
    }

    /**
     * Looks the person up by umid first and by number second; a cached user with a positive level
     * is a contact, so its details are read into personalInfor and inContacts becomes true. With
     * neither and a positive umid, a stranger card is requested and arrives later through
     * onStrangerInfo. It then writes umid, name and number into the header and binds the primary
     * number.
     */
    private void loadUserInfo() {
        this.cachedUser = this.app.findUserById(this.umid);
        if (this.cachedUser != null && this.cachedUser.getLevel() > 0) {
            this.personalInfor = ContactUtils.queryPersonalInfo(
                    this.cachedUser.getLevel(), this);
            this.inContacts = true;
        } else {
            // The fallback overwrites cachedUser, so a miss by umid followed by a miss by number
            // leaves it null; inContacts is never reset to false here.
            this.cachedUser = this.app.findUserByNumber(this.number);
            if (this.cachedUser != null && this.cachedUser.getLevel() > 0) {
                this.personalInfor = ContactUtils.queryPersonalInfo(
                        this.cachedUser.getLevel(), this);
                this.inContacts = true;
            } else {
                if (this.umid > 0) {
                    this.app.strangerCardProtocol.requestStrangerCard(umid, 0);
                    this.infoRequested = true;
                }
            }
        }

        if (this.umid > 0) {
            this.holder.umidText.setText(new StringBuilder("UM:")
                    .append(this.umid).toString());
        }

        this.holder.nameText.setText(this.displayName);
        this.holder.value2.setText(this.number);

        bindPrimaryNumber();

        this.holder.avatar.setName(this.displayName, 48.0F);
    }

    /**
     * Needs titleBar and the fields loadByTag filled. It first refreshes cachedUser, personalInfor
     * and inContacts from the current number, then lets the tag choose the right button: an
     * exchange button for strangers, a save button, or a popup menu whose mode depends on umid and
     * inContacts. Each run replaces popupMenu and the button listener, which matters because
     * onCreate and setTitleBar both call it.
     */
    public void configureByTag() {
        final User cachedUser = MyApp.instance.findUserByNumber(this.number);
        if (cachedUser != null) {
            this.cachedUser = cachedUser;

            // Replaces whatever personalInfor loadByTag built, using the cached user's level as
            // contact id; in onCreate refreshViews has already drawn the earlier data, so the
            // views do not change until they are refreshed again.
            this.personalInfor = ContactUtils.queryPersonalInfo(this.cachedUser.getLevel(), this);
        }

        // inContacts is recomputed from the system contacts for the current number, replacing any
        // value loadByTag set, and the menu modes below read this new value.
        this.contactRowId = ContactUtils.getContactIdByNumber(this.context,
                this.number);
        if (this.contactRowId != null) {
            this.inContacts = true;
        } else {
            this.inContacts = false;
        }
        switch (CardTag.of(this.tag)) {
            case enterprise:
                //组织架构
                this.personalInfor = new PersonalInfor();
                this.personalInfor.setName(this.displayName);
                this.personalInfor.setTelephone(this.number);
                this.personalInfor.setMobile(this.number);
                // The company defaults to the enterprise name, or an empty string when app or
                // enterpriseInfo is missing.
                String companyName = this.app != null && this.app.enterpriseInfo != null
                        ? this.app.enterpriseInfo.getName() : "";
                this.personalInfor.setCompany(companyName);
                // staffState 1 overrides the company with the text loadByTag put in value1 and
                // uses the more-menu; every other state gets the staff menu.
                if (this.staffState == 1) {
                    this.personalInfor.setCompany(this.holder.value1.getText().toString());
                    initMoreMenu();
                    break;
                }
                initStaffMenu();
                break;
            case sendcard:
                // A contact gets the edit icon; for a stranger only the own account gets it,
                // opening personal info, and otherwise the right button is left as initTitleBar
                // set it.
                if (this.inContacts) {
                    this.titleBar.setRightVisible(true);
                    this.titleBar.setRightIcon(R.drawable.x_personalinfor_edit);
                    this.titleBar.rightButton.setOnClickListener(
                            new CardUmidClickListener(this));
                } else {
                    if (UMerCache.getInstance().getSelf()
                            .getAccount().equals(this.number)) {
                        this.titleBar.setRightVisible(true);
                        this.titleBar.setRightIcon(R.drawable.x_personalinfor_edit);
                        this.titleBar.rightButton.setOnClickListener(
                                new OpenPersonalInfoListener(this));
                    }
                }
                break;
            // messsagedetailphoto, calldetail, circleboardnew, lbs and msglook share one rule:
            // strangers get the '交换' button with exchangeListener, contacts the mode 3 or -3 popup
            // menu.
            case messsagedetailphoto:
                if (!this.inContacts) {
                    this.titleBar.setRightVisible(true);
                    this.titleBar.setRightText("交换");
                    this.titleBar.rightButton.setOnClickListener(exchangeListener);
                } else {
                    initPopupMenu();
                }
                break;
            case calldetail:
                if (!this.inContacts) {
                    this.titleBar.setRightVisible(true);
                    this.titleBar.setRightText("交换");
                    this.titleBar.rightButton.setOnClickListener(exchangeListener);
                } else {
                    initPopupMenu();
                }
                break;
            case circleboardnew:
                if (!this.inContacts) {
                    this.titleBar.setRightVisible(true);
                    this.titleBar.setRightText("交换");
                    this.titleBar.rightButton.setOnClickListener(exchangeListener);
                } else {
                    initPopupMenu();
                }
                break;
            case lbs:
                if (!this.inContacts) {
                    this.titleBar.setRightVisible(true);
                    this.titleBar.setRightText("交换");
                    this.titleBar.rightButton.setOnClickListener(exchangeListener);

                } else {
                    initPopupMenu();
                }
                break;

            case addressbookactivity:
                initPopupMenu();
                break;

            // Detail cards: UM users (umid above 0) get mode 1 in contacts or 11 otherwise with
            // the short listener; others get -1 or -11 with the invite listener. The right button
            // opens the chosen menu through CardRefreshClickListener.
            case cardlook:
            case circlechat:
            case circlememberview:
                //名片详情
                this.titleBar.setRightVisible(true);
                this.titleBar.setRightIcon(R.drawable.x_bg_btn_more);

                CardMenuItemClickListener invitenMltListener = new CardMenuItemClickListener(this);
                CardShortMenuItemClickListener unInvitenMltListener = new CardShortMenuItemClickListener(this);

                if (this.umid > 0) {
                    if (this.inContacts) {
                        this.popupMenu = new PopupMenu(this.context, this.buildPopupItems(1));
                    } else {
                        this.popupMenu = new PopupMenu(this.context, this.buildPopupItems(11));

                    }
                    this.popupMenu.setItemListener(unInvitenMltListener);
                } else {
                    if (this.inContacts) {
                        this.popupMenu = new PopupMenu(this.context, this.buildPopupItems(-1));
                    } else {
                        this.popupMenu = new PopupMenu(this.context, this.buildPopupItems(-11));
                    }
                    this.popupMenu.setItemListener(invitenMltListener);
                }
                this.titleBar.rightButton.setOnClickListener(
                        new CardRefreshClickListener(this));
                break;

            case search:
                this.titleBar.setRightVisible(true);
                this.titleBar.setRightText("交换");
                this.titleBar.rightButton.setOnClickListener(exchangeListener);
                break;

            // A contact gets the popup menu; a stranger gets a '保存' button handled by
            // saveCardListener.
            case infoswpae:
                if (this.inContacts) {
                    initPopupMenu();
                    break;
                }
                this.titleBar.setRightVisible(true);
                this.titleBar.setRightText("保存");
                this.titleBar.rightButton.setOnClickListener(saveCardListener);
                break;

            case msglook:
                if (!inContacts) {
                    this.titleBar.setRightVisible(true);
                    this.titleBar.setRightText("交换");
                    this.titleBar.rightButton.setOnClickListener(exchangeListener);

                } else {
                    initPopupMenu();
                }
                break;
            // Own card: the mode 2 menu (edit, send, invite). This case does not call
            // setRightVisible; loadByTag's othersactivity branch does that on the bar it used.
            case othersactivity:
                //我的名片
                this.titleBar.setRightIcon(R.drawable.x_bg_btn_more);

                PersonalCardItemClickListener itemClickListener = new PersonalCardItemClickListener(this);
                this.popupMenu = new PopupMenu(this.context,
                        this.buildPopupItems(2));
                this.popupMenu.setItemListener(itemClickListener);
                this.titleBar.rightButton.setOnClickListener(
                        new CardToolbarClickListener(this));
                break;

            case umservice:
                this.titleBar.setRightVisible(false);
                break;

            default:
                break;
        }
    }

    /**
     * Only for a logged-in enterprise of type 0 is label1 renamed to '职务'; other types, or no
     * enterprise login, keep the layout's label.
     */
    public void updateJobLabel() {
        if (this.app.enterpriseLoggedIn && this.app.enterpriseInfo != null) {
            switch (EnterpriseDB.getEnterpriseType(this.app.enterpriseInfo.getOrgId())) {
                case 0:
                    this.holder.label1.setText("职务");
                    break;
                default:
                    break;
            }
        }
    }

    public void bindEmailListener() {
        this.holder.value4.setOnClickListener(new EmailValidateClickListener(this));
    }

    /**
     * Mode 4 menu for enterprise staff, built from app.isAdmin, inContacts and umid at this
     * moment, with StaffMenuItemClickListener handling the items.
     */
    public void initStaffMenu() {
        this.popupMenu = new PopupMenu(this.context, this.buildPopupItems(4));
        StaffMenuItemClickListener staffItemListener = new StaffMenuItemClickListener(this);
        popupMenu.setItemListener(staffItemListener);
        this.titleBar.setRightVisible(true);
        this.titleBar.setRightIcon(R.drawable.x_bg_btn_more);
        this.titleBar.rightButton.setOnClickListener(new CardEditClickListener(this));
    }

    /**
     * Menu for cards already in contacts: mode 3 for UM users and -3 otherwise; both hold edit,
     * delete, send and invite, and the right button is made visible last.
     */
    public void initPopupMenu() {

        this.titleBar.setRightIcon(R.drawable.x_bg_btn_more);

        MenuItemClickListener itemClickListener = new MenuItemClickListener(this);

        if (this.umid > 0) {
            this.popupMenu = new PopupMenu(this.context, this.buildPopupItems(3));
        } else {
            this.popupMenu = new PopupMenu(this.context, this.buildPopupItems(-3));
        }

        this.popupMenu.setItemListener(itemClickListener);
        this.titleBar.rightButton.setOnClickListener(new CardViewClickListener(this));
        this.titleBar.setRightVisible(true);
    }

    /**
     * Fills displayName, number, umid, personalInfor and contactRowId from the extras the tag
     * defines, whose 'data' extra may be a PersonalInfor, ShakeBean, MayKnowBean, CircleMember,
     * CircleMessage, User, CircleApply or Message. Some cases call loadUserInfo, which also draws
     * the header; others leave drawing to refreshViews. After the switch a cached avatar for the
     * final umid replaces the drawn initials.
     */
    public void loadByTag() {

        Logger.verbose("tag is " + this.tag);
        switch (CardTag.of(this.tag)) {
            case sendcard:
                this.personalInfor = (PersonalInfor) this.getIntent()
                        .getSerializableExtra("data");
                this.displayName = this.personalInfor.getName();
                this.number = this.personalInfor.getMobile();

                this.contactRowId = ContactUtils.getContactIdByNumber(
                        this.context, this.number);
                // Only while umid is still 0: takes the status of the first existing account among
                // primary, secondary and tertiary, even when that status is itself 0.
                if (this.number != null && this.number.length() > 0) {
                    User cachedUser = MyApp.instance.findUserByNumber(this.number);
                    if (cachedUser != null) {
                        if (this.umid == 0 && cachedUser.getPrimary() != null) {
                            this.umid = cachedUser.getPrimary().getStatus();
                        } else if (this.umid == 0 && cachedUser.getSecondary() != null) {
                            this.umid = cachedUser.getSecondary()
                                    .getStatus();
                        } else if (this.umid == 0 && cachedUser.getTertiary() != null) {
                            this.umid = cachedUser.getTertiary().getStatus();
                        }
                    }
                }
                // loadUserInfo is skipped for the own number, so no stranger card is requested for
                // oneself.
                if (!UMerCache.getInstance().getSelf()
                        .getAccount().equals(this.number)) {
                    this.loadUserInfo();
                }
                break;

            case lbs: {
                // type 2 is read as a ShakeBean and type 1 as a MayKnowBean; any other type leaves
                // the fields empty and only runs loadUserInfo.
                int shakeType = this.getIntent().getIntExtra("type", 0);
                if (shakeType == 2) {
                    ShakeBean shake = (ShakeBean) this.getIntent()
                            .getSerializableExtra("data");
                    String[] parts = shake.getDescription().split(":");
                    if (parts.length > 0) {
                        this.displayName = parts[0];
                    }
                    this.umid = shake.getUmid();
                    this.holder.umidText.setText("UM:" + this.umid);
                    this.displayName = shake.getCard().getName();
                    this.number = shake.getCard().getNumber();
                    this.holder.value1.setText(shake.getCard().getPart3());
                    this.setSexBackground(shake.getCard().getSex());
                } else if (shakeType == 1) {
                    MayKnowBean known = (MayKnowBean) this.getIntent()
                            .getSerializableExtra("data");
                    this.displayName = known.getName();
                    Logger.error(">>>>>>>>>>" + this.displayName);
                    // The umid arrives as a string and is parsed; a non-numeric value throws
                    // NumberFormatException here, since nothing catches it.
                    this.umid = Integer.parseInt(known.getUmid());
                    this.holder.umidText.setText("UM:" + this.umid);
                    this.number = known.getNumber();
                }
                this.loadUserInfo();
                break;
            }

            case messsagedetailphoto:
                this.displayName = this.getIntent().getStringExtra("name");
                this.number = this.getIntent().getStringExtra("number");
                this.umid = this.getIntent().getIntExtra("umid", 0);
                System.out.println("messsagedetailphoto PName:"
                        + this.displayName + " PNumber:" + this.number
                        + " umid:" + this.umid);
                this.contactRowId = ContactUtils.getContactIdByNumber(
                        this.context, this.number);
                // When no contact matches and the number equals the umid as text, e.g. number
                // '123456' with umid 123456, the number is cleared and the sex view hidden.
                if (this.contactRowId != null && this.contactRowId.length() > 0) {
                    this.inContacts = true;
                } else {
                    if (this.number.equals(String.valueOf(this.umid))) {
                        this.number = "";
                        this.holder.sexText.setVisibility(View.GONE);
                    }
                    this.inContacts = false;
                }

                this.loadUserInfo();
                // infoRequested is true only when loadUserInfo sent a stranger-card request;
                // without one the sex view stays hidden.
                if (this.infoRequested == false) {
                    this.holder.sexText.setVisibility(View.GONE);
                }
                break;
            case calldetail:
                //通话记录名片
                this.displayName = this.getIntent().getStringExtra("name");
                this.number = this.getIntent().getStringExtra("number");
                this.umid = this.getIntent().getIntExtra("umid", 0);
                System.out.println("calldetail PName:" + this.displayName
                        + " PNumber:" + this.number + " umid:" + this.umid);
                this.contactRowId = ContactUtils.getContactIdByNumber(
                        this.context, this.number);
                // Unlike messsagedetailphoto, this case leaves inContacts at its previous value
                // when no contact matches.
                if (this.contactRowId != null && this.contactRowId.length() > 0) {
                    this.inContacts = true;
                } else {
                    if (this.number.equals(String.valueOf(this.umid))) {
                        this.number = "";
                        this.holder.sexText.setVisibility(View.GONE);
                    }
                }
                this.loadUserInfo();
                break;

            case circleboardnew:
                this.umid = this.getIntent().getIntExtra("umid", 0);
                this.number = this.getIntent().getStringExtra("number");
                this.displayName = this.getIntent().getStringExtra("name");
                String orgName = this.getIntent().getStringExtra("company");
                // Null name and number become empty strings so later length checks and lookups
                // work; the company extra is shown only when umid is 0.
                if (this.number == null) {
                    this.number = "";
                }
                if (this.displayName == null) {
                    this.displayName = "";
                }

                if (orgName != null && orgName.length() > 0) {
                    if (this.umid == 0) {
                        this.holder.value1.setText(orgName);
                    }
                }
                this.loadUserInfo();
                break;
            case cardlook: {
                String content = this.getIntent().getStringExtra("content");
                this.msgNumber = this.getIntent().getStringExtra("number");
                this.msgDate = this.getIntent().getLongExtra("msgdate", 0L);
                // The card text in the content extra is parsed into personalInfor, and its mobile
                // drives both the contact lookup and the self check.
                this.personalInfor = PersonalInforUtils.parsePersonalInfor(content);
                this.contactRowId = ContactUtils.getContactIdByNumber(
                        this.context, this.personalInfor.getMobile());
                Logger.printToStdout("personalInfor.getMobile():" + this.personalInfor.getMobile()
                        + " contactid:" + this.contactRowId + " msgnumber:" + this.msgNumber);
                if (this.personalInfor.getMobile().equals(UMerCache.getInstance().getSelf().getAccount())) {
                    this.isSelf = true;
                } else {
                    // For someone else, umid is the status of the first existing account of the
                    // cached owner of the card's mobile; with no cached owner umid stays as it
                    // was.
                    User sender = this.app.findUserByNumber(this.personalInfor.getMobile());
                    if (sender != null) {
                        if (sender.getPrimary() != null) {
                            this.umid = sender.getPrimary().getStatus();
                        } else if (sender.getSecondary() != null) {
                            this.umid = sender.getSecondary().getStatus();
                        } else if (sender.getTertiary() != null) {
                            this.umid = sender.getTertiary().getStatus();
                        }
                    }
                }
                Logger.info("Card Look ->" + content);
                // With no contact, stops with inContacts false; otherwise the source message gets
                // flag 1 only when its number and a positive date were passed.
                if (this.contactRowId == null) {
                    this.inContacts = false;
                    break;
                }
                if (this.contactRowId != null && this.contactRowId.length() > 0) {
                    this.inContacts = true;
                    if (this.msgNumber != null && this.msgDate > 0L) {
                        this.messageDetailDb.open();
                        this.messageDetailDb.updateFlag(1, this.msgNumber, this.msgDate);
                        this.messageDetailDb.close();
                    }
                }
                break;
            }
            case search:
                //关键字搜索
                this.app.strangerCardProtocol.listeners.put(this.getSimpleClassName(), this);
                CircleMember cm = (CircleMember) this.getIntent()
                        .getSerializableExtra("data");
                this.personalInfor = new PersonalInfor();
                if (cm != null) {
                    // The umid is taken from the member's getUnreadCount and the phone number from
                    // getAvatar, which value2 shows before bindPrimaryNumber runs.
                    this.umid = cm.getUnreadCount();
                    if (this.umid > 0) {
                        this.app.strangerCardProtocol.requestStrangerCard(this.umid, 0);
                    }
                    this.holder.nameText.setText(cm.getAlias());
                    this.holder.avatar.setName(cm.getAlias(), 48.0F);

                    this.holder.value2.setText(cm.getAvatar());
                    this.bindPrimaryNumber();
                    this.holder.umidText.setText(new StringBuilder()
                            .append(this.umid).toString());
                    this.displayName = cm.getAlias();
                }
                break;
            // The member's raw info is parsed into personalInfor; an empty avatar field is filled
            // from the parsed mobile before it is used as the number.
            case circlememberview:
                Logger.verbose("circlememberview in");
                CircleMember cm3 = (CircleMember) this.getIntent()
                        .getSerializableExtra("data");
                String
                        type = getIntent().getStringExtra("type");
                if (cm3 != null) {
                    this.personalInfor = new PersonalInfor();
                    this.personalInfor = PersonalInforUtils.parsePersonalInfor(cm3.getRawInfo());
                    this.umid = cm3.getUnreadCount();
                    this.displayName = cm3.getAlias();
                    if (cm3.getAvatar().length() == 0) {
                        cm3.setAvatar(personalInfor.getMobile());
                    }
                    Logger.verbose("circlememberview type:" + type);
                    // Type 'mask' shows StringUtils.mask of the number with '*'; callOrDial and
                    // sendMessage then use the umid as target because the number contains '*'. The
                    // contact lookup below also uses this masked number.
                    if ("mask".equals(type)) {
                        number = StringUtils.mask(cm3.getAvatar(), "*");
                    } else
                        number = cm3.getAvatar();
                    this.personalInfor.setMobile(number);
                    this.contactRowId = ContactUtils.getContactIdByNumber(
                            this.context, this.personalInfor.getMobile());
                    if (this.contactRowId == null) {
                        this.inContacts = false;
                    } else {
                        if (this.contactRowId != null
                                && this.contactRowId.length() > 0) {
                            this.inContacts = true;
                        }
                    }
                }
                break;
            case circlechat: {
                CircleMessage circleMessage = (CircleMessage) this.getIntent()
                        .getSerializableExtra("data");
                if (circleMessage != null) {
                    this.displayName = circleMessage.getName();
                    this.umid = circleMessage.getUmid();
                    // The member is read by umid and circle id from circleMemberDao, opened and
                    // closed around the single query, and its raw info becomes personalInfor.
                    this.circleMemberDao.open();
                    CircleMember member = this.circleMemberDao.getMember(this.umid,
                            circleMessage.getCircleId());
                    this.circleMemberDao.close();
                    this.personalInfor = new PersonalInfor();
                    this.personalInfor = PersonalInforUtils.parsePersonalInfor(member.getRawInfo());
                    this.contactRowId = ContactUtils.getContactIdByNumber(
                            this.context, this.personalInfor.getMobile());
                    if (this.contactRowId == null) {
                        this.inContacts = false;
                        break;
                    }
                    if (this.contactRowId != null && this.contactRowId.length() > 0) {
                        this.inContacts = true;
                    }
                }
                break;
            }
            case othersactivity:
                //自己名片
                this.isSelf = true;
                this.titleBar.setRightVisible(true);
                this.titleBar.setTitle("我的名片");

                // The own card is the local personal info row with role '0'; gender is kept only
                // when positive.
                this.personalInforDao.open();
                this.personalInfor = this.personalInforDao
                        .queryByRole("0");
                this.personalInforDao.close();

                if (this.personalInfor != null
                        && this.personalInfor.getGender() > 0) {
                    this.gender = this.personalInfor.getGender();
                }
                String selfAccount = UMerCache.getInstance().getSelf()
                        .getAccount();
                // An account still carrying '待验证' triggers a verification prompt; only the yes
                // button has a listener, the other two do nothing.
                if (selfAccount.contains("待验证")) {
                    showThreeButtonDialog("提示",
                            "当前号码未验证，是否验证？",
                            this.getString(R.string.yes), null,
                            this.getString(R.string.no),
                            new OpenVerificationDialogListener(this), null,
                            null);
                }
                // The own umid is the logged-in account's status.
                this.umid = UMerCache.getInstance().getSelf()
                        .getStatus();
                break;
            case addressbookactivity:

                //从通讯录
                this.cachedUser = null;

                // The user comes from the data extra or, when absent, from ContactAdapter.allUsers
                // at linkmanIndex, which defaults to 0.
                this.cachedUser = (User) this.getIntent().getSerializableExtra("data");

                Logger.printToStdout("user is null:" + (cachedUser == null));
                if (cachedUser == null) {
                    int index = this.getIntent().getIntExtra("linkmanIndex", 0);

                    this.cachedUser = ContactAdapter.allUsers.get(index);
                    Logger.printToStdout("user is null:"
                            + (cachedUser == null) + " indes:" + index);
                }
                // With a positive level, details come from that system contact. A missing record,
                // or one with an empty mobile, is rebuilt from the cached name and fourth account,
                // and that account's row is deleted from ContactDb.
                if (this.cachedUser != null && this.cachedUser.getLevel() > 0) {

                    this.personalInfor = ContactUtils.queryPersonalInfo(
                            this.cachedUser.getLevel(), this);

                    if (this.personalInfor != null
                            && this.personalInfor.getMobile().length() == 0) {
                        this.personalInfor.setName(this.cachedUser.getName());
                        this.personalInfor.setMobile(this.cachedUser
                                .getFourth().getAccount());

                        ContactDb contactDb = new ContactDb(this.context);
                        contactDb.open();
                        contactDb.deleteByNumber(this.cachedUser.getFourth()
                                .getAccount());
                        contactDb.close();
                    }
                    if (this.personalInfor == null) {
                        this.personalInfor = new PersonalInfor();
                        this.personalInfor.setName(this.cachedUser.getName());
                        this.personalInfor.setMobile(this.cachedUser
                                .getFourth().getAccount());

                        ContactDb contactDb = new ContactDb(this.context);
                        contactDb.open();

                        contactDb.deleteByNumber(this.cachedUser.getFourth()
                                .getAccount());

                        contactDb.close();
                    }

                } else {
                    // Without a level, the contact id stored in ContactDb for the fourth account
                    // is parsed and, when positive, queried; a non-numeric id is only printed. The
                    // same rebuild-and-delete applies when nothing usable comes back.
                    if (this.cachedUser != null) {
                        ContactDb cdb = new ContactDb(this.context);
                        cdb.open();
                        String oldContactId = cdb.getContactIdByNumber(this.cachedUser
                                .getFourth().getAccount());
                        if (oldContactId != null && oldContactId.length() > 0) {
                            try {
                                int ri = Integer.parseInt(oldContactId);
                                if (ri > 0) {
                                    this.personalInfor = ContactUtils
                                            .queryPersonalInfo(ri, this);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (this.personalInfor == null) {
                            this.personalInfor = new PersonalInfor();
                            this.personalInfor.setName(this.cachedUser
                                    .getName());
                            this.personalInfor.setMobile(this.cachedUser
                                    .getFourth().getAccount());
                            cdb.deleteByNumber(this.cachedUser.getFourth()
                                    .getAccount());
                        } else if (this.personalInfor.getMobile().length() == 0) {
                            this.personalInfor = new PersonalInfor();
                            this.personalInfor.setName(this.cachedUser
                                    .getName());
                            this.personalInfor.setMobile(this.cachedUser
                                    .getFourth().getAccount());
                            cdb.deleteByNumber(this.cachedUser.getFourth()
                                    .getAccount());
                        }
                        cdb.close();
                    }
                }

                // umid and name come from the cached user's fourth account and name, and
                // inContacts is set true here; configureByTag recomputes it later.
                this.umid = this.cachedUser.getFourth().getStatus();
                this.displayName = this.cachedUser.getName();

                this.holder.sexText.setVisibility(View.GONE);
                this.inContacts = true;
                break;

            case infoswpae:
                // The extra is kept in circleApply as well; its status is the umid and its name
                // field holds the card text parsed below.
                CircleApply cApply = this.circleApply = (CircleApply) this.getIntent()
                        .getSerializableExtra("data");
                if (cApply != null) {
                    this.umid = cApply.getStatus();
                    this.personalInfor = PersonalInforUtils.parsePersonalInfor(cApply.getName());

                    // inContacts changes only when the parsed mobile is non-empty; otherwise it
                    // keeps its previous value.
                    if (this.personalInfor.getMobile() != null && this.personalInfor.getMobile().length() > 0) {
                        this.contactRowId = ContactUtils.getContactIdByNumber(this.context, this.personalInfor.getMobile());
                        if (this.contactRowId == null) {
                            this.inContacts = false;
                        } else {
                            if (this.contactRowId != null
                                    && this.contactRowId.length() > 0) {
                                this.inContacts = true;
                            }
                        }
                    }
                }
                break;
            case msglook:
                //短信名片
                cn.beldano.um3.data.Message msg = (cn.beldano.um3.data.Message) this
                        .getIntent().getSerializableExtra("data");
                // displayName comes from the message content, the number from the sender and the
                // umid from the message flags, and loadUserInfo then draws them.
                this.displayName = msg.getContent();
                this.number = msg.getSender();
                this.umid = msg.getFlags();

                this.contactRowId = ContactUtils.getContactIdByNumber(
                        this.context, this.number);
                if (this.contactRowId != null && this.contactRowId.length() > 0) {
                    this.inContacts = true;
                }
                this.loadUserInfo();
                break;
            case umservice:
                //小秘书名片
                this.personalInfor = new PersonalInfor();
                this.personalInfor.setName("UM小秘书");
                this.personalInfor.setIndustry("1");
                this.personalInfor.setMobile(this.getString(
                        R.string.UMService_number).toString());
                // refreshViews shows the fixed service photo for umid 800 instead of initials.
                this.umid = 800;

                break;
            case enterprise:
                //组织架构
                String phone = this.getIntent().getStringExtra("phone");
                String orgId = this.getIntent().getStringExtra("mygroupno");
                FinalDb finalDb = EnterpriseDB.getDB(this.context);
                // A missing phone extra ends the activity with a toast.
                if (StringUtils.isNotEmpty(phone)) {
                    try {
                        Logger.info("staff db size:"
                                + finalDb.findAll(StaffInfoBean.class).size());
                        // Single quotes in the phone are doubled so the value stays one SQL string
                        // literal; rows are limited to the current enterprise's org id and only
                        // the first match is used.
                        List<StaffInfoBean> list = finalDb.findAllByWhere(StaffInfoBean.class,
                                "phone='" + phone.replace("'", "''") + "' and enterpriseId=="
                                        + this.app.enterpriseInfo.getOrgId());
                        Logger.info("staff db blist.size():" + list.size());
                        if (list.size() > 0) {
                            StaffInfoBean sib = list.get(0);
                            if (sib == null) {
                                Logger.error("bean is null");
                                UiUtils.showShortToast(context, "数据异常！");
                                finish();
                            }
                            Logger.info("phone:" + sib.getPhone());
                            Logger.info("umid:" + sib.getUmid());
                            Logger.info("name:" + sib.getName());
                            number = sib.getPhone();
                            umid = sib.getUmid();
                            displayName = sib.getName();
                            // Staff without a UM id get no sex view; umid 800 is shown as the
                            // service account with its fixed card data.
                            if (umid <= 0) {
                                this.holder.sexText.setVisibility(View.GONE);
                            }
                            if (umid == 800) {
                                displayName = "UM小秘书";
                                this.personalInfor = new PersonalInfor();
                                this.personalInfor.setName("UM小秘书");
                                this.personalInfor.setIndustry("1");
                                this.personalInfor.setMobile(this.getString(
                                        R.string.UMService_number).toString());
                                umid = 800;
                            }
                            this.holder.nameText.setText(displayName);
                            this.holder.avatar.setName(displayName, 48.0F);
                            if (umid > 0) {
                                this.holder.umidText.setText("UMID:" + umid);
                            }
                            //设置头像
                            Bitmap icon = this.app.iconLoader.getIcon(umid);
                            // Without a cached icon the UMID text is hidden as well.
                            if (icon != null) {
                                this.holder.avatar.setBitmap(icon);
                            } else {
                                this.holder.umidText.setVisibility(View.GONE);
                            }
                            //设置职务
                            String job = app.enterpriseInfo.getName();
                            if (sib != null) {
                                if (!StringUtils.isEmpty(sib.getJob())) {
                                    job = sib.getJob();
                                } else {
                                    job = "";
                                }
                                // staffState 1 marks staff of an enterprise of type 1 whose group
                                // differs from mygroupno; configureByTag reads it to choose the
                                // more-menu.
                                if (orgId != null) {
                                    int currentEnterpriseType = EnterpriseDB.getEnterpriseType(sib.getEnterpriseId());
                                    Logger.printToStdout("personal_card mygroupno:" + orgId + " bean groupno:" + sib.getGroupNo());
                                    if (!orgId.equals(sib.getGroupNo())
                                            && currentEnterpriseType == 1) {
                                        this.staffState = 1;
                                    }
                                }
                            }
                            this.holder.value1.setText(job);
                            this.holder.value2.setText(number);
                            this.bindPrimaryNumber();
                            //设置性别
                            this.holder.sexText.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        // Any failure in the lookup is only logged, leaving the header as far as
                        // it was filled.
                        Logger.info("set personal get a exception.");
                        e.printStackTrace();
                    }
                } else {
                    UiUtils.showShortToast(context, "数据异常");
                    finish();
                }
                break;
            default:
                break;
        }
        // Runs for every tag: a cached avatar for the final umid replaces whatever the case drew.
        Bitmap avatar = app.iconLoader.getIcon(umid);
        if (avatar != null) {
            this.holder.avatar.setBitmap(avatar);
        }
    }

    /**
     * Draws personalInfor into the header and rows. For another person the mobile, telephone and
     * email come from personalInfor and the number icons are rebound; the own card shows the
     * logged-in account with a verification note. Without personalInfor only the own number and
     * umid, or for lbs an avatar tap, are set.
     */
    public void refreshViews() {
        if (personalInfor != null) {
            if (this.personalInfor.getName() != null && this.personalInfor.getName().length() > 0) {
                this.displayName = this.personalInfor.getName();
                this.holder.nameText.setText(this.displayName);

                // Keeps app.userName in step with the own card's name.
                if (this.isSelf) {
                    this.app.userName = this.displayName;
                }
                if (this.umid == 800) {
                    //设置头像
                    this.holder.avatar.setBackgroundRes(
                            R.drawable.umservice_photo);

                } else {
                    //设置名字
                    this.holder.avatar.setName(
                            this.displayName, 48.0F);
                    //设置头像
                    Bitmap icon = this.app.iconLoader
                            .getIcon(this.umid);
                    if (icon != null) {
                        this.holder.avatar.setBitmap(icon);
                    }
                }
            }

            this.holder.avatar.iconView.setOnClickListener(new AvatarClickListener(this));
            //设置UMID
            if (this.umid == 0) {
               this.holder.umidText.setText("");
            } else {
                this.holder.umidText.setText(new StringBuilder("UM:").append(this.umid).toString());
            }

            //设置部门
            this.holder.lbsText.setText(this.personalInfor.getDepartment());
            //设置公司
            this.holder.value1.setText(this.personalInfor.getCompany());

            if (this.isSelf == false) {
                this.holder.value2.setText(this.emptyIfInvalid(this.personalInfor.getMobile()));
                bindPrimaryNumber();

                // These checks on an 11-digit number starting with '1' have no effect.
                if (this.umid > 0) {
                    String number = this.holder.value2.getText().toString();
                    if (number.length() >= 11) {
                        if (number.startsWith("1")) {
                        }
                    }
                }

                String dphone = "";
                //设置住宅电话
                if (this.personalInfor.getTelephone().length() > 0) {
                    dphone = this.personalInfor.getTelephone();
                    if (StringUtils.isNotEmpty(dphone)) {
                        show( this.holder.row3);
                        this.holder.value3.setText(dphone);
                        bindSecondaryNumber();
                        this.holder.value3.setOnClickListener(new SwitchTabClickListener(this));
                        Logger.info("dphone:" + dphone);
                    } else {
                        hide( this.holder.row3);
                    }
                } else {
                    hide( this.holder.row3);
                }
                // number follows the displayed mobile so later calls and dialogs use it.
                this.number = this.personalInfor.getMobile();
                this.bindEmailListener();
            } else {
                // Own number: '+86' is dropped and other codes get a dash, so '+44' with account
                // '123' shows '+44-' then '123' underlined and a blue '(已验证)' or '(点击验证)'.
                String selfPhone = UMerCache.getInstance().getSelf().getAccount();
                String verified = app.isActivated ? "已" : "点击";
                String selfAreaCode = app.countryCode;
                if (selfAreaCode.equals("+86")) {
                    selfAreaCode = "";
                } else{
                    selfAreaCode += "-";
                }
                this.holder.value2.setText(Html.fromHtml(
                        selfAreaCode
                        + "<u>"
                        + this.stripPendingSuffix(selfPhone)
                        + "</u><font color=\""
                        + "#3492ce" + "\" size=\"5\">&nbsp;("
                        + verified + "验证)</font>"));
                boolean isVerified = app.isActivated;

                //设置住宅电话
                if (StringUtils.isNotEmpty(this.personalInfor.getTelephone())) {
                    show(this.holder.value3);
                    this.holder.value3.setText(this
                            .emptyIfInvalid(this.personalInfor
                                    .getTelephone()));
                    bindSecondaryNumber();
                } else {
                    hide(this.holder.value3);
                }
                this.number = selfPhone;
            }

            //设置邮箱
            String email = personalInfor.getEmail();
            this.holder.value4.setText(this.emptyIfInvalid(email));



            // The industry field is passed as the sex code: '1' and '0' pick the two backgrounds,
            // any other value keeps the current one.
            if (personalInfor.getIndustry() != null) {
                Logger.info("personal_card", "======personalInfor.getSex():"
                        + personalInfor.getIndustry());
                this.setSexBackground(personalInfor.getIndustry());
            }

            //设置部门
            String departmentName = this.personalInfor.getDepartment();
            this.holder.value5.setText(this.emptyIfInvalid(departmentName));

            // The WeChat field is shown as the signature, cut to 30 characters; an empty value or
            // the text 'null' shows '签名未设置'.
            String we = this.emptyIfInvalid(this.personalInfor.getWeChat());
            String signatureStr = "签名未设置";
            if (we.length() > 0 && !"null".equals(we)) {
                if (we.length() > 30) {
                    we = we.substring(0, 30);
                }
                signatureStr = "签名：" + we;
                this.holder.signatureText.setText(signatureStr);
            } else {
                this.holder.signatureText.setText(signatureStr);
            }
        } else {
            if (this.isSelf) {
                String selfPhone = UMerCache.getInstance().getSelf().getAccount();
                String verified = app.isActivated ? "已" : "点击";
                String selfAreaCode = app.countryCode;
                if (selfAreaCode.equals("+86")) {
                    selfAreaCode = "";
                } else{
                    selfAreaCode += "-";
                }
                this.holder.value2.setText(Html.fromHtml(
                        selfAreaCode
                        + "<u>"
                        + this.stripPendingSuffix(selfPhone)
                        + "</u><font color=\""
                        + "#3492ce" + "\" size=\"5\">&nbsp;("
                        + verified + "验证)</font>"));
                this.holder.umidText.setText("UM:" + this.umid);
            } else {
                // Without personalInfor, only the lbs card makes the avatar tappable.
                if (CardTag.lbs == CardTag.of(this.tag)) {
                    this.holder.avatar.iconView.setOnClickListener(new ShowIconClickListener(this));
                }
            }
        }
    }

    /**
     * Returns an empty string for text StringUtils.isEmpty rejects, and the text unchanged
     * otherwise.
     */
    private String emptyIfInvalid(final String text) {
        return StringUtils.isEmpty(text) ? "" : text;
    }

    /**
     * Opens the system editor for the contact with request code 2 and prepares currentUser, which
     * onActivityResult and updateContactInfo compare with the edited result. Without cachedUser, a
     * User is rebuilt from the contact: its mobile, the card's umid as status, role 0 for UM users
     * and the contact id as level. If the contact cannot be read, currentUser keeps its earlier
     * value.
     */
    void startContactEdit(int contactId, Context context) {
        Intent intent = new Intent(Intent.ACTION_EDIT,
                Uri.parse("content://com.android.contacts/contacts/"
                        + contactId));
        if (cachedUser != null) {
            this.currentUser = cachedUser;
        } else {
            PersonalInfor tempInfo = ContactUtils.queryPersonalInfo(
                    contactId, context);
            if (tempInfo != null) {
                this.currentUser = new User();
                UMer um = new UMer();
                um.setAccount(tempInfo.getMobile());
                um.setStatus(umid);
                if (umid > 0) {
                    um.setRole(0);
                }
                this.currentUser.setLevel(contactId);
                this.currentUser.setName(tempInfo.getName());
                this.currentUser.setFourth(um);
                this.currentUser.setPrimary(um);
            }
        }
        startActivityForResult(intent, 2);
    }

    /**
     * DeleteContactClickListener receives the contact id and user and runs only on confirm; cancel
     * closes the dialog.
     */
    void confirmDeleteContact(final int contactId, final User cUser) {
        new AlertDialog.Builder(this.context)
                .setTitle(R.string.prompt)
                .setMessage(R.string.delete_contact_prompt)
                .setPositiveButton(R.string.confirm,
                        new DeleteContactClickListener(this, contactId, cUser))
                .setNegativeButton(R.string.cancel, null).show();
    }

    /**
     * Falls back to a lookup by number and returns silently when neither finds a user. All rows of
     * the contact id are deleted; when a secondary account exists, rows for it (and the tertiary
     * one) are inserted again under the same id.
     */
    void removeContact(User cUser, final String number) {
        if (cUser == null) {
            cUser = this.app.findUserByNumber(number);
            if (cUser == null) {
                return;
            }
        }

        ContactDb f_DB = new ContactDb(this.context);
        f_DB.open();

        // The contact id is looked up by the fourth account; when it is null ContactDb is left as
        // it was, but the in-memory lists and the server are still updated below.
        String contactId = f_DB.takeDefaultContactId(cUser.getFourth()
                .getAccount());

        Logger.printToStdout("contactid:" + contactId);
        if (contactId != null) {
            f_DB.deleteByContactId(contactId);

            UMer umer = cUser.getSecondary();
            if (umer != null && cUser.getSecondary().getAccount() != null
                    && cUser.getSecondary().getAccount().length() > 0) {
                Logger.printToStdout("currentUser.umer2()"
                        + cUser.getSecondary().getAccount());
                UMer umer2 = cUser.getTertiary();
                if (cUser.getTertiary().getAccount() != null
                        && cUser.getTertiary().getAccount().length() > 0) {

                    Logger.printToStdout("currentUser.umer3()"
                            + cUser.getTertiary().getAccount());
                    // With a tertiary account, the secondary one is inserted twice with flags '1'
                    // and '0' (last argument 1 then 0) and the tertiary once with '0'; without it,
                    // the secondary one twice with '1' and '0', last argument 0.
                    f_DB.insertContact(cUser.getName(),
                            umer.getAccount(),
                            new StringBuilder().append(umer.getStatus()).toString(),
                            contactId, umer.getRole(), "1", 1);
                    f_DB.insertContact(cUser.getName(),
                            umer.getAccount(),
                            new StringBuilder().append(umer.getStatus()).toString(),
                            contactId, umer.getRole(), "0", 0);
                    f_DB.insertContact(cUser.getName(),
                            umer2.getAccount(),
                            new StringBuilder().append(umer2.getStatus()).toString(),
                            contactId, umer2.getRole(), "0", 0);
                } else {
                    f_DB.insertContact(cUser.getName(),
                            umer.getAccount(),
                            new StringBuilder().append(umer.getStatus()).toString(),
                            contactId, umer.getRole(), "1", 0);
                    f_DB.insertContact(cUser.getName(),
                            umer.getAccount(),
                            new StringBuilder().append(umer.getStatus()).toString(),
                            contactId, umer.getRole(), "0", 0);
                }
            }
        }
        f_DB.close();
        // The user is removed from app.contacts, from the search index (keyed by level, name and
        // fourth account) and from the adapter list; the server hears of it only when loginState
        // is 2, as change type 1 with the account.
        this.app.contacts.remove(cUser);

        ContactSearchResult result = new ContactSearchResult(
                Objects.requireNonNull(this.app.contactSearch));
        result.count = cUser.getLevel();
        result.names.add(cUser.getName());
        result.names.add(cUser.getFourth().getAccount());
        this.app.contactSearch.removeContact(result);

        if (ContactAdapter.allUsers.contains(cUser)) {
            ContactAdapter.allUsers.remove(cUser);
        }

        if (this.app.loginState == 2) {
            this.app.contactChangeProtocol.sendContactChange(1, cUser.getFourth()
                    .getAccount());
        }
    }

    /**
     * Offers call or message for the given number; SaveChoiceDialogListener handles the choice.
     */
    void showSaveChoiceDialog(final String number) {

        String[] items = {"打电话", "发消息"};

        new AlertDialog.Builder(this)
                .setTitle(R.string.prompt)
                .setItems(items, new SaveChoiceDialogListener(this, number))
                .setPositiveButton(R.string.cancel, null).show();
    }


    /**
     * Same chooser as showSaveChoiceDialog, handled by ContactSaveChoiceListener.
     */
    void showContactSaveChoiceDialog(final String number) {
        String[] items = {"打电话", "发消息"};

        new AlertDialog.Builder(this)
                .setTitle(R.string.prompt)
                .setItems(items,
                        new ContactSaveChoiceListener(this, number))
                .setPositiveButton(R.string.cancel, null).show();
    }

    public void setViewPager(ViewPager pager) {
        this.viewPager = pager;
    }

    /**
     * A masked number (containing '*') is replaced by the umid as text, so '138****' with umid 5
     * dials '5'. A positive umid, given or looked up, places a UM call with the card's number
     * field and name unless it is the own id; when loginState is not 2 it falls back to a tel:
     * call. Without a umid a tel: call starts directly.
     */
    void callOrDial(String number, int umid) {
        final String target = number.contains("*") ? String.valueOf(umid)
                : number;
        umid = umid > 0 ? umid : this.getUmidByNumber(target);
        if (umid > 0) {
            if (umid == UMerCache.getInstance().getSelf().getStatus()) {
                Toaster.showShort(this.context, "无法呼叫自己");
            } else {
                if (this.app.loginState == 2) {
                    this.app.jumpToCall(this.context, this.number,
                            this.displayName, umid, 0);
                } else {
                    UiUtils.showLongToast(this.context,
                            "网络连接失败,自动转为普通电话");
                    this.startActivity(new Intent(Intent.ACTION_CALL,
                            Uri.parse("tel:" + target)));
                }
            }
        } else {
            this.startActivity(new Intent(Intent.ACTION_CALL,
                    Uri.parse("tel:" + target)));
        }
    }

    /**
     * Same masking rule as callOrDial. For UM users while loginState is 2 only the pager moves to
     * page 2, when one is set; in every other case the system SMS composer opens for the target
     * with an empty body.
     */
    void sendMessage(String number, int umid) {
        final String target = number.contains("*") ? String.valueOf(umid)
                : number;
        if (umid > 0 || this.getUmidByNumber(target) > 0) {
            if (this.app.loginState == 2) {
                if (this.viewPager != null) {
                    this.viewPager.setCurrentItem(2);
                }
            } else {
                NetworkUtil.sendSms(this.context, target, "");
            }
        } else {
            NetworkUtil.sendSms(this.context, target, "");
        }
    }

    /**
     * Swapping the bar runs configureByTag again so the right button and menu are set up on the
     * new bar.
     */
    public void setTitleBar(TitleBar titleBar) {
        this.titleBar = titleBar;
        this.configureByTag();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the DAOs exist before initTitleBar because loadByTag uses them,
        // personalInfoProtocol is registered before the info request so the reply is received, and
        // refreshViews and configureByTag run only after loadByTag filled the fields.
        super.onCreate(savedInstanceState);
        Logger.info(this.context, "LXMultiCardPersonalCard  onCreate");
        this.tag = this.getIntent().getStringExtra(EXTRA_TAG);
        Logger.info(this.context, "Get Tag is:" + this.tag);

        this.personalInforDao = new PersonalInforDao(this.context);
        this.applyTable = new ApplyMessageTable(this.context);
        this.messageDetailDb = new MessageDetailDB(this.context);

        this.circleMemberDao = new CircleMemberDao(this.context);

        currentCard = this;

        this.app.personalInfoProtocol.listeners.put(this.getSimpleClassName(), this);

        this.setContentView(R.layout.lx_activity_personalinfo_card);
        this.initTitleBar();
        if (this.isSelf) {
            Logger.error("get my personal info");
            this.app.personalInfoProtocol.requestInfo(0, this.umid);
        } else {
            // Others' avatar (type 1) is requested only when the app is verified; their info comes
            // from the contact or the stranger card.
            if (this.app.isActivated) {
                try {
                    Logger.error("get " + this.umid + " personal info");
                    this.app.personalInfoProtocol.requestInfo(1,
                            this.umid);
                } catch (Exception e) {
                    this.app.personalInfoProtocol.requestInfo(1, this.umid);
                }
            }
        }

        this.refreshViews();
        this.configureByTag();

        this.justCreated = true; // 标记名片是否已经初始化，如果刚刚初始化过，那么下次不用重新注册监听了
    }

    /**
     * On every resume the card registers in five protocols; personalInfoProtocol and, for the own
     * card, fresh info requests are added only on resumes after the first, after which justCreated
     * is cleared.
     */
    @Override
    protected void onResume() {
        super.onResume();

        Logger.info(this.context,
                new StringBuilder("LXMultiCardPersonalCard onResume:personCardAct")
                        .append(currentCard == null).append(" isSelf:")
                        .append(this.isSelf).toString());
        String key = this.getSimpleClassName();

        this.app.textProtocol.listeners.put(key, this);
        this.app.noticeProtocol.listeners.put(key, this);
        this.app.personalCardProtocol.listeners.put(key, this);
        this.app.strangerCardProtocol.listeners.put(key, this);
        this.app.partStatusProtocol.listeners.put(key, this);// 获取用户状态

        if (this.justCreated == false) {
            this.app.personalInfoProtocol.listeners.put(key, this);
            if (this.isSelf) {
                this.app.personalInfoProtocol.requestInfo(0, this.umid);
                this.app.personalInfoProtocol.requestInfo(1, this.umid);
            }
        }
        if (this.justCreated) {
            this.justCreated = false;
        }
        // MyApp.currentActivity receives the static currentCard, not necessarily this instance.
        MyApp.currentActivity = LXMultiCardPersonalCard.currentCard;
    }

    /**
     * Unregisters the five listeners added in onResume but keeps personalInfoProtocol, which
     * onDestroy removes.
     */
    @Override
    protected void onPause() {
        super.onPause();

        Logger.info(this.context,
                "LXMultiCardPersonalCard onPause=>>>>>>>>>>>>>>>>");
        String key = this.getSimpleClassName();

        this.app.textProtocol.listeners.remove(key);
        this.app.noticeProtocol.listeners.remove(key);
        this.app.personalCardProtocol.listeners.remove(key);
        this.app.strangerCardProtocol.listeners.remove(key);
        this.app.partStatusProtocol.listeners.remove(key);

        // Clearing justCreated makes the next onResume re-register personalInfoProtocol and
        // re-request own info, even when onResume never ran after onCreate.
        this.justCreated = false;
    }

    @Override
    protected void onDestroy() {
        String key = this.getSimpleClassName();

        this.app.textProtocol.listeners.remove(key);
        this.app.noticeProtocol.listeners.remove(key);

        this.app.personalInfoProtocol.listeners.remove(key);
        this.app.personalCardProtocol.listeners.remove(key);
        this.app.strangerCardProtocol.listeners.remove(key);

        // Drops the static reference so it no longer points at this card.
        currentCard = null;
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 with result 2 carries a send choice: a positive flag with umerstate not 2
        // sends the card through the app, with an empty name falling back to the card's name, and
        // closes; otherwise the card text goes into the system SMS composer, or a toast when no
        // text can be built.
        if (requestCode == 1 && resultCode == 2) {

            final int flag = data.getIntExtra("peronalInfor", 0);
            final int umerState = data.getIntExtra("umerstate", -1);

            final int umid = data.getIntExtra("umid", 0);

            String name = data.getStringExtra("name");
            final String number = data.getStringExtra("number");

            if (flag > 0 && umerState != 2) {

                if (name.length() == 0) {
                    name = this.personalInfor.getName();
                }
                this.app.sendPersonalCard(umid, 0, this.personalInfor, number, name);
                this.finish();
            } else {
                String cardText = PersonalInfor.buildCardText(this.personalInfor);

                if (StringUtils.isNotEmpty(cardText)) {

                    UiUtils.showShortToast(this.context, "正在生成名片到系统短信...");
                    NetworkUtil.sendSms(this.context, number, cardText);
                } else {
                    UiUtils.showShortToast(this.context, "获取个人信息失败");
                }
            }
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            // Request 2 is the contact editor from startContactEdit: the edited contact is read
            // back, synced through updateContactInfo, the address book is flagged for refresh and
            // the header redrawn; parse or lookup errors are swallowed.
            Uri resultUri = data.getData();
            String cid = resultUri.getLastPathSegment();
            Logger.printToStdout("contactId:" + cid);
            try {
                int cId = Integer.parseInt(cid);
                PersonalInfor pInfor = ContactUtils.queryPersonalInfo(cId, this.context);
                if (pInfor != null) {
                    String name = pInfor.getName();
                    String number1 = pInfor.getMobile();
                    String number2 = pInfor.getTelephone();

                    Logger.printToStdout("name:" + name + " number1:"
                            + number1 + " number2:" + number2);
                    this.updateContactInfo(number1, name, cId);

                    if (AddressBookActivity_Ver3.instance != null) {
                        AddressBookActivity_Ver3.instance.needsRefresh = true;
                    }

                    this.holder.nameText.setText(name);
                    this.holder.value2.setText(number1);
                    this.bindPrimaryNumber();

                    if (number2.length() > 0) {
                        show( this.holder.value3);
                        this.holder.value3.setText(number2);
                    } else {
                        hide( this.holder.value3);
                    }
                } else {
                    Logger.printToStdout("personal_card requestCode == 2 onActivityResult>>>>>>>>>pinfor null:");
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Does nothing for an empty number or without currentUser. With an unchanged contact id, a new
     * number (with or without a new name) rebuilds the rows and a new name alone only renames; a
     * changed id takes all three values and rebuilds the rows.
     */
    private void updateContactInfo(final String number, final String name,
                                   final int contactId) {
        if (StringUtils.isEmpty(number) || this.currentUser == null) {
            return;
        }
        // Comparisons are against currentUser as startContactEdit prepared it, e.g. account '111'
        // edited to '222' with the same name and id sets only numberChanged.
        boolean numberChanged = !this.currentUser.getFourth().getAccount()
                .equals(number);
        boolean nameChanged = !this.currentUser.getName().equals(name);
        boolean contactIdChanged = this.currentUser.getLevel() != contactId;
        String oldNumber = this.currentUser.getFourth().getAccount();
        String oldName = this.currentUser.getName();
        int oldContactId = this.currentUser.getLevel();

        ContactDb db = new ContactDb(this.context);
        db.open();
        if (contactIdChanged == false) {
            if (numberChanged && nameChanged) {
                this.currentUser.getFourth().setAccount(number);
                this.currentUser.setName(name);
                db.deleteByContactId(String.valueOf(contactId));
                // Each rebuild deletes the id's rows and inserts two rows with status '0', role 2
                // and flags '1' and '0'.
                db.insertContact(name, number, "0",
                        new StringBuilder().append(contactId).toString(),
                        2, "1", 0);
                db.insertContact(name, number, "0",
                        new StringBuilder().append(contactId).toString(),
                        2, "0", 0);
            } else {
                if (numberChanged) {
                    this.currentUser.getFourth().setAccount(number);
                    db.deleteByContactId(String.valueOf(contactId));
                    db.insertContact(name, number, "0",
                            new StringBuilder().append(contactId).toString(),
                            2, "1", 0);
                    db.insertContact(name, number, "0",
                            new StringBuilder().append(contactId).toString(),
                            2, "0", 0);
                } else {
                    if (nameChanged) {
                        this.currentUser.setName(name);
                        db.updateContactName(String.valueOf(contactId), name);
                    }
                }
            }
        } else {
            if (contactIdChanged) {
                Logger.printToStdout("contactIdChanged>>>>>>>>>");
                this.currentUser.getFourth().setAccount(number);
                this.currentUser.setName(name);
                this.currentUser.setLevel(contactId);
                // For a changed id the rows under the old id are deleted and the new ones inserted
                // under the new id.
                db.deleteByContactId(String.valueOf(oldContactId));
                db.insertContact(name, number, "0",
                        new StringBuilder().append(contactId).toString(), 2,
                        "1", 0);
                db.insertContact(name, number, "0",
                        new StringBuilder().append(contactId).toString(), 2,
                        "0", 0);
            }
        }

        db.close();

        // Only a number change is sent to the server, while loginState is 2: type 1 with
        // 'oldNumber;oldName' and then type 0 with 'number;name'.
        if (this.app.loginState == 2 && numberChanged) {
            this.app.contactChangeProtocol.sendContactChange(1, new StringBuilder()
                    .append(oldNumber).append(";")
                    .append(oldName).toString());
            this.app.contactChangeProtocol.sendContactChange(0, new StringBuilder().append(number)
                    .append(";").append(name).toString());
        }

        // The users list is updated under usersLock; the adapter list below is updated without it.
        // Both replace the first entry with the contact's previous level.
        synchronized (this.app.contactsLock) {
            for (int i = 0; i < this.app.contacts.size(); i++) {
                if (this.app.contacts.get(i).getLevel() == oldContactId) {
                    // 说明已经找到了
                    Logger.printToStdout("name:" + this.currentUser.getName()
                            + " number:"
                            + this.currentUser.getFourth().getAccount());
                    this.app.contacts.set(i, this.currentUser);
                    break;
                }
            }
        }
        if (ContactAdapter.allUsers != null) {
            for (int i = 0; i < ContactAdapter.allUsers.size(); i++) {
                if (ContactAdapter.allUsers.get(i).getLevel() == oldContactId) {
                    // 说明已经找到了
                    Logger.printToStdout("name:" + this.currentUser.getName()
                            + " number:"
                            + this.currentUser.getFourth().getAccount());
                    ContactAdapter.allUsers.set(i, this.currentUser);
                    break;
                }
            }
        }
    }

    /**
     * Builds statusUser and schedules message 8 one second later as a timeout; onPartUserStatus
     * cancels it and sends message 8 at once, so each query yields one message 8 either way.
     */
    void requestUserStatus(String name, String number) {
        this.statusUser = new User();
        UMer um = new UMer();
        um.setAccount(number);
        this.statusUser.setName(name);
        this.statusUser.setFourth(um);
        this.handler.sendEmptyMessageDelayed(8, 1000);
        this.app.partStatusProtocol.sendQueryPartUserStatus(2, number); // 获取用户状态
    }

    /**
     * '1' and '0' pick the two sex backgrounds; any other value, null included, keeps the current
     * one.
     */
    void setSexBackground(String data) {
        if ("1".equals(data)) {
            this.holder.sexText
                    .setBackgroundResource(R.drawable.bg_personnalinfor_top_photo_girl);
        } else if ("0".equals(data)) {
            this.holder.sexText
                    .setBackgroundResource(R.drawable.bg_personnalinfor_top_photo_boy);
        }
    }

    /**
     * An unactivated app with country code 86 goes straight to the verification-code screen; every
     * other case asks whether to rebind, and yes runs LogoutDialogListener.
     */
    final void tryRebind() {
        if (!this.app.isActivated && ActivateActivity.selectedCountry.getCode() == 86) {
            this.startActivity(new Intent(this.context,
                    Activate_VerificationcodeActivity.class));
        } else if (this.app.isActivated || ActivateActivity.selectedCountry.getCode() != 86) {
            AlertDialog alertDialog = null;
            AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
            builder.setTitle("提示");
            builder.setMessage(R.string.rebind_phonenum_prompt);
            builder.setPositiveButton(R.string.yes, new LogoutDialogListener(this));
            builder.setNegativeButton(R.string.no, null);

            alertDialog = builder.create();
            alertDialog.show();
        }
    }

    /**
     * The entry is stored in contactEntry before message 6 is posted, so the handler reads it from
     * the field.
     */
    @Override
    public void onStrangerInfo(final ContactEntry entry) {
        this.contactEntry = entry;
        Message msg = handler.obtainMessage();
        msg.what = 6;
        msg.sendToTarget();
    }

    /**
     * Only arg1 0 is forwarded: message 1 carries the number in obj and the umid in arg2.
     */
    @Override
    public void onText(int arg1, String num, int umid) {
        if (arg1 == 0) {
            Message msg = Message.obtain(this.handler);
            msg.what = 1;
            msg.obj = num;
            msg.arg2 = umid;
            msg.sendToTarget();
        }
    }

    @Override
    public void onNotice(int arg1) {

    }

    @Override
    public void onError(int arg1) {
    }

    /**
     * Cancels the pending timeout, then sends message 8 exactly once: early on the first account
     * match, otherwise at the end, including for a failed result, a null map or an answer to a
     * query this card did not send (statusUser null).
     */
    @Override
    public void onPartUserStatus(int result, HashMap<String, UMer> umermap) {
        Logger.printToStdout("personal_card onGetPartUserStatus result:"
                + result + " umermap isNull " + (umermap == null));
        this.handler.removeMessages(8);

        if (result == 0 && umermap != null && this.statusUser != null) {
            Logger.info("-->umerMap not null");
            Logger.info("-->umerMap size :" + umermap.size());
            if (umermap.size() > 0) {
                Iterator<String> iterator = umermap.keySet().iterator();
                UMer um = null;
                String key = null;
                while (iterator.hasNext()) {
                    key = iterator.next();
                    um = umermap.get(key);
                    Logger.printToStdout("1um.key():" + um.getAccount());
                    if (um.getAccount().equals(this.statusUser.getFourth().getAccount())) {
                        this.statusUser.setFourth(um);
                        this.handler.sendEmptyMessage(8);
                        return;
                    }
                    // The second try strips a leading '+86', '86' or '0086' from the key, so key
                    // '+86123' matches account '123'.
                    if (key.indexOf("+86") == 0) {
                        key = key.substring(3);
                    } else if (key.indexOf("86") == 0) {
                        key = key.substring(2);
                    } else if (key.indexOf("0086") == 0) {
                        key = key.substring(4);
                    }
                    if (key.equals(
                            this.statusUser.getFourth().getAccount())) {
                        this.statusUser.setFourth(um);
                        this.handler.sendEmptyMessage(8);
                        return;
                    }
                }
            }
        }
        this.handler.sendEmptyMessage(8);

    }

    /**
     * Avatars for other umids are ignored; a match sends the bitmap in message 7's obj.
     */
    @Override
    public void onAvatar(int umid, int mode, Bitmap bitmap) {
        Logger.info("onGetPersonalIcon umid:" + umid + ",this umid"
                + this.umid);
        if (umid == this.umid) {
            Message msg = this.handler.obtainMessage();
            msg.what = 7;
            msg.obj = bitmap;
            msg.sendToTarget();
        }
    }

    @Override
    public void onPersonalCardMessage(int resultType, int classCode,
                                      int messageClass, String content, PersonalInfor pInfo, int umid) {

    }

    /**
     * Only replies for this.umid count. Mode 0 stores a non-null pInfo and posts 5, modes 1 and 2
     * post 3 and 4 without data, and other modes are ignored.
     */
    @Override
    public void onInfo(int umid, int mode, PersonalInfor pInfo) {
        Logger.info("umid:" + umid + ",this umid" + this.umid);
        if (umid == this.umid) {
            switch (mode) {
                case 0:
                    if (pInfo != null) {
                        this.personalInfor = pInfo;
                        Message msg1 = this.handler.obtainMessage();
                        msg1.what = 5;
                        msg1.sendToTarget();
                    }
                    break;
                case 1:
                    Message msg2 = this.handler.obtainMessage();
                    msg2.what = 3;
                    msg2.sendToTarget();
                    break;
                case 2:
                    Message msg3 = this.handler.obtainMessage();
                    msg3.what = 4;
                    msg3.sendToTarget();
                    break;
            }
        }
    }

    @Override
    public void onAvatarLoaded(Bitmap bitmap, int umid) {
    }
}
