/*
 * Keeps the treat screen's percentage field at or below 100 after each edit. The before-change and
 * on-change callbacks are empty.
 */
package cn.beldano.umlx.ui.todo;

import android.text.Editable;
import android.text.TextWatcher;

import cn.beldano.um3.toolKits.Logger;

class StatusPerTextWatcher implements TextWatcher {

    final TreatStatusHolder statusHolder;

    StatusPerTextWatcher(TreatStatusHolder statusHolder) {
        this.statusHolder = statusHolder;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        Logger.printToStdout(" et_status_per.afterTextChanged" + " s:" + s.toString());

        //三位数大于100时截为两位
        if (s.length() == 3) {

            String ts = s.toString();
            // For example, typing 150 gives i = 150, so the text is cut to 15 and the cursor is
            // placed at position 2, the end; 100 itself is kept.
            int i = Integer.parseInt(ts);
            if (i > 100) {
                ts = ts.substring(0, 2);
                statusHolder.statusPerEdit.setText(ts);
                statusHolder.statusPerEdit.setSelection(2);
            }
        }
    }
}
