/*
 * Turns template beans into navigation. It picks a target screen or web page from a bean's item
 * type, mode or edit mode, builds the Intent with the bean as an extra, and either returns it or
 * starts it. Every web URL passes through appendAuthParams, which first lets resolveHost swap the
 * scheme and authority from system properties, then appends login credentials according to MyApp's
 * auth switches. Unknown codes mostly lead to no navigation; buildModeIntent also shows a toast.
 */
package cn.beldano.business.lytax.tpl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.beldano.business.lytax.ManageModelDetailActivity;
import cn.beldano.business.lytax.ReflectUtil;
import cn.beldano.business.lytax.bean.UMTaxBean;
import cn.beldano.business.lytax.bean.UMTplAdminDetail;
import cn.beldano.business.tpl.TplImageListActivity;
import cn.beldano.business.tpl.TplPublishDetailActivity;
import cn.beldano.business.tpl.TplUploadPublishActivity;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.Recommend;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.StringUtils;
import cn.beldano.um3.toolKits.UiUtils;
import cn.beldano.um3.ui.UMWebBowser;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*
 * 模板数据的页面跳转
 */
public class TaxTplRouter {

	/*
	 * 构造数据点击跳转的intent
	 */
	public static Intent buildIntent(Context context, UMTaxBean taxBean, boolean adminFlag) {
		// Returns null when either argument is null. For an item type other than 0 or 1 it returns
		// an empty Intent without a component, which openTaxBean skips.
		if (taxBean == null || context == null)
			return null;
		Intent intent = new Intent();
		Logger.warn(ReflectUtil.dumpFields(taxBean));
		// Item type 0 opens the bean's web URL with optional extra query parameters; type 1 opens
		// a native template screen chosen by mode.
		switch (taxBean.getItype()) {
		case 0:
			// 如需要拼接参数
			String url = taxBean.getSUrl();
			String param = taxBean.getParameter();
			if (StringUtils.isNotEmpty(param)) {
				HashMap<String, String> methodMap = new HashMap<String, String>();
				// The map returned here replaces the empty HashMap above; its entries become the
				// query pairs, each value URI-encoded.
				methodMap = ReflectUtil.buildFieldMap(taxBean, param);
				if (methodMap != null && methodMap.size() > 0) {
					String paramString = "";
					for (String name : methodMap.keySet()) {
						paramString += "&" + name + "=" + Uri.encode(methodMap.get(name));
					}
					// Example: url page with map {a=1, b=2} becomes page?a=1&b=2 after the leading
					// & is dropped below; if url already contains ?, the pairs are appended as
					// &a=1&b=2. HashMap iteration decides the pair order.
					if (url.contains("?")) {
						url += paramString;
					} else {
						paramString = paramString.substring(1, paramString.length());
						url += "?" + paramString;
					}
				}
			}
			// 跳转页面
			intent = buildWebIntentWithBean(context, taxBean.getSCaption(), url, taxBean);
			break;
		case 1:
			// This is null for an unknown mode, and buildModeIntent has then already shown a
			// toast.
			intent = buildModeIntent(context, taxBean);
			break;
		default:
			break;
		}
		return intent;
	}

	/**
	 * Same as buildWebIntent plus the tax bean under the bean extra; auth parameters are added
	 * here, so callers pass the bare URL.
	 */
	public static Intent buildWebIntentWithBean(Context context, String caption, String url0, UMTaxBean taxBean) {
		String url = appendAuthParams(url0);
		Logger.error("-->" + ReflectUtil.dumpFields(taxBean));
		Intent intent = new Intent(context, UMWebBowser.class);
		intent.putExtra("Recommend", new Recommend(caption, url));
		intent.putExtra("bean", taxBean);
		return intent;
	}

	/*
	 * 本地调试：系统属性 "um3.http.<主机[:端口]>" 或 "um3.http.base" 给出时，替换url的协议、主机和端口部分
	 */
	public static String resolveHost(String url) {
		Matcher m = Pattern.compile("^[a-zA-Z]+://([^/?#]*)").matcher(url == null ? "" : url);
		if (!m.find())
			return url;
		// A property keyed by the exact authority wins over um3.http.base. Example: for authority
		// host:8080 with path /a?b, setting um3.http.host:8080 to base B returns B/a?b, because
		// m.end() is just past the authority.
		String base = System.getProperty("um3.http." + m.group(1), System.getProperty("um3.http.base"));
		// With neither property set, the url is returned untouched.
		return base == null ? url : base + url.substring(m.end());
	}

	public static String appendAuthParams(String url) {
		// The host is rewritten before anything is appended, so credentials ride on the rewritten
		// URL.
		url = resolveHost(url);
		// Logged-out users get only the host rewrite. Token mode takes precedence over telephone
		// mode, and with both switches off nothing is appended.
		if (MyApp.instance.loggedIn) {
			if (MyApp.tokenAuthEnabled) {
				// the token belongs to the tax org only; with no org (left or never joined) there is none
				if (MyApp.instance.enterpriseInfo == null || MyApp.instance.enterpriseInfo.getOrgId() != MyApp.instance.taxCode)
					return url;
				// Token and swry_dm are each added only when non-empty. The ? check runs again, so
				// page with token T and swry_dm S becomes page?token=T&swry_dm=S.
				String token = MyApp.instance.httpToken;
				String swry_dm = MyApp.instance.swryDm;
				if (StringUtils.isNotEmpty(token)) {
					if (url.contains("?")) {
						url += "&token=" + token;
					} else {
						url += "?token=" + token;
					}
				}
				if (StringUtils.isNotEmpty(swry_dm)) {
					if (url.contains("?")) {
						url += "&swry_dm=" + swry_dm;
					} else {
						url += "?swry_dm=" + swry_dm;
					}
				}
			} else if (MyApp.telAuthEnabled) {
				// The telephone number is appended as is, without the emptiness check or encoding
				// the other branches use.
				String tel = UMerCache.getInstance().getSelf().getNumber();
				if (url.contains("?")) {
					url += "&tel=" + tel;
				} else {
					url += "?tel=" + tel;
				}
			}
		}
		return url;
	}

	/**
	 * Starts the editor for the bean's edit mode. Each native screen receives the bean under an
	 * extra named after that screen; edit modes other than 1, 2, 3, 9 and 11 do nothing.
	 */
	public static void openEditPage(Context context, UMTaxBean bean) {
		Logger.info("EditMode:" + bean.getEditmode());
		switch (bean.getEditmode()) {
		case 1:
			Intent intent1 = new Intent(context, ManageModelDetailActivity.class);
			intent1.putExtra("ManageModelDetailActivity", bean);
			context.startActivity(intent1);
			break;
		case 2:
			Intent intent2 = new Intent(context, TaxTplUploadActivity.class);
			intent2.putExtra("TaxTplUploadActivity", bean);
			context.startActivity(intent2);
			break;
		case 3:
			Intent intent3 = new Intent(context, TaxTplUploadListActivity.class);
			intent3.putExtra("TaxTplUploadListActivity", bean);
			context.startActivity(intent3);
			break;
		case 9:
			Intent intent9 = new Intent(context, TplUploadPublishActivity.class);
			intent9.putExtra("TplUploadPublishActivity", bean);
			intent9.putExtra("Type", 0);
			context.startActivity(intent9);
			break;
		case 11:
			// Prefixing with an empty string turns a null edit URL into the text null rather than
			// throwing. type=0 then follows ? or &, depending on whether a query is already
			// present.
			String url = "" + bean.getEditurl();
			if (url.contains("?")) {
				url += "&type=0";
			} else {
				url += "?type=0";
			}
			// isBack is false here; auth parameters are added inside openWebPage.
			openWebPage(context, "发布" + bean.getSCaption(), url, false);
			break;
		default:
			break;
		}

	}

	/**
	 * Admin variant keyed by the detail's edit mode: 3 opens the upload form and 4 the upload
	 * list, each carrying both the admin detail and the bean. Other modes do nothing, and detail
	 * must be non-null.
	 */
	public static void openAdminEditPage(Context context, UMTaxBean bean, UMTplAdminDetail detail) {
		switch (detail.getEditMode()) {
		case 3:
			Intent intent3 = new Intent(context, TaxTplUploadActivity.class);
			intent3.putExtra("TaxTplUploadDetail", detail);
			intent3.putExtra("TaxTplUploadActivity", bean);
			context.startActivity(intent3);
			break;
		case 4:
			Intent intent4 = new Intent(context, TaxTplUploadListActivity.class);
			intent4.putExtra("Detail", detail);
			intent4.putExtra("TaxTplUploadListActivity", bean);
			context.startActivity(intent4);
			break;
		default:
			break;
		}

	}

	/*
	 * 跳转到新页面，参数：上下文，标题，url
	 */
	public static void openWebPage(Context context, String title, String url) {
		openWebPage(context, title, url, true);
	}

	/*
	 * 跳转到新页面，isBack作为附加参数传入
	 */
	public static void openWebPage(Context context, String title, String url, boolean isBack) {
		// A missing context or an empty URL opens nothing; an empty title is normalized to the
		// empty string before the Recommend is built.
		if (context == null || StringUtils.isEmpty(url))
			return;
		if (StringUtils.isEmpty(title))
			title = "";
		url = appendAuthParams(url);
		Intent intent = new Intent(context, UMWebBowser.class);
		intent.putExtra("Recommend", new Recommend(title, url));
		intent.putExtra("isBack", isBack);
		context.startActivity(intent);
	}

	/*
	 * 构造打开网页的intent
	 */
	public static Intent buildWebIntent(Context context, String title, String url) {
		// Unlike openWebPage, it does no argument checks and sets no isBack extra; the caller
		// decides when to start the returned intent.
		url = appendAuthParams(url);
		Intent intent = new Intent(context, UMWebBowser.class);
		intent.putExtra("Recommend", new Recommend(title, url));
		return intent;
	}

	/*
	 * 按buildIntent构造intent并跳转
	 */
	public static void openTaxBean(Context context, UMTaxBean bean) {
		Intent intent = buildIntent(context, bean, false);
		// The null check covers null arguments and unknown modes; the component check skips the
		// empty Intent that buildIntent returns for unknown item types.
		if (intent != null && intent.getComponent() != null) {
			context.startActivity(intent);
		}
	}

	public static Intent buildModeIntent(Context context, UMTaxBean taxBean) {
		if (taxBean == null || context == null)
			return null;
		Intent intent;
		// 跳转模板
		switch (taxBean.getMode()) {
		case 0:
			intent = new Intent(context, TaxTplDetailActivity.class);
			intent.putExtra("TAX", taxBean);
			return intent;
		case 1:
			intent = new Intent(context, TaxTplListActivity.class);
			intent.putExtra("TAX", taxBean);
			return intent;
		case 2:
			intent = new Intent(context, TaxTplDetailListActivity.class);
			intent.putExtra("TAX", taxBean);
			return intent;
		case 3:
			intent = new Intent(context, TaxTplListDetailActivity.class);
			intent.putExtra("TAX", taxBean);
			return intent;
		case 4:
			intent = new Intent(context, TaxTplUploadActivity.class);
			intent.putExtra("TaxTplUploadActivity", taxBean);
			return intent;
		case 5:
			intent = new Intent(context, TaxTplUploadListActivity.class);
			intent.putExtra("TaxTplUploadListActivity", taxBean);
			return intent;
		case 6:
			intent = new Intent(context, TaxTplAdminDetailActivity.class);
			intent.putExtra("TAX", taxBean);
			return intent;
		case 7:
			intent = new Intent(context, TaxTplAdminDetailListActivity.class);
			intent.putExtra("TAX", taxBean);
			return intent;
		case 8:
			intent = new Intent(context, TplImageListActivity.class);
			intent.putExtra("TaxTplImageListActivity", taxBean);
			return intent;
		case 9:
			intent = new Intent(context, TplPublishDetailActivity.class);
			intent.putExtra("TplPublishDetailActivity", taxBean);
			return intent;
		case 10:
			intent = new Intent(context, TplUploadPublishActivity.class);
			intent.putExtra("TplUploadPublishActivity", taxBean);
			return intent;
		default:
			// Unknown mode: the user sees a warning and null is returned, so openTaxBean starts
			// nothing.
			UiUtils.showShortToast(context, "数据模板未定义！");
			return null;
		}
	}
}
