/*
 * Gson type token that captures List<UMTplBean> for the template list handler's deserialisation.
 */
package cn.beldano.business.lytax.tpl;

import cn.beldano.business.lytax.bean.UMTplBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class TaxTplListType extends TypeToken<List<UMTplBean>> {

	final TaxTplListHandler handler;

	TaxTplListType(TaxTplListHandler handler) {
		super();
		this.handler = handler;
	}

}
