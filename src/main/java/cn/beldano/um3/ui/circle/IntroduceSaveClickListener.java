/*
 * Checks the login state and the introduction text, then disables editing, schedules a timeout
 * message on the screen's handler and sends the new introduction to the server. IntroduceHandler
 * later re-enables the controls.
 */
package cn.beldano.um3.ui.circle;

import android.os.Message;
import android.view.View;

import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.UiUtils;

/**
 * Listener for the save button in the introduction edit screen.
 * Validates input and sends the update request to the server.
 */
class IntroduceSaveClickListener implements View.OnClickListener {

    final Circle_Indroduce indroduce;

    IntroduceSaveClickListener(Circle_Indroduce indroduce) {
        this.indroduce = indroduce;
    }

    public void onClick(View v) {
        // loginState must equal 2; any other value stops here with a no-network toast.
        if (this.indroduce.app.loginState != 2) {
            UiUtils.showShortToast(this.indroduce.context, "当前网络未连接,请检查你的网络");
            return;
        }
        String content = this.indroduce.introEdit.getText().toString();
        if (content.length() > 0) {
            // Stored before the length check, so IntroduceHandler can save it locally once the
            // server confirms.
            this.indroduce.introText = content;
            Logger.printToStdout("StringToolKit.getWordCount(content):" + StringUtils.getWordCount(content));
            // Length is measured by StringUtils.getWordCount, with 60 as the inclusive upper
            // limit.
            if (StringUtils.getWordCount(content) <= 60) {
                this.indroduce.titleBar.rightButton.setEnabled(false);
                this.indroduce.introEdit.setEnabled(false);
                // timeout message, reported if the server does not answer in time
                Message msg = this.indroduce.handler.obtainMessage();
                msg.what = 2;
                // The what 2 message fires after 10000 ms, and IntroduceHandler shows it as a
                // server timeout.
                this.indroduce.handler.sendMessageDelayed(msg, 10000L);
                this.indroduce.app.circleRenameProtocol.sendRename(this.indroduce.circleBean.getCircleId(), 3, content);
                return;
            }
            UiUtils.showShortToast(this.indroduce.context, "圈子简介内容过长,不能超过30个汉字");
            return;
        }
        UiUtils.showShortToast(this.indroduce.context, "圈子简介不能为空");
    }
}
