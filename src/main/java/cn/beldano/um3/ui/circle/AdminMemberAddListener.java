/*
 * Guards the add-member action on the admin member screen. When the app's login state is anything
 * other than 2, it shows an offline prompt dialog and does not add anyone. Otherwise it simply
 * finishes the Circle_AdminMember activity.
 */
package cn.beldano.um3.ui.circle;

import android.app.AlertDialog;
import android.view.View;

import cn.beldano.um3.data.MyApp;

class AdminMemberAddListener implements View.OnClickListener {

        final Circle_AdminMember member;
        AdminMemberAddListener(Circle_AdminMember member) {
                this.member = member;
        }

        public void onClick(View v) {

                // Only login state 2 lets the action go ahead. Every other value, including any
                // startup value, leads to the prompt.
                if (MyApp.instance.loginState != 2) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(member.context);
                        builder.setMessage("当前软件离线，请检查网络连接稍后添加");
                        builder.setTitle("提示");
                        // The confirm button's handler receives this listener, so it can reach the
                        // same Circle_AdminMember through member.
                        builder.setPositiveButton("确定",
                                        new ExitDialogClickListener(this));
                        builder.setNegativeButton("取消", null);
                        builder.create().show();
                } else {
                        // In the online case nothing is sent from here; the activity just closes.
                        member.finish();
                }
        }
    }
