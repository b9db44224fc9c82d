/*
 * Runs the screen for a single voice call, which can be dialed (type 4 or 6), incoming (type 7) or
 * type 10, chosen by the "type" intent extra. onCreate reads the peer from the intent and tries to
 * resolve its umid locally or through a part-user-status query. It registers itself under the key
 * "CallActivity" in several protocol listener maps, sets up the buttons, schedules timeouts and
 * starts the call. Protocol callbacks, which may run off the UI thread, only post Messages whose
 * arg1 carries an event code to the CallEventHandler. endCall is the single teardown path: it
 * stops audio, logs the call, adds to the traffic statistics, reports the call state and persists
 * the running totals.
 */
package cn.beldano.um3.ui;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.broadcast.CallStateBroadcast;
import cn.beldano.um3.broadcast.CallStateListener;
import cn.beldano.um3.data.CallLogDb;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMer;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.data.User;
import cn.beldano.um3.protocol.AudioCallListener;
import cn.beldano.um3.protocol.PartUserStatusListener;
import cn.beldano.um3.protocol.Protocol_audio.RoleType;
import cn.beldano.um3.protocol.StatusListener;
import cn.beldano.um3.protocol.StatusListener2;
import cn.beldano.um3.protocol.UserByTelListener;
import cn.beldano.um3.service.UMService;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.NetworkUtil;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.view.AvatarView;

import com.mobclick.android.MobclickAgent;

import java.util.HashMap;

public class CallActivity extends Activity implements CallStateListener, StatusListener, AudioCallListener, PartUserStatusListener, StatusListener2, UserByTelListener {


    /**
     * Set in onCreate and onResume and cleared in endCall and onDestroy, so other classes can
     * reach the live call screen through it.
     */
    public static CallActivity instance = null;

    private KeyguardManager keyguardManager;
    private KeyguardManager.KeyguardLock keyguardLock;
    private PowerManager powerManager;
    private PowerManager.WakeLock wakeLock;


    ImageView qualityIcon;
    TextView multiIpText;
    LinearLayout bottomLayout;
    private RelativeLayout interruptLayout;

    Button answerButton;
    private Button refuseOrHangupButton;
    Button endOrHangupButton;

    Button commonModeButton;


    FrameLayout iconLayout;
    AvatarView iconView;
    private TextView nameText;
    private TextView phoneText;
    LinearLayout durationLayout;
    TextView titleText;
    TextView durationText;

    LinearLayout flowLayout;

    TextView flowText;

    Button silenceButton;

    TextView ptopText;


    Handler handler;



    CallDurationTask callTimer;

    /**
     * Delay in ms for the message with what 16, scheduled only for type 6 calls; any
     * onStateChanged or endCall removes it before it fires.
     */
    public int noAnswerTimeout = 30000;
    /**
     * Delay in ms for the message with what 888 and arg1 14, also scheduled only for type 6 calls.
     */
    public int connectTimeout = 60000;
    /**
     * 0 means unresolved; it is filled from the intent, a local contact match, or the umid
     * returned by onPartUserStatus or onUserByTel.
     */
    private int peerUmid = 0;
    private String peerName = "";
    String peerNumber = "";

    /**
     * Taken from the intent extra "type" with default 6; it selects the setup branch in onCreate
     * and the status sent by endCall.
     */
    int callType = 0;

    /**
     * Wall-clock time at onCreate, stored with the call log row.
     */
    private long startTime = 0;
    /**
     * Only read here, always as durationMs / 1000, so the fraction of a second is dropped (65900
     * ms is logged as 65 s).
     */
    int durationMs = 0;

    String lastStatus = "";


    /**
     * Guards the body of endCall so that a second call, such as from both key events of a Back
     * press, does not send stop or log twice.
     */
    private boolean hasQuit = false;


    boolean quitRequested = false;

    boolean paused = false;

    SensorManager sensorManager;


    private long lastTime = 0;
    private long lastFlow = 0;


    /**
     * sentBytes grows by the value passed to onError and receivedBytes by peerMode for state types
     * 6 and 9; endCall copies both into flowStats and resets them to 0.
     */
    long sentBytes = 0;
    long receivedBytes = 0;

    /**
     * True only when an incoming call arrived on a locked screen; onDestroy uses it to re-enable
     * the keyguard and release the wake lock exactly then.
     */
    private boolean keyguardDisabled = false;

    /**
     * -1 after endCall, 0 while dialing, 2 while an incoming call rings.
     */
    int callState = -1;

    public PopupWindow popupWindow;

    RoleType role = RoleType.UnkownRole;

    /**
     * Set on the first onStateChanged and never cleared here.
     */
    boolean roleReceived;

    /**
     * Ticker text for the notification that endCall shows; onResume resets it to this default.
     */
    String endingText = "正在结束通话...";


    /**
     * Teardown order matters: the ringtone stops before stop is sent, pending timeouts are removed
     * before the handler is replaced, and the stats are copied before the byte counters are
     * zeroed. prompt is a string resource id, and 0 shows no toast.
     */
    void endCall(int prompt) {
        Log.v("mylog", "CallAct quit");

        try {

            callState = -1;

            // The ending notification is posted and then dismissed at once through the service.
            showNotification(MainActivity.instance, endingText, getString(R.string.um_is_running));
            cancelNotification(MainActivity.instance);

            if (!hasQuit) {
                app.stopRingtone();

                // remoteEnded is set by onStateChanged type 5; in that case no stop is sent back,
                // and the flag is consumed.
                if (remoteEnded) {
                    remoteEnded = false;
                } else {
                    if (waitBeforeQuit) {
                        waitBeforeQuit = false;
                        // Blocks the calling thread for two seconds before sending stop;
                        // waitBeforeQuit is one-shot.
                        Thread.sleep(2000);
                    }
                    app.audioProtocol.sendStop();
                }

                if (prompt != 0) {
                    UiUtils.showShortToast(this, getString(prompt));
                }


                quitRequested = true;
                // The timeouts 888 and 16 are removed from the old handler, because initHandler
                // replaces it and messages queued on the old one would otherwise still be
                // delivered.
                if (handler != null) {
                    handler.removeMessages(888);
                    handler.removeMessages(16);
                }
                initHandler();
                if (handler.hasMessages(888)) {
                    handler.removeMessages(888);
                }
                this.refuseOrHangupButton.setVisibility(View.GONE);
                endOrHangupButton.setVisibility(View.GONE);
                this.answerButton.setVisibility(View.GONE);
                this.interruptLayout.setVisibility(View.GONE);

                CallLogDb logDb = new CallLogDb(this);

                // The network type string picks the bucket: "mobile" gives netType 1 and "WIFI"
                // gives 0; anything else, including the no-network text, gives -1 with no flow
                // counted. For example, 1200 bytes sent and 3400 received on WIFI add 4600 to both
                // WIFI counters.
                long flow = receivedBytes + sentBytes;
                int netType = -1;
                if (getNetworkType().equals("mobile")) {
                    app.flowStats.monthCallMobile += flow;
                    app.flowStats.totalCallMobile += flow;
                    netType = 1;
                } else if (getNetworkType().equals("WIFI")) {
                    app.flowStats.monthCallWifi += flow;
                    app.flowStats.totalCallWifi += flow;
                    netType = 0;
                }

                app.flowStats.monthCallDuration += durationMs / 1000;
                // shouldLogCall is set for type 7 in onCreate and cleared after the insert, so one
                // call gives at most one log row.
                if (shouldLogCall) {

                    // A masked number containing "*" is replaced by the umid digits when the umid
                    // is known, for example umid 12345 becomes "12345".
                    if (peerNumber.contains("*") && peerUmid > 0) {
                        peerNumber = new StringBuilder(String.valueOf(peerUmid)).toString();
                    }

                    logDb.open();

                    logDb.insert(peerName, peerNumber, callType, durationMs / 1000, startTime, flow, netType, 1 , peerUmid);

                    logDb.close();

                    shouldLogCall = false;
                }
                // Only callType 4 reports status 1; every other type reports 0, together with the
                // duration in whole seconds and the number.
                int status = 0;
                switch (callType) {
                    case 4:
                        status = 1;
                        break;
                    default:
                        status = 0;
                        break;
                }
                Logger.info("callactivity", "number" + peerNumber);
                app.callStateProtocol.sendCallState((byte) status, durationMs / 1000, peerNumber);

                // Last call's byte counts are kept before the counters are reset so that the
                // totals below can use them.
                app.flowStats.lastSent = sentBytes;
                app.flowStats.lastReceived = receivedBytes;
                sentBytes = 0;
                receivedBytes = 0;

                app.totalCallDuration += durationMs / 1000;
                app.totalCallFlow += app.flowStats.lastReceived + app.flowStats.lastSent;

                saveCallStats();

                // Posts arg1 0 to the new handler one second after the controls have been hidden.
                Message msg = handler.obtainMessage();
                msg.arg1 = 0;
                handler.sendMessageDelayed(msg, 1000L);

                if (callTimer != null) {
                    callTimer.cancel();
                    callTimer = null;
                }
                hasQuit = true;


                // A call still of type 7 at teardown raises the missed-call count and notification
                // unless missedCallNotifyMode is 1; an empty name falls back to the
                // unknown-contact text.
                if (callType == 7) {
                    if (peerName == null || peerName.equals("")) {
                        peerName = getString(R.string.unknown_contact);
                    }
                    if(app.missedCallNotifyMode != 1) {
                        app.missedCallNum++;
                        UMService.instance.showMissedNotification(peerName + ":" + peerNumber, peerName, peerNumber);
                        MainActivity.instance.runBackgroundTask();
                        Logger.info("mylog", "myApp.currentActivity->" + MyApp.currentActivity);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure in the teardown finishes the activity, and the reset code below still
            // runs.
            Log.e("call quit", "callactivity error");
            finish();
        }

        // Runs whether or not hasQuit was already set, so these fields are always reset; the next
        // call starts unmuted, as its silence button shows.
        if (app.isCalling) {
            app.isCalling = false;
        }
        app.isMute = false;

        this.unregisterSensor();

        instance = null;
    }

    /**
     * Dismisses through the service only when both the service instance and act exist; act itself
     * is not otherwise used.
     */
    private void cancelNotification(Activity act) {
        if (UMService.instance != null) {
            if (act != null) {
                UMService.instance.dismissNotification();
            }
        }
    }

    /**
     * Clears the service's temporary-notification flag before posting, and does nothing if the
     * service or act is null.
     */
    final void showNotification(Activity act, String ticker, String status) {
        if (UMService.instance != null) {
            if (act != null) {
                UMService.hasTempNotificationShown = false;
                UMService.instance.showNotification(act, R.drawable.ic_launcher_notice,
                        ticker, getString(R.string.app_name), status);

            }
        }
    }

    /**
     * Each call creates a fresh handler, dropping the reference to the old one; onStateChanged
     * prepares a Looper first when its thread has none.
     */
    final void initHandler() {
        Log.v("mylog", "CallAct handlerInit");
        handler = new CallEventHandler(this);
    }


    /**
     * Persists only the two running totals, synchronously through commit, into the "UM2config"
     * preferences.
     */
    private void saveCallStats() {
        SharedPreferences sp = CallActivity.this.getSharedPreferences("UM2config", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("totalCallDuration", app.totalCallDuration);
        editor.putInt("totalCallFlow", app.totalCallFlow);
        editor.commit();
    }


    /**
     * A null or empty type maps to the localized no-network text, so endCall's "mobile" and "WIFI"
     * checks both fail for it.
     */
    private String getNetworkType() {

        String netType = NetworkUtil.getNetworkType(this);
        if (netType == null || netType.length() == 0 || netType.equals("")) {
            return getString(R.string.no_network);
        } else {
            return netType;
        }
    }


    /**
     * Proximity events go to proximityListener at normal rate until unregisterSensor.
     */
    private void registerSensor() {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sensorManager.registerListener(proximityListener, sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY), SensorManager.SENSOR_DELAY_NORMAL);
    }

    private void unregisterSensor() {
        if (this.sensorManager != null) {
            this.sensorManager.unregisterListener(proximityListener);
        }
        sensorTimestamp = 0;
    }


    /**
     * Cleared to 0 whenever the sensor listener is unregistered.
     */
    long sensorTimestamp;
    public float proximityThreshold = 5.0f;

    SensorEventListener proximityListener = new CallSensorListener(this);


    boolean active = false;


    /**
     * CallStateBroadcast callback; it ends the call and shows the end prompt.
     */
    @Override
    public void onCallState() {
        endCallWithPrompt();

    }


    MyApp app;


    @Override
    public void onStatus(int umid, byte status) {

        if (umid == peerUmid && umid != 0 && status == 2) {
            if (handler == null) {
                initHandler();
            }
            Message msg = handler.obtainMessage();
            msg.arg1 = 12;
            msg.sendToTarget();
        }
    }


    @Override
    public void onStatus(int umid, byte status, byte reply, int ip) {
        Log.i("mylog", "CallAct onreply" + umid + status + reply);

        if (status == 1 && umid == peerUmid) {
        }

    }



    /**
     * One-shot flags consumed by endCall: waitBeforeQuit delays stop by two seconds and
     * shouldLogCall allows the log insert.
     */
    boolean waitBeforeQuit;
    boolean shouldLogCall;
    private boolean remoteEnded = false;
    /**
     * True only while a type 6 call waits for a user-by-tel reply; onPause clears it so a late
     * reply will not start the call.
     */
    private boolean awaitingUserStatus = false;


    @Override
    public void onStateChanged(int callnum, int type, int peerMode, RoleType currentRole) {

        role = currentRole;
        Logger.error("role:" + currentRole);

        if (handler == null) {
            if (Looper.myLooper() == null) {
                Looper.prepare();
            }
            initHandler();
        }

        roleReceived = true;

        if (handler.hasMessages(16)) {
            handler.removeMessages(16);
        }

        Message msg = handler.obtainMessage();
        switch (type) {

            case 2:
            case 3:
            case 4:
            case 5:
                if (5 == type) {
                    remoteEnded = true;
                }
                msg.arg1 = type;
                msg.sendToTarget();
                break;

            case 6:
            case 9:
                msg.arg1 = type;
                msg.sendToTarget();
                receivedBytes += peerMode;
                break;

            case 7:
                msg.arg1 = type;
                msg.sendToTarget();
                Log.i("CallActivity", "Defines.A_PrayBack");
                break;

            case 10:
                msg.arg1 = type;
                msg.sendToTarget();
                Log.e("CallActivity", "Defines.A_Device_Error");
                break;

            default:
                break;
        }
    }


    @Override
    public void onUserByTel(int result, UMer umer) {
        switch (result) {
            case 0:
                if (callType == 6 && umer != null && umer.getStatus() != 0 && awaitingUserStatus) {
                    app.audioProtocol.startCall(umer.getStatus());
                    awaitingUserStatus = false;
                }
                break;

            case 1:
                if (handler == null) {
                    initHandler();
                }

                Message msg = handler.obtainMessage();
                msg.arg1 = 13;
                msg.sendToTarget();
                break;

            default:
                break;
        }

    }


    /**
     * Does nothing if the popup was never created or is already showing; otherwise it covers the
     * whole display, centered with no animation.
     */
    void showPopup(View view) {
        if (view == null) {
            return;
        }

        if (popupWindow != null && !popupWindow.isShowing()) {
            int[] location = new int[2];
            int windowheight = getWindow().getWindowManager().getDefaultDisplay().getHeight();
            int windowwidth = getWindow().getWindowManager().getDefaultDisplay().getWidth();
            Logger.info("vvt", "windowheight:" + windowheight + "postion:" + location[0] + " pos:" + location[1]);

            popupWindow.setHeight(windowheight);
            popupWindow.setWidth(windowwidth);

            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setAnimationStyle(0);
            popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

        }
    }


    /**
     * Places a normal phone call with ACTION_CALL on a tel: URI, then tears down with no toast and
     * closes this screen.
     */
    public void fallbackToPhoneCall(String number) {
        UiUtils.showLongToast(CallActivity.this, "网络连接失败，自动转为普通电话");

        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
        startActivity(intent);
        endCall(0);
        finish();
    }

    @Override
    public void onEnd() {
        Message msg = handler.obtainMessage();
        msg.arg1 = 15;
        msg.sendToTarget();

    }

    @Override
    public void onError(int code) {

        sentBytes += code;
    }


    @Override
    public void onPartUserStatus(int resultCode, HashMap<String, UMer> userMap) {
        Logger.printToStdout("callactivity onGetPartUserStatus result:" + resultCode + " umermap" + userMap);

        if (handler == null) {
            initHandler();
        }
        Message msg = handler.obtainMessage();
        if (resultCode == 1) {
            msg.arg1 = 13;
            msg.sendToTarget();
        } else if (resultCode == 0) {

            if (userMap != null && userMap.size() > 0) {

                if (userMap.get(peerNumber) != null) {
                    peerUmid = userMap.get(peerNumber).getStatus();
                }
                if (peerUmid == 0) {
                    // retry the lookup without the country code prefix
                    if (peerNumber.indexOf("+86") == 0) {
                        peerNumber = peerNumber.substring(3);
                    } else if (peerNumber.indexOf("86") == 0) {
                        peerNumber = peerNumber.substring(2);
                    } else if (peerNumber.indexOf("0086") == 0) {
                        peerNumber = peerNumber.substring(4);
                    }
                    if (userMap.get(peerNumber) != null) {
                        peerUmid = userMap.get(peerNumber).getStatus();
                    }
                }

                if (peerUmid != 0) {

                    if (callType == 6) {
                        app.audioProtocol.startCall(peerUmid);
                    }
                } else {
                    msg.arg1 = 13;
                    msg.sendToTarget();
                }
            } else {
                Log.v("mylog", "CallAct handler send 13");
                msg.arg1 = 13;
                msg.sendToTarget();
            }
        }

    }


    public void endCallWithPrompt() {
        endCall(R.string.call_end_prompt);
    }


    void createPopup() {
        // Built on the application context with the pop_black layout; showPopup fills it to the
        // screen size.
        popupWindow = new PopupWindow(app);
        LayoutInflater mInflater = (LayoutInflater) app.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = mInflater.inflate(R.layout.pop_black, null);
        if (popupWindow != null) {
            popupWindow.setContentView(layout);

        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean res = true;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            Logger.info("CallActivity", "KeyEvent.KEYCODE_BACK pop null:" + (popupWindow == null));
            if (popupWindow != null) {
                this.dismissPopup();
            }
            endCallWithPrompt();
        } else {
            res = super.dispatchKeyEvent(event);
        }

        return res;
    }

    void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle arg0) {
        app = (MyApp) getApplication();
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        app.audioProtocol.listeners.put("CallActivity", this);
        setContentView(R.layout.call1);
        instance = this;


        if (keyguardManager == null) {
            keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        }
        if (keyguardLock == null) {
            keyguardLock = keyguardManager.newKeyguardLock("unLock");
        }
        if (powerManager == null) {
            powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        }
        if (wakeLock == null) {
            wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK
                    | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "bright");
        }
        iconLayout = (FrameLayout) findViewById(R.id.icon_layout);
        durationLayout = (LinearLayout) findViewById(R.id.duration_ctn_call);
        flowLayout = (LinearLayout) findViewById(R.id.flow_ctn_call);
        iconView = new AvatarView(iconLayout);
        Intent intent = getIntent();

        peerUmid = intent.getIntExtra("umid", 0);

        peerName = intent.getStringExtra("name");

        peerNumber = intent.getStringExtra("number");
        callType = intent.getIntExtra("type", 6);

        startTime = System.currentTimeMillis();

        app.partStatusProtocol.listeners.put("CallActivity", this);
        app.statusProtocol.listeners.put("CallActivity", this);
        CallStateBroadcast.listeners.put("CallActivity", this);

        app.userByTelProtocol.listeners.put("CallActivity", this);
        app.statusProtocol2.listeners.put("CallActivity", this);
        titleText = (TextView) findViewById(R.id.title_call);
        nameText = (TextView) findViewById(R.id.calling_tv_name);
        phoneText = (TextView) findViewById(R.id.calling_tv_phonenum);
        durationText = (TextView) findViewById(R.id.duration_call);
        flowText = (TextView) findViewById(R.id.netFlow_call);
        qualityIcon = (ImageView) findViewById(R.id.netQuality_call);
        multiIpText = (TextView) findViewById(R.id.callmultiIp_textview);
        answerButton = (Button) findViewById(R.id.answer_call);
        refuseOrHangupButton = (Button) findViewById(R.id.refuseOrHangUp_call);
        commonModeButton = (Button) findViewById(R.id.calling_change_to_common_btn);
        silenceButton = (Button) findViewById(R.id.calling_silence_btn);
        ptopText = (TextView) findViewById(R.id.ptop_call_textview);
        ptopText.setVisibility(View.VISIBLE);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        endOrHangupButton = (Button) findViewById(R.id.calling_end_or_hangup_btn);
        interruptLayout = (RelativeLayout) findViewById(R.id.calling_relative_interrupt_call);


        // Calling one's own umid, or a number containing one's own account, is refused at once
        // with a busy toast.
        if (peerUmid == UMerCache.getInstance().getSelf().getStatus() || peerNumber.indexOf(UMerCache
                .getInstance().getSelf().getAccount()) != -1) {
            UiUtils.showShortToast(this, getString(R.string.opposite_is_busy_prompt));
            this.nameText.setText(R.string.on_a_call);
            endCall(0);
        } else {


            // The local match checks all three accounts of the contact, and a later match
            // overrides an earlier one; with no umid found the number doubles as the name.
            if (peerUmid == 0) {
                Log.i("mylog", "CallAct umid == 0");
                User user = this.app.findUserByNumber(peerNumber);

                if (user != null) {
                    if (user.getPrimary().getAccount().equals(peerNumber)) {
                        peerUmid = user.getPrimary().getStatus();
                        peerName = user.getName();
                    }
                    if (user.getSecondary().getAccount().equals(peerNumber)) {
                        peerUmid = user.getSecondary().getStatus();
                        peerName = user.getName();
                    }
                    if (user.getTertiary().getAccount().equals(peerNumber)) {
                        peerUmid = user.getTertiary().getStatus();
                        peerName = user.getName();
                    }
                }


                if (peerUmid == 0) {
                    if (peerName == null || peerName.length() == 0) {
                        peerName = peerNumber;
                    }
                }
            }


            switch (callType) {

                case 4:
                case 6:
                    titleText.setText(R.string.connecting);

                    bottomLayout.setVisibility(View.GONE);
                    endOrHangupButton.setVisibility(View.VISIBLE);
                    Log.i("mylog", "call pray " + peerUmid);
                    this.app.playSound(R.raw.call, true, true);


                    // Only type 6 arms both timeouts: 888 after connectTimeout (60 s) and 16 after
                    // noAnswerTimeout (30 s).
                    if (callType == 6) {
                        if (handler == null) {
                            initHandler();
                        }
                        Message msg = handler.obtainMessage();
                        msg.arg1 = 14;
                        msg.what = 888;
                        handler.sendMessageDelayed(msg, connectTimeout);


                        Message noAnswerMsg = handler.obtainMessage();
                        noAnswerMsg.arg1 = 16;
                        noAnswerMsg.what = 16;
                        handler.sendMessageDelayed(noAnswerMsg, this.noAnswerTimeout);
                    }

                    this.showNotification(CallActivity.instance, "正在呼叫", "正在呼叫");
                    callState = 0;
                    break;

                case 7:
                    titleText.setText(R.string.incoming_call);

                    shouldLogCall = true;
                    this.endOrHangupButton.setVisibility(View.GONE);
                    this.bottomLayout.setVisibility(View.VISIBLE);

                    this.app.playSound(R.raw.ring, true, true);

                    // On a locked screen the keyguard is disabled and a waking wake lock is held
                    // until onDestroy, which undoes both through keyguardDisabled.
                    if (this.keyguardManager.inKeyguardRestrictedInputMode()) {
                        this.keyguardLock.disableKeyguard();
                        this.wakeLock.acquire();
                        keyguardDisabled = true;
                    }

                    this.showNotification(CallActivity.instance, "收到来电", "收到来电");

                    callState = 2;

                    break;

                case 10:
                    this.role = RoleType.ResponseRole;
                    // Type 10 is fed straight into the state path as a type 10 event with peerMode
                    // 5, so it is counted as 5 received bytes.
                    onStateChanged(peerUmid, callType, 5, this.role);
                    break;

                default:
                    break;
            }
        }

        iconView.setName(peerName, 48f);
        nameText.setText(peerName);
        phoneText.setText(peerNumber);


        answerButton.setOnClickListener(new ConnectedClickListener(this));
        this.refuseOrHangupButton.setOnClickListener(new HangupClickListener(this));

        endOrHangupButton.setOnClickListener(new EndCallClickListener(this));

        this.commonModeButton.setOnClickListener(new SwitchToNormalCallClickListener(this));
        this.silenceButton.setOnClickListener(new SilenceToggleClickListener(this));
        if (handler == null) {
            initHandler();
        }

        super.onCreate(arg0);

        // An unresolved umid is resolved through onPartUserStatus. For type 6, a number that
        // parses to the umid itself, such as "12345" for umid 12345, first asks for the user by
        // tel and starts the call in onUserByTel; any other number, including one that is not
        // numeric, starts the call directly.
        if (peerUmid == 0) {
            Log.v("mylog", "CallAct queryPartUser");
            app.partStatusProtocol.sendQueryPartUserStatus(2, peerNumber);


        } else if (callType == 6) {
            Long umid = 0l;
            try {
                umid = Long.valueOf(peerNumber);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (umid.longValue() == peerUmid) {
                awaitingUserStatus = true;
                app.userByTelProtocol.sendUserByTelRequest(peerUmid);
            } else {
                app.audioProtocol.startCall(peerUmid);
            }

        }
        this.registerSensor();


    }


    @Override
    protected void onDestroy() {
        instance = null;
        app.audioProtocol.listeners.remove("CallActivity");

        app.partStatusProtocol.listeners.remove("CallActivity");
        app.statusProtocol.listeners.remove("CallActivity");
        app.userByTelProtocol.listeners.remove("CallActivity");
        app.statusProtocol2.listeners.remove("CallActivity");

        CallStateBroadcast.listeners.remove("CallActivity");

        if(handler!=null && handler.hasMessages(888)){
            handler.removeMessages(888);
        }
        if (this.keyguardDisabled) {

            keyguardLock.reenableKeyguard();
            wakeLock.release();
            keyguardLock = null;
            wakeLock = null;
        }

        this.unregisterSensor();
        super.onDestroy();
    }


    @Override
    protected void onPause() {

        super.onPause();
        MainActivity.resumed = true;

        if (app.debugAccount == 0) {
            MobclickAgent.onPause(this);
        }

        this.awaitingUserStatus = false;

        app.partStatusProtocol.listeners.remove("CallActivity");
        app.statusProtocol.listeners.remove("CallActivity");
        app.userByTelProtocol.listeners.remove("CallActivity");

    }


    @Override
    protected void onResume() {
        Log.v("mylog", "CallAct onResume");
        super.onResume();
        if (app.debugAccount == 0) {
            MobclickAgent.onResume(this);
        }

        MyApp.currentActivity = CallActivity.this;
        MainActivity.resumed = false;
        this.endingText = "正在结束通话...";
        if (instance == null) {
            instance = this;
        }

        app.audioProtocol.listeners.put("CallActivity", this);
        app.partStatusProtocol.listeners.put("CallActivity", this);
        app.statusProtocol.listeners.put("CallActivity", this);
        app.userByTelProtocol.listeners.put("CallActivity", this);

        if (peerUmid == UMerCache.getInstance().getSelf().getStatus() || peerNumber.indexOf(UMerCache
                .getInstance().getSelf().getAccount()) != -1) {
            this.endCall(0);
        }

        if (!NetworkUtil.getNetworkType(this).equals("")) {
            if (!UiUtils.checkNetwork(this, false)) {
                this.fallbackToPhoneCall(peerNumber);
            }
        } else {
            this.fallbackToPhoneCall(peerNumber);
        }


    }


}
