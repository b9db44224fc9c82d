/*
 * Radio group listener that switches speech mode between 1 (flow radio, CODEC1) and 2 (quality
 * radio, CODEC2). It keeps both radios in step, passes the codec to the audio protocol and saves
 * speechMode in UM2config.
 */
package cn.beldano.um3.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.RadioGroup;

import cn.beldano.um3.R;
import cn.beldano.um3.protocol.Protocol_audio.CodecType;

class OthersSpeechModeListener implements RadioGroup.OnCheckedChangeListener {
    final OthersActivity activity; // parent reference

    OthersSpeechModeListener(OthersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.flow_radio) {
            // The mode switches only from the other mode, so checking the radio that is already
            // active changes nothing, and a mode other than 1 or 2 is never changed here.
            if (activity.app.speechMode == 2) {
                activity.flowRadio.setChecked(true);
                activity.qualityRadio.setChecked(false);
                activity.app.speechMode = 1;
                // set CODEC to CODEC1
                activity.app.audioProtocol.setCodec(CodecType.CODEC1);
            }
        } else if (checkedId == R.id.quality_radio) {
            if (activity.app.speechMode == 1) {
                activity.flowRadio.setChecked(false);
                activity.qualityRadio.setChecked(true);
                activity.app.speechMode = 2;
                // set CODEC to CODEC2
                activity.app.audioProtocol.setCodec(CodecType.CODEC2);
            }
        }
        // The mode is saved on every call, whether or not it changed.
        SharedPreferences.Editor editor = activity.getSharedPreferences("UM2config", Context.MODE_PRIVATE).edit();
        editor.putInt("speechMode", activity.app.speechMode);
        editor.commit();
    }
}
