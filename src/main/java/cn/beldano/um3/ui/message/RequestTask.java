/*
 * Raw AsyncTask whose generic doInBackground and onPostExecute cast and delegate to doRequest and
 * handleResult. doRequest returns null, so on completion Message_Request.refreshList runs on the
 * main thread with a null result.
 */
package cn.beldano.um3.ui.message;

import android.os.AsyncTask;

class RequestTask extends AsyncTask {
    final Message_Request request;

    RequestTask(Message_Request message_Request) {
        this.request = message_Request;
    }

    protected Boolean doRequest(Void... params) {
        return null;
    }

    protected void handleResult(Boolean b) {
        super.onPostExecute(b);
        this.request.refreshList();
    }

    protected Object doInBackground(Object[] params) {
        return doRequest((Void[]) params);
    }

    protected void onPostExecute(Object result) {
        handleResult((Boolean) result);
    }
}
