/*
 * Gson type token for List<UMTplBean>; the empty constructor ignores the handler argument.
 */
package cn.beldano.business.tpl;

import cn.beldano.business.lytax.bean.UMTplBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class UMTplBeanListToken extends TypeToken<List<UMTplBean>> {
	
	UMTplBeanListToken(TplImageListHandler par) {
		
	}
}
