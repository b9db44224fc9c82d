/*
 * Holds shared, mutable static label strings for the card exchange and send actions.
 */
package cn.beldano.um3.ui;

public class CardLabels {
    public static String emptyLabel = "";
    public static String exchangeCardLabel = "交换名片";
    public static String sendCardLabel = "发送名片";
}
