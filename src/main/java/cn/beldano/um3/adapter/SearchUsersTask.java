/*
 * Searches all app contacts for a query off the UI thread and hands the matches to ContactAdapter.
 * The worker half queries the app-wide index in mode 1. It attaches each hit's first and second
 * match sets as the contact's public and private key positions, and returns the contacts as a new
 * list. The UI half copies a non-null result into the static allUsers and refreshes the adapter. A
 * null result, from a missing index or from an exception while adding characters, leaves the
 * displayed list unchanged.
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
 * This task takes a "characters added" flag and the query String as parameters and its
 * doInBackground() method results in an ArrayList of Contacts, which is placed
 * into {@link ContactAdapter#allUsers}.
 */
public class SearchUsersTask extends AsyncTask<Object, Void, ArrayList<User>> {
    final ContactAdapter owner;

    public SearchUsersTask(ContactAdapter owner) {
        this.owner = owner;
    }

    /**
     * params[0] is the characters-added flag and params[1] the query, which is stored on
     * owner.searchKey first. An early return inside the synchronized block releases the lock.
     */
    protected ArrayList<User> searchContacts(Object... params) {
        ArrayList<User> contactTemp = new ArrayList<>();
        short[] publicKeys;
        short[] privateKeys;
        String searchKey = (String) params[1];
        owner.searchKey = searchKey;
        synchronized (ContactAdapter.lock) {
            if ((Boolean) params[0]) {
                // Characters were added to the search key.
                Logger.info("增加字符搜索=======" + searchKey);
                if (MyApp.instance.contactSearch == null)
                    return null;
                try {
                    // The query is passed as typed, not lowercased, with mode 1.
                    owner.searchItems = MyApp.instance.contactSearch.searchContacts(searchKey, 1);
                    Logger.info("contactTemp:" + owner.searchItems.size());
                    for (int i = 0; i < owner.searchItems.size(); ++i) {
                        ContactSearchResult result = owner.searchItems.get(i);
                        User contact = (User) result.tag;
                        // Keys are reset for each result. When a match set is missing or empty,
                        // the contact's key is cleared to null, so a key from an earlier search
                        // does not linger.
                        publicKeys = null;
                        if (result.numbers.size() > 0) {
                            publicKeys = owner.toBitPositions(result.numbers.get(0));
                        }
                        if (publicKeys != null && publicKeys.length > 0) {
                            contact.setPublicKey(publicKeys);
                        } else {
                            if (contact != null)
                                contact.setPublicKey(null);
                        }
                        privateKeys = null;
                        // The second match set, when present, becomes the private key positions.
                        if (result.numbers.size() > 1) {
                            privateKeys = owner.toBitPositions(result.numbers.get(1));
                        }
                        if (privateKeys != null && privateKeys.length > 0) {
                            contact.setPrivateKey(privateKeys);
                        } else {
                            if (contact != null)
                                contact.setPrivateKey(null);
                        }
                        // Results whose tag is null are dropped rather than added.
                        if (contact != null)
                            contactTemp.add(contact);
                    }
                } catch (Exception e) {
                    Logger.error("Exception e");
                    e.printStackTrace();
                    // Any exception abandons the whole search; returning null makes applyResults
                    // keep the current list.
                    return null;
                }

            } else {
                // Characters were removed from the search key.
                Logger.verbose("减少字符搜索=======" + searchKey);
                // A non-empty shorter query is searched again in full. Here an
                // UnsupportedEncodingException is only printed, and whatever was collected so far
                // is still returned.
                if (!owner.searchKey.equals("")) {
                    if (MyApp.instance.contactSearch == null)
                        return null;
                    try {

                        owner.searchItems = MyApp.instance.contactSearch.searchContacts(searchKey, 1);
                        Logger.error("contactTemp:" + owner.searchItems.size());
                        for (int i = 0; i < owner.searchItems.size(); ++i) {
                            ContactSearchResult result = owner.searchItems.get(i);
                            User contact = (User) result.tag;
                            // Either of numbers[0] and numbers[1] may be absent and is then read as
                            // an empty set. An empty position set leaves
                            // the contact's existing key in place.
                            publicKeys = result.numbers.size() > 0 ? owner.toBitPositions(result.numbers.get(0)) : new short[0];
                            if (publicKeys.length > 0) {
                                contact.setPublicKey(publicKeys);
                            }
                            privateKeys = result.numbers.size() > 1 ? owner.toBitPositions(result.numbers.get(1)) : new short[0];
                            if (privateKeys.length > 0) {
                                contact.setPrivateKey(privateKeys);
                            }
                            contactTemp.add(contact);
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else {  // string search empty
                    // An empty query yields a copy of all app contacts with their keys untouched.
                    contactTemp = new ArrayList<User>(MyApp.instance.contacts);
                }
            }
        }
        Logger.info("mylog", "doinbackground result listsize:" + contactTemp.size() + " query onPost " + ContactAdapter.allUsers.size());
        return contactTemp;
    }


    /**
     * Runs on the UI thread. The copy into allUsers is made under ContactAdapter.lock, so it
     * cannot interleave with another task's worker half while that half holds the lock.
     */
    protected void applyResults(ArrayList<User> results) {
        super.onPostExecute(results);
        synchronized (ContactAdapter.lock) {
            if (results != null) {
                ContactAdapter.allUsers = new ArrayList<User>(results);
                Logger.warn("mylog", "result size:" + results.size() + " query onPost:" + ContactAdapter.allUsers.size());
                owner.notifyDataSetChanged();
                Logger.info("mylog", "notifyDataSetChanged end");
            }
        }
    }

    @Override
    protected ArrayList<User> doInBackground(Object... params) {
        return searchContacts(params);
    }

    @Override
    protected void onPostExecute(ArrayList<User> results) {
        applyResults(results);
    }
}
