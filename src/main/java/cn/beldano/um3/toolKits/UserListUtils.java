/*
 * Keeps the contact list in step with the local ContactDb. saveContact writes a new contact to the
 * database, tells the server when logged in, adds the contact to MyApp's contacts and then calls
 * reloadUserList. reloadUserList rebuilds MyApp's search list from every stored user, and
 * needsRefresh is set afterwards.
 */
package cn.beldano.um3.toolKits;

import android.content.Context;

import cn.beldano.um3.data.ContactDb;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMer;
import cn.beldano.um3.data.User;

import java.util.ArrayList;

public class UserListUtils
{
  public static boolean needsRefresh = false;

  public static void reloadUserList(Context context)
  {
    ContactDb contactDb = new ContactDb(context);
    contactDb.open();
    ArrayList users = (ArrayList)contactDb.loadUsers();
    contactDb.close();
    MyApp.instance.initContactSearchList(users);
    MyApp.instance.refreshSearchResults();
    MyApp.instance.addSecretaryUser(true);
  }

  /** As saveContact: level is the phone contact id. */
  public static void updateContact(String acc, String name, String level, Context context)
  {
    saveContact(acc, name, level, context);
  }

  public static void saveContact(String acc,String name,String level,Context context)
  {
    Logger.printToStdout("UserListTookit saveContactRefresh>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
    // An empty account, or a level that is not a positive integer such as "0" or "x", returns
    // without saving anything.
    if (!(StringUtils.isEmpty(acc))){
      User newUser = new User();
      try
      {
        int i = Integer.parseInt(level);
        if (i <= 0)
        {
          return;
        }
        newUser.setLevel(i);
      }
      catch (Exception e)
      {
        return;
      }
      String displayName ="";
      // With no name, the account is shown as the name while the change message carries an empty
      // name: account "abc" sends "abc;".
      if((name == null)||(name.length() ==0)){
    	  displayName= acc;
    	  name= "";
      } else {
    	 displayName= name; 
      } 
      UMer primaryUMer = new UMer();
      UMer fouthUMer = new UMer();
      fouthUMer.setAccount(acc);
      primaryUMer.setAccount(acc);
      newUser.setFourth(fouthUMer);
      newUser.setPrimary(primaryUMer);
      newUser.setName(displayName);
      ContactDb contactDb = new ContactDb(context);
      //数据库联动更新
      contactDb.open();
      // The same row is inserted twice, differing only in the sixth argument, "1" and then "0".
      contactDb.insertContact(newUser.getName(), primaryUMer.getAccount(), primaryUMer.getStatus() + "", level, primaryUMer.getRole(), "1", 0);
      contactDb.insertContact(newUser.getName(), primaryUMer.getAccount(), primaryUMer.getStatus() + "", level, primaryUMer.getRole(), "0", 0);
      contactDb.close();
      if (MyApp.instance.loginState == 2) {
        MyApp.instance.contactChangeProtocol.sendContactChange(0, newUser.getFourth().getAccount() + ";" + name);
      }
      MyApp.instance.contacts.add(newUser);
      reloadUserList(context);
      UserListUtils.needsRefresh = true;
    }
  }
}
