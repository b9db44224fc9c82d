/*
 * Inserts the picked expression's formatted text into the notice input at the cursor, then hides
 * the grid.
 */
package cn.beldano.um3.ui.enterprise;

import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class ExpressionItemClickListener implements AdapterView.OnItemClickListener {
	final ChatMenuPanel panel;
	
	ExpressionItemClickListener ( ChatMenuPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes the app's expressionList directly, which matches the adapter that
		// showPanel(1) built from that same list.
		HashMap<String, Object> item = panel.notice.app.expressionList.get(position);
		
		// getSelectionStart is the cursor position, so the expression lands where the user is
		// typing rather than at the end.
		int index = panel.inputText.getSelectionStart();
	    Editable edit = panel.inputText.getText();
	    String expressionCode = (String)item.get("expressionCode");
	    edit.insert(index, panel.notice.app.formatExpressionText(expressionCode));
	    
	    // The grid closes after each pick.
	    panel.expressionGrid.setVisibility(View.GONE);
	    panel.notice.binding.panelOpen = false;
	}
}
