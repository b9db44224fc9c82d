package cn.beldano.um3.toolKits;

/**
 * Called on the AudioDevice thread with 480-sample frames.
 */
public interface AudioFrameListener
{
	/**
	 * 接收到音频帧
	 * @param buf 接收到的数据
	 * @param size 数据大小
	 */
	void onAudioFrame(short[] buf, int size);
}
