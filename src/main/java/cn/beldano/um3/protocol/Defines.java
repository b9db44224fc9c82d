/*
 * Control byte values carried after the two umids in type-5 voice packets, and the call states
 * Protocol_audio moves through.
 */
package cn.beldano.um3.protocol;

/**
 * 定义区，采用不同的取值来标记一个包。
 */
public class Defines {
    //-------通话控制命令-------
    public static final byte AudioStart = 0x01;
    public static final byte AudioAccept = 0x02;
    public static final byte AudioCancel = 0x03;
    public static final byte AudioReject = 0x04;
    public static final byte AudioTalking = 0x06;
    public static final byte AudioStop = 0x05;
    public static final byte AudioStart_visitor = 0x07;
    public static final byte AudioStop_reply = 0x08;

    /**
     * Audio_Stop is idle, Audio_Connecting awaits an answer, and Audio_Start is set by startAudio.
     */
    public enum AudioStatu {Audio_Start, Audio_Stop, Audio_Connecting}
}
