/*
 * Gson type token that captures List<UMTplAdminDetail> so a generic list can be deserialised;
 * getType does not use the stored handler.
 */
package cn.beldano.business.lytax.tpl;

import cn.beldano.business.lytax.bean.UMTplAdminDetail;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class TaxTplAdminDetailListType extends TypeToken<List<UMTplAdminDetail>> {

	final TaxTplAdminDetailListHandler handler;

	TaxTplAdminDetailListType(TaxTplAdminDetailListHandler handler) {
		super();
		this.handler = handler;
	}

}
