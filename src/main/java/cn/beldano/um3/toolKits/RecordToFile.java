/*
 * Records audio to a file and plays such files back, one AudioDevice at a time, with onAudioFrame
 * doing the per-frame work. startRecording writes a 4-byte format header; while recording, each
 * frame is cut into 80-sample blocks that the codec turns into 10 bytes each. startPlayback reads
 * the header; while playing, 10-byte blocks are decoded into 80 samples and written to the device.
 * The state field picks the path a frame takes, and the stop methods release the device, close the
 * stream and return to stopped.
 */
package cn.beldano.um3.toolKits;

import android.content.Context;

import cn.beldano.um3.data.MyApp;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;

public class RecordToFile implements AudioFrameListener, Serializable  {
	
	/*
	 * 这个类是用来录音和放音用的，里面采用静态Getinstance的形式来保持当前录音状态下和放音状态下只有唯一的对象用于录音和放音
	 */
	
	public String currentFilePath;//用来保存当前正在播放的路径，用于停止播放时向监听器反馈是谁的录音文件播放停止了
	
	/**
	 * Shared instance built with the application object; setCallback writes to it, so getInstance
	 * must run first.
	 */
	static public RecordToFile instance = null;
	private DataOutputStream outputStream;//编码录音数据后，打包一下写道本地
	private DataInputStream inputStream;//从文件取编码后的数据，解码后进行放音
	private Context context;
	private AudioDevice recordThread;
	private int fileFormat;
	private RecordCallback callback;//放音状态改变监听器
	

	/**
	 * Both start methods set this before starting the device, so the first frame already takes the
	 * right path.
	 */
	private int state;
	final public int STATE_STOPPED = 0;
	final public int STATE_RECORDING = 1;
	final public int STATE_PLAYING = 2;
	private final int defaultFormat = 1;
	private final String cachePath = "/cache/data/";

	public static RecordToFile getInstance() {
		if (instance == null)
			instance = new RecordToFile(MyApp.instance);
		return instance;
	}


	public RecordToFile(Context context) {
		this.context = context;
		outputStream = null;
		inputStream = null;
		recordThread = null;
		fileFormat=1;
		state = STATE_STOPPED;
		AudioProcessor.codec.ie(0);
		AudioProcessor.codec.id();
	}
	

	public static void setCallback(RecordCallback cb){
		instance.callback = cb;
	}

	public String startRecording(String file) throws IOException {
		
		// Does nothing while a device is running; the path is still returned.
		if (recordThread == null || recordThread.running == false) {//录音对象为空，或者没有在录音，才会进入初始化流程
			
			Logger.info("StartRecordToFile", file);
			File f = new File(file);
			// mkdirs creates the parents and a directory at the file path itself; the next two
			// lines delete that entry and put an empty file in its place.
			f.mkdirs();
			if (f.exists())
				f.delete();
			f.createNewFile();
			FileOutputStream _fos = new FileOutputStream(f); //初始化保存录音的文件
			BufferedOutputStream bos = new BufferedOutputStream(_fos);
			outputStream = new DataOutputStream(bos);
			fileFormat=1;
			// The big-endian int header records format 1, which startPlayback reads back before
			// any audio.
			outputStream.writeInt(fileFormat);
			
			// A new device each time: one still held here may have been ended by a later device.
			recordThread = new AudioDevice(this, context); //创建录音对象
			state = STATE_RECORDING;
			recordThread.init(3);
			recordThread.start();
		}
		


		return file;
	}
	
	
	/**
	 * state:
	 * 0-no operation
	 * 1-recording
	 * 2-playing
	 */
	@Override
	public void onAudioFrame(short[] raw, int length) {
		try {

			switch (state) {

			case STATE_RECORDING:
				if(outputStream!=null)
				{
					if(fileFormat==1)
					{
						// Worked case: a 160-sample frame gives two 80-sample blocks and writes 20
						// encoded bytes.
						int framesize = 80;
						short[] buffer = new short[framesize];   //原始一帧80个android short
						byte[] encoded = new byte[10];           //编码后10bytes
						for(int i=0;i<length;i+=framesize)   //将传入的原始数据按80分开处理，编码成10bytes
						{
							System.arraycopy(raw, i, buffer, 0, framesize);
							AudioProcessor.codec.e(buffer,encoded);
							outputStream.write(encoded);
						}
					}
				}
				else
				{
					// A recording state with no open stream ends the recording.
					stopRecording();
				}

				break;

			case STATE_PLAYING:
				if (inputStream != null)
				{
					if (inputStream.available() > 0) {
						if(this.fileFormat==1)
						{
							int framesize = 10;
							int framesize2 = 80;
							short[] buffer = new short[framesize2];   //解码后待播放为80个short
							byte[] encoded = new byte[10];            //编码后10bytes
							// Fills raw in place, 80 decoded samples per 10 bytes read, so length
							// 160 uses 20 bytes. With fewer than 10 bytes left the loop stops
							// early and the rest of raw keeps its prior contents.
							for(int i=0;i<length;i+=framesize2)      //每次取出10bytes进行解码
							{
								if(inputStream.available()<framesize)
									break;

								inputStream.read(encoded);

								AudioProcessor.codec.d(encoded, buffer, (short)1);

								System.arraycopy(buffer, 0, raw, i, framesize2);
							}

							recordThread.write(raw, 0, length);
						}
					} else {
						// Nothing left to read means end of file, so playback stops and the
						// callback is notified.
						stopPlayback();
					}
				}
				else
				{
					stopPlayback();
				}
				break;

			case STATE_STOPPED:
			default:
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
			// An I/O failure ends a recording; during playback it is only printed.
			if (state == STATE_RECORDING) {
				try {
					stopRecording();
				} catch (IOException e2) {
					e2.printStackTrace();
				}
			}
		}
	}


	///播放录音文件
	public String startPlayback(String file) throws IOException {
		if (recordThread == null || recordThread.running == false) {
			this.currentFilePath = file;
			Logger.info("PlayRecordFile", file);
			File f = new File(file);
			FileInputStream fis = new FileInputStream(f);
			BufferedInputStream bis = new BufferedInputStream(fis);
			inputStream = new DataInputStream(bis);

			// A file shorter than 4 bytes keeps the previous fileFormat value.
			if(inputStream.available()>=4)
			{
				fileFormat=inputStream.readInt();
			}

			if (callback != null) {
				// onPlayStarted fires once the file is open, so a failed open sends no notice.
				callback.onPlayStarted(file);
			}

			recordThread = new AudioDevice(this, context);
			state = STATE_PLAYING;
			recordThread.init(3);
			recordThread.start();
		}
		return file;
	}


	///停止录音
	public void stopRecording() throws IOException {
		Logger.info("StopRecordToFile", "_fos:" + outputStream);
		if (recordThread != null) {
			recordThread.release();
			// Detaches this object from the released device before dropping the reference.
			recordThread.listener = null;
			recordThread = null;
		}
		if (outputStream != null)
			outputStream.close();
		state = STATE_STOPPED;
	}

	public boolean isActive()
	{
		return recordThread != null && recordThread.isRunning();
	}

	////停止播放录音文件
	public void stopPlayback() throws IOException {
		if(callback != null){
			// Fires first, with the path saved by startPlayback, even when no playback is active.
			callback.onPlayStopped(this.currentFilePath);
		}
		if (recordThread != null) {
			recordThread.release();
			recordThread.listener = null;
			recordThread = null;
		}
		if (inputStream != null)
			inputStream.close();
		state = STATE_STOPPED;
	}

}
