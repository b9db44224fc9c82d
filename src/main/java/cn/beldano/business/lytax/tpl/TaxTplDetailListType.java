/*
 * Gson type token that captures List<UMTplDetailBean> for deserialisation; getType ignores the
 * stored handler.
 */
package cn.beldano.business.lytax.tpl;

import cn.beldano.business.lytax.bean.UMTplDetailBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class TaxTplDetailListType extends TypeToken<List<UMTplDetailBean>> {

	final TaxTplDetailListHandler handler;

	TaxTplDetailListType(TaxTplDetailListHandler handler) {
		super();
		this.handler = handler;
	}

}
