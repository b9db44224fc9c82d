/*
 * Runs one voice call at a time over packet type 5. Control bytes from Defines move status from
 * Audio_Stop to Audio_Connecting, through startCall as caller or an incoming AudioStart as
 * responder. They then move it to Audio_Start through accept, an incoming AudioAccept or the
 * peer's first voice packet, and stopAudio returns it to Audio_Stop. While started, onAudioFrame
 * turns each 480-sample capture into a CODEC1 or CODEC2 voice packet, and handlePacket passes
 * incoming voice to a decode method that writes samples to audioEngine. sendControl also mirrors
 * each control over TCP as type 0x11, so handlePacket may see a control twice, and its peer,
 * session and status checks absorb the repeat.
 */
package cn.beldano.um3.protocol;

import android.util.Log;

import cn.beldano.um3.R;
import cn.beldano.um3.broadcast.CallStateBroadcast;
import cn.beldano.um3.core.NetCore;
import cn.beldano.um3.data.MyApp;
import cn.beldano.um3.data.UMerCache;
import cn.beldano.um3.net.AgentManager;
import cn.beldano.um3.net.P2PAgent;
import cn.beldano.um3.toolKits.AudioDevice;
import cn.beldano.um3.toolKits.AudioFrameListener;
import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.c;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class Protocol_audio implements ProtocolHandler, AudioFrameListener {

    /**
     * startCall draws ids as nextInt(Integer.MAX_VALUE - 1) + 1, so they lie in
     * 1..Integer.MAX_VALUE-1. Zero stays free because sendControl treats token 0 as no token.
     */
    private static final SecureRandom sessionIdRandom = new SecureRandom();

    public String sessionKey;
    public float netQuality;
    /**
     * Index byte written into each outgoing voice packet. It counts past 127 into negatives and
     * wraps after 256 packets, and a CODEC1 frame with no marked slot resets it to 0.
     */
    private byte sendSeq;
    /**
     * Index byte of the last received voice packet, echoed as the second header byte of each
     * outgoing voice packet.
     */
    private byte recvSeq;
    ResendPrayThread sendThread;
    private RetryThread stopSender;
    /**
     * Unsigned index of the last received voice packet; updateNetQuality scans arrivalTimes below
     * this index.
     */
    private int lastRecvIndex;
    public HashMap<String, AudioCallListener> listeners = new HashMap<String, AudioCallListener>();
    /**
     * onAudioFrame encodes, and handlePacket decodes, only while this is Audio_Start.
     */
    Defines.AudioStatu status = Defines.AudioStatu.Audio_Stop;
    /**
     * Peer umid of the current call, or 0 when there is none. stopAudio clears it, so sendStop
     * must run before stopAudio to reach the peer.
     */
    int remoteUmid = 0;
    public boolean isConnected = false;
    public boolean stopReceived = false;
    /**
     * Drawable picked by updateNetQuality from netQuality: above 0.8 good, below 0.6 bad,
     * otherwise general.
     */
    public int netIconRes = R.drawable.net_general;
    /**
     * Time of the last voice packet or call start. While it is more than 10000 ms old,
     * onAudioFrame calls every listener's onEnd.
     */
    private long lastActiveTime = 0;
    /**
     * Arrival time for each packet index, where 0 means not received. The array is replaced when
     * index 0 arrives, after updateNetQuality has scored the old one.
     */
    private long[] arrivalTimes = new long[256];//60ms一个包，256个包覆盖10s有余
    /**
     * Counts consecutive CODEC1 frames with no marked slot. Each fifth such frame is not sent, and
     * from the sixth on only the 13-byte header is sent.
     */
    private int silentFrames = 0;
    /**
     * Samples per CODEC2 block; CODEC1 splits 480 samples into sub-frames of half this size, 80.
     */
    private final int frameSize = 160;
    private CodecType codecType = CodecType.CODEC1;
    /**
     * Codec restored by stopAudio. setCodec and startAudio copy codecType here, so a switch made
     * by an incoming packet during a call lasts only until the call ends.
     */
    private CodecType lastCodecType = codecType;
    private RoleType roleType = RoleType.UnkownRole;
    /**
     * 0 means no session. A caller sets a random id and a responder adopts the peer's token.
     * stopAudio leaves it in place, so startCall's loop can avoid reusing it.
     */
    int sessionId = 0;//临时生成的“会话ID”
    /**
     * frameCounter counts CODEC2 blocks and wraps to 0 after 100000; a block under 10 bytes is
     * skipped when the counter is a multiple of 5.
     */
    int silentCounter = 0, frameCounter = 0;

    public enum RoleType {
        CallerRole, ResponseRole, UnkownRole
    }

    public enum CodecType {
        CODEC1, CODEC2
    }

    private AudioDevice audioEngine = null;
    private c speexCodec = null;

    public Protocol_audio() {
        remoteUmid = 0;
        agent = null;
        roleType = RoleType.UnkownRole;
        sessionId = 0;
    }

    /**
     * Each listener also gets the current roleType. audioCmd is the received control byte, a
     * substituted AudioAccept, or 10 when the audio device fails to initialise.
     */
    private void notifyStateChanged(int umid, int audioCmd, int len) {
        if (listeners.size() > 0) {
            for (Map.Entry<String, AudioCallListener> entry : listeners.entrySet()) {
                entry.getValue().onStateChanged(umid, audioCmd, len, roleType);
            }
        }
    }

    /**
     * Reads the CODEC1 voice body after the control byte: index, a skipped echo byte, a flags
     * byte, then 10-byte chunks. The six flag bits 0x20..0x01 mark which 80-sample slots of a
     * 480-sample buffer receive a chunk; unmarked slots stay zero unless no slot is marked.
     */
    private void decodeCodec1AndPlay(ByteBuffer buffer) {
        lastActiveTime = System.currentTimeMillis();
        byte index = buffer.get();
        buffer.get();
        byte flags = buffer.get();

        // The index byte is signed, so & 0xFF maps it to 0..255 before it indexes arrivalTimes.
        int idx = index & 0xFF;
        // Index 0 starts a new sequence cycle: the previous cycle is scored, then its times are
        // dropped.
        if (idx == 0) {
            updateNetQuality();
            arrivalTimes = new long[256];
        }
        arrivalTimes[idx] = System.currentTimeMillis();
        lastRecvIndex = idx;

        // A packet with no marked slot and fewer than 60 bytes left carries no chunks, because the
        // sender stops adding the unmarked payload after a run of such frames, so it is dropped
        // unplayed.
        if ((flags & 0x3F) == 0 && buffer.remaining() < 60) {
            return;
        }
        // When both top flag bits are clear, the local send codec is switched to CODEC1.
        if ((flags & 0xC0) == 0) {
            codecType = CodecType.CODEC1;
        }
        // Moves bits 0x20..0x01 up to 0x80..0x04, the six values thisFlag takes below. Example:
        // flags 0x52 becomes 0x48, marking slots 2 (0x40) and 5 (0x08), so chunks land at samples
        // 80 and 320.
        flags <<= 2;
        recvSeq = index;

        short[] buff = new short[480];
        int start = 0;
        int thisFlag = 0x80;
        if (speexCodec != null) {
            boolean silent = true;
            try {
                while (thisFlag > 0x02) {
                    if ((flags & thisFlag) != 0) {
                        short[] data = new short[80];
                        byte[] frame = new byte[10];
                        buffer.get(frame);
                        speexCodec.d(frame, data, (short) 1);
                        System.arraycopy(data, 0, buff, start, data.length);
                        // frame.length * 8 is 80, the same step as an unmarked slot, so each slot
                        // starts 80 samples after the previous one.
                        start += frame.length * 8;
                        silent = false;
                    } else {
                        start += 80;
                    }
                    thisFlag >>= 1;
                }
                if (silent) {
                    // 全部为静音帧时从头重新解码
                    thisFlag = 0x80;
                    start = 0;
                    while (thisFlag > 0x02) {
                        // In this pass every slot reads a chunk, and 0 is passed as the third
                        // argument instead of 1.
                        if ((flags & thisFlag) == 0) {
                            short[] data = new short[80];
                            byte[] frame = new byte[10];
                            buffer.get(frame);
                            speexCodec.d(frame, data, (short) 0);
                            System.arraycopy(data, 0, buff, start, data.length);
                            start += frame.length * 8;
                        } else {
                            start += 80;
                        }
                        thisFlag >>= 1;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if ((audioEngine == null) || (buff == null)) {
            Log.v("protocal audio", "audio or buffer is null: " + audioEngine + "\n" + buff);
        } else {
            // All 480 samples are written, including zero slots.
            audioEngine.write(buff, 0, buff.length);
        }
    }

    /**
     * Reads the CODEC2 voice body: index, a skipped echo byte, then blocks of [length byte][length
     * bytes] ending at a zero length. Each block fills 160 samples, so at most three fit. A length
     * byte above 127 reads as negative and also ends the loop.
     */
    private void decodeCodec2AndPlay(ByteBuffer buffer) {
        lastActiveTime = System.currentTimeMillis();
        byte index = buffer.get();
        buffer.get();
        byte len = buffer.get();

        int idx = index & 0xFF;
        if (idx == 0) {
            updateNetQuality();
            arrivalTimes = new long[256];
        }
        arrivalTimes[idx] = System.currentTimeMillis();
        lastRecvIndex = idx;
        recvSeq = index;
        int start = 0;

        short[] buff = new short[480];
        if (speexCodec != null) {
            try {
                while (len > 0 && start < buff.length) {
                    short[] data = new short[frameSize];
                    byte[] frame = new byte[len];
                    buffer.get(frame);
                    speexCodec.sd(frame, data, len);
                    System.arraycopy(data, 0, buff, start, data.length);
                    start += frameSize;
                    len = buffer.get();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if ((audioEngine == null) || (buff == null)) {
            Log.v("protocal audio", "=======audio or buffer is null: " + audioEngine + "\n" + buff);
        } else {
            // Only the samples actually filled are written; for example, two blocks give 320.
            audioEngine.write(buff, 0, start);
        }
    }

    /**
     * Replaces the agent whenever the UDP client's AgentManager (its filter) is a different object,
     * and adds a new P2PAgent each time it does.
     */
    private void ensureAgent() {
        if (agent == null || (NetCore.getInstance().getUdpClient().filter != agent)) {
            // Created lazily, before agent.start is called in startCall and in the AudioStart
            // responder path.
            agent = AgentManager.getInstance(NetCore.getInstance().getUdpClient());
            agent.addAgent(new P2PAgent());
        }
    }

    /**
     * Scores the cycle ending at lastRecvIndex. Each gap is how far an arrival strays from 60 ms
     * per index step since the previous received packet, and pkgQ is the share of packets
     * received. Example: indexes 0, 1 and 3 arriving at 0, 60 and 200 ms with lastRecvIndex 4 give
     * gaps 0 and 20. That makes gapQ = 1 - 20/2/20 = 0.5 and pkgQ = 3/4, so netQuality is 0.625
     * and net_general is picked.
     */
    private void updateNetQuality() {
        int gapMax = 0, gapSum = 0, gapNum = 0, pkgCount = 0, lastTime = 0;
        for (int i = 0; i < lastRecvIndex; i++) {
            if (arrivalTimes[i] != 0) {
                pkgCount++;
            }
            if (arrivalTimes[i] != 0 && i > 0) {
                int gap = (int) Math.abs(arrivalTimes[i] - arrivalTimes[lastTime] - (i - lastTime) * 60);
                gapMax = Math.max(gapMax, gap);
                gapSum += gap;
                gapNum++;
                lastTime = i;
            }
        }
        // Any zero factor leaves netQuality and the icon unchanged, including a cycle where every
        // gap is 0; this keeps the divisions below from dividing by zero.
        int product = lastRecvIndex * gapNum * gapMax * pkgCount;
        if (product != 0) {
            float gapQ = 1.0f - (float) (gapSum) / gapNum / gapMax;
            float pkgQ = (float) (pkgCount) / lastRecvIndex;
            netQuality = (float) (gapQ * 0.5 + pkgQ * 0.5);
            if (netQuality > 0.8) {
                netIconRes = R.drawable.net_good;
            } else if (netQuality < 0.6) {
                netIconRes = R.drawable.net_bad;
            } else {
                netIconRes = R.drawable.net_general;
            }
        }
    }

    /**
     * Set by ensureAgent. When non-null it carries every voice packet and every control aimed at
     * remoteUmid; stopAudio resets it but keeps the reference.
     */
    public AgentManager agent;
    /** Address of the active P2P agent, set by AgentManager when it picks one. */
    public String address;

    //-----------继承接口--------------
    @Override
    public byte getPacketType() {
        // handlePacket also accepts 0x11, the TCP copy of control packets made by sendControl.
        return 5;
    }

    /**
     * Starts a call as caller. It makes sure an initialised AudioDevice exists, enters
     * Audio_Connecting with a fresh session id, sends AudioStart, and starts the resend thread,
     * the agent and the device. Voice is not sent until status reaches Audio_Start through an
     * AudioAccept or the peer's first voice packet.
     */
    public void startCall(int umid) {
        synchronized (this) {
            if (audioEngine == null || !audioEngine.isRunning()) {
                audioEngine = new AudioDevice(this, MyApp.instance);
                boolean initialised = audioEngine.init(0);
                if (!initialised) {
                    isConnected = false;
                    // The role is set to caller only for the failure notification (state 10,
                    // length 5), then put back to unknown.
                    roleType = RoleType.CallerRole;
                    notifyStateChanged(umid, 10, 5);
                    stopAudio();
                    roleType = RoleType.UnkownRole;
                    audioEngine = null;
                    return;
                }
            }
            //-----------开始语音通话----------
            status = Defines.AudioStatu.Audio_Connecting;
            remoteUmid = umid;
            int newSessionId;
            // Draws again until the id differs from the last session's.
            do {
                newSessionId = sessionIdRandom.nextInt(Integer.MAX_VALUE - 1) + 1;
            } while (newSessionId == sessionId);
            this.sessionId = newSessionId;
            MyApp.instance.statusProtocol2.sendStatus(this.remoteUmid, (byte) 0);
            // On the first call agent is still null, so this AudioStart goes through the UDP
            // client; ensureAgent runs only afterwards.
            sendControl(remoteUmid, Defines.AudioStart, sessionId);
            isConnected = false;
            roleType = RoleType.CallerRole;
            // An existing thread is kept. The thread is stopped by an AudioStart_visitor reply or
            // by startAudio.
            if (sendThread == null) {
                sendThread = new ResendPrayThread(this);
                sendThread.start();
            }
            ensureAgent();
            agent.start(remoteUmid);
            audioEngine.start();
        }
    }

    //--------接口函数--------
    protected void sendControl(int touid, byte val, int sessionToken) {
        ByteBuffer buffer = ByteBuffer.allocate(1024);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(getPacketType());
        buffer.putInt(UMerCache.getInstance().getSelf().getUmid());/*UMID*/
        buffer.putInt(touid);/*TOUMID*/
        buffer.put(val);/*control*/
        if (sessionToken != 0) {
            buffer.putInt(sessionToken);/*Session Token*/
        }
        buffer.flip();
        if (agent != null && touid == remoteUmid) {
            agent.send(buffer.array(), 0, buffer.limit());
        } else {
            NetCore.getInstance().getUdpClient().send(buffer.array(),
                    0, buffer.limit());
        }

        buffer = ByteBuffer.allocate(512);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.put((byte) 0x11);/*Extend*/
        buffer.putInt(UMerCache.getInstance().getSelf().getUmid());/*UMID*/
        buffer.putInt(touid);/*TOUMID*/
        buffer.putShort(sessionToken != 0 ? (short) 5 : (short) 1);/*Argument*/
        buffer.put(val);/*control*/
        if (sessionToken != 0) {
            buffer.putInt(sessionToken);/*Session Token*/
        }
        buffer.flip();
        NetCore.getInstance().getTcpClient().send(buffer.array(),
                0, buffer.limit(), 1);
    }

    /**
     * Also sets lastCodecType, so stopAudio does not undo this choice.
     */
    public void setCodec(CodecType codecType) {
        this.codecType = codecType;
        this.lastCodecType = this.codecType;
    }

    /**
     * Acts only in Audio_Start and encodes only 480-sample frames. Mute zeroes the caller's array
     * in place before encoding.
     */
    @Override
    public void onAudioFrame(short[] buff, int size) {
        if (status == Defines.AudioStatu.Audio_Start) {
            if (MyApp.instance.isMute) {
                for (int i = 0; i < size; i++) {
                    buff[i] = 0;
                }
            }
            // Fires onEnd on every frame while no voice has arrived for more than 10 s; this
            // method does not stop the call itself.
            if ((System.currentTimeMillis() - lastActiveTime) > 10000L) {
                if (listeners.size() > 0) {
                    for (Map.Entry<String, AudioCallListener> entry : listeners.entrySet()) {
                        entry.getValue().onEnd();
                    }
                }
            }
            if (audioEngine == null || !audioEngine.isInitialized()) {
                return;
            }
            if (size == 480) {
                ByteBuffer outbuf = ByteBuffer.allocate(1024);
                outbuf.order(ByteOrder.LITTLE_ENDIAN);
                // CODEC1 packet: a 13-byte header
                // [type][umid][remote][0x06][sendSeq][recvSeq][flags], then chunks. Each of six
                // 80-sample sub-frames goes to speexCodec.e. A non-zero return puts its 10 bytes
                // in absBuff and sets that slot's bit, from 0x20 for the first down to 0x01 for
                // the sixth, on top of 0x40. Example: sub-frames 2 and 5 give flags 0x52 and 20
                // bytes of payload, 33 bytes in all.
                if (codecType == CodecType.CODEC1) {
                    int encType = 0;
                    short[] data = new short[frameSize / 2];
                    byte frame[] = new byte[10];
                    byte absBuff[] = new byte[60];
                    byte emptBuff[] = new byte[60];
                    byte mask = 0x20;
                    byte thisFlag = 0x40;
                    int idx1 = 0, idx2 = 0;
                    boolean silent = true;
                    for (int i = 0; i < 480; i += 80) {
                        System.arraycopy(buff, i, data, 0, 80);
                        encType = speexCodec.e(data, frame);
                        if (encType != 0) {
                            System.arraycopy(frame, 0, absBuff, idx1, frame.length);
                            idx1 += frame.length;
                            thisFlag |= mask;
                            silent = false;
                        } else {
                            System.arraycopy(frame, 0, emptBuff, idx2, frame.length);
                            idx2 += frame.length;
                        }
                        mask >>= 1;
                    }
                    // A frame with no marked slot resets sendSeq, and every fifth such frame in a
                    // row is not sent.
                    if (silent) {
                        sendSeq = 0;
                        silentFrames++;
                        if (silentFrames % 5 == 0) {
                            return;
                        }
                    } else {
                        silentFrames = 0;
                    }
                    outbuf.put(getPacketType());
                    outbuf.putInt(UMerCache.getInstance().getSelf().getUmid());/*UMID*/
                    outbuf.putInt(remoteUmid);
                    outbuf.put(Defines.AudioTalking);
                    outbuf.put(sendSeq++);
                    outbuf.put(recvSeq);
                    outbuf.put(thisFlag);
                    // When any chunks are marked, only those are sent. Otherwise the 60 unmarked
                    // bytes go out only while silentFrames is under 5, so later packets are header
                    // only, which decodeCodec1AndPlay drops.
                    if (idx1 > 0) {
                        outbuf.put(absBuff, 0, idx1);
                    } else if (idx2 > 0) {
                        if (silentFrames < 5) {
                            outbuf.put(emptBuff, 0, idx2);
                        }
                    }
                    outbuf.flip();
                } else if (codecType == CodecType.CODEC2) {
                    outbuf.put(getPacketType());
                    outbuf.putInt(UMerCache.getInstance().getSelf().getUmid());/*UMID*/
                    outbuf.putInt(remoteUmid);
                    outbuf.put((byte) 0x09);
                    outbuf.put(sendSeq++);
                    outbuf.put(recvSeq);
                    short[] data = new short[frameSize];
                    byte absBuff[] = new byte[200];
                    for (int i = 0; i < 480; i += frameSize) {
                        System.arraycopy(buff, i, data, 0, frameSize);
                        int framesize = speexCodec.se(data, absBuff);
                        frameCounter++;
                        if (frameCounter > 100000) {
                            frameCounter = 0;
                        }
                        // Blocks under 10 bytes are dropped when frameCounter is a multiple of 5,
                        // leaving fewer blocks before the terminator.
                        if (framesize < 10) {
                            if (frameCounter % 5 == 0) {
                                continue;
                            }
                        } else {
                            silentCounter = 0;
                        }
                        outbuf.put((byte) framesize);
                        outbuf.put(absBuff, 0, framesize);
                    }
                    outbuf.put((byte) 0);//末尾加0表示结束
                    outbuf.flip();
                }
                // Each listener's onError receives the outgoing packet length.
                if (listeners.size() > 0) {
                    for (Map.Entry<String, AudioCallListener> entry : listeners.entrySet()) {
                        entry.getValue().onError(outbuf.limit());
                    }
                }
                // Voice goes through the agent when one exists, otherwise straight through the UDP
                // client.
                if (agent != null) {
                    agent.send(outbuf.array(), 0, outbuf.limit());
                } else {
                    NetCore.getInstance().getUdpClient().send(outbuf.array(),
                            0, outbuf.limit());
                }
            }
        }
    }

    /**
     * Parses [type][sender umid][target umid], skips the 2-byte argument of 0x11 copies, then
     * switches on the control byte; the target umid is read but not compared. Returns false only
     * for a foreign type or a 0x06 packet under 13 bytes. Everything else returns true, including
     * packets that raise parse exceptions.
     */
    @Override
    public boolean handlePacket(byte[] packet, int length) {
        if (packet[0] != getPacketType() && packet[0] != 0x11) {
            return false;
        }
        try {
            ByteBuffer buffer = ByteBuffer.wrap(packet, 0, length);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            byte t = buffer.get();
            int umid = buffer.getInt();
            buffer.getInt();/*TOUMID*/
            if (t == 0x11) {
                buffer.getShort();/*Argument*/
            }
            byte audioType = buffer.get();
            int ssId = 0;
            // Voice types 0x06 and 0x09 carry the index next, not a token, so only control packets
            // with at least 4 bytes left yield a token. Otherwise ssId stays 0, which the checks
            // below accept as matching any session.
            if (buffer.remaining() >= 4 && audioType != Defines.AudioTalking && audioType != 0x09) {
                /* Session Token */
                ssId = buffer.getInt();
                Logger.info("protocal audio ", "ssID:" + ssId + " remaining:" + buffer.remaining() + " audiotype:" + audioType);
            }
            switch (audioType) {
                case Defines.AudioStart://0x01
                    // Both sides are calling at once, so a caller rejects the incoming start.
                    if (roleType == RoleType.CallerRole) {//error control
                        sendControl(umid, Defines.AudioReject, ssId);//0x04
                        break;
                    }
                    // A start from a new peer outside our session is accepted only when we are
                    // idle and no phone call is active. Status stays Audio_Connecting until
                    // accept or incoming voice runs startAudio.
                    if (remoteUmid != umid && (this.sessionId != ssId || ssId == 0)) {
                        if (status != Defines.AudioStatu.Audio_Stop || CallStateBroadcast.inCall) {
                            sendControl(umid, Defines.AudioReject, ssId);//0x04
                        } else {
                            synchronized (this) {
                                status = Defines.AudioStatu.Audio_Connecting;
                                roleType = RoleType.ResponseRole;
                                this.sessionId = ssId;
                            }
                            remoteUmid = umid;
                            sendControl(remoteUmid, Defines.AudioStart_visitor, ssId);//0x07
                            ensureAgent();
                            agent.start(remoteUmid);
                            isConnected = true;
                            stopReceived = false;
                            if (audioEngine == null || !audioEngine.isRunning()) {
                                audioEngine = new AudioDevice(this, MyApp.instance);
                                if (!audioEngine.init(0)) {
                                    // sendStop targets remoteUmid, already set to umid above, and
                                    // must come before stopAudio, which clears it.
                                    notifyStateChanged(umid, 10, length);
                                    sendStop();
                                    audioEngine = null;
                                    stopAudio();
                                    break;
                                }
                            }
                            audioEngine.start();
                            notifyStateChanged(umid, audioType, length);
                        }
                    } else if (ssId != 0 && this.sessionId != ssId) {
                        break;
                    } else {
                        // A repeated start from the current peer, such as its TCP copy, is
                        // acknowledged again and refreshes lastActiveTime.
                        sendControl(umid, Defines.AudioStart_visitor, ssId);
                        isConnected = true;
                        stopReceived = false;
                        lastActiveTime = System.currentTimeMillis();
                        if (status != Defines.AudioStatu.Audio_Stop) {
                            return true;
                        }
                    }
                    break;
                case Defines.AudioAccept:
                    // Accepted only from the current peer while connecting; a zero token matches
                    // any session.
                    if (remoteUmid == umid && status == Defines.AudioStatu.Audio_Connecting
                            && (ssId == 0 || this.sessionId == ssId)) {
                        startAudio();
                        notifyStateChanged(umid, audioType, length);
                    }
                    break;
                case Defines.AudioCancel:
                case Defines.AudioReject:
                    if (listeners.size() > 0) {
                        // Listeners hear only cancels and rejects from the matching session, but
                        // any cancel or reject from the current peer stops the audio.
                        if (umid == remoteUmid && (ssId == 0 || this.sessionId == ssId)) {
                            notifyStateChanged(umid, audioType, length);
                        }
                    }
                    if (remoteUmid == umid) {
                        stopAudio();
                    }
                    break;
                case Defines.AudioStop:
                    Logger.info("protocal audio", "receive a_stop========  toumid " + remoteUmid + " fromumid:" + umid);
                    // Any stop clears isConnected. Audio stops only for the current peer and
                    // session, and every sender gets an AudioStop_reply echoing its token.
                    stopReceived = true;
                    isConnected = false;
                    if (listeners.size() > 0) {
                        if (umid == remoteUmid && (ssId == 0 || this.sessionId == ssId)) {
                            notifyStateChanged(umid, audioType, length);
                        }
                    }
                    if (remoteUmid == umid && (ssId == 0 || this.sessionId == ssId)) {
                        stopAudio();
                    }
                    Logger.verbose("收到语音停止包");
                    sendControl(umid, Defines.AudioStop_reply, ssId);
                    break;
                case Defines.AudioTalking://0x06
                    // The peer's first voice packet while connecting counts as an accept: audio
                    // starts and listeners see AudioAccept instead of 0x06.
                    if (remoteUmid == umid && status == Defines.AudioStatu.Audio_Connecting) {
                        startAudio();
                        audioType = Defines.AudioAccept;
                    }
                    if (length >= 13) {
                        // Decoding still needs Audio_Start, because startAudio ends in Audio_Stop
                        // if the device fails to initialise.
                        if (status == Defines.AudioStatu.Audio_Start) {
                            decodeCodec1AndPlay(buffer);
                        }
                        notifyStateChanged(umid, audioType, length);
                    } else {
                        return false;
                    }
                    break;
                case 0x09:
                    // CODEC2 voice gets the same implicit accept as 0x06, with no minimum length
                    // check.
                    if (remoteUmid == umid && status == Defines.AudioStatu.Audio_Connecting) {
                        startAudio();
                        audioType = Defines.AudioAccept;
                    }
                    if (status == Defines.AudioStatu.Audio_Start) {
                        decodeCodec2AndPlay(buffer);
                    }
                    notifyStateChanged(umid, audioType, length);
                    break;
                case Defines.AudioStart_visitor://0x07
                    // The peer answered our AudioStart, so the resend thread's running flag is
                    // cleared.
                    if (remoteUmid == umid && sendThread != null) {
                        if (ssId == 0 || this.sessionId == ssId) {
                            sendThread.running = false;
                            notifyStateChanged(umid, audioType, length);
                        }
                    }
                    break;
                case Defines.AudioStop_reply://0x08
                    Logger.verbose("收到语音停止反馈包");
                    // Ends the retry started by sendStop once the peer it targeted replies.
                    if (stopSender.value == umid && (ssId == 0 || this.sessionId == ssId)) {
                        stopSender.running = false;
                        notifyStateChanged(umid, audioType, length);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public CodecType getCodecType() {
        return codecType;
    }

    /**
     * Answers an incoming call with AudioAccept carrying the stored session id, then starts audio;
     * it does nothing in Audio_Stop.
     */
    public void accept() {
        Log.v("protocal audio", "debug protocol audio agree" + remoteUmid);
        if (status != Defines.AudioStatu.Audio_Stop) {
            sendControl(remoteUmid, Defines.AudioAccept, sessionId);
            startAudio();
        }
    }

    /**
     * Each call starts a new RetryThread aimed at the current remoteUmid. The AudioStop_reply case
     * clears its running flag when that peer answers.
     */
    public void sendStop() {
        Log.v("protocal audio", "debug protocol audio sendstop()" + remoteUmid);
        stopSender = new RetryThread(this);
        stopSender.startRetry(remoteUmid);
    }

    /**
     * Refreshes lastActiveTime first, so onAudioFrame's 10 s check does not fire at once, and
     * stops the resend thread. The rest runs once per call; later calls made in Audio_Start do
     * nothing more.
     */
    protected void startAudio() {
        synchronized (this) {
            lastActiveTime = System.currentTimeMillis();
            if (sendThread != null) {
                sendThread.running = false;
                sendThread = null;
            }
            if (status != Defines.AudioStatu.Audio_Start) {
                // speexCodec is created once and reused, since stopAudio does not clear it.
                if (speexCodec == null) {
                    speexCodec = new c();
                    speexCodec.ie(1);
                    speexCodec.id();
                }
                if (audioEngine == null || !audioEngine.isRunning()) {
                    audioEngine = new AudioDevice(this, MyApp.instance);
                    if (!audioEngine.init(0)) {
                        notifyStateChanged(remoteUmid, 10, 5);
                        sendStop();
                        audioEngine = null;
                        stopAudio();
                        return;
                    }
                }
                // Sequence and silence counters restart for each call, and the codec in use is
                // saved for stopAudio to restore.
                sendSeq = 0;
                recvSeq = 0;
                silentFrames = 0;
                lastCodecType = codecType;
                audioEngine.start();
                // Status changes last, so onAudioFrame encodes nothing until the device has
                // started.
                status = Defines.AudioStatu.Audio_Start;
            }
        }
    }

    /**
     * Does nothing when already stopped. Otherwise it resets role, peer and codec, releases the
     * device, resets the agent and stops the resend thread; sessionId and stopSender are left as
     * they are.
     */
    protected void stopAudio() {
        synchronized (this) {
            Log.v("protocal audio", "stopAudio");
            try {
                if (status != Defines.AudioStatu.Audio_Stop) {
                    status = Defines.AudioStatu.Audio_Stop;
                    roleType = RoleType.UnkownRole;
                    isConnected = false;
                    remoteUmid = 0;
                    codecType = lastCodecType;
                    if (audioEngine != null) {
                        audioEngine.release();
                    }
                    audioEngine = null;
                    if (agent != null) {
                        agent.reset();
                    }
                    if (sendThread != null) {
                        sendThread.running = false;
                        sendThread = null;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
