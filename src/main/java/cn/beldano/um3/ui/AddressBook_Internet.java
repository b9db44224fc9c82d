/*
 * Backs up the device's phone-book contacts to a server in pages of 100 and restores them from it,
 * in an activity that also shows the local count, the server count and the last sync date. A
 * backup starts in runSyncAction, which launches a SendContactsTask with type 0. startBackup
 * counts the contacts, picks a random batch id and sends page 1, and uploadBatch and
 * uploadRemainingBatch send later pages. Each matching acknowledgement in onContactBackupResult
 * launches the next task while pages remain. A restore sends one request, gathers pages in
 * onContactsRestored until their total matches the server's count, then saveContactBatches drops
 * numbers already in the local book and inserts the rest. Progress and outcomes go out as
 * messageHandler messages whose arg1 codes are set here, and showSyncResultDialog turns an exit
 * code into the closing dialog.
 */
package cn.beldano.um3.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.beldano.um3.R;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMer;
import cn.beldano.um3.data.User;
import cn.beldano.um3.data.User_Contact;
import cn.beldano.um3.toolKits.ContactUtils;
import cn.beldano.um3.toolKits.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class AddressBook_Internet
                extends BaseActivity implements cn.beldano.um3.protocol.ContactBackupListener, cn.beldano.um3.protocol.ActiveListener, cn.beldano.um3.protocol.ContactRestoreListener {

        /**
         * Created once in onCreate and reused for each backup; runSyncAction sets its style and
         * maximum before showing it.
         */
        ProgressDialog backupProgress;
        TextView serverCountView;
        /**
         * Formats myApp.internetContactEditTimestamp for the last-sync view, e.g. as 2020-01-31.
         */
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        /**
         * Number of rows in the Contacts table. It is refreshed in onResume, in startBackup and
         * after a restore, and it is the exclusive end position of the last backup page.
         */
        public int localContactCount = 0;
        private LinearLayout upLayout;
        /**
         * Collects the restored contacts page by page; startDownload and showSyncResultDialog
         * replace it with an empty list.
         */
        List<User_Contact> downloadedContacts = new ArrayList<User_Contact>();
        /**
         * Running total of downcount values for the current restore; it is compared with the
         * server's allcount to detect the last page.
         */
        private int downloadedSoFar;
        /**
         * Number of the page most recently sent, counted from 1; only an acknowledgement whose
         * pageID equals it moves the backup on.
         */
        private int currentSendCount = 1;

        /**
         * How many downloaded contacts passed the duplicate filter and were handed to insertion;
         * the result dialog uses it to decide whether to start a contact comparison.
         */
        private int pendingInsertCount = 0;
        private LinearLayout downLayout;
        private LinearLayout repairLayout;
        TextView lastSyncView;
        private TextView localCountView;
        /**
         * -1 means no count has arrived yet, which makes onCreate show the not-fetched text;
         * onActive overwrites it.
         */
        private int serverCount = -1;

        ProgressDialog restoreProgress;
        /**
         * Total number of backup pages, i.e. ceil(total / 100) once there are at least 100
         * contacts; it is set to 0 after the final page is acknowledged.
         */
        private int maxUploadCount = 1;

        /**
         * Chooses the backup confirmation text: overwrite wording when above 0, plain backup
         * wording otherwise.
         */
        int existingServerCount;
        int insertedCount = 0;

        MyApp myApp;
        /**
         * Every progress and result message of this activity goes through this handler, keyed by
         * arg1; the delayed restore check is keyed by what = 9.
         */
        public Handler messageHandler = new AddressBookHandler3(this);

        /**
         * Inserts the downloaded contacts in slices of 100, and returns the insert counts that
         * ContactUtils.insertContacts reports for each slice, summed. Each slice is filtered
         * first, so numbers already stored locally are not added twice. An arg1 = 7 message with
         * the total is posted whether the list is empty or not.
         */
        private int saveContactBatches(List<User_Contact> downloadList, Context context, int alltotalno) {
            int addcount = 0;

            long ta = System.currentTimeMillis();
            int all = downloadList.size();

            // With nothing to save, the completion message is still posted, so the caller always
            // sees an end.
            if (all == 0) {
                Message msg = messageHandler.obtainMessage();
                msg.arg1 = 7;
                msg.arg2 = alltotalno;
                msg.sendToTarget();
            } else {

                // subList returns views of downloadList, so the filter's setTel calls change the
                // objects in the caller's list too.
                List<User_Contact> sub = new ArrayList<User_Contact>();
                List<User_Contact> item = new ArrayList<User_Contact>();

                Log.i("addressinternet", "begin list.size()" + downloadList.size());

                // Example: 250 contacts give 2 full slices, 0 to 99 and 100 to 199, and then a
                // remainder slice of 200 to 249.
                int fixednum = 100;
                int insertsize = 0;

                // 每批100条，最后不足100条的单独处理
                int batches = all / fixednum;
                for (int batch = 0; batch < batches; batch++) {
                    sub = downloadList.subList(batch * fixednum, (batch + 1) * fixednum);

                    // The slice's start offset is passed on, so the progress numbers posted by the
                    // filter count across the whole list rather than restarting at each slice.
                    item = filterExistingContacts(sub, context, batch * fixednum);

                    insertsize = insertsize + item.size();
                    if (item.size() > 0) {
                        addcount = addcount + ContactUtils.insertContacts(this, item);
                    }
                }

                // Handles the leftover slice smaller than 100; this branch is skipped when the
                // size is an exact multiple of 100.
                if (all % fixednum > 0) {
                    sub = downloadList.subList(batches * fixednum, all);

                    item = filterExistingContacts(sub, context, batches * fixednum);

                    insertsize = insertsize + item.size();
                    if (item.size() > 0) {
                        addcount = addcount + ContactUtils.insertContacts(this, item);
                    }
                }

                // Counts contacts handed to insertion, not the inserted rows that ContactUtils
                // returns.
                pendingInsertCount = insertsize;

                Message msg = messageHandler.obtainMessage();
                msg.arg1 = 7;
                msg.arg2 = alltotalno;
                msg.sendToTarget();
                long tabegin = System.currentTimeMillis();

                Log.i("addressinternet", "end addcount:" + addcount + " insertsize:" + insertsize);
                Log.i("addressinternet", "查询插入共用用时:" + (tabegin - ta) + "毫秒");

            }

            return addcount;

        }

        /**
         * Builds the upload text for one page. Each user becomes "numbers;name;手机:", with up to
         * three numbers joined by "^#". ':' and ';' in numbers and names are first turned into ','
         * because they are the field and record separators. The trailing ':' is then cut, so two
         * users give "1^#2;A;手机:3;B;手机". An empty list returns null.
         */
        private String buildContactPayload(List<User> localList) {
            StringBuffer tBuffer = new StringBuffer();

            for (int i = 0; i < localList.size(); i++) {
                String strphonelist = "";

                User user = localList.get(i);
                System.out.println("telname====" + user.getName());
                String tel;

                if (user.getFirstPhone().getNumber() != null && user.getFirstPhone().getNumber().toString().length() > 0) {

                    tel = user.getFirstPhone().getNumber().toString();

                    if (tel.contains(":")) {
                        tel = tel.replace(":", ",");
                    }

                    if (tel.contains(";")) {
                        tel = tel.replace(";", ",");
                    }

                    strphonelist = strphonelist + tel + "^#";
                    System.out.println("tel====" + strphonelist);
                }
                if (user.getSecondPhone().getNumber() != null && user.getSecondPhone().getNumber().length() > 0) {

                    tel = user.getSecondPhone().getNumber();

                    if (tel.contains(":")) {
                        tel = tel.replace(":", ",");
                    }

                    if (tel.contains(";")) {
                        tel = tel.replace(";", ",");
                    }

                    strphonelist = strphonelist + tel + "^#";

                    System.out.println("tel====" + strphonelist);
                }
                if (user.getThirdPhone().getNumber() != null && user.getThirdPhone().getNumber().toString().length() > 0) {
                    tel = user.getThirdPhone().getNumber();
                    if (tel.contains(":")) {
                        tel = tel.replace(":", ",");
                    }

                    if (tel.contains(";")) {
                        tel = tel.replace(";", ",");
                    }

                    strphonelist = strphonelist + tel + "^#";
                    System.out.println("tel====" + strphonelist);
                }

                // Removes the "^#" added after the last number, so "123^#456^#" becomes
                // "123^#456".
                int index = strphonelist.lastIndexOf("^#");
                String phoneStr = strphonelist.substring(0, index);
                System.out.println("tel====" + phoneStr);

                String trimStr = user.getName();

                if (trimStr.contains(":")) {
                    trimStr = trimStr.replace(":", ",");
                }

                if (trimStr.contains(";")) {
                    trimStr = trimStr.replace(";", ",");
                }

                tBuffer.append(phoneStr + ";" + trimStr + ";手机:");

            }

            // Since every ':' inside numbers and names was replaced, the last ':' is always the
            // one closing the final record, and cutting there leaves no empty trailing record.
            String telist0 = tBuffer.toString();
            System.out.println("telist0==" + telist0);
            String telist;
            if (telist0 != null && telist0.length() > 0) {
                int index1 = telist0.lastIndexOf(":");
                telist = telist0.substring(0, index1);
            } else {
                telist = null;
            }
            System.out.println("telist==" + telist);
            return telist;
        }

        /**
         * Returns the row count of the Contacts table, or 0 when the query yields no rows.
         */
        final int countLocalContacts() {

            int count = 0;
            Cursor cur = this.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
            if (cur != null && cur.getCount() > 0) {
                count = cur.getCount();
            }
            cur.close();
            return count;
        }

        /**
         * Builds the confirmation dialog: type 0 asks about a backup and type 1 about a restore.
         * The confirm button gets an AddressBookSyncDialogListener built with the same type.
         * builder.show() displays one dialog, and the returned object comes from a separate
         * builder.create() call.
         */
        final Dialog createConfirmDialog(Context context, int type) {
            Dialog dialog = null;

            LayoutInflater factory = LayoutInflater.from(context);
            final View textEntryView = factory.inflate(R.layout.addressbook_internet_dialog, null);
            TextView title = (TextView) textEntryView.findViewById(R.id.addressbook_internet_dialog_text_title);
            TextView content = (TextView) textEntryView.findViewById(R.id.addressbook_internet_dialog_text_content);

            if (type == 0) {
                title.setText(R.string.addressbook_internet_isuptoserver);

                if (existingServerCount > 0) {
                    content.setText("确定备份本地通讯录覆盖至云端网络通讯录？");
                } else {
                    content.setText("将通讯录备份至云端");
                }

            } else if (type == 1) {
                title.setText(R.string.addressbook_internet_isdownfromserver);
                content.setText("确定恢复云端网络通讯录覆盖至本地通讯录？");
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            builder.setTitle(R.string.prompt);
            builder.setView(textEntryView);
            builder.setPositiveButton(R.string.confirm, new AddressBookSyncDialogListener(this, type));
            builder.setNegativeButton(R.string.cancel, new NoOpDialogListener(this));
            builder.show();

            dialog = builder.create();

            return dialog;
        }

        /**
         * Returns the contacts from the slice that still have numbers unknown to the local phone
         * book. Numbers that ContactUtils.getNameByNumber resolves to a name are removed, and the
         * rest are written back with setTel, joined by "^#". A contact whose numbers are all known
         * is left out. A null entry is also left out, as is one with more than three numbers,
         * which falls to the default case. allcount is the slice's offset in the full download.
         */
        private List<User_Contact> filterExistingContacts(List<User_Contact> downloadedList, Context context,
                        int allcount) {

            List<User_Contact> localList = new ArrayList<User_Contact>();

            int testlen = 0;
            String[] telarr = null;

            int listnum = downloadedList.size();

            if (listnum > 0 && downloadedList != null) {

                for (int i = 0; i < listnum; i++) {

                    Message msg = messageHandler.obtainMessage();
                    msg.arg1 = 6;
                    // Progress is 1-based across the whole download; e.g. the 5th item of the
                    // slice that starts at 100 posts 105.
                    msg.arg2 = allcount + i + 1;
                    msg.sendToTarget();

                    User_Contact usercon = downloadedList.get(i);
                    if (usercon != null) {

                        // The server keeps several numbers of one contact in one string separated
                        // by "^#", so "111^#222" yields two entries.
                        telarr = usercon.getTel().split("\\^#");
                        testlen = telarr.length;
                    } else {
                        testlen = 0;
                    }

                    switch (testlen) {

                    case 0:
                        break;

                    case 1:

                        String queryname0 = ContactUtils.getNameByNumber(telarr[0], context);
                        if (queryname0 == null) {
                            Log.i("addressinternet", "telarr[0]" + telarr[0]);
                            Log.i("addressinternet", "queryname[0]" + queryname0);
                            Log.i("addressinternet", "usercon.getTel()" + usercon.getTel() + "\nusercon.getname"
                                            + usercon.getName());

                            localList.add(usercon);
                        }

                        break;
                    case 2:

                        // Example: "111^#222" with 111 already stored locally clears tel20 to "";
                        // 222 is unknown, so tel21 stays "222" and the contact is saved with only
                        // that number.
                        String tel20 = telarr[0];
                        String tel21 = telarr[1];

                        String queryname20 = ContactUtils.getNameByNumber(tel20, context);
                        String queryname21 = ContactUtils.getNameByNumber(tel21, context);

                        if (queryname20 != null) {
                            tel20 = "";
                        }

                        // tel21 ends up holding every unknown number: both joined if neither is
                        // known, only one if the other is known, and "" if both are known, which
                        // skips the contact.
                        if (queryname21 == null) {
                            if (tel20.length() > 0) {
                                tel21 = tel20 + "^#" + tel21;
                            }
                        } else {
                            tel21 = tel20;
                        }

                        if (tel21.length() != 0) {
                            Log.i("addressinternet", "queryname[20]" + queryname20);
                            Log.i("addressinternet", "queryname[21]" + queryname21);

                            Log.i("addressinternet", "usercon.getTel()" + usercon.getTel() + "\nusercon.getname"
                                            + usercon.getName());

                            User_Contact userneedsave = downloadedList.get(i);

                            userneedsave.setTel(tel21);
                            localList.add(userneedsave);
                        }

                        break;
                    case 3:
                        String tel30 = telarr[0];
                        String tel31 = telarr[1];
                        String tel32 = telarr[2];

                        String queryname30 = ContactUtils.getNameByNumber(tel30, context);
                        String queryname31 = ContactUtils.getNameByNumber(tel31, context);
                        String queryname32 = ContactUtils.getNameByNumber(tel32, context);

                        // Builds the kept numbers in tel30 in their original order: a known first
                        // number is cleared, and each unknown later number is appended with "^#",
                        // or stands alone if nothing came before it.
                        if (queryname30 != null) {
                            tel30 = "";
                        }
                        if (queryname31 == null) {
                            if (tel30.length() > 0) {
                                tel30 = tel30 + "^#" + tel31;
                            } else {
                                tel30 = tel31;
                            }
                        }
                        if (queryname32 == null) {
                            if (tel30.length() > 0) {
                                tel30 = tel30 + "^#" + tel32;
                            } else {
                                tel30 = tel32;
                            }
                        }

                        // Case 3 has no break, but it falls only into default, which just breaks.
                        if (tel30.length() != 0) {

                            Log.i("addressinternet", "queryname[30]" + queryname30);
                            Log.i("addressinternet", "queryname[31]" + queryname31);
                            Log.i("addressinternet", "queryname[32]" + queryname32);
                            Log.i("addressinternet", "usercon.getTel()" + usercon.getTel() + "\nusercon.getname"
                                            + usercon.getName());

                            User_Contact userneedsave = downloadedList.get(i);
                            userneedsave.setTel(tel30);
                            localList.add(userneedsave);
                        }

                    default:

                        break;
                    }

                }
            }

            return localList;
        }

        /**
         * Launches a SendContactsTask with three Integers: the call type, a page id and a flag.
         * Type 0 comes from runSyncAction; onContactBackupResult uses 1 while more than one page
         * remains and 2 when exactly one remains.
         */
        private void startUploadTask(int backupType, int backupId, int flag) {
            new SendContactsTask(this).execute(new Integer[] { Integer.valueOf(backupType),
                            Integer.valueOf(backupId), Integer.valueOf(flag) });
        }

        /**
         * Reads contacts at cursor positions offset up to but not including limit, so limit is an
         * end position, not a count; e.g. (100, 200) reads the second page. An arg1 = 11 message
         * is posted with each position. Contacts without phone rows are not returned.
         */
        private List<User> loadLocalContacts(int offset, int limit) {
            List<User> persons = new ArrayList<User>();

            Cursor cursor = this.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null,
                            null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToPosition(offset);

                int namenum = cursor.getColumnIndex("display_name");
                int _id = cursor.getColumnIndex("_id");

                while (offset < limit) {

                    Message msg = messageHandler.obtainMessage();
                    msg.arg1 = 11;
                    msg.arg2 = offset;
                    msg.sendToTarget();

                    String name = cursor.getString(namenum);
                    String id = cursor.getString(_id);

                    // Phone numbers live in a separate table; each contact's rows are fetched by
                    // contact_id, one extra query per contact.
                    Cursor phonecur = this.getContentResolver().query(
                                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id=" + id, null,
                                    null);
                    phonecur.moveToFirst();

                    User person = new User();

                    person.setName(name);

                    person.setId(Integer.parseInt(id));

                    int telcols = phonecur.getCount();
                    if (phonecur != null && telcols > 0) {

                        // The first number read goes to the first phone slot and the second to the
                        // second. From the third on, domemarker stays 2, so the third slot ends up
                        // holding the last number of the contact.
                        int domemarker = 0;

                        String telhome = "";
                        String telwork = "";
                        String telmobile = "";

                        int column = phonecur.getColumnIndex("data1");
                        for (int phones = 0; phones < telcols; phones++) {
                            try {
                                String temp = phonecur.getString(column);
                                switch (domemarker) {
                                case 0: // 第一个

                                    // Dashes and spaces are removed, so "138-0000 1111" becomes
                                    // "13800001111", the form used later for the duplicate lookup.
                                    telhome = temp.trim().replace("-", "");
                                    if (telhome.contains(" ")) {
                                        telhome = telhome.replace(" ", "");
                                    }

                                    domemarker = 1;
                                    break;
                                case 1:

                                    telmobile = temp.trim().replace("-", "");
                                    if (telmobile.contains(" ")) {
                                        telmobile = telmobile.replace(" ", "");
                                    }
                                    domemarker = 2;
                                    break;
                                case 2:

                                    telwork = temp.trim().replace("-", "");
                                    if (telwork.contains(" ")) {
                                        telwork = telwork.replace(" ", "");
                                    }
                                    break;

                                default:
                                    break;
                                }

                            } catch (Exception e) {

                            }
                            phonecur.moveToNext();
                        }

                        if (telhome != null && telhome.length() > 0) {
                            UMer umer = new UMer();
                            umer.setNumber(telhome);
                            person.setFirstPhone(umer);
                        }
                        if (telmobile != null && telmobile.length() > 0) {
                            UMer umer = new UMer();
                            umer.setNumber(telmobile);
                            person.setSecondPhone(umer);
                        }
                        if (telwork != null && telwork.length() > 0) {
                            UMer umer = new UMer();
                            umer.setNumber(telwork);
                            person.setThirdPhone(umer);
                        }
                        // The contact is added only when it has at least one phone row, even if
                        // every read failed, in which case all three slots stay unset.
                        persons.add(person);
                    }

                    phonecur.close();
                    cursor.moveToNext();
                    offset++;
                }

            }

            cursor.close();

            return persons;
        }

        /**
         * Starts a backup: counts local contacts, draws a random id from 0 to 999 that is sent
         * with every page of this run, and works out the page count. Example: 250 contacts give
         * diff 2 plus one for the 50 left over, so maxUploadCount is 3 and page 1 holds positions
         * 0 to 99. Under 100 contacts everything goes as the single last page, and 0 contacts send
         * nothing.
         */
        final void startBackup() {

            int totalCount = countLocalContacts();
            localContactCount = totalCount;

            int randomNumber = (int) (Math.random() * 1000);
            Logger.printToStdout("beginSendContactToServer: random:" + randomNumber);

            maxUploadCount = 1;
            currentSendCount = 0;

            int diff = totalCount / 100;

            if (diff > 0) {
                maxUploadCount = diff;
                if (totalCount % 100 > 0) {
                    maxUploadCount++;
                }
                ArrayList<User> localList = (ArrayList) loadLocalContacts(0, 100);
                String contactInfo = buildContactPayload(localList);
                // Counted before the page goes out, so an ack that arrives at once matches it.
                currentSendCount = 1;
                myApp.upToServer.uploadContacts(localList.size(), randomNumber, 1, contactInfo);
            } else {

                if (totalCount % 100 > 0) {
                    // currentSendCount is 0 here, so uploadRemainingBatch raises it to 1, which
                    // matches the single page that maxUploadCount = 1 announces.
                    uploadRemainingBatch(0,randomNumber);
                }

            }

        }

        /**
         * Sends the full page backupIndex + 1, covering positions backupIndex * 100 to
         * (backupIndex + 1) * 100; e.g. index 1 is page 2, positions 100 to 199. currentSendCount
         * is raised before the send so that the acknowledgement for this page can match it.
         */
        final void uploadBatch(int backupIndex, int uploadFlag) {

            Message msg = messageHandler.obtainMessage();
            msg.arg1 = 11;
            msg.arg2 = (backupIndex + 1) * 100;
            msg.sendToTarget();

            ArrayList<User> localList = (ArrayList) loadLocalContacts(backupIndex * 100, (backupIndex + 1) * 100);
            String contactInfo = buildContactPayload(localList);
            currentSendCount++;
            myApp.upToServer.uploadContacts(localList.size(), uploadFlag, backupIndex + 1, contactInfo);
        }

        /**
         * Sends the final, shorter page, from beginpos * 100 up to localContactCount, numbered
         * maxUploadCount; e.g. with 250 contacts and beginpos 2 it sends 200 to 249 as page 3.
         */
        final void uploadRemainingBatch(int beginpos, int randomNumber) {

            int endpos = localContactCount;
            ArrayList<User> localList = (ArrayList) loadLocalContacts(beginpos * 100, endpos);
            String contactInfo = buildContactPayload(localList);
            currentSendCount++;
            myApp.upToServer.uploadContacts(localList.size(), randomNumber, maxUploadCount, contactInfo);
        }

        /**
         * Clears earlier restore state before asking for the server's contacts; the replies arrive
         * through onContactsRestored.
         */
        public void startDownload() {

            downloadedContacts = new ArrayList<User_Contact>();
            downloadedSoFar = 0;
            myApp.downFromServer.sendRestoreRequest(0);

        }

        /**
         * Shows a non-cancelable restore dialog and queues a message with what = 9 six seconds
         * later. onContactsRestored removes that message, so it is delivered only if no reply came
         * within the six seconds.
         */
        public void showRestoreProgress(int downcount) {

            restoreProgress = new ProgressDialog(this);

            restoreProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);// 设置风格为进度条
            restoreProgress.setTitle("提示");// 设置标题..
            restoreProgress.setMessage("正在恢复联系人");
            restoreProgress.setMax(0);// 设置进度条的最大值
            restoreProgress.setIndeterminate(false);// 设置进度条是否是不明确的
            restoreProgress.setCancelable(false);// 设置进度条是否可以按退回键取消
            restoreProgress.show();

            Message msg = messageHandler.obtainMessage();
            msg.arg1 = 9;
            msg.what = 9;
            messageHandler.sendMessageDelayed(msg, 6000L);

        }

        /**
         * Only state 0 is handled: the server's contact count is stored and posted with arg1 = 15;
         * any other state is ignored.
         */
        @Override
        public void onActive(int state, int serverCount) {
            if (state == 0) {
                Log.i("queryAllInternetContact", "queryAllInternetContact:" + serverCount);

                this.serverCount = serverCount;

                Message msg = messageHandler.obtainMessage();
                msg.arg1 = 15;
                msg.arg2 = serverCount;
                msg.sendToTarget();
            }
        }

        /**
         * Drives the backup page by page. A failure posts arg1 = 2. A success removes any queued
         * message with what = 8 and is acted on only when pageID equals the page just sent. With
         * maxUploadCount 3: the ack for page 1 leaves 2 pages and launches type 1, the ack for
         * page 2 leaves 1 and launches type 2, and the ack for page 3 leaves 0 and finishes.
         */
        @Override
        public void onContactBackupResult(int result, int pageID, int backupType) {
            Logger.printToStdout("onUpToServerResult result:" + result + " id:" + pageID + " MaxUploadCountTag:"
                            + maxUploadCount + " currentSendCountId:" + currentSendCount + " random:" + backupType);

            if (result == 0) {
                this.messageHandler.removeMessages(8);
                if (pageID == currentSendCount) {
                    if (maxUploadCount - currentSendCount > 1) {
                        startUploadTask(1, pageID, backupType);
                    } else if (maxUploadCount - currentSendCount == 1) {
                        startUploadTask(2, pageID, backupType);
                    } else {

                        // On the last page the backup time and count are stored both in MyApp and
                        // in the "UM2config" preferences, so the last-sync date survives a
                        // restart.
                        myApp.internetContactEditTimestamp = System.currentTimeMillis();
                        myApp.serverContactCount = localContactCount;

                        System.out.println("==========通讯录备份成功===============");

                        SharedPreferences preferences = getSharedPreferences("UM2config", MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putLong("internetContactEditTimestamp", myApp.internetContactEditTimestamp);
                        editor.putInt("serverContactCount", myApp.serverContactCount);
                        editor.commit();

                        Message msg = messageHandler.obtainMessage();
                        msg.arg1 = 1;
                        msg.sendToTarget();

                        // Zeroing the page total ends this run; the next backup sets it again in
                        // startBackup.
                        maxUploadCount = 0;
                    }
                }
            } else {
                Message msg = messageHandler.obtainMessage();
                msg.arg1 = 2;
                msg.sendToTarget();
            }

        }

        /**
         * Handles restore replies: 2 posts arg1 = 4 (failure), 1 posts arg1 = 5 (no backup), and 0
         * adds the page to downloadedContacts. Once the summed downcount equals allcount, the
         * timestamp and count are saved, arg1 = 3 is posted and the contacts are saved. A reply of
         * 0 with no contacts posts arg1 = 10.
         */
        @Override
        public void onContactsRestored(int result, List<User_Contact> person, int downcount, int allcount) {

            Log.i("DownloadContact", "==========result" + result + " count:" + downcount + "allcount:" + allcount);

            // Any reply, even a failure, cancels the six-second check that showRestoreProgress
            // queued.
            messageHandler.removeMessages(9);
            switch (result) {
            case 2:
                Message failedMsg = messageHandler.obtainMessage();
                failedMsg.arg1 = 4;
                failedMsg.sendToTarget();
                break;
            case 1:

                Message noBackupMsg = messageHandler.obtainMessage();
                noBackupMsg.arg1 = 5;
                noBackupMsg.sendToTarget();

                break;
            case 0:

                if (downcount > 0) {

                    downloadedSoFar = downloadedSoFar + downcount;

                    for (int i = 0; i < person.size(); i++) {
                        downloadedContacts.add(person.get(i));

                    }

                    // Uses exact equality: e.g. pages of 100, 100 and 30 with allcount 230
                    // complete only on the third page.
                    if (downloadedSoFar == allcount) {

                        myApp.internetContactEditTimestamp = System.currentTimeMillis();
                        myApp.serverContactCount = allcount;

                        SharedPreferences preferences = getSharedPreferences("UM2config", MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putLong("internetContactEditTimestamp", myApp.internetContactEditTimestamp);
                        editor.putInt("serverContactCount", myApp.serverContactCount);
                        editor.commit();

                        Message totalMsg = messageHandler.obtainMessage();
                        totalMsg.arg1 = 3;
                        totalMsg.arg2 = allcount;
                        totalMsg.sendToTarget();

                        insertedCount = 0;

                        // The running total is reset before saving, so a later restore starts from
                        // zero.
                        downloadedSoFar = 0;

                        int addcount = saveContactBatches(downloadedContacts, this, allcount);
                        insertedCount = insertedCount + addcount;
                    }
                } else {

                    Message noDataMsg = messageHandler.obtainMessage();
                    noDataMsg.arg1 = 10;
                    noDataMsg.sendToTarget();
                }
                break;
            default:

                break;
            }

        }

        /**
         * Runs the action chosen in the confirmation dialog: 0 shows the backup progress, with the
         * local count as its maximum, and launches the type-0 upload task; 1 starts the download
         * and shows the restore progress.
         */
        public void runSyncAction(Context context, int syncType) {

            if (syncType == 0) {

                int totalCount = localContactCount;

                backupProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);// 设置风格为进度条
                backupProgress.setTitle("提示");// 设置标题..
                backupProgress.setMessage("正在备份通讯录");
                backupProgress.setMax(totalCount);// 设置进度条的最大值
                backupProgress.setIndeterminate(false);// 设置进度条是否是不明确的
                backupProgress.setCancelable(false);// 设置进度条是否可以按退回键取消
                backupProgress.show();

                startUploadTask(0, 0, 0);

            } else if (syncType == 1) {

                startDownload();

                showRestoreProgress(0);
            }
        }

        /**
         * Shows the result dialog for an exit code: 1 backed up, 2 backup failed, 3 restored, 4
         * restore failed, 5 no backup. Any other code leaves the message null.
         */
        public void showSyncResultDialog(int exitcode, int countFromServer) {

            String msg = null;

            switch (exitcode) {
            case 1:

                msg = "备份联系人:" + localContactCount + "条";

                break;
            case 3:
                msg = "恢复联系人:" + countFromServer + "条";

                long t3 = System.currentTimeMillis();
                // After a restore the local count is read again, because new contacts were
                // inserted.
                localContactCount = countLocalContacts();
                long t4 = System.currentTimeMillis();

                System.out.println("查询所有联系人用时：" + (t4 - t3) + "豪秒");
                localCountView.setText(localContactCount + "条");

                downloadedContacts = new ArrayList<User_Contact>();
                // A contact comparison is started only when some contacts were handed to insertion
                // and no comparison is already running; pendingInsertCount is then reset either
                // way.
                if (!myApp.isComparingContacts) {

                    if (pendingInsertCount > 0) {
                        myApp.compareContacts(false);
                    }
                }
                pendingInsertCount = 0;
                break;
            case 2:

                msg = "备份联系人失败";

                break;
            case 4:

                msg = "恢复联系人失败,请重试";

                break;
            case 5:
                msg = "无备份记录";

                break;
            default:

                break;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.prompt);
            builder.setMessage(msg);

            builder.setPositiveButton("确定", new DismissDialogListener(this));
            builder.show();
        }

        /**
         * Builds the screen, keeps the shared MyApp instance, registers this activity for upload
         * and download results, and wires the four click listeners.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            Log.i("internet_contact", "internet_contact===========onCreate");

            myApp = (MyApp) this.getApplication();

            requestWindowFeature(Window.FEATURE_NO_TITLE);

            this.setContentView(R.layout.addressbook_internet);

            // Listeners are stored under fixed keys, which onResume puts again and onDestroy
            // removes.
            myApp.upToServer.listeners.put("uploadToServer", this);
            myApp.downFromServer.listeners.put("downloadFromServer", this);

            this.upLayout = (LinearLayout) this.findViewById(R.id.addressbook_internet_linelayout_up);
            this.downLayout = (LinearLayout) this.findViewById(R.id.addressbook_internet_linelayout_down);
            this.repairLayout = (LinearLayout) this.findViewById(R.id.addressbook_internet_linelayout_repair);
            this.serverCountView = ((TextView) this.findViewById(R.id.addressbook_internet_servercount));
            this.localCountView = ((TextView) this.findViewById(R.id.addressbook_internet_localcount));
            lastSyncView = ((TextView) this.findViewById(R.id.addressbook_internet_last_sync_time));
            // The backup dialog is created here once; runSyncAction only configures and shows it.
            backupProgress = new ProgressDialog(this);
            TextView imgbtnback = (TextView) this.findViewById(R.id.addressbook_internet_imgbtn_back);
            imgbtnback.setOnClickListener(new AddressBookBackClickListener(this));
            upLayout.setOnClickListener(new AddressBookBackupClickListener(this));
            downLayout.setOnClickListener(new AddressBookSyncClickListener(this));
            repairLayout.setOnClickListener(new AddressBookRepairClickListener(this));
            if (serverCount < 0) {
                serverCountView.setText("未获取到");
            }
        }

        /**
         * Removes the three listener entries added in onCreate and onResume, so the server objects
         * in MyApp do not keep calling this finished activity.
         */
        @Override
        protected void onDestroy() {
            super.onDestroy();
            this.myApp.contactCountQuery.listeners.remove("getAllContactCount");
            this.myApp.upToServer.listeners.remove("uploadToServer");
            this.myApp.downFromServer.listeners.remove("downloadFromServer");

            Log.i("internet_contact", "internet_contact===========onDestroy");

        }

        @Override
        protected void onPause() {
            super.onPause();
        }

        /**
         * Refreshes the local count and the last-sync date each time the screen returns. It
         * registers the activity before sending the count request, so the reply has a listener to
         * reach.
         */
        @Override
        protected void onResume() {

            long t1 = System.currentTimeMillis();
            localContactCount = countLocalContacts();
            long t2 = System.currentTimeMillis();
            System.out.println("查询所有联系人用时：" + (t2 - t1) + "豪秒");
            localCountView.setText(localContactCount + "条");

            // A timestamp of 0 means no sync has been recorded, and the last-sync view is left
            // unchanged.
            if (myApp.internetContactEditTimestamp != 0) {
                lastSyncView.setText(dateFormat.format(myApp.internetContactEditTimestamp));
            }
            myApp.contactCountQuery.listeners.put("getAllContactCount", this);
            myApp.upToServer.listeners.put("uploadToServer", this);
            myApp.downFromServer.listeners.put("downloadFromServer", this);

            Log.i("internet_contact",
                            "internet_contact===========onResume myApp.downFromServer.listeners.size"
                                            + myApp.downFromServer.listeners.size());

            myApp.contactCountQuery.sendContactCountRequest(0);
            super.onResume();
        }

}
