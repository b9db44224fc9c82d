/*
 * Checks the completion percent field after each edit: non-empty text that is not an integer from
 * 0 to 100 is cleared, and a toast gives the allowed range.
 */
package cn.beldano.umlx.ui.project.plan;

import android.text.Editable;
import android.text.TextWatcher;

import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.UiUtils;

class PercentTextWatcher implements TextWatcher {
	final PlanTreatPanel editPanel;

	PercentTextWatcher(PlanTreatPanel editPanel) {
		this.editPanel = editPanel;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		Logger.info(s + "");
		String percent = s.toString();
		if (StringUtils.isNotEmpty(percent)) {
			int per;
			try {
				per = Integer.parseInt(percent);
			} catch (NumberFormatException e) {
				// Text that is not a number, or does not fit in an int, becomes -1 so it fails the
				// range check below.
				per = -1;
			}
			if (per > 100 || per < 0) {
				// For example "150" is cleared; clearing runs this watcher again with empty text,
				// which the emptiness check skips.
				editPanel.statusPerEdit.setText("");
				UiUtils.showShortToast(editPanel.treat.context, "项目进度数值必须为0-100");
			}
		}
	}
}
