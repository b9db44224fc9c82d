/*
 * Receives the outcome of saving a circle introduction: what 0 saves the text locally and leaves,
 * 1 reports failure, and 2 reports a timeout. Each of these cases re-enables the save button and
 * text field that IntroduceSaveClickListener disabled.
 */
package cn.beldano.um3.ui.circle;

import android.os.Handler;
import android.os.Message;

import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.UiUtils;

/**
 * Handler for the circle introduction activity.
 * Handles save success, failure, and timeout cases.
 */
class IntroduceHandler extends Handler {

    final Circle_Indroduce indroduce;

    IntroduceHandler(Circle_Indroduce indroduce) {
        this.indroduce = indroduce;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                indroduce.titleBar.rightButton.setEnabled(true);
                indroduce.introEdit.setEnabled(true);
                // introText is set by IntroduceSaveClickListener just before sending; null skips
                // only the local save, not the exit.
                if (indroduce.introText != null) {
                    Logger.printToStdout("introduceStr:" + indroduce.introText);
                    indroduce.circleDb.open();
                    indroduce.circleDb.saveIntroduce(indroduce.circleId, indroduce.introText);
                    indroduce.circleDb.close();
                }
                // Closes the screen even when introText was null.
                indroduce.onBackPressed();
                break;
            case 1:
                indroduce.titleBar.rightButton.setEnabled(true);
                indroduce.introEdit.setEnabled(true);
                UiUtils.showLongToast(indroduce.context, "圈子简介保存失败!");
                break;
            case 2:
                indroduce.titleBar.rightButton.setEnabled(true);
                indroduce.introEdit.setEnabled(true);
                UiUtils.showLongToast(indroduce.context, "服务器响应超时,请稍后重试!");
                break;
        }
        // Any other what value goes only to the base Handler.
        super.handleMessage(msg);
    }
}
