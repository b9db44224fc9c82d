/*
 * Plays far-end audio and passes microphone audio, with echo cancelled and loud levels turned
 * down, to a listener in 160-sample frames, with the device opened at 8000. Callers push far-end
 * samples through write into a static input buffer. After init and start, run reads each captured
 * frame and hands it to processFrame, which plays the next 160 queued samples or silence and uses
 * that same frame as the echo reference. All buffers and the AudioIo device are static and shared,
 * so only the newest instance may run, and the constructor enforces this.
 */
package cn.beldano.um3.toolKits;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Build;
import android.util.Log;

public class AudioDevice extends Thread {
	/**
	 * Shared by all instances; each constructor replaces it with a new AudioIo.
	 */
	static AudioIo device = null;
	/**
	 * -1 until a mode is first set, then 1 for speaker and 0 otherwise; the value carries over to
	 * new instances.
	 */
	static int speakerMode = -1;
	public static boolean echoCancelEnabled = true;

	static short[] inputBuffer = new short[2880];	//输入缓冲，最多存3组数据
	static int inputFill = 0;	//输入缓冲内数据的大小
	static int startThreshold = 960;	//输入充分大时才开始播放
	static boolean bufferReady = false;	//输入充分大标志

	static short[] outputBuffer = new short[960];	//输出到应用层缓冲
	static int outputFill = 0;	//存入数量

	/**
	 * Last result of codec.ec divided by 255.
	 */
	static float echoRatio = 0;

	static AudioDevice current = null;	//最近创建的设备，共用上面的缓冲和device

	static public void setSpeakerMode(Context context, boolean mode) {
		if (context != null) {
			int newMode = mode ? 1 : 0;
			// Acts only on a change, so repeating the stored mode leaves the device alone; a null
			// context changes nothing.
			if (speakerMode != newMode) {
				speakerMode = newMode;
				if (device == null) {
					device = new AudioIo(context);
				}
				device.setSpeakerMode(mode);
			}
		}
	}

	static public boolean isSpeakerMode() {
		return speakerMode == 1;
	}

	volatile boolean running = false;
	boolean initialized = false;
	int recordBufferBytes;
	int playBufferBytes;
	int audioSource = 0;

	AudioFrameListener listener = null;

	public AudioDevice(AudioFrameListener listener, Context context) {
		Log.v("mylog", "create audio device: " + this.toString());
		this.listener = listener;
		// The shared device serves one thread at a time: a thread still running, or released but
		// not yet ended, would go on using the new device and its stop in run would release it.
		if (current != null) {
			current.release();
			try {
				current.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		current = this;
		device = new AudioIo(context);
		// Only the first instance sets the mode here; after that speakerMode is no longer -1.
		if (speakerMode == -1)
			setSpeakerMode(context, false);
	}

	/**
	 * lenBytes counts shorts, since it goes straight to arraycopy on short arrays, and must not
	 * exceed 2880; it is returned unchanged.
	 */
	public int write(short[] buf, int offset, int lenBytes) {
		short[] newBuf = new short[lenBytes];
		System.arraycopy(buf, offset, newBuf, 0, lenBytes);

		synchronized (inputBuffer) {
			// Keeps the newest samples: with 2800 queued and 160 arriving, the 2720 samples from
			// index 80 move to the front, then the new 160 bring the fill to 2880.
			if (inputFill + lenBytes > inputBuffer.length) {
				//溢出，抛弃旧数据
				System.arraycopy(inputBuffer, inputFill -
						(inputBuffer.length - lenBytes),
						inputBuffer, 0,
						inputBuffer.length - lenBytes);
				inputFill = inputBuffer.length - lenBytes;
			}
			System.arraycopy(newBuf, 0, inputBuffer, inputFill, lenBytes);
			inputFill += lenBytes;
			// Playback begins only once 960 samples, six frames of 160, are queued.
			if (inputFill >= startThreshold) {
				bufferReady = true;
			}
		}
		return lenBytes;
	}

	//buf内原为语音，被改写为回声消除后的语音
	//尺寸为lenBytes
	void processFrame(short[] buf, int lenBytes) {
		short[] outBuf = new short[160];
		// Plays queued audio while at least 160 samples remain and bufferReady is set; otherwise
		// silence is played and becomes the reference.
		if (inputFill >= 160 && bufferReady)
			synchronized (inputBuffer) {
				//播放并获取参考信号, 与输入信号处于同一采样率
				device.writeBuffer.put(inputBuffer, 0, 160);
				int samplesToPlay = device.writeFrame(160);
				if (samplesToPlay > 0) {
					// Kept only when positive and divided by 8, so 1280 gives 160.
					playBufferBytes = samplesToPlay / 8;
				}
				//建立参考信号
				System.arraycopy(inputBuffer, 0, outBuf, 0, 160);
				System.arraycopy(inputBuffer, 160, inputBuffer, 0, inputFill - 160);
				inputFill -= 160;
				// Cleared only on an exact drain; a leftover below 160 keeps it set, so the next
				// write that reaches 160 plays at once without waiting for 960.
				if (inputFill <= 0)
					bufferReady = false;
			}
		else {	//无远端语音
			short[] zeroFrame = new short[160];
			device.writeBuffer.put(zeroFrame, 0, 160);
			int samplesToPlay = device.writeFrame(160);
			if (samplesToPlay > 0) {
				playBufferBytes = samplesToPlay / 8;
			}
			System.arraycopy(zeroFrame, 0, outBuf, 0, 160);	//采集160个有用帧
		}

		if (listener != null) {
			//echo cancel 将本地回声录入
			if (echoCancelEnabled) {
				int absDelay = playBufferBytes + recordBufferBytes;
				// outBuf, the frame just played or the silent frame, is the reference, and the
				// result over 255 becomes echoRatio.
				float echo = AudioProcessor.codec.ec(buf, outBuf, buf, absDelay) / 255.0f;
				echoRatio = echo;
			}
			//校正音量
			double level = AudioProcessor.computeLevel(buf, lenBytes);
			float audioGain = 1.0f;
			//判断是否噪音, 对于过低的音量不做处理
			if (level > 32.0) {
				// Gain is 10^((32-level)/10), so it only attenuates: level 40 gives 10^-0.8, about
				// 0.16, while a level at or below 32 keeps 1.
				audioGain = (float) (Math.pow(10, 32.0 / 10) / Math.pow(10, level / 10));
			}
			AudioProcessor.applyGain(buf, lenBytes, audioGain);
			//emit
			System.arraycopy(buf, 0, outputBuffer, outputFill, lenBytes);
			outputFill += lenBytes;
			// With 160-sample frames the fill goes 160, 320, 480, so a 480-sample block goes out
			// every third frame, each in a fresh array the listener may keep.
			if (outputFill >= 480) {
				short[] newBuf = new short[480];
				System.arraycopy(outputBuffer, 0, newBuf, 0,
						480);
				System.arraycopy(outputBuffer, 480, outputBuffer, 0,
						outputFill - 480);
				outputFill -= 480;
				listener.onAudioFrame(newBuf, 480);
			}
		}
	}

	public boolean isInitialized() {
		return initialized;
	}

	public boolean init(int audioSource) {
		if (!initialized) {
			this.audioSource = audioSource;
			// A failure in either step returns false and leaves initialized unset, so a later call
			// tries again.
			int r = device.initPlayback(8000, audioSource);
			if (r < 0) {
				Log.e("AudioDevice", "device.InitPlayback error.");
				return false;
			}
			// Two listed brands record from MIC and others from VOICE_COMMUNICATION; before
			// Honeycomb the default source is used.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				if (android.os.Build.BRAND.toLowerCase().equals("huawei") ||
						android.os.Build.BRAND.toLowerCase().equals("xiaomi")) {
					Log.i("audio", "set audio input source using: MIC");
					r = device.initRecording(MediaRecorder.AudioSource.MIC, 8000);
				} else {
					Log.i("audio", "set audio input source using: VOICE_COMMUNICATION");
					r = device.initRecording(MediaRecorder.AudioSource.VOICE_COMMUNICATION, 8000);
				}
			} else {
				r = device.initRecording(MediaRecorder.AudioSource.DEFAULT, 8000);
			}
			if (r < 0) {
				Log.e("AudioDevice", "device.InitRecording error.");
				return false;
			}
			initialized = true;
			// Reached only when both steps succeed; the recording result divided by 8 feeds the
			// delay in processFrame.
			recordBufferBytes = r / 8;
		}
		return true;
	}

	public boolean isRunning() {
		return running;
	}

	public synchronized void release() {
		// Only clears the flag; run notices after its current frame and then stops the device in
		// its finally block.
		running = false;
	}

	public void run() {
		// Does nothing here, since start launches the thread only after init has succeeded.
		init(audioSource);
		short[] buf = new short[160];

		try {
			int r = device.startPlayback();
			if (r < 0) {
				Log.e("AudioDevice", "device.StartPlayback error");
				running = false;
				return;
			}
			r = device.startRecording();
			if (r < 0) {
				Log.e("AudioDevice", "device.StartRecording error");
				running = false;
				return;
			}
			while (running) {
				r = device.readFrame(160);
				if (r < 0) {
					Log.e("AudioDevice", "device.RecordAudio error:" + r);
				}
				playBufferBytes = r / 8;
				device.readBuffer.get(buf, 0, 160);

				processFrame(buf, 160);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("AudioDevice", e.toString());
		} finally {
			// Runs however the loop ends, including early returns and exceptions, so the device is
			// stopped and the codec released before the thread exits and the constructor's join
			// returns.
			device.stopPlayback();
			device.stopRecording();
			initialized = false;
			AudioProcessor.codec.rls();
		}
	}

	/**
	 * Starts only when not running and init succeeded. It resets the shared buffers and sets up
	 * the codec with 160 and 1440. It counts as running from here, before the thread is scheduled,
	 * so a caller that checks isRunning at once does not start a second device, and a release in
	 * between is not undone by run.
	 */
	public synchronized void start() {
		if (!running && initialized) {
			AudioProcessor.codec.it(160, 160 * 9);
			outputFill = 0;
			bufferReady = false;
			inputFill = 0;
			running = true;
			super.start();
		}
	}

}
