package cn.beldano.um3.data;

/**
 * Plain public counters with no locking.
 */
public class FlowStats {
	
	public long counterA=0;
	public long counterB=0;
	public long counterC=0;
	public long counterD=0;
	public long counterE=0;
	public long counterF=0;
	public long counterG=0;
	public long counterH=0;
	public long counterI=0;
	public long counterJ=0;
	public long counterK=0;
	public long counterL=0;
	public long counterM=0;
	public long counterN=0;
	public long counterO=0;
	public long counterP=0;
	public long counterQ=0;
	public long counterR=0;
	public long counterS=0;
	public long counterU=0;
	public long counterV=0;
	public long counterW=0;
	public long counterX=0;
	public long counterY=0;
	
	public byte type=1;
	
	/// type 为负数时不修改 type
	public void reset(byte type) {
		if (type >= 0) {
			this.type = type;
		}
		counterA=0;
		counterB=0;
		counterM=0;
		counterN=0;
		counterO=0;
		counterP=0;
		counterQ=0;
		counterR=0;
		counterY=0;
		counterX=0;
	}
	
	/**
	 * type changes only when above 1, so update methods can never set 0 or 1; only reset can. A
	 * negative counter keeps the old value, so -1 means "leave unchanged".
	 */
	public void updateW(byte type, long counterW) {
		if (type > 1) this.type = type;
		if (counterW >= 0) this.counterW = counterW;
	}
	
	public void updateGH(byte type, long sumGS, long sumHS) {
		if (type > 1) this.type = type;
		if (sumGS >= 0) counterG = sumGS;
		if (sumHS >= 0) counterH = sumHS;
	}
	
	public void updateYX(long sumYS, long sumXS) {
		if (sumYS >= 0) counterY = sumYS;
		if (sumXS >= 0) counterX = sumXS;
	}
	
	public void updateVU(byte type, long sumV, long sumU) {
		if (type > 1) this.type = type;
		if (sumV >= 0) counterV = sumV;
		if (sumU >= 0) counterU = sumU;
	}
	
	public void updateMN(long sumM, long sumN) {
		if (sumM >= 0) counterM = sumM;
		if (sumN >= 0) counterN = sumN;
	}
	
	/**
	 * sumC is stored in K and sumD in L.
	 */
	public void updateKL(byte type, long sumC, long sumD) {
		if (type > 1) this.type = type;
		if (sumC >= 0) counterK = sumC;
		if (sumD >= 0) counterL = sumD;
	}
	
	/**
	 * sumE is stored in Q and sumF in R.
	 */
	public void updateQR(long sumE, long sumF) {
		if (sumE >= 0) counterQ = sumE;
		if (sumF >= 0) counterR = sumF;
	}
	
	public void updateIJ(byte type, long sumA, long sumB) {
		if (type > 1) this.type = type;
		if (sumA >= 0) counterI = sumA;
		if (sumB >= 0) counterJ = sumB;
	}
	
	/**
	 * sumM is stored in O and sumN in P.
	 */
	public void updateOP(long sumM, long sumN) {
		if (sumM >= 0) counterO = sumM;
		if (sumN >= 0) counterP = sumN;
	}
}
