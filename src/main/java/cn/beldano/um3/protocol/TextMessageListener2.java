/*
 * Receives a code, the sender id, and a text that may be empty.
 */
package cn.beldano.um3.protocol;

public interface TextMessageListener2 {
    void onTextMessage(int cmd, int umid, String txt);
}
