/*
 * Counts the dialog's remainingSeconds down on a worker thread, one second per step, and posts one
 * result message to the dialog's handler on the exit paths.
 */
package cn.beldano.um3.ui.view;

import android.os.Message;

class CountdownTask implements Runnable
    {
        final CountdownDialog dialog;

        CountdownTask(CountdownDialog dialog)
        {
            this.dialog = dialog;
        }

        public void run() {
            // Each pass takes a fresh message but sends it only when it stops the loop; ordinary
            // ticks leave it unused.
            while (dialog.running)
            {
                Message message = dialog.handler.obtainMessage();
                try
                {
                    if (dialog.remainingSeconds > 0)
                    {
                        // dismiss may clear running between the loop check and here; in that case
                        // code 1 is sent instead of sleeping.
                        if (dialog.running)
                        {
                            Thread.sleep(1000L);
                            // A countdown of 10 takes ten passes of about a second each before the
                            // zero branch sends code 0. If dismiss clears running during the
                            // sleep, the loop ends after this decrement and sends no message.
                            dialog.remainingSeconds -= 1;
                        } else
                        {
                            message.what = 1;
                            message.sendToTarget();
                        }

                    }
                    else
                    {
                        dialog.running = false;
                        message.what = 0;
                        message.sendToTarget();
                    }
                }
                catch (Exception e)
                {
                    // An interrupt during the sleep, or any other exception, stops the loop and
                    // reports code -1.
                    dialog.running = false;
                    message.what = -1;
                    message.sendToTarget();
                }
            }
        }
    }
