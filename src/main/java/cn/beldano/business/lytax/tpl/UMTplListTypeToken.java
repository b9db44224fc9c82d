/*
 * Named TypeToken subclass that captures List<UMTplBean>, so Gson can turn a JSON array into
 * template beans.
 */
package cn.beldano.business.lytax.tpl;

import cn.beldano.business.lytax.bean.UMTplBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class UMTplListTypeToken extends TypeToken<List<UMTplBean>> {
	final TaxTplListDetailHandler handler;

	UMTplListTypeToken(TaxTplListDetailHandler handler) {
		this.handler = handler;
	}

}
