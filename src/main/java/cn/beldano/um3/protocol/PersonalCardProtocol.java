/*
 * Builds and parses packet type 83, which carries personal-card messages between two users.
 * sendPersonalCardMessage writes a little-endian packet whose tail depends on the message type: 0
 * and 3 carry a caption and a colon-separated card body, 1 carries only a caption, and 2 carries a
 * one-byte reply. handlePacket reads the same layouts from incoming packets, turns a card body
 * into a PersonalInfor, and passes the result to every listener in the public listeners map.
 * Outgoing packets put the local user's getStatus() value in the sender field.
 */
package cn.beldano.um3.protocol;

import android.util.Log;

import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.data.PersonalInfor;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.TextCodec;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Listeners are called synchronously while the map is being iterated, so a callback that adds or
 * removes entries can make HashMap's iterator throw ConcurrentModificationException.
 */
public class PersonalCardProtocol implements ProtocolHandler {

    // 监听器
    public HashMap<String, PersonalCardListener> listeners = new HashMap<String, PersonalCardListener>();


    /**
     * handlePacket claims a buffer only when its first byte equals this type.
     */
    @Override
    public byte getPacketType() {
        return 83;
    }

    /**
     * 发送的请求
     **/
    public void sendPersonalCardMessage(int umid, int cmd, int groupid, String caption, String content, int replay) {
        // umid is the recipient, groupid goes out as the text id, and replay is used only by type
        // 2. Any cmd other than 0 to 3 sends nothing, and exceptions inside the switch are caught
        // and logged rather than thrown.
        Logger.printToStdout("sendPersonalCardMessageToServer toumid:" + umid + " messagetype:" + cmd +
                " txtid:" + groupid + " caption:" + caption + " content:" + content + " replay;" + replay);
        try {
            switch (cmd) {
                case 0:
                case 3: {
                    byte[] content_bytes = TextCodec.encode(content);
                    int content_len = content_bytes.length;

                    byte[] caption_bytes = TextCodec.encode(caption);
                    int caption_len = caption_bytes.length;

                    // The fixed part is 19 bytes: type 1, sender 4, recipient 4, cmd 1, text id 4,
                    // caption length 1 and content length 4. For example, a 6-byte caption and
                    // 20-byte content give a 45-byte buffer.
                    ByteBuffer bb = ByteBuffer.allocate(19 + caption_len + content_len);
                    bb.order(ByteOrder.LITTLE_ENDIAN);
                    bb.put(getPacketType());
                    bb.putInt(UMerCache.getInstance().getSelf().getStatus());
                    bb.putInt(umid);
                    bb.put((byte) cmd);
                    bb.putInt(groupid);//txtid

                    // The caption length travels as one byte, and the receiver reads it back as
                    // unsigned (0 to 255).
                    bb.put((byte) caption_len);
                    bb.put(caption_bytes);

                    bb.putInt(content_len);
                    bb.put(content_bytes);

                    // The allocation matches the bytes written exactly, so after flip the limit
                    // covers the whole array.
                    bb.flip();
                    NetCore.getInstance().getTcpClient().send(bb.array(), 0, bb.limit(), 2);
                    break;
                }
                case 1: {
                    byte[] caption_bytes = TextCodec.encode(caption);
                    int caption_len = caption_bytes.length;

                    // This is the same header as types 0 and 3 without the content part:
                    // 1+4+4+1+4+1 = 15 bytes plus the caption.
                    ByteBuffer bb = ByteBuffer.allocate(15 + caption_len);
                    bb.order(ByteOrder.LITTLE_ENDIAN);
                    bb.put(getPacketType());
                    bb.putInt(UMerCache.getInstance().getSelf().getStatus());
                    bb.putInt(umid);
                    bb.put((byte) cmd);
                    bb.putInt(groupid);

                    bb.put((byte) caption_len);
                    bb.put(caption_bytes);

                    bb.flip();
                    NetCore.getInstance().getTcpClient().send(bb.array(), 0, bb.limit(), 2);
                    break;
                }
                case 2: {
                    // 15 fixed bytes: the 14-byte header followed by the reply byte in place of a
                    // caption.
                    ByteBuffer bb = ByteBuffer.allocate(15);
                    bb.order(ByteOrder.LITTLE_ENDIAN);
                    bb.put(getPacketType());
                    bb.putInt(UMerCache.getInstance().getSelf().getStatus());
                    bb.putInt(umid);
                    bb.put((byte) cmd);
                    bb.putInt(groupid);
                    bb.put((byte) replay);
                    bb.flip();
                    NetCore.getInstance().getTcpClient().send(bb.array(), 0, bb.limit(), 2);
                    break;
                }
            }
        } catch (Exception e) {
            Log.e("protocol", "sendPersonalCardMessageToServer");
            e.printStackTrace();
        }
        Log.i("protocol", "sendPersonalCardMessageToServer======");
    }

    /**
     * 返回的结果
     **/
    @Override
    public boolean handlePacket(byte[] buffer, int size) {
        // The header reads are outside any try, so a buffer shorter than the layout throws
        // BufferUnderflowException out of handlePacket.
        if (buffer[0] == getPacketType()) {
            ByteBuffer bb = ByteBuffer.wrap(buffer, 0, size);
            bb.order(ByteOrder.LITTLE_ENDIAN);
            byte packetType = bb.get();
            int frmumid = bb.getInt();
            // touid is read only to skip past it; listeners receive txtid in their touid parameter
            // instead.
            int touid = bb.getInt();
            byte messageType = bb.get();
            Log.i("protocol", "Protocol_PersonalCard_Message 开始解析======");
            // An unknown message type matches no case, notifies nobody, and still returns true.
            switch (messageType) {

                case 0:
                case 3: {
                    int txtid = bb.getInt();

                    int caption_len = bb.get() & 0xFF;
                    byte[] caption_bytes = new byte[caption_len];
                    bb.get(caption_bytes);
                    // These defaults reach listeners if decoding fails. The caption stays empty,
                    // and pi stays null when the failure comes before it is created.
                    String caption = "";
                    PersonalInfor pi = null;

                    try {
                        caption = TextCodec.decode(caption_bytes);

                        int info_len = bb.getInt();
                        // A negative or oversized length is rejected before allocating. The
                        // exception lands in the catch below, so listeners still get the caption,
                        // with a null pi.
                        if (info_len < 0 || info_len > bb.remaining()) {
                            throw new BufferUnderflowException();
                        }
                        byte[] info_bytes = new byte[info_len];
                        bb.get(info_bytes);

                        String str = TextCodec.decode(info_bytes);
                        // String.split drops trailing empty fields, so "Ann:Sales::" yields only 2
                        // elements; the 15-slot array below restores the rest as empty strings.
                        String[] msg_temp = str.split(":");

                        pi = new PersonalInfor();

                        // Every slot is padded to an empty string, so each setter below gets a
                        // non-null value even when fewer than 15 fields arrive.
                        String[] msg = new String[15];
                        for (int i = 0; i < msg_temp.length; i++) {
                            msg[i] = msg_temp[i];
                        }
                        for (int j = 0; j < msg.length; j++) {
                            if (msg[j] == null) {
                                msg[j] = "";
                            }
                        }
                        pi.setGender(0);
                        if (msg != null && msg_temp.length > 0) {
                            pi.setName(msg[0]);
                            pi.setIndustry(msg[1]);
                            pi.setPosition(msg[2]);
                            pi.setCompany(msg[3]);
                            pi.setDepartment(msg[4]);
                            pi.setMobile(msg[5]);
                            pi.setTelephone(msg[6]);
                            pi.setEmail(msg[7]);
                            pi.setWebsite(msg[8]);
                            // Visibility keeps its default when slot 9 is empty. A non-numeric
                            // value throws NumberFormatException, which skips fax through blog,
                            // but pi is still delivered.
                            if (!msg[9].isEmpty()) {
                                pi.setVisibility(Integer.parseInt(msg[9]));
                            }
                            pi.setFax(msg[10]);
                            pi.setAddress(msg[11]);
                            pi.setZipCode(msg[12]);
                            pi.setWeChat(msg[13]);
                            pi.setBlog(msg[14]);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (listeners.size() > 0) {
                        Iterator iter = listeners.entrySet().iterator();//遍历HashMap
                        while (iter.hasNext()) {
                            Map.Entry entry = (Map.Entry) iter.next();
                            PersonalCardListener l = (PersonalCardListener) entry.getValue();
                            // replay is always 0 for types 0 and 3.
                            l.onPersonalCardMessage(messageType, frmumid, txtid, caption, pi, 0);
                        }
                    }
                    break;
                }
                case 1: {
                    int txtid = bb.getInt();

                    int caption_len = bb.get() & 0xFF;
                    byte[] caption_bytes = new byte[caption_len];
                    bb.get(caption_bytes);
                    String caption = "";
                    try {
                        caption = TextCodec.decode(caption_bytes);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (listeners.size() > 0) {
                        Iterator iter = listeners.entrySet().iterator();//遍历HashMap
                        while (iter.hasNext()) {
                            Map.Entry entry = (Map.Entry) iter.next();
                            PersonalCardListener l = (PersonalCardListener) entry.getValue();
                            l.onPersonalCardMessage(messageType, frmumid, txtid, caption, null, 0);
                        }
                    }

                    break;
                }
                case 2: {
                    int txtid = bb.getInt();
                    // The reply is read as a signed byte, so values above 127 reach listeners as
                    // negative numbers.
                    byte replay = bb.get();
                    if (listeners.size() > 0) {
                        Iterator iter = listeners.entrySet().iterator();//遍历HashMap
                        while (iter.hasNext()) {
                            Map.Entry entry = (Map.Entry) iter.next();
                            PersonalCardListener l = (PersonalCardListener) entry.getValue();
                            l.onPersonalCardMessage(messageType, frmumid, txtid, null, null, replay);
                        }
                    }
                    break;
                }
            }
            return true;
        }
        return false;
    }
}
