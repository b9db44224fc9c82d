/*
 * Runs an empty background step, then reloads the chat log on the UI thread.
 */
package cn.beldano.um3.ui.circle;

import android.os.AsyncTask;

/**
 * Refreshes the chat log once the (empty) background step has finished.
 */
class CircleChatLoadTask extends AsyncTask<Integer, Integer, Boolean> {

    final Circle_Chat chat;

    CircleChatLoadTask(Circle_Chat chat) {
        this.chat = chat;
    }

    protected Boolean runAsync(Integer... params) {
        // The null result reaches onPostExecute, which does not look at it.
        return null;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // Runs after doInBackground returns, whatever its result.
        this.chat.refreshMessages(false);
    }

    @Override
    protected Boolean doInBackground(Integer... params) {
        return runAsync(params);
    }
}
