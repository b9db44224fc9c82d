/*
 * Runs each login step on the handler's thread, keyed by the Tax_Login message codes. A successful
 * login saves the enterprise and publishes it on the app, then asks for an HTTP token. The token
 * response, a failure or a timeout then dismisses the progress dialog and either finishes the
 * activity or shows a toast. The other classes only post codes here, so every UI change in the
 * flow passes through this switch.
 */
package cn.beldano.um3.ui.tax;

import android.os.Handler;
import android.os.Message;

import cn.beldano.http.HTTPUtils.RequestType;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.enterprise.EnterpriseInfoBean;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.AddressBookActivity_Ver3;
import cn.beldano.um3.ui.MainActivity;

import java.util.HashMap;
import java.util.Map;

	class TaxLoginHandler extends Handler {

		private final Tax_Login loginActivity;
		
		TaxLoginHandler(Tax_Login loginActivity) {
			this.loginActivity = loginActivity;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what) {
			case Tax_Login.messageCodeLoginOk:
				
				// The app-level login fields are set before any UI refresh below, because other
				// screens read them.
				loginActivity.app.enterpriseLoggedIn = true;
				
				// The callback puts the EnterpriseInfoBean in obj. The local database copy and the
				// simplified copy are written before the bean is published on the app.
				EnterpriseInfoBean enterpriseInfo = (EnterpriseInfoBean)msg.obj;
				loginActivity.saveEnterpriseInfo(enterpriseInfo);
				loginActivity.saveEnterpriseSimple(enterpriseInfo);
				loginActivity.app.enterpriseInfo = enterpriseInfo;
				
				// The app-wide statusCounter takes the one-based login style. It is later sent as
				// the "dllx" parameter of the token request.
				loginActivity.app.statusCounter = loginActivity.loginStyle;
				loginActivity.app.loginUsername = loginActivity.username;
				loginActivity.app.loginPassword = loginActivity.password;
				loginActivity.app.loginType = 2;
				//状态更新
				if (enterpriseInfo.getUserType() == 0) {
					loginActivity.app.taxType = MyApp.TaxType.loginAdmin;
					loginActivity.app.httpToken = "";
				} else {
					loginActivity.app.taxType = MyApp.TaxType.loginUser;
					loginActivity.app.httpToken = "";
				}
				if (MainActivity.instance != null) {
					MainActivity.instance.switchTab(2);
					if(AddressBookActivity_Ver3.instance != null) {
						AddressBookActivity_Ver3.instance.updateEnterpriseUi();
						AddressBookActivity_Ver3.instance.showContactList(false);
						AddressBookActivity_Ver3.instance.switchToEnterpriseMode();
					}
				}
				// The activity finishes here only if a token is already present. Otherwise the
				// token request below runs and the dialog stays open.
				if (loginActivity.app.httpToken.length() > 0) {
					loginActivity.finish();	
					break;
				}
				// Sent rather than handled inline, so the token request runs as its own message
				// after this one completes.
				loginActivity.messageHandler.sendEmptyMessage(Tax_Login.messageCodeTokenRequired);
				
				break;
			case Tax_Login.messageCodeLoginFail:
				// Login failure and timeout both end the flow: the dialog is dismissed and the
				// activity stays open for another attempt.
				loginActivity.progressDialog.dismiss();
				UiUtils.showShortToast(loginActivity.context, "登录失败");
				break;
			case Tax_Login.messageCodeLoginTimeout:
				loginActivity.progressDialog.dismiss();
				UiUtils.showShortToast(loginActivity.context, "登录超时");
				
				break;
			case Tax_Login.messageCodeTokenRequired:
				// A request is made only while no token is held, so a repeated message does not
				// send a second request.
				if(loginActivity.app.httpToken.length() == 0) {
					Map<String,String> params = new HashMap<String,String>();
					String type = null;
					// Type is "2" for admin and "1" for user. It stays null if taxType is neither.
					if (loginActivity.app.taxType == MyApp.TaxType.loginAdmin) {
						type = loginActivity.userTypeAdmin;
					} else if (loginActivity.app.taxType == MyApp.TaxType.loginUser) {
						type = loginActivity.userTypeUser;
					}
	
					params.put("type", type);
					params.put("dllx", loginActivity.app.statusCounter + "");
					params.put("username", loginActivity.app.loginUsername);
					params.put("password", loginActivity.app.loginPassword);
					// The response arrives at TokenResponseListener, which was registered in
					// onResume for this context.
					loginActivity.app.httpUtils.request(loginActivity.context, RequestType.HttpClientPost, loginActivity.tokenUrl
							, params, 0);
					// After 15 s without a token, messageCodeTokenTokenTimeout fires.
					// TokenResponseListener and the token-task case remove it first when a token
					// arrives.
					loginActivity.messageHandler.sendEmptyMessageDelayed(Tax_Login.messageCodeTokenTokenTimeout, 15 * 1000);
				}
				break;
			case Tax_Login.messageCodeTokenTask:
				// An empty token leaves the activity open. Only a non-empty token enables token
				// auth and closes the screen.
				if(loginActivity.app.httpToken.length() > 0) {
					MyApp.tokenAuthEnabled = true;
					loginActivity.messageHandler.removeMessages(Tax_Login.messageCodeTokenTokenTimeout);
					loginActivity.progressDialog.dismiss();

					// Repeats the refresh from the login-OK case, so the enterprise view shows the
					// logged-in state once the token is in place.
					if (MainActivity.instance != null) {
						MainActivity.instance.switchTab(2);
								if(AddressBookActivity_Ver3.instance != null) {
									AddressBookActivity_Ver3.instance.updateEnterpriseUi();
									AddressBookActivity_Ver3.instance.showContactList(false);
									AddressBookActivity_Ver3.instance.switchToEnterpriseMode();
								}
					}
					loginActivity.finish();	
				}
				break;
			case Tax_Login.messageCodeTokenTokenTimeout:
				// Reached only if the delayed message was not removed, that is, when no token
				// arrived within 15 s.
				loginActivity.progressDialog.dismiss();
				UiUtils.showShortToast(loginActivity.context, "获取令牌超时");
				break;
			}
		}
	}
