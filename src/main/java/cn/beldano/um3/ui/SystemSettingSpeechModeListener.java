/*
 * Switches speech mode from the flow and quality radio buttons, setting both radios,
 * app.speechMode and the codec, then persists "speechMode".
 */
package cn.beldano.um3.ui;

import android.content.Context;
import android.content.SharedPreferences.Editor;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import cn.beldano.um3.R;
import cn.beldano.um3.protocol.Protocol_audio.CodecType;

class SystemSettingSpeechModeListener implements OnCheckedChangeListener {

	final UMSystemSetting owner;

	SystemSettingSpeechModeListener(UMSystemSetting owner) {

		this.owner = owner;

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		if (checkedId == R.id.systemset_flow_radio) {
			// Acts only on a real change: with speechMode 2, choosing flow sets 1 and CODEC1,
			// while choosing flow when it is already 1 changes nothing.
			if (owner.app.speechMode == 2) {
				owner.flowRadio.setChecked(true);
				owner.qualityRadio.setChecked(false);
				owner.app.speechMode = 1;
				owner.app.audioProtocol.setCodec(CodecType.CODEC1);
			}
		} else if (checkedId == R.id.systemset_quality_radio) {
			if (owner.app.speechMode == 1) {
				owner.flowRadio.setChecked(false);
				owner.qualityRadio.setChecked(true);
				owner.app.speechMode = 2;
				owner.app.audioProtocol.setCodec(CodecType.CODEC2);
			}
		}

		// Written on every callback, even when nothing changed or checkedId matched neither radio.
		Editor ed = owner.getSharedPreferences("UM2config", Context.MODE_PRIVATE).edit();
		ed.putInt("speechMode", owner.app.speechMode);
		ed.commit();

	}

}
