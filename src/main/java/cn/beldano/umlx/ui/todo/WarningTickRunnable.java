package cn.beldano.umlx.ui.todo;

class WarningTickRunnable implements Runnable {

    final WarningService service;

    WarningTickRunnable(WarningService service) {
        this.service = service;
    }

    @Override
    public void run() {
        //检查待办提醒
        service.checkTodoWarnings(0);
        //反复检查
        service.handler.postDelayed(this, service.checkInterval);
    }
}
