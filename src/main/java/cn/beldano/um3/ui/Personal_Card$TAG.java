package cn.beldano.um3.ui;

public enum Personal_Card$TAG{
	 enterprise,
	 sendcard,
	 lbs,
	 circleboardnew,
	 calldetail,
	 messsagedetailphoto,
	 cardlook,
	 othersactivity,
	 addressbookactivity,
	 umservice,
	 infoswpae,
	 msglook,
	 search,
	 circlememberview,
	 circlechat;
	/**
	 * Matches regardless of case, e.g. "CardLook" gives cardlook. Unknown names throw
	 * IllegalArgumentException.
	 */
	public static Personal_Card$TAG fromName(String tag) {
		return Personal_Card$TAG.valueOf(tag.toLowerCase());
	}
}
