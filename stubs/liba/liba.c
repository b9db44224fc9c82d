/*
 * liba: stand-in for the native library "a" that cn.beldano.um3.toolKits.c loads with
 * System.loadLibrary("a"). The original .so is not in the tree; this one is written from the Java
 * callers (protocol/Protocol_audio, toolKits/AudioDevice, toolKits/RecordToFile) over Debian's
 * libspeex (codec) and libspeexdsp (echo canceller and preprocessor).
 *
 * Build (one line, from the repository root):
 *   gcc -shared -fPIC -O2 -I$JAVA_HOME/include -I$JAVA_HOME/include/linux stubs/liba/liba.c \
 *       -lspeex -lspeexdsp -o target/native/liba.so
 *
 * The native methods of class c, as the callers use them (8 kHz mono, 16-bit samples):
 *   ie(mode)            sets up both encoders; mode 1 (calls) turns on VAD and DTX, mode 0
 *                       (recordings) codes every frame as speech.
 *   id()                sets up both decoders.
 *   e(short[80], byte[10]) -> int
 *                       codec 1: one 10 ms frame of 80 samples into 10 bytes. Speex works on
 *                       20 ms frames, so the 80 samples are stretched to 160 (linear
 *                       interpolation) and coded at 3.95 kbit/s (79 bits), which fits the 10
 *                       bytes. Returns 0 for a silence frame (VAD/DTX in call mode), else 1.
 *   d(byte[10], short[80], short voiced)
 *                       decodes one codec 1 frame and takes every other sample back to 80.
 *                       voiced is 1 for voice and 0 for silence frames; both carry speex bits,
 *                       which tell the frame kind themselves, so both are decoded alike.
 *   se(short[160], byte[]) -> int
 *                       codec 2: one 20 ms frame of 160 samples, speex narrowband quality 8;
 *                       returns the byte count (silence frames in call mode are 1 to 6 bytes).
 *   sd(byte[], short[160], int length)
 *                       decodes length bytes of one codec 2 frame into 160 samples.
 *   it(frameSize, filterLength)
 *                       sets up the echo canceller (AudioDevice passes 160 and 1440).
 *   ec(mic, reference, out, delayMs) -> int
 *                       removes the echo of reference (what was played) from mic (what was
 *                       recorded) into out (AudioDevice passes the same array for mic and out).
 *                       delayMs is the playback plus record backlog; the reference is held back
 *                       by that delay less one frame, so the echo falls inside the filter.
 *                       Returns the share of energy removed, 0 to 255. After the canceller,
 *                       the speexdsp preprocessor suppresses the residual echo (its denoiser
 *                       is left off).
 *   rls()               frees the echo canceller.
 * The state is global to the library, as class c has no fields: every instance shares it.
 */
#include <jni.h>
#include <pthread.h>
#include <stdlib.h>
#include <string.h>

#include <speex/speex.h>
#include <speex/speex_echo.h>
#include <speex/speex_preprocess.h>

#define FRAME1 80          /* codec 1 samples per frame */
#define FRAME1_BYTES 10    /* codec 1 bytes per frame */
#define FRAME2 160         /* codec 2 (speex narrowband) samples per frame */
#define RATE 8000
#define RING 8000          /* echo reference history: one second */

static pthread_mutex_t enc_lock = PTHREAD_MUTEX_INITIALIZER;
static pthread_mutex_t dec_lock = PTHREAD_MUTEX_INITIALIZER;
static pthread_mutex_t ec_lock = PTHREAD_MUTEX_INITIALIZER;

static void *enc1, *enc2, *dec1, *dec2;
static SpeexBits enc1_bits, enc2_bits, dec1_bits, dec2_bits;

static SpeexEchoState *echo;
static SpeexPreprocessState *pre;
static int echo_frame;
static spx_int16_t *ring;
static int ring_pos;

static int min_int(int a, int b) { return a < b ? a : b; }

static void *new_encoder(int mode, int submode, int quality)
{
	void *st = speex_encoder_init(&speex_nb_mode);
	int rate = RATE, on = mode != 0 ? 1 : 0;
	speex_encoder_ctl(st, SPEEX_SET_SAMPLING_RATE, &rate);
	if (submode >= 0)
		speex_encoder_ctl(st, SPEEX_SET_MODE, &submode);
	else
		speex_encoder_ctl(st, SPEEX_SET_QUALITY, &quality);
	speex_encoder_ctl(st, SPEEX_SET_VAD, &on);
	speex_encoder_ctl(st, SPEEX_SET_DTX, &on);
	return st;
}

/* Called with enc_lock held. */
static void setup_encoders(int mode)
{
	if (enc1) {
		speex_encoder_destroy(enc1);
		speex_bits_destroy(&enc1_bits);
	}
	if (enc2) {
		speex_encoder_destroy(enc2);
		speex_bits_destroy(&enc2_bits);
	}
	/* submode 8 is narrowband 3.95 kbit/s, 79 bits a frame */
	enc1 = new_encoder(mode, 8, 0);
	enc2 = new_encoder(mode, -1, 8);
	speex_bits_init(&enc1_bits);
	speex_bits_init(&enc2_bits);
}

/* Called with dec_lock held. */
static void setup_decoders(void)
{
	int rate = RATE, enh = 1;
	if (dec1) {
		speex_decoder_destroy(dec1);
		speex_bits_destroy(&dec1_bits);
	}
	if (dec2) {
		speex_decoder_destroy(dec2);
		speex_bits_destroy(&dec2_bits);
	}
	dec1 = speex_decoder_init(&speex_nb_mode);
	dec2 = speex_decoder_init(&speex_nb_mode);
	speex_decoder_ctl(dec1, SPEEX_SET_SAMPLING_RATE, &rate);
	speex_decoder_ctl(dec2, SPEEX_SET_SAMPLING_RATE, &rate);
	speex_decoder_ctl(dec1, SPEEX_SET_ENH, &enh);
	speex_decoder_ctl(dec2, SPEEX_SET_ENH, &enh);
	speex_bits_init(&dec1_bits);
	speex_bits_init(&dec2_bits);
}

/* Called with ec_lock held. */
static void release_echo(void)
{
	if (pre)
		speex_preprocess_state_destroy(pre);
	if (echo)
		speex_echo_state_destroy(echo);
	free(ring);
	pre = NULL;
	echo = NULL;
	ring = NULL;
	ring_pos = 0;
	echo_frame = 0;
}

JNIEXPORT void JNICALL Java_cn_beldano_um3_toolKits_c_ie(JNIEnv *env, jobject obj, jint mode)
{
	pthread_mutex_lock(&enc_lock);
	setup_encoders(mode);
	pthread_mutex_unlock(&enc_lock);
}

JNIEXPORT void JNICALL Java_cn_beldano_um3_toolKits_c_id(JNIEnv *env, jobject obj)
{
	pthread_mutex_lock(&dec_lock);
	setup_decoders();
	pthread_mutex_unlock(&dec_lock);
}

JNIEXPORT jint JNICALL Java_cn_beldano_um3_toolKits_c_e(JNIEnv *env, jobject obj,
		jshortArray src, jbyteArray dest)
{
	spx_int16_t in[FRAME1], wide[FRAME2];
	char out[FRAME1_BYTES];
	int i, n, ret;

	memset(in, 0, sizeof(in));
	memset(out, 0, sizeof(out));
	n = min_int((*env)->GetArrayLength(env, src), FRAME1);
	(*env)->GetShortArrayRegion(env, src, 0, n, in);
	for (i = 0; i < FRAME1; i++) {
		wide[2 * i] = in[i];
		wide[2 * i + 1] = (spx_int16_t) (i + 1 < FRAME1 ? ((int) in[i] + in[i + 1]) / 2 : in[i]);
	}

	pthread_mutex_lock(&enc_lock);
	if (!enc1)
		setup_encoders(0);
	speex_bits_reset(&enc1_bits);
	ret = speex_encode_int(enc1, wide, &enc1_bits);
	speex_bits_write(&enc1_bits, out, FRAME1_BYTES);
	pthread_mutex_unlock(&enc_lock);

	(*env)->SetByteArrayRegion(env, dest, 0, min_int((*env)->GetArrayLength(env, dest), FRAME1_BYTES),
			(jbyte *) out);
	return ret;
}

JNIEXPORT void JNICALL Java_cn_beldano_um3_toolKits_c_d(JNIEnv *env, jobject obj,
		jbyteArray src, jshortArray dest, jshort voiced)
{
	char in[FRAME1_BYTES];
	spx_int16_t wide[FRAME2], out[FRAME1];
	int i, n, r;

	memset(in, 0, sizeof(in));
	n = min_int((*env)->GetArrayLength(env, src), FRAME1_BYTES);
	(*env)->GetByteArrayRegion(env, src, 0, n, (jbyte *) in);

	pthread_mutex_lock(&dec_lock);
	if (!dec1)
		setup_decoders();
	speex_bits_read_from(&dec1_bits, in, FRAME1_BYTES);
	r = speex_decode_int(dec1, &dec1_bits, wide);
	pthread_mutex_unlock(&dec_lock);

	for (i = 0; i < FRAME1; i++)
		out[i] = r < 0 ? 0 : wide[2 * i];
	(*env)->SetShortArrayRegion(env, dest, 0, min_int((*env)->GetArrayLength(env, dest), FRAME1), out);
}

JNIEXPORT jint JNICALL Java_cn_beldano_um3_toolKits_c_se(JNIEnv *env, jobject obj,
		jshortArray src, jbyteArray dest)
{
	spx_int16_t in[FRAME2];
	char out[256];
	int n, size, max;

	memset(in, 0, sizeof(in));
	n = min_int((*env)->GetArrayLength(env, src), FRAME2);
	(*env)->GetShortArrayRegion(env, src, 0, n, in);
	max = min_int((*env)->GetArrayLength(env, dest), (int) sizeof(out));

	pthread_mutex_lock(&enc_lock);
	if (!enc2)
		setup_encoders(0);
	speex_bits_reset(&enc2_bits);
	speex_encode_int(enc2, in, &enc2_bits);
	size = speex_bits_write(&enc2_bits, out, max);
	pthread_mutex_unlock(&enc_lock);

	(*env)->SetByteArrayRegion(env, dest, 0, size, (jbyte *) out);
	return size;
}

JNIEXPORT void JNICALL Java_cn_beldano_um3_toolKits_c_sd(JNIEnv *env, jobject obj,
		jbyteArray src, jshortArray dest, jint length)
{
	char in[256];
	spx_int16_t out[FRAME2];
	int n, r;

	n = min_int(min_int((*env)->GetArrayLength(env, src), length), (int) sizeof(in));
	if (n < 0)
		n = 0;
	(*env)->GetByteArrayRegion(env, src, 0, n, (jbyte *) in);

	pthread_mutex_lock(&dec_lock);
	if (!dec2)
		setup_decoders();
	speex_bits_read_from(&dec2_bits, in, n);
	r = speex_decode_int(dec2, &dec2_bits, out);
	pthread_mutex_unlock(&dec_lock);

	if (r < 0)
		memset(out, 0, sizeof(out));
	(*env)->SetShortArrayRegion(env, dest, 0, min_int((*env)->GetArrayLength(env, dest), FRAME2), out);
}

JNIEXPORT void JNICALL Java_cn_beldano_um3_toolKits_c_it(JNIEnv *env, jobject obj,
		jint frameSize, jint filterLength)
{
	int rate = RATE, off = 0;
	pthread_mutex_lock(&ec_lock);
	release_echo();
	if (frameSize > 0 && filterLength > 0 && frameSize * 4 <= RING) {
		echo_frame = frameSize;
		echo = speex_echo_state_init(frameSize, filterLength);
		speex_echo_ctl(echo, SPEEX_ECHO_SET_SAMPLING_RATE, &rate);
		pre = speex_preprocess_state_init(frameSize, RATE);
		speex_preprocess_ctl(pre, SPEEX_PREPROCESS_SET_ECHO_STATE, echo);
		speex_preprocess_ctl(pre, SPEEX_PREPROCESS_SET_DENOISE, &off);
		ring = calloc(RING, sizeof(spx_int16_t));
	}
	pthread_mutex_unlock(&ec_lock);
}

JNIEXPORT jint JNICALL Java_cn_beldano_um3_toolKits_c_ec(JNIEnv *env, jobject obj,
		jshortArray mic, jshortArray reference, jshortArray out, jint delayMs)
{
	spx_int16_t *in, *ref, *res;
	int i, n, delay, start, result = 0;
	double e_in = 0, e_out = 0;

	pthread_mutex_lock(&ec_lock);
	n = echo ? echo_frame : min_int((*env)->GetArrayLength(env, mic), FRAME2);
	in = calloc(n, sizeof(spx_int16_t));
	ref = calloc(n, sizeof(spx_int16_t));
	res = calloc(n, sizeof(spx_int16_t));
	(*env)->GetShortArrayRegion(env, mic, 0, min_int((*env)->GetArrayLength(env, mic), n), in);
	if (!echo) {
		/* no canceller set up: the recording passes unchanged */
		memcpy(res, in, n * sizeof(spx_int16_t));
	} else {
		(*env)->GetShortArrayRegion(env, reference, 0,
				min_int((*env)->GetArrayLength(env, reference), n), ref);
		/* keep the played frames, and hand the canceller the one played delayMs ago */
		for (i = 0; i < n; i++)
			ring[(ring_pos + i) % RING] = ref[i];
		ring_pos = (ring_pos + n) % RING;
		delay = delayMs * (RATE / 1000) - n;
		if (delay < 0)
			delay = 0;
		if (delay > RING - 2 * n)
			delay = RING - 2 * n;
		start = (ring_pos - n - delay + 2 * RING) % RING;
		for (i = 0; i < n; i++)
			ref[i] = ring[(start + i) % RING];
		speex_echo_cancellation(echo, in, ref, res);
		speex_preprocess_run(pre, res);
		for (i = 0; i < n; i++) {
			e_in += (double) in[i] * in[i];
			e_out += (double) res[i] * res[i];
		}
		if (e_in > 0 && e_out < e_in)
			result = (int) (255.0 * (1.0 - e_out / e_in));
	}
	pthread_mutex_unlock(&ec_lock);

	(*env)->SetShortArrayRegion(env, out, 0, min_int((*env)->GetArrayLength(env, out), n), res);
	free(in);
	free(ref);
	free(res);
	return result;
}

JNIEXPORT void JNICALL Java_cn_beldano_um3_toolKits_c_rls(JNIEnv *env, jobject obj)
{
	pthread_mutex_lock(&ec_lock);
	release_echo();
	pthread_mutex_unlock(&ec_lock);
}
