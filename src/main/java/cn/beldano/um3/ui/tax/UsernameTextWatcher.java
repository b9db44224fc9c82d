/*
 * Fills in a remembered password when the typed username matches a saved record for the current
 * login style.
 */
package cn.beldano.um3.ui.tax;

import android.text.Editable;
import android.text.TextWatcher;

import cn.beldano.um3.data.tax.Tax_LoginBean;
import cn.beldano.um3.toolKits.Logger;

import java.util.List;

	class UsernameTextWatcher implements TextWatcher {

		private final Tax_Login loginActivity;

		UsernameTextWatcher(Tax_Login loginActivity) {
			this.loginActivity = loginActivity;
		}

		@Override
		public void afterTextChanged(Editable s) {
			String un = loginActivity.usernameEdit.getText().toString();
			
			// Needs a chosen style and a non-empty name, because the lookup key is the pair of the
			// two; clearInputs' empty text stops here.
			if(loginActivity.loginStyle <= 0 || un.length() <= 0)
				return;
			
			List<Tax_LoginBean> list = loginActivity.getLoginBeans(un,loginActivity.loginStyle);
			// Only the first match is used; typing "ab" looks up exactly "ab", not names that
			// start with it.
			if(list !=null && list.size() > 0) {
				Tax_LoginBean tax_bean = list.get(0);
				Logger.printToStdout("tax_bean:" + tax_bean.getUsername() + " isRemember:" + tax_bean.getRememberType());
				// Records saved without remember are left alone, so the password field keeps what
				// the user typed.
				if(tax_bean.getRememberType() == 1) 
					loginActivity.fillPassword(tax_bean.getPassword());
			}
			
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
