/*
 * Maps the chosen payment-type radio button to the defaultCode that PayClickListener sends with
 * each recharge.
 */
package cn.beldano.um3.ui;

import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import cn.beldano.um3.R;

class PayTypeCheckListener implements OnCheckedChangeListener {
	PayTypeCheckListener(VoIPPayActivity o) { owner = o; }
	final VoIPPayActivity owner;

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.type1_radio:
			owner.defaultCode = 29;
			break;
		case R.id.type2_radio:
			owner.defaultCode = 36;
			break;
		case R.id.type3_radio:
			owner.defaultCode = 37;
			break;
		// Any other id leaves defaultCode at its previous value.
		default:
			break;
		}
	}

}
