/*
 * Filters the contact list off the UI thread and publishes the result to ContactAdapter. The
 * worker half queries the adapter's own search index in select mode, or the app-wide index
 * otherwise. For a non-empty key it keeps only hits whose first match set has positions, stores
 * those positions as the contact's public key, and sorts. The UI half copies the collected list
 * into the static allUsers and refreshes the adapter. Both halves touch owner.sortedUsers under
 * ContactAdapter.lock.
 */
package cn.beldano.um3.adapter;

import android.os.AsyncTask;

import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.User;
import cn.beldano.um3.toolKits.ContactSearchResult;
import cn.beldano.um3.toolKits.Logger;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * Asynchronous task that filters the current contact user-list.
 * <p>
 * This task takes a "characters added" flag and the query String as parameters; the
 * filtered Contact objects replace {@link ContactAdapter#allUsers}.
 */
public class ContactSearchTask extends AsyncTask<Object, Void, Void> {
    /**
     * Adapter whose search fields, sortedUsers and displayed list this task reads and overwrites.
     */
    final ContactAdapter owner;

    public ContactSearchTask(ContactAdapter owner) {
        this.owner = owner;
    }

    /**
     * params[0] is a Boolean telling whether characters were added, and params[1] is the query.
     * The query is stored on owner.searchKey before searching, so later steps test the new key.
     */
    protected Void searchContacts(Object... params) {
        String searchKey = (String) params[1];
        owner.searchKey = searchKey;
        // Hits are appended to sortedUsers, so it must exist; applyResults leaves an empty list
        // for the next run.
        if (owner.sortedUsers == null) {
            owner.sortedUsers = new ArrayList<User>();
        }
        synchronized (ContactAdapter.lock) {
            if ((Boolean) params[0]) {
                // Characters were added to the search key.
                Logger.printToStdout("增加字符搜索=======" + searchKey + " isUmTab:" + owner.isSelectMode + " MyApp.myApp.isHasInitContactSearch:" + MyApp.instance.contactSearchReady);
                try {
                    if (owner.isSelectMode) {
                        // In select mode the adapter's own index is queried, otherwise the
                        // app-wide one; the key is lowercased and mode 0 is passed.
                        owner.searchItems = owner.search.searchContacts(searchKey.toLowerCase(), 0);
                    } else {
                        owner.searchItems = MyApp.instance.contactSearch.searchContacts(searchKey.toLowerCase(), 0);
                    }
                    Logger.printToStdout("contactTemp:" + owner.searchItems.size());
                    for (int i = 0; i < owner.searchItems.size(); ++i) {
                        ContactSearchResult result = owner.searchItems.get(i);
                        User contact = (User) result.tag;
                        // Only the first match set of each result is used, so numbers needs at
                        // least one entry for get(0). A result whose set yields no positions is
                        // neither keyed nor added.
                        short[] publicKeys = owner.toBitPositions(result.numbers.get(0));
                        if (publicKeys.length > 0) {
                            contact.setPublicKey(publicKeys);
                        }
                        if (publicKeys.length > 0)
                            owner.sortedUsers.add(contact);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {
                // Characters were removed from the search key.
                Logger.printToStdout("减少字符搜索=======" + searchKey);
                // owner.searchKey was just set from params[1], so this tests the new query.
                if (!owner.searchKey.equals("")) {
                    try {
                        if (owner.isSelectMode) {
                            owner.searchItems = owner.search.searchContacts(searchKey.toLowerCase(), 0);
                        } else {
                            owner.searchItems = MyApp.instance.contactSearch.searchContacts(searchKey.toLowerCase(), 0);
                        }
                        for (int i = 0; i < owner.searchItems.size(); ++i) {
                            ContactSearchResult result = owner.searchItems.get(i);
                            User contact = (User) result.tag;
                            short[] publicKeys = owner.toBitPositions(result.numbers.get(0));
                            if (publicKeys.length > 0) {
                                contact.setPublicKey(publicKeys);
                            }
                            if (publicKeys.length > 0)
                                owner.sortedUsers.add(contact);
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else {  // string search empty
                    // An empty query restores an unfiltered copy: the adapter's visibleUsers in
                    // select mode, else all app contacts.
                    if (owner.isSelectMode) {
                        owner.sortedUsers = new ArrayList<User>(owner.visibleUsers);
                    } else {
                        owner.sortedUsers = new ArrayList<User>(MyApp.instance.contacts);
                    }
                }
            }
        }
        // Sorting is skipped for an empty query, so a restored list keeps its source order.
        if (!owner.searchKey.equals("")) {
            owner.sortUsers();
        }
        return null;
    }


    /**
     * Runs on the UI thread. When contactsLoaded is false, nothing is published, but sortedUsers is
     * still reset so the next search starts from an empty list.
     */
    protected void applyResults(Void results) {
        super.onPostExecute(results);
        Logger.printToStdout("onPostExecute MyApp.myApp.isHasInitContactSearch:" + MyApp.instance.contactSearchReady);
        // Until the app-wide search index is ready, nothing is published and the displayed list
        // stays as it was.
        if (MyApp.instance.contactSearchReady) {
            synchronized (ContactAdapter.lock) {
                if (owner.sortedUsers != null) {
                    System.out.println("templistSize===" + owner.sortedUsers.size());
                    owner.filtering = true;
                    // The copy keeps the published list apart from sortedUsers, which is replaced
                    // right after.
                    ContactAdapter.allUsers = new ArrayList<User>(owner.sortedUsers);
                    owner.notifyDataSetChanged();
                    Logger.printToStdout("notifyDataSetChanged templistSize===" + owner.sortedUsers.size() + " userList.size():" + ContactAdapter.allUsers.size());
                }
            }
        }
        synchronized (ContactAdapter.lock) {
            owner.sortedUsers = new ArrayList<User>();
        }
    }

    /**
     * AsyncTask runs this on a worker thread and onPostExecute afterwards on the UI thread, so
     * searchContacts finishes before applyResults starts.
     */
    @Override
    protected Void doInBackground(Object... params) {
       return searchContacts(params);
    }

    @Override
    protected void onPostExecute(Void results) {
        applyResults(results);
    }
}
