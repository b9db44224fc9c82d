/*
 * Holds traffic and call counters as public longs: monthly values, running totals, and last-sent
 * and last-received readings, tagged with a month byte. Each setter overwrites a pair of fields,
 * the first argument going to the up or mobile field and the second to the down or wifi field.
 * Month setters may also retag month. reset zeroes the totals and last readings but keeps every
 * month field and the counterC to counterF and counterS fields.
 */
package cn.beldano.um3.data;

public class FlowStats {
	
	public long lastSent=0;
	public long lastReceived=0;
	public long counterC=0;
	public long counterD=0;
	public long counterE=0;
	public long counterF=0;
	public long monthUp=0;
	public long monthDown=0;
	public long monthCallMobile=0;
	public long monthCallWifi=0;
	public long monthWifiUp=0;
	public long monthWifiDown=0;
	public long totalWifiUp=0;
	public long totalWifiDown=0;
	public long totalCallMobile=0;
	public long totalCallWifi=0;
	public long totalMobileUp=0;
	public long totalMobileDown=0;
	public long counterS=0;
	public long monthMobileDown=0;
	public long monthMobileUp=0;
	public long monthCallDuration=0;
	public long totalDown=0;
	public long totalUp=0;
	
	public byte month=1;
	
	/// type 为负数时不修改 month
	public void reset(byte type) {
		if (type >= 0) {
			this.month = type;
		}
		// Example: reset((byte)3) sets month to 3 and zeroes these ten fields; the monthly figures
		// survive until a month setter overwrites them.
		lastSent=0;
		lastReceived=0;
		totalWifiUp=0;
		totalWifiDown=0;
		totalCallMobile=0;
		totalCallWifi=0;
		totalMobileUp=0;
		totalMobileDown=0;
		totalUp=0;
		totalDown=0;
	}
	
	/**
	 * month changes only when type is above 1, so update methods can never set 0 or 1; only reset can. A
	 * negative counter keeps the old value, so -1 means "leave unchanged".
	 */
	public void setMonthCallDuration(byte type, long monthCallDuration) {
		if (type > 1) this.month = type;
		if (monthCallDuration >= 0) this.monthCallDuration = monthCallDuration;
	}
	
	public void setMonthFlow(byte type, long sumGS, long sumHS) {
		if (type > 1) this.month = type;
		if (sumGS >= 0) monthUp = sumGS;
		if (sumHS >= 0) monthDown = sumHS;
	}
	
	/**
	 * The total setters never touch month, unlike the month setters.
	 */
	public void setTotalFlow(long sumYS, long sumXS) {
		if (sumYS >= 0) totalUp = sumYS;
		if (sumXS >= 0) totalDown = sumXS;
	}
	
	public void setMonthMobileFlow(byte type, long sumV, long sumU) {
		if (type > 1) this.month = type;
		if (sumV >= 0) monthMobileUp = sumV;
		if (sumU >= 0) monthMobileDown = sumU;
	}
	
	public void setTotalWifiFlow(long sumM, long sumN) {
		if (sumM >= 0) totalWifiUp = sumM;
		if (sumN >= 0) totalWifiDown = sumN;
	}
	
	public void setMonthWifiFlow(byte type, long sumC, long sumD) {
		if (type > 1) this.month = type;
		if (sumC >= 0) monthWifiUp = sumC;
		if (sumD >= 0) monthWifiDown = sumD;
	}
	
	public void setTotalMobileFlow(long sumE, long sumF) {
		if (sumE >= 0) totalMobileUp = sumE;
		if (sumF >= 0) totalMobileDown = sumF;
	}
	
	public void setMonthCallFlow(byte type, long sumA, long sumB) {
		if (type > 1) this.month = type;
		if (sumA >= 0) monthCallMobile = sumA;
		if (sumB >= 0) monthCallWifi = sumB;
	}
	
	public void setTotalCallFlow(long sumM, long sumN) {
		if (sumM >= 0) totalCallMobile = sumM;
		if (sumN >= 0) totalCallWifi = sumN;
	}
}
