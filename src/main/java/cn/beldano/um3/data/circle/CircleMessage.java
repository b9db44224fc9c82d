/*
 * Serializable record of one circle message: sender, content, type, send time, read status, retry
 * count, priority and a count. It is filled by setters after the no-argument constructor, with
 * sender and content starting as empty strings. The getters at the end read the same fields under
 * other names.
 */
package cn.beldano.um3.data.circle;

import java.io.Serializable;

/**
 * 圈消息类
 *
 */
public class CircleMessage implements Serializable {
    private static final long serialVersionUID = 1L;
    private int count;
    /**
     * 优先级
     */
    private int priority;
    /**
     * 重试次数
     */
    private int retryCount;
    /**
     * 消息发送者
     */
    private String sender = "";
    /**
     * 消息类型
     */
    private int messageType;
    /**
     * 消息发送时间
     */
    private long sendTime;
    /**
     * 消息内容
     */
    private String content = "";
    /**
     * 阅读状态
     */
    private int readStatus;

    public CircleMessage()
    {

    }

    public void setRetryCount(int timeout) {
        // The argument is stored in retryCount and returned by getRetryCount.
        this.retryCount = timeout;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getSender() {
        return sender;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public int getMessageType() {
        return messageType;
    }

    /**
     * @param priority
     * <pre>
     *     <b>说明</b> 设置消息的优先级，该参数暂未用到
     * </pre>
     */
    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public long getSendTime() {
        return sendTime;
    }

    public int getReadStatus() {
        return readStatus;
    }

    /*
     * Other names callers use, following CircleMessageTable's field mapping: content holds the
     * name, count the umid, messageType the circle id, sendTime the message date.
     */
    public String getName() {
        // getName returns content, so setContent changes both getName and getContent.
        return content;
    }

    public int getUmid() {
        return count;
    }

    public int getCircleId() {
        // getCircleId returns messageType; for example, setMessageType(7) makes getCircleId and
        // getMessageType both return 7.
        return messageType;
    }

    public long getTime() {
        // getTime returns sendTime, the same long as getSendTime.
        return sendTime;
    }

    public int getPriority() {
        // Returns whatever setPriority stored, or 0 if it was never called.
        return priority;
    }
}
