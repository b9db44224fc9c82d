package cn.beldano.um3.toolKits;

/**
 * The native codec shared by the audio classes (AudioDevice for echo cancelling, RecordToFile for
 * voice messages), and the level and gain helpers of AudioDevice.
 */
public class AudioProcessor {
	public static c codec = new c();

	/**
	 * Level of a frame as ten times the log10 of its RMS amplitude, so 32 stands for an RMS of
	 * about 1585 and each 10 more is ten times louder. A silent frame gives 0.
	 */
	public static double computeLevel(short[] buf, int length) {
		if (length <= 0) {
			return 0;
		}
		double sum = 0;
		for (int i = 0; i < length; i++) {
			sum += (double) buf[i] * buf[i];
		}
		double rms = Math.sqrt(sum / length);
		return rms < 1 ? 0 : 10 * Math.log10(rms);
	}

	/**
	 * Multiplies the first length samples by gain in place, clipped to the 16-bit range.
	 */
	public static void applyGain(short[] buf, int length, float gain) {
		if (gain == 1.0f) {
			return;
		}
		for (int i = 0; i < length; i++) {
			int v = Math.round(buf[i] * gain);
			if (v > Short.MAX_VALUE) {
				v = Short.MAX_VALUE;
			} else if (v < Short.MIN_VALUE) {
				v = Short.MIN_VALUE;
			}
			buf[i] = (short) v;
		}
	}
}
