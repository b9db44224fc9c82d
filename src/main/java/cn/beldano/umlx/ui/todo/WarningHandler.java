package cn.beldano.umlx.ui.todo;

import android.os.Handler;
import android.os.Message;

import cn.beldano.um3.toolKits.Logger;
import cn.beldano.umlx.bean.todo.LXTodoBean;

class WarningHandler extends Handler {

    final WarningService service;

    WarningHandler(WarningService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {

            case -1://测试
                Logger.printToStdout("handle -1 >>>>>>>>>>>>>>>>>>>>>>>>>");
                // The test notification passes 10 as its last argument, where real reminders pass
                // warnCount.
                service.showNotification("来自测试单位组织的\"待办消息提醒测试测试测试\"待办事宜一小时后到期", service.title, "来自测试单位组织的\"待办消息提醒测试测试测试\"待办事宜一小时后到期", 10);
                break;

            case 0://检测并提醒

                final int tag = msg.arg1;
                final LXTodoBean todo = (LXTodoBean) msg.obj;
                Logger.info("warnservice", "handle  what 0 tag:" + tag);
                switch (tag) {
                    case 4:

                        if (null != todo) {

                            int EnterPriseID = todo.getOrgid();

                            //三天后到期类
                            String warnMsg = "来自" + service.getEnterpriseShortName(EnterPriseID) + "组织的 \"" + todo.getSname() + "\" 待办事宜三天后到期";
                            // Marks the three-day reminder as given in the stored row, which is
                            // matched on both jobid and orgid.
                            todo.setHaswarn1(1);
                            service.db.update(todo, "jobid==" + todo.getJobid() + " and orgid==" + todo.getOrgid());
                            // The summary wraps the reminder text; for example, a warnCount of 2
                            // gives 你有2条待办消息 followed by the text in parentheses.
                            service.warnMessage = "你有" + service.warnCount + "条待办消息" + " (" + warnMsg + ")";
                            service.showNotification(warnMsg, service.title, warnMsg, service.warnCount);
                        }
                        break;
                    case 5:
                        if (null != todo) {
                            int EnterPriseID = todo.getOrgid();

                            //一天后到期类
                            String warnMsg = "来自" + service.getEnterpriseShortName(EnterPriseID) + "组织的 \"" + todo.getSname() + "\" 待办事宜一天后到期";
                            // Same steps as kind 4, but for the one-day reminder through haswarn2.
                            todo.setHaswarn2(1);
                            service.db.update(todo, "jobid==" + todo.getJobid() + " and orgid==" + todo.getOrgid());
                            service.warnMessage = "你有" + service.warnCount + "条待办消息" + " (" + warnMsg + ")";
                            service.showNotification(warnMsg, service.title, warnMsg, service.warnCount);
                        }
                        break;
                    case 6:
                        if (null != todo) {
                            int EnterPriseID = todo.getOrgid();

                            //一小时后到期类
                            String warnMsg = "来自" + service.getEnterpriseShortName(EnterPriseID) + "组织的 \"" + todo.getSname() + "\" 待办事宜一小时后到期";
                            // Same steps as kind 4, but for the one-hour reminder through
                            // haswarn3.
                            todo.setHaswarn3(1);
                            service.db.update(todo, "jobid==" + todo.getJobid() + " and orgid==" + todo.getOrgid());
                            service.warnMessage = "你有" + service.warnCount + "条待办消息" + " (" + warnMsg + ")";
                            service.showNotification(warnMsg, service.title, warnMsg, service.warnCount);
                        }
                        break;
                }
                break;
        }
    }
}
