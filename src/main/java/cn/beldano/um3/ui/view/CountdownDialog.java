/*
 * Shows a full-screen wait dialog with a tip text while a background thread counts
 * remainingSeconds down once per second. show starts that thread unless one is still alive, and
 * dismiss clears running, which ends the loop. The thread reports through CountdownHandler: at
 * zero the timeout listener runs, on an exception an error toast appears, and the dialog is
 * dismissed in every case. running and remainingSeconds are volatile because the UI thread and the
 * countdown thread both read and write them.
 */
package cn.beldano.um3.ui.view;

import android.content.Context;
import android.os.Handler;
import android.view.Window;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.toolKits.UiUtils;

/**
 * 等待进度显示
 */
public class CountdownDialog extends BaseDialog {
    /**
     * Loop flag shared with the countdown thread; once it is false the loop stops after its
     * current pass.
     */
    protected volatile boolean running = true;

    volatile int remainingSeconds = 10; // 剩余秒数


    TextView tipsView;

    CountdownListener timeoutListener = null;

    /**
     * Built in a field initializer, so it binds to the looper of the thread that constructs the
     * dialog, and the countdown thread's messages are handled there.
     */
    Handler handler = new CountdownHandler(this);

    public CountdownDialog(Context context) {
        super(context);
        dialog = createDialog(context, R.layout.dialog_wait);
        initView();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        Window window = dialog.getWindow();
        // Sizing the window to the whole screen lets the wait layout cover the page.
        window.setLayout(UiUtils.getScreenWidth(context), UiUtils.getScreenHeight(context));
        tipsView = (TextView) dialog.findViewById(R.id.progress_tips);
    }

    public void setTimeoutListener(CountdownListener listener) {
        this.timeoutListener = listener;
    }

    public void setTips(String text) {
        if (tipsView != null) {
            tipsView.setText(text);
        }
    }

    @Override
    public void show() {
        // Each call starts a countdown thread that reads remainingSeconds, unless one is still
        // alive, so call setCountdown before show.
        running = true;
        if (countdownThread == null || !countdownThread.isAlive()) {
            countdownThread = new Thread(countdownTask);
            countdownThread.start();
        }
        if (dialog != null) {
            dialog.show();
        } else
            initView();
    }

    @Override
    public void dismiss() {
        // Clearing running before closing lets the countdown loop exit after its current sleep.
        running = false;
        dialog.dismiss();
    }

    public void setCountdown(int seconds) {
        this.remainingSeconds = seconds;
    }

    /**
     * One task instance is shared by every thread that show starts.
     */
    Runnable countdownTask = new CountdownTask(this);

    private Thread countdownThread;
}
