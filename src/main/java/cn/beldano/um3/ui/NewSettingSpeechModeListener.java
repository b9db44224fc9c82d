/*
 * Switches speech mode from a compound button: checked selects mode 1 with CODEC1 and the
 * flow-first label, unchecked selects mode 2 with CODEC2 and the quality-first label, and either
 * way "speechMode" is persisted.
 */
package cn.beldano.um3.ui;

import android.content.Context;
import android.content.SharedPreferences.Editor;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import cn.beldano.um3.protocol.Protocol_audio.CodecType;

class NewSettingSpeechModeListener implements OnCheckedChangeListener {

	final UMSystemSetting_New owner;

	NewSettingSpeechModeListener(UMSystemSetting_New owner) {

		this.owner = owner;

	}

	@Override
	public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
		if (arg1) {
			// flowCheckBox is forced to match; CompoundButton notifies its listeners only on an
			// actual change, so a box already in that state triggers no further callback.
			owner.flowCheckBox.setChecked(true);
			owner.app4.speechMode = 1;
			owner.app4.audioProtocol.setCodec(CodecType.CODEC1);
			owner.voiceTypeText.setText("流量优先");
		} else {
			owner.flowCheckBox.setChecked(false);
			owner.app4.speechMode = 2;
			owner.app4.audioProtocol.setCodec(CodecType.CODEC2);
			owner.voiceTypeText.setText("音质优先");
		}

		Editor ed = owner.getSharedPreferences("UM2config", Context.MODE_PRIVATE).edit();
		ed.putInt("speechMode", owner.app4.speechMode);
		ed.commit();

	}

}
