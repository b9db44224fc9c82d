/*
 * Enumerates the card source tags; of lower-cases a non-empty string before valueOf, so 'CardLook'
 * gives cardlook, and returns none otherwise.
 */
package cn.beldano.umlx.ui;

import cn.beldano.um3.toolKits.StringUtils;

public enum CardTag {
    none,
    enterprise,
    sendcard,
    lbs,
    circleboardnew,
    calldetail,
    messsagedetailphoto ,
    cardlook ,
    othersactivity ,
    addressbookactivity ,
    umservice,
    infoswpae,
    msglook,
    search,
    circlememberview,
    circlechat;
    public static CardTag of(String o) {
        return StringUtils.isNotEmpty(o) ? CardTag.valueOf(o.toLowerCase()) : none;
    }
}
