/*
 * Drives contact suggestions from the recipient field. After each edit it searches the adapter
 * with the part after the last comma, or with the whole text when there is no comma, and shows or
 * hides the suggestion list. It also records the length for the next call and clears the selected
 * contact unless contactPicked shows the edit came from a picked suggestion.
 */
package cn.beldano.um3.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.beldano.um3.toolKits.Logger;

class RecipientTextWatcher implements TextWatcher {

  final CreateMessageActivity_New activity;

  RecipientTextWatcher(CreateMessageActivity_New activity) {
    this.activity = activity;
  }

   @Override
   public void afterTextChanged(Editable s) {
    String keyword=s.toString();
    int len = keyword.length();
    if (len>0){
      activity.viewHolder.contactsList.setVisibility(View.VISIBLE);
      // The search key is the segment after the last comma, so "111,22" searches "22". For "111,"
      // nothing follows the comma, so no search runs, although the list is still made visible.
      int i = keyword.lastIndexOf(",");
      if(i!=-1){//输入的内容包含“,”
        if (len > 0
                && !keyword.endsWith(">")) {
              activity.viewHolder.contactsList.setVisibility(View.VISIBLE);
              int ik = i + 1;
              if (ik < keyword.length()) {
                String num = keyword.substring(i + 1, keyword.length());
                if (num.length() > 0) {
                  Logger.error("new number:->" + num);
                  // The second argument is true when the text grew since the last edit:
                  // inputLength 5 and len 6 give true, while deletions and unchanged lengths give
                  // false.
                  activity.contactAdapter.search(num, len > activity.inputLength);
                }
              }
            } else {
              // Text ending in ">" does not trigger a search. The list then stays visible only
              // while selectedNumber is empty.
              if ("".equals(activity.selectedNumber)) {
                activity.viewHolder.contactsList
                        .setVisibility(View.VISIBLE);
              } else {
                activity.viewHolder.contactsList
                        .setVisibility(View.INVISIBLE);
              }
            }
      }else {
        if (len > 0
                && !keyword.endsWith(">")) {
              activity.viewHolder.contactsList.setVisibility(View.VISIBLE);
              activity.contactAdapter.search(keyword, len > activity.inputLength);

            } else {
              if ("".equals(activity.selectedNumber)) {
                activity.viewHolder.contactsList
                        .setVisibility(View.VISIBLE);
              } else {
                activity.viewHolder.contactsList
                        .setVisibility(View.INVISIBLE);
              }
            }
      }
     }else {
    	 // An empty field hides the list: GONE when no number is selected, or INVISIBLE, keeping
    	 // its space, when one is.
    	 if ("".equals(activity.selectedNumber)) {
           activity.viewHolder.contactsList.setVisibility(View.GONE);
         } else {
           activity.viewHolder.contactsList.setVisibility(View.INVISIBLE);
         }
		}
     // Stored after the checks above, so the next call compares against this length.
     activity.inputLength = len;
     // contactPicked works as a one-shot flag. A picked suggestion survives only the edit caused
     // by its own setText, and any later edit clears the selected name, number and umid.
     if(!activity.contactPicked){
       activity.selectedUmid = 0;
       activity.selectedName = "";
       activity.selectedNumber = "";
     }
     activity.contactPicked = false;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before,
                              int count) {

    }

}
