/*
 * Switches the contact adapter between its select-mode list and the full contact list off the UI
 * thread. The worker half sets owner.isSelectMode and picks the list. When the select list has at
 * most one entry, it rebuilds a filtered list with its own search index. The UI half copies the
 * chosen list into the static allUsers, refreshes, and may message AddressBookActivity_Ver3. It
 * then resets umCount and searchKey.
 */
package cn.beldano.um3.adapter;

import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;

import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.User;
import cn.beldano.um3.toolKits.ContactSearch;
import cn.beldano.um3.toolKits.ContactSearchResult;
import cn.beldano.um3.ui.AddressBookActivity_Ver3;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Asynchronous task that transitions between UM contact and All contacts.
 * <p>
 * This task takes the new {@link ContactAdapter#isSelectMode} value as a parameter;
 * the chosen list of Contacts is placed into {@link ContactAdapter#allUsers}.
 */
public class TabChangeTask extends AsyncTask<Boolean, Void, Void> {
    final ContactAdapter owner;
    /**
     * Carries the chosen list from switchTab to applyTab; in select mode it is the visibleUsers
     * object itself, not a copy.
     */
    ArrayList<User> tempList = new ArrayList<User>();

    public TabChangeTask(ContactAdapter owner) {
        this.owner = owner;
    }

    protected Void switchTab(Boolean... params) {
        synchronized (ContactAdapter.lock) {
            if (params[0]) {
                owner.isSelectMode = true;
                tempList = owner.visibleUsers;
                owner.umCount = owner.visibleUsers.size();
                // With at most one visible user, a candidate list is rebuilt from all app
                // contacts, dropping those whose getFourth().getValue() is 0.
                if (owner.umCount <= 1) {
                    ArrayList<User> temp = new ArrayList<User>(MyApp.instance.contacts);
                    // Stepping i back after a removal re-examines the element that slid into slot
                    // i: [a(0), b(2)] drops a, then checks b at index 0.
                    for (int i = 0; i < temp.size(); ++i) {
                        User un = temp.get(i);
                        if (un.getFourth().getValue() == 0) {
                            temp.remove(un);
                            i--;
                        }
                    }
                    // Each kept contact is indexed in a new mode-1 search under two names, its own
                    // name and getFourth().getText(), with getLevel() as count and the User as
                    // tag.
                    ContactSearch search = new ContactSearch(1);
                    ContactSearchResult result;
                    User entry;
                    for (int ii = 0; ii < temp.size(); ++ii) {
                        entry = temp.get(ii);
                        result = new ContactSearchResult(Objects.requireNonNull(search));
                        result.count = entry.getLevel();
                        result.names.add(entry.getName());
                        result.names.add(entry.getFourth().getText());
                        result.tag = entry;
                        try {
                            search.addContact(result);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                    // The rebuilt list and search are adopted only with more than one entry.
                    // tempList then refers to the rebuilt visibleUsers.
                    if (temp.size() > 1) {
                        owner.visibleUsers = temp;
                        tempList = owner.visibleUsers;
                        owner.umCount = owner.visibleUsers.size();
                        owner.search = search;
                    }
                }
                Log.v("mylog", "tabChange tempList:" + owner.visibleUsers.size() + " umcount:" + owner.umCount);
            } else {
                owner.isSelectMode = false;
                // umCount is not set here, so applyTab sees the value it already holds, which
                // applyTab itself leaves at 0.
                tempList = new ArrayList<User>(MyApp.instance.contacts);
            }
            return null;
        }
    }


    protected void applyTab(Void results) {
        super.onPostExecute(results);
        synchronized (ContactAdapter.lock) {
            ContactAdapter.allUsers = new ArrayList<User>(tempList);
            Log.v("mylog", "tabChange userList:" + ContactAdapter.allUsers.size() + " tempList:" + tempList.size());
            owner.notifyDataSetChanged();
            try {
                // The message with arg1 5 is sent only when the final umCount is at most one; in
                // select mode, that means no rebuilt list of more than one entry was adopted. Any
                // exception while sending is ignored.
                if (owner.umCount <= 1) {
                    if (AddressBookActivity_Ver3.instance != null && AddressBookActivity_Ver3.instance.mainHandler != null) {
                        Message msg0 = AddressBookActivity_Ver3.instance.mainHandler.obtainMessage();
                        msg0.arg1 = 5;
                        msg0.sendToTarget();
                    }
                }
            } catch (Exception ex) {
            }
            // Reset after every switch, so the next switch and search start from zero and an empty
            // query.
            owner.umCount = 0;
            owner.searchKey = "";
        }
    }

    @Override
    protected Void doInBackground(Boolean... params) {
        return switchTab(params);
    }

    @Override
    protected void onPostExecute(Void results) {
        applyTab(results);
    }
}
