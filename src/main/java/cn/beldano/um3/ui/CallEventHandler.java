/*
 * Drives the call screen from messages: each msg.arg1 code selects one step. These steps finish
 * the activity, start the duration timer when the peer agrees, or end the call with a reason
 * string. Others refresh the duration and traffic labels or offer a fallback to a normal phone
 * call. The handler reads and writes many CallActivity fields directly (handler, callTimer,
 * paused, roleReceived, callState, shouldLogCall), so these fields are state it shares with the
 * activity and its listeners. The fallback dialogs use listener classes that receive this handler
 * and reach the activity through handler.activity.
 */
package cn.beldano.um3.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.protocol.Protocol_audio.RoleType;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.StringUtils;

/**
 * Dispatches on msg.arg1, not msg.what; the what values 16 and 888 appear here only to cancel
 * pending messages.
 */
class CallEventHandler extends Handler {
	/**
	 * Back-reference the dialog listeners use as handler.activity.
	 */
	final CallActivity activity;

	CallEventHandler(CallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// A builder is created for every message, but only cases 10, 12, 13 and 16 use it to build
		// a dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		switch (msg.arg1) {
		// Teardown: cancels pending what-16 messages, then clears activity.handler and the static
		// CallActivity.instance so later null checks treat the call as gone, then finishes the
		// activity.
		case 0:
			Logger.verbose("=>>>>>>>handle 0 callActivity:finish");
			if (activity.handler != null) {
				activity.handler.removeMessages(16);
			}
			activity.handler = null;
			CallActivity.instance = null;
			activity.finish();
			break;
		// Peer agreed: stops the ringtone and sets quitRequested, which case 14 checks before
		// ending the call. Then cancels pending 888 messages and replaces the title with the
		// duration and traffic rows.
		case 2: {
			Log.v("CallActivity", "CallActivity recv agree========");
			activity.app.stopRingtone();
			activity.qualityIcon.setBackgroundResource(R.drawable.net_general);
			activity.quitRequested = true;
			if (activity.handler != null && activity.handler.hasMessages(888)) {
				activity.handler.removeMessages(888);
			}
			activity.titleText.setText(R.string.on_a_call);
			activity.titleText.setVisibility(View.INVISIBLE);
			activity.durationLayout.setVisibility(View.VISIBLE);
			activity.flowLayout.setVisibility(View.VISIBLE);
			// The null check stops a repeated agree message, or an earlier ConnectedClickListener
			// tap, from scheduling a second CallDurationTask on the shared app timer; the task
			// runs at once and then every 1000 ms.
			if (activity.callTimer == null) {
				activity.callTimer = new CallDurationTask(activity);
				activity.app.timer.scheduleAtFixedRate(activity.callTimer, 0, 1000);
			}
		}
			break;
		// Cases 3, 4 and 5 all end the call and differ only in the prompt resource passed to
		// endCall.
		case 3:
			activity.endCall(R.string.opposite_refuse_prompt);
			break;
		case 4:
			activity.endCall(R.string.opposite_is_busy_prompt);
			break;
		case 5:
			Log.i("CallActivity", "CallActivity recv Stop========");
			activity.endCall(R.string.call_end_prompt);
			break;
		// Sets roleReceived, which stops case 16 from offering its fallback dialog, and enables
		// the mute button on the first arrival. The in-call notification is posted only when
		// callState first changes to 1, so repeated messages do not post it again.
		case 6:
		case 9:
			activity.titleText.setText(R.string.on_a_call);
			activity.roleReceived = true;
			if (!activity.silenceButton.isEnabled()) {
				activity.silenceButton.setEnabled(true);
				activity.silenceButton.setBackgroundResource(R.drawable.x_calling_silence);
				activity.commonModeButton.setBackgroundResource(R.drawable.x_calling_change_to_common);
			}
			// An invisible durationText means case 2 has not yet switched the layout, so this does
			// it instead.
			if (activity.durationText.getVisibility() == View.INVISIBLE) {
				activity.titleText.setVisibility(View.INVISIBLE);
				activity.durationLayout.setVisibility(View.VISIBLE);
				activity.flowLayout.setVisibility(View.VISIBLE);
			}
			if (activity.callState != 1) {
				activity.callState = 1;
				activity.showNotification(CallActivity.instance, "正在通话", "正在通话");
			}
			if (!activity.shouldLogCall) {
				activity.shouldLogCall = true;
			}
			break;
		// Sets the same roleReceived flag as cases 6 and 9, so case 16 will not show its dialog
		// afterwards.
		case 7:
			activity.titleText.setText(R.string.calling);
			activity.shouldLogCall = true;
			activity.roleReceived = true;
			break;
		case 10: {
			if (activity.handler != null && activity.handler.hasMessages(16)) {
				activity.handler.removeMessages(16);
			}
			// A callee simply ends with the device-error prompt; only the caller role is offered a
			// normal phone call.
			if (activity.role != RoleType.CallerRole) {
				activity.endCall(R.string.audio_device_error);
				break;
			}
			activity.app.stopRingtone();
			LayoutInflater factory = LayoutInflater.from(activity);
			View offlineDialogView = factory.inflate(R.layout.offline_dialog_view, null);
			((TextView) offlineDialogView.findViewById(R.id.offline_prompt_text)).setText(R.string.audio_device_error_click_call_common);
			((CheckBox) offlineDialogView.findViewById(R.id.checkBox_offline_dialog_view)).setVisibility(View.GONE);
			builder.setTitle(R.string.prompt);
			builder.setView(offlineDialogView);
			builder.setPositiveButton(R.string.call, new OfflineCallPositiveListener(this));
			builder.setNegativeButton(R.string.cancel, new OfflineCallNegativeListener(this));
			AlertDialog offlineDialog = builder.create();
			offlineDialog.setOnKeyListener(new OfflineBackKeyListener(this));
			// paused gates the dialogs of cases 10, 12 and 16: after one of them has been shown,
			// later ones are still built but not shown.
			if (!activity.paused) {
				offlineDialog.show();
				activity.paused = true;
			}
		}
			break;
		// Periodic refresh: durationMs is divided by 1000 before formatting, so 65000 ms is passed
		// as 65. Traffic is received plus sent bytes, stored in lastStatus as well as displayed.
		case 11:
			activity.durationText.setText("  "
					+ StringUtils.formatDuration(activity.durationMs / 1000));
			activity.lastStatus = StringUtils.formatTraffic(activity.receivedBytes
					+ activity.sentBytes);
			activity.flowText.setText("  " + activity.lastStatus);
			// With configVersion 2 only the network icon is updated. Otherwise ptopText also gets
			// a one-character marker for the agent status, which stays empty when there is no
			// agent or no case matches.
			if (activity.app.configVersion == 2) {
				if (activity.app.audioProtocol.agent != null)
					switch (activity.app.audioProtocol.agent.getStatus()) {
					case AgentisReady:
						break;
					}

				activity.qualityIcon.setImageResource(activity.app.audioProtocol.netIconRes);
			} else {
				String ptopString = "";
				if (activity.app.audioProtocol.agent != null)
					switch (activity.app.audioProtocol.agent.getStatus()) {
					case AgentisTrying:
						ptopString = "*";
						break;
					case AgentisReady:
						ptopString = ".";
						break;
					case AgentisUnavailable:
						ptopString = "`";
						break;
					}
				activity.ptopText.setText(ptopString);
				activity.qualityIcon.setImageResource(activity.app.audioProtocol.netIconRes);
			}

			break;
		// Acts only while bottomLayout is GONE. If app.isDirectlyDial is false it shows a dialog
		// whose checkbox can change that setting; if true it places a normal call at once and ends
		// this one.
		case 12:
			if (activity.handler.hasMessages(16)) {
				activity.handler.removeMessages(16);
			}
			activity.shouldLogCall = true;
			if (activity.bottomLayout.getVisibility() == View.GONE) {
				activity.app.stopRingtone();
				if (!activity.app.isDirectlyDial) {
					LayoutInflater factory = LayoutInflater.from(activity);
					View offlineDialogView = factory.inflate(R.layout.offline_dialog_view, null);
					((TextView) offlineDialogView.findViewById(R.id.offline_prompt_text)).setText(R.string.can_not_call_offlineumer_prompt);
					CheckBox checkBoxOffline = (CheckBox) offlineDialogView.findViewById(R.id.checkBox_offline_dialog_view);
					checkBoxOffline.setChecked(activity.app.isDirectlyDial);
					// Checkbox changes go through DirectDialCheckedListener, so a later run of
					// this case can skip the dialog and dial directly.
					checkBoxOffline.setOnCheckedChangeListener(new DirectDialCheckedListener(this));
					builder.setTitle(R.string.prompt);
					builder.setView(offlineDialogView);
					builder.setPositiveButton(R.string.call, new DirectCallPositiveListener(this));
					builder.setNegativeButton(R.string.cancel, new DirectCallNegativeListener(this));
					AlertDialog offlineDialog = builder.create();
					offlineDialog.setOnKeyListener(new DirectBackKeyListener(this));
					if (!activity.paused) {
						offlineDialog.show();
						activity.paused = true;
					}
				} else {
					// ACTION_CALL dials the number directly instead of opening the dialer; endCall
					// gets 0 rather than a prompt resource id.
					Intent normalIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + activity.peerNumber));
					activity.startActivity(normalIntent);
					activity.endingText = "正在转为普通通话";
					activity.endCall(0);
				}
			}
			break;
		// Like case 12 but with no bottomLayout check and no paused gate. Its dialog adds a
		// neutral invite button and uses its own set of listener classes.
		case 13: {
			if (activity.handler.hasMessages(16)) {
				activity.handler.removeMessages(16);
			}
			activity.app.stopRingtone();
			if (!activity.app.isDirectlyDial) {
				LayoutInflater factory = LayoutInflater.from(activity);
				View offlineDialogView = factory.inflate(R.layout.offline_dialog_view, null);
				((TextView) offlineDialogView.findViewById(R.id.offline_prompt_text)).setText(R.string.can_not_call_unumer_prompt);
				CheckBox checkBoxOffline = (CheckBox) offlineDialogView.findViewById(R.id.checkBox_offline_dialog_view);
				checkBoxOffline.setChecked(activity.app.isDirectlyDial);
				checkBoxOffline.setOnCheckedChangeListener(new DirectDialCheckListener(this));
				builder.setTitle(R.string.prompt);
				builder.setView(offlineDialogView);
				builder.setPositiveButton(R.string.call, new DialNormalCallListener(this));
				builder.setNeutralButton(R.string.invite, new InviteSmsSendListener(this));
				builder.setNegativeButton(R.string.cancel, new EndCallListener(this));

				AlertDialog offlineDialog = builder.create();
				offlineDialog.setOnKeyListener(new BackKeyListener(this));
				offlineDialog.show();
			} else {
				Intent normalIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + activity.peerNumber));
				activity.startActivity(normalIntent);
				activity.endingText = "正在转为普通通话";
				activity.endCall(0);
			}
		}
			break;
		case 14:
			// Ends the call only while quitRequested is still false; case 2 sets it.
			if (!activity.quitRequested) {
				activity.endCall(R.string.opposite_is_noone_prompt);
			}
			break;
		case 15:
			Logger.error("case 15 接通后10s无语音数据自动挂断====>>>>>>>>>>>");
			// Ends through endCallWithPrompt rather than endCall with a fixed prompt string.
			activity.endCallWithPrompt();
			break;
		case 16:
			if (activity.handler != null && activity.handler.hasMessages(888)) {
				activity.handler.removeMessages(888);
			}
			// The unreachable dialog appears only if no case 6, 7 or 9 message has arrived, the
			// activity instance still exists and bottomLayout is GONE; otherwise this case only
			// cancels pending 888 messages.
			if (!activity.roleReceived && CallActivity.instance != null && activity.bottomLayout.getVisibility() == View.GONE) {
				activity.app.stopRingtone();
				LayoutInflater factory = LayoutInflater.from(activity);
				View offlineDialogView = factory.inflate(R.layout.offline_dialog_view, null);
				((TextView) offlineDialogView.findViewById(R.id.offline_prompt_text)).setText(R.string.can_not_connect_unumer_prompt);
				((CheckBox) offlineDialogView.findViewById(R.id.checkBox_offline_dialog_view)).setVisibility(View.GONE);
				builder.setTitle(R.string.prompt);
				builder.setView(offlineDialogView);
				builder.setPositiveButton(R.string.call, new UnreachableCallPositiveListener(this));
				builder.setNegativeButton(R.string.cancel, new UnreachableCallNegativeListener(this));
				AlertDialog offlineDialog = builder.create();
				offlineDialog.setOnKeyListener(new UnreachableBackKeyListener(this));
				if (!activity.paused) {
					offlineDialog.show();
					activity.paused = true;
				}
			}
			break;
		default:
			break;
		}
	}
}
