package cn.beldano.um3.toolKits;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.util.Log;

import java.nio.ShortBuffer;

/**
 * Microphone and speaker for AudioDevice: an AudioRecord and an AudioTrack, mono 16-bit. Frames
 * go through readBuffer (filled by readFrame) and writeBuffer (emptied by writeFrame). The init and
 * start methods return a negative value on failure. The playback stream is the type AudioDevice
 * passes to initPlayback (0 voice call, 3 music).
 */
public class AudioIo {
	public ShortBuffer readBuffer = ShortBuffer.allocate(960);
	public ShortBuffer writeBuffer = ShortBuffer.allocate(960);

	private AudioManager audioManager;
	private AudioRecord recorder;
	private AudioTrack player;
	private short[] readSamples = new short[960];
	private short[] writeSamples = new short[960];
	/** samples handed to the track so far, for the playback backlog */
	private long playedSamples;
	private int bufferedPlaySamples;
	private int recordRate = 8000;
	/** start time and samples read since, to keep reads at the sample rate */
	private long recordStart;
	private long recordedSamples;

	public AudioIo(Context context) {
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	}

	/**
	 * Routes the call audio to the loudspeaker (true) or the earpiece (false).
	 */
	public void setSpeakerMode(boolean speaker) {
		if (audioManager != null) {
			audioManager.setSpeakerphoneOn(speaker);
		}
	}

	/**
	 * Returns the record buffer in samples, which AudioDevice counts as record delay.
	 */
	public int initRecording(int audioSource, int sampleRate) {
		try {
			int minSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO,
					AudioFormat.ENCODING_PCM_16BIT);
			if (minSize <= 0) {
				minSize = sampleRate / 5;
			}
			int size = minSize * 2;
			if (recorder != null) {
				recorder.release();
			}
			recordRate = sampleRate;
			recorder = new AudioRecord(audioSource, sampleRate, AudioFormat.CHANNEL_IN_MONO,
					AudioFormat.ENCODING_PCM_16BIT, size);
			if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
				Log.e("AudioIo", "recorder not initialized");
				return -1;
			}
			return size / 2;
		} catch (Exception e) {
			Log.e("AudioIo", "initRecording: " + e);
			return -1;
		}
	}

	public int initPlayback(int sampleRate, int streamType) {
		try {
			int minSize = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_MONO,
					AudioFormat.ENCODING_PCM_16BIT);
			if (minSize <= 0) {
				minSize = sampleRate / 5;
			}
			if (player != null) {
				player.release();
			}
			player = new AudioTrack(streamType, sampleRate, AudioFormat.CHANNEL_OUT_MONO,
					AudioFormat.ENCODING_PCM_16BIT, minSize * 2, AudioTrack.MODE_STREAM);
			if (player.getState() != AudioTrack.STATE_INITIALIZED) {
				Log.e("AudioIo", "player not initialized");
				return -1;
			}
			playedSamples = 0;
			bufferedPlaySamples = 0;
			return 0;
		} catch (Exception e) {
			Log.e("AudioIo", "initPlayback: " + e);
			return -1;
		}
	}

	public int startRecording() {
		try {
			recorder.startRecording();
			recordStart = System.currentTimeMillis();
			recordedSamples = 0;
			return 0;
		} catch (Exception e) {
			Log.e("AudioIo", "startRecording: " + e);
			return -1;
		}
	}

	public int startPlayback() {
		try {
			player.play();
			return 0;
		} catch (Exception e) {
			Log.e("AudioIo", "startPlayback: " + e);
			return -1;
		}
	}

	public int stopRecording() {
		try {
			if (recorder != null) {
				if (recorder.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
					recorder.stop();
				}
				recorder.release();
				recorder = null;
			}
			return 0;
		} catch (Exception e) {
			Log.e("AudioIo", "stopRecording: " + e);
			return -1;
		}
	}

	public int stopPlayback() {
		try {
			if (player != null) {
				if (player.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
					player.stop();
				}
				player.release();
				player = null;
			}
			return 0;
		} catch (Exception e) {
			Log.e("AudioIo", "stopPlayback: " + e);
			return -1;
		}
	}

	/**
	 * Reads samples from the microphone into readBuffer, ready to get from position 0. Returns
	 * the playback backlog in samples, or a negative read error.
	 */
	public int readFrame(int samples) {
		int r = recorder.read(readSamples, 0, samples);
		// A short or failed read is padded with silence so the caller always gets whole frames.
		for (int i = Math.max(r, 0); i < samples; i++) {
			readSamples[i] = 0;
		}
		readBuffer.clear();
		readBuffer.put(readSamples, 0, samples);
		readBuffer.flip();
		// A device read blocks until the samples are there; one that returns at once is held back
		// so frames still come at the sample rate.
		recordedSamples += samples;
		long ahead = recordStart + recordedSamples * 1000 / recordRate - System.currentTimeMillis();
		if (ahead > 0) {
			try {
				Thread.sleep(ahead);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		return r < 0 ? r : bufferedPlaySamples;
	}

	/**
	 * Plays the samples put into writeBuffer and empties it. Returns the playback backlog in
	 * samples: written but not yet played.
	 */
	public int writeFrame(int samples) {
		writeBuffer.flip();
		int n = Math.min(samples, writeBuffer.remaining());
		writeBuffer.get(writeSamples, 0, n);
		writeBuffer.clear();
		int w = player.write(writeSamples, 0, n);
		if (w > 0) {
			playedSamples += w;
		}
		long head = player.getPlaybackHeadPosition() & 0xFFFFFFFFL;
		bufferedPlaySamples = (int) Math.max(0, playedSamples - head);
		return bufferedPlaySamples;
	}
}
