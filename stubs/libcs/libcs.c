/*
 * libcs: stand-in for the native contact search library "cs" that cn.beldano.um3.toolKits.ContactSearch
 * loads with System.loadLibrary("cs"). The original .so is not in the tree; this one is written from
 * the Java callers (toolKits/ContactSearch and ContactSearchResult, MyApp.initContactSearch*, the
 * search tasks and bitsToIndices in um3/adapter, AddressBookActivity_Ver3, the circle member lists).
 *
 * Build (one line, from the repository root):
 *   gcc -shared -fPIC -O2 -I$JAVA_HOME/include -I$JAVA_HOME/include/linux stubs/libcs/libcs.c \
 *       -o target/native/libcs.so
 *
 * A record is what ContactSearchResult.toBytes writes (little-endian): int count, then per entry a
 * long, an int byte length, that many UTF-16LE bytes and padding to 4, and last the long
 * Long.MIN_VALUE. The first entry is the name; the others are numbers (contacts, staff) or more
 * names (circle members). count is the record's key. The longs passed in are not used.
 *
 * The native methods of ContactSearch (id is the number the ContactSearch was made with; each id
 * is one index, shared by every ContactSearch made with that id):
 *   init(id)             empties index id (making it when new).
 *   add(rec, len, id)    adds a record; a record with the same count is replaced in place, as
 *                        dataById replaces the tag.
 *   remove(count, id)    drops the record with that count.
 *   hasHanzi(text, len)  1 when the UTF-16LE text holds a CJK character (U+4E00..U+9FFF), else 0.
 *   search(key, len, type, out, id) -> the number of bytes written into out
 *                        key is UTF-8 for types 0 and 1, UTF-16LE for type 2 (type 0 text with
 *                        Hanzi). Every entry of every record is tried as toolKits/PinyinHelper.match
 *                        does: from the leftmost start that works, consecutive characters each take
 *                        the character itself or a leading part of its pinyin syllable (spaces are
 *                        passed over) until the key is used up. So for 张三 "zhangsan", "zs", "zhs",
 *                        "san" and "张三" match, and in a number any substring. Type 1 (dial pad)
 *                        compares through the phone keys (abc=2 ... wxyz=9): "97" and "94264726"
 *                        find 张三. An empty key gives every record.
 *                        out gets the records that matched, in the record layout, each entry's long
 *                        being the mask of its matched character positions (position p is bit 62-p,
 *                        as bitsToIndices reads it; 0 when that entry did not match). Order: by the
 *                        first entry that matched, then the start position, then the name's pinyin
 *                        lower-cased (as UserComparator sorts), then the order of adding. Records
 *                        that no longer fit into out are left off.
 * The syllables of Hanzi (U+4E00..U+9FA5, PinyinHelper's range) come from the Java side: add asks
 * toolKits/PinyinHelper.toPinyin (pinyin4j) through JNI once per character and keeps the answer.
 */
#include <jni.h>
#include <pthread.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

#define HZ_FIRST 0x4e00
#define HZ_LAST 0x9fa5
#define MAXLEN 63       /* character positions a mask holds */
#define MAXKEY 256      /* longest key that is matched */
#define SYL 8

typedef struct { jchar *text; int len; } Entry;
typedef struct { jint count; int seq; int nent; Entry *ent; jchar *sortkey; int sklen; } Rec;
typedef struct { jint id; Rec **recs; int n, cap; } Index;
typedef struct { Rec *r; int entry, start; uint64_t *masks; } Hit;

typedef struct {
	const jchar *key; int klen;
	const jchar *text; int n;
	jchar syl[MAXLEN][SYL]; int slen[MAXLEN];
	unsigned char failed[(MAXLEN + 1) * (MAXKEY + 1)];
} Matcher;

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static Index *indices;
static int nindices, seq;
/* lower-case syllable of each Hanzi; "" = not asked yet, "\1" = none (the character stands for itself) */
static char pinyin[HZ_LAST - HZ_FIRST + 1][SYL];

static int is_hanzi(jchar c) { return c >= HZ_FIRST && c <= HZ_LAST; }
static jchar lower(jchar c) { return c >= 'A' && c <= 'Z' ? c + 32 : c; }
static jchar t9(jchar c)
{
	static const char keys[] = "22233344455566677778889999";
	c = lower(c);
	return c >= 'a' && c <= 'z' ? (jchar)keys[c - 'a'] : c;
}
static int32_t rd32(const unsigned char *p) { return (int32_t)(p[0] | p[1] << 8 | p[2] << 16 | (uint32_t)p[3] << 24); }
static int64_t rd64(const unsigned char *p) { return (int64_t)((uint64_t)(uint32_t)rd32(p) | (uint64_t)(uint32_t)rd32(p + 4) << 32); }
static void wr32(unsigned char *p, uint32_t v) { p[0] = v; p[1] = v >> 8; p[2] = v >> 16; p[3] = v >> 24; }
static void wr64(unsigned char *p, uint64_t v) { wr32(p, (uint32_t)v); wr32(p + 4, (uint32_t)(v >> 32)); }
static const char *syllable_of(jchar c) { return is_hanzi(c) && pinyin[c - HZ_FIRST][0] > 1 ? pinyin[c - HZ_FIRST] : NULL; }

static Index *find_index(jint id, int make)
{
	for (int i = 0; i < nindices; i++)
		if (indices[i].id == id)
			return &indices[i];
	if (!make)
		return NULL;
	indices = realloc(indices, (nindices + 1) * sizeof(Index));
	memset(&indices[nindices], 0, sizeof(Index));
	indices[nindices].id = id;
	return &indices[nindices++];
}

static void free_rec(Rec *r)
{
	for (int i = 0; i < r->nent; i++)
		free(r->ent[i].text);
	free(r->ent);
	free(r->sortkey);
	free(r);
}

/* Asks PinyinHelper for the syllables of the record's Hanzi that are not known yet. */
static void fetch_pinyin(JNIEnv *env, Rec *r)
{
	jobject helper = NULL;
	jmethodID to = NULL;
	int tried = 0;
	for (int e = 0; e < r->nent; e++)
		for (int i = 0; i < r->ent[e].len; i++) {
			jchar c = r->ent[e].text[i];
			if (!is_hanzi(c) || pinyin[c - HZ_FIRST][0])
				continue;
			char *dst = pinyin[c - HZ_FIRST];
			dst[0] = 1;
			if (!tried) {
				tried = 1;
				jclass cls = (*env)->FindClass(env, "cn/beldano/um3/toolKits/PinyinHelper");
				jmethodID ctor = cls ? (*env)->GetMethodID(env, cls, "<init>", "()V") : NULL;
				to = ctor ? (*env)->GetMethodID(env, cls, "toPinyin", "(Ljava/lang/String;)Ljava/lang/String;") : NULL;
				helper = to ? (*env)->NewObject(env, cls, ctor) : NULL;
				(*env)->ExceptionClear(env);
			}
			if (!helper)
				continue;
			jstring s = (*env)->NewString(env, &c, 1);
			jstring py = s ? (*env)->CallObjectMethod(env, helper, to, s) : NULL;
			(*env)->ExceptionClear(env);
			if (py) {
				const char *u = (*env)->GetStringUTFChars(env, py, NULL);
				int n = 0;
				while (u && u[n] >= 'A' && u[n] <= 'Z' && n < SYL - 1)
					n++;
				if (u && n > 0 && u[n] == 0) {
					for (int k = 0; k < n; k++)
						dst[k] = u[k] + 32;
					dst[n] = 0;
				}
				if (u)
					(*env)->ReleaseStringUTFChars(env, py, u);
				(*env)->DeleteLocalRef(env, py);
			}
			if (s)
				(*env)->DeleteLocalRef(env, s);
		}
}

/* PinyinHelper.toPinyin(name) lower-cased: Hanzi as syllables, other characters as they are. */
static void make_sortkey(Rec *r)
{
	int n = 0;
	const Entry *e = r->nent > 0 ? &r->ent[0] : NULL;
	r->sortkey = malloc(((e ? e->len : 0) * (SYL - 1) + 1) * sizeof(jchar));
	for (int i = 0; e && i < e->len; i++) {
		const char *s = syllable_of(e->text[i]);
		if (s)
			while (*s)
				r->sortkey[n++] = *s++;
		else
			r->sortkey[n++] = lower(e->text[i]);
	}
	r->sklen = n;
}

/* Uses up key[k..] from character i on; the end position, or -1. Sets the matched bits in *mask. */
static int match_from(Matcher *m, int i, int k, uint64_t *mask)
{
	if (k == m->klen)
		return i;
	if (i >= m->n || m->failed[i * (m->klen + 1) + k])
		return -1;
	int end = -1;
	if (m->slen[i] == 0) {
		end = match_from(m, i + 1, k, mask);
	} else {
		if (syllable_of(m->text[i]) && m->key[k] == m->text[i])
			end = match_from(m, i + 1, k + 1, mask);
		for (int n = m->slen[i] < m->klen - k ? m->slen[i] : m->klen - k; end < 0 && n > 0; n--)
			if (memcmp(m->key + k, m->syl[i], n * sizeof(jchar)) == 0)
				end = match_from(m, i + 1, k + n, mask);
		if (end >= 0)
			*mask |= 1ULL << (62 - i);
	}
	if (end < 0)
		m->failed[i * (m->klen + 1) + k] = 1;
	return end;
}

/* The leftmost start at which the entry matches the key, or -1. */
static int match_entry(Matcher *m, const Entry *e, int dial, uint64_t *mask)
{
	m->text = e->text;
	m->n = e->len < MAXLEN ? e->len : MAXLEN;
	for (int i = 0; i < m->n; i++) {
		jchar c = e->text[i];
		const char *s = syllable_of(c);
		int n = 0;
		if (s)
			while (*s)
				m->syl[i][n++] = dial ? t9(*s++) : (jchar)*s++;
		else if (c != ' ')
			m->syl[i][n++] = dial ? t9(c) : lower(c);
		m->slen[i] = n;
	}
	memset(m->failed, 0, (m->n + 1) * (m->klen + 1));
	for (int start = 0; start < m->n; start++) {
		*mask = 0;
		if (match_from(m, start, 0, mask) >= 0)
			return start;
	}
	*mask = 0;
	return -1;
}

static int cmp_hits(const void *a, const void *b)
{
	const Hit *x = a, *y = b;
	if (x->entry != y->entry)
		return x->entry - y->entry;
	if (x->start != y->start)
		return x->start - y->start;
	for (int i = 0; i < x->r->sklen && i < y->r->sklen; i++)
		if (x->r->sortkey[i] != y->r->sortkey[i])
			return (int)x->r->sortkey[i] - (int)y->r->sortkey[i];
	if (x->r->sklen != y->r->sklen)
		return x->r->sklen - y->r->sklen;
	return x->r->seq - y->r->seq;
}

static int utf8_to_16(const unsigned char *s, int n, jchar *out)
{
	int i = 0, o = 0;
	while (i < n) {
		uint32_t c = s[i++];
		int more = c >= 0xf0 ? 3 : c >= 0xe0 ? 2 : c >= 0xc0 ? 1 : 0;
		if (more)
			c &= 0x3f >> more;
		while (more-- > 0 && i < n)
			c = c << 6 | (s[i++] & 0x3f);
		if (c >= 0x10000) {
			c -= 0x10000;
			out[o++] = 0xd800 | c >> 10;
			out[o++] = 0xdc00 | (c & 0x3ff);
		} else {
			out[o++] = (jchar)c;
		}
	}
	return o;
}

static unsigned char *get_bytes(JNIEnv *env, jbyteArray a, jint *len)
{
	jint n = (*env)->GetArrayLength(env, a);
	if (*len > n)
		*len = n;
	if (*len < 0)
		*len = 0;
	unsigned char *b = malloc(*len + 1);
	(*env)->GetByteArrayRegion(env, a, 0, *len, (jbyte *)b);
	return b;
}

JNIEXPORT void JNICALL Java_cn_beldano_um3_toolKits_ContactSearch_init(JNIEnv *env, jobject self, jint id)
{
	pthread_mutex_lock(&lock);
	Index *ix = find_index(id, 1);
	for (int i = 0; i < ix->n; i++)
		free_rec(ix->recs[i]);
	ix->n = 0;
	pthread_mutex_unlock(&lock);
}

JNIEXPORT jint JNICALL Java_cn_beldano_um3_toolKits_ContactSearch_hasHanzi(JNIEnv *env, jobject self, jbyteArray text, jint length)
{
	unsigned char *b = get_bytes(env, text, &length);
	int found = 0;
	for (int i = 0; i + 1 < length && !found; i += 2) {
		int c = b[i] | b[i + 1] << 8;
		found = c >= 0x4e00 && c <= 0x9fff;
	}
	free(b);
	return found;
}

JNIEXPORT void JNICALL Java_cn_beldano_um3_toolKits_ContactSearch_add(JNIEnv *env, jobject self, jbyteArray text, jint length, jint id)
{
	unsigned char *b = get_bytes(env, text, &length);
	if (length < 4) {
		free(b);
		return;
	}
	Rec *r = calloc(1, sizeof(Rec));
	r->count = rd32(b);
	for (int p = 4; p + 12 <= length;) {
		if (rd64(b + p) == INT64_MIN)
			break;
		int blen = rd32(b + p + 8);
		p += 12;
		if (blen < 0 || blen > length - p)
			break;
		Entry *e;
		r->ent = realloc(r->ent, (r->nent + 1) * sizeof(Entry));
		e = &r->ent[r->nent++];
		e->len = blen / 2;
		e->text = malloc((e->len + 1) * sizeof(jchar));
		for (int i = 0; i < e->len; i++)
			e->text[i] = b[p + 2 * i] | b[p + 2 * i + 1] << 8;
		p += blen + (4 - blen % 4) % 4;
	}
	free(b);

	pthread_mutex_lock(&lock);
	fetch_pinyin(env, r);
	make_sortkey(r);
	Index *ix = find_index(id, 1);
	int i;
	for (i = 0; i < ix->n && ix->recs[i]->count != r->count; i++)
		;
	if (i < ix->n) {
		r->seq = ix->recs[i]->seq;
		free_rec(ix->recs[i]);
	} else {
		if (ix->n == ix->cap) {
			ix->cap = ix->cap ? ix->cap * 2 : 64;
			ix->recs = realloc(ix->recs, ix->cap * sizeof(Rec *));
		}
		r->seq = seq++;
		ix->n++;
	}
	ix->recs[i] = r;
	pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_cn_beldano_um3_toolKits_ContactSearch_remove(JNIEnv *env, jobject self, jint count, jint id)
{
	pthread_mutex_lock(&lock);
	Index *ix = find_index(id, 0);
	for (int i = 0; ix && i < ix->n; i++)
		if (ix->recs[i]->count == count) {
			free_rec(ix->recs[i]);
			memmove(&ix->recs[i], &ix->recs[i + 1], (ix->n - i - 1) * sizeof(Rec *));
			ix->n--;
			break;
		}
	pthread_mutex_unlock(&lock);
}

JNIEXPORT jint JNICALL Java_cn_beldano_um3_toolKits_ContactSearch_search(JNIEnv *env, jobject self, jbyteArray text, jint length, jint type, jbyteArray out, jint id)
{
	unsigned char *b = get_bytes(env, text, &length);
	jchar *key = malloc((length + 1) * sizeof(jchar));
	int klen = 0, dial = type == 1;
	if (type == 2)
		for (; 2 * klen + 1 < length; klen++)
			key[klen] = b[2 * klen] | b[2 * klen + 1] << 8;
	else
		klen = utf8_to_16(b, length, key);
	free(b);
	for (int i = 0; i < klen; i++)
		key[i] = dial ? t9(key[i]) : lower(key[i]);

	jint outlen = (*env)->GetArrayLength(env, out), pos = 0;
	unsigned char *o = malloc(outlen > 0 ? outlen : 1);
	Matcher *m = malloc(sizeof(Matcher));
	m->key = key;
	m->klen = klen;

	pthread_mutex_lock(&lock);
	Index *ix = find_index(id, 0);
	int nh = 0;
	Hit *hits = malloc(((ix ? ix->n : 0) + 1) * sizeof(Hit));
	for (int i = 0; ix && i < ix->n && klen <= MAXKEY; i++) {
		Rec *r = ix->recs[i];
		Hit h = { r, 0, 0, calloc(r->nent + 1, sizeof(uint64_t)) };
		int matched = klen == 0;
		for (int e = 0; e < r->nent && klen > 0; e++) {
			int start = match_entry(m, &r->ent[e], dial, &h.masks[e]);
			if (start >= 0 && !matched) {
				matched = 1;
				h.entry = e;
				h.start = start;
			}
		}
		if (matched)
			hits[nh++] = h;
		else
			free(h.masks);
	}
	qsort(hits, nh, sizeof(Hit), cmp_hits);
	int full = 0;
	for (int i = 0; i < nh; i++) {
		Rec *r = hits[i].r;
		int need = 4 + 8;
		for (int e = 0; e < r->nent; e++)
			need += 12 + (2 * r->ent[e].len + 3) / 4 * 4;
		full = full || need > outlen - pos;
		if (!full) {
			wr32(o + pos, r->count);
			pos += 4;
			for (int e = 0; e < r->nent; e++) {
				int blen = 2 * r->ent[e].len;
				wr64(o + pos, hits[i].masks[e]);
				wr32(o + pos + 8, blen);
				pos += 12;
				for (int k = 0; k < r->ent[e].len; k++) {
					o[pos + 2 * k] = r->ent[e].text[k];
					o[pos + 2 * k + 1] = r->ent[e].text[k] >> 8;
				}
				memset(o + pos + blen, 0, (blen + 3) / 4 * 4 - blen);
				pos += (blen + 3) / 4 * 4;
			}
			wr64(o + pos, (uint64_t)INT64_MIN);
			pos += 8;
		}
		free(hits[i].masks);
	}
	pthread_mutex_unlock(&lock);

	(*env)->SetByteArrayRegion(env, out, 0, pos, (jbyte *)o);
	free(hits);
	free(m);
	free(key);
	free(o);
	return pos;
}
