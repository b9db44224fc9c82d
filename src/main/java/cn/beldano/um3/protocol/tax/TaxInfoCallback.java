/*
 * Receives decoded tax info replies: result code, one record and its counts.
 */
package cn.beldano.um3.protocol.tax;

import cn.beldano.business.lytax.bean.UMTaxBean;

import java.util.List;

public interface TaxInfoCallback {

	void onTaxInfo(int result,List<Object> taxInfos,UMTaxBean taxInfo,int count,int curCount);

}
