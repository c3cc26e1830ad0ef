/*
 * speex_lib: the native side of com.raldetia.voicelib.speex.Speex, over libspeex.
 *
 * The id given to encode and decode is the Speex mode (0 narrowband, 1 wideband, 2 ultra-wideband,
 * as the Ogg header's mode field). One encoder and one decoder per mode serve the process, each
 * behind its own lock. open(quality) sets the quality (0-10) of the encoders, which run in VBR
 * mode as the app's Ogg header declares.
 *
 * encode(id, lin, offset, encoded, size): encodes size samples of lin from offset as one packet of
 * whole frames (a short last frame is padded with silence) and returns the packet's byte count.
 * decode(id, data, decoded, size): decodes one frame from the first size bytes of data into
 * decoded and returns the number of samples, or 0 when the packet can't be decoded.
 */
#include <jni.h>
#include <pthread.h>
#include <stdlib.h>
#include <string.h>
#include <speex/speex.h>

#define MODES 3
#define MAX_FRAME 640

struct codec {
    void *state;
    SpeexBits bits;
    int frame_size;
    pthread_mutex_t lock;
};

static struct codec encoders[MODES], decoders[MODES];
static int quality = 5;
static pthread_mutex_t setup_lock = PTHREAD_MUTEX_INITIALIZER;

static void set_quality(struct codec *c) {
    int vbr = 1;
    float vbr_quality = (float) quality;
    speex_encoder_ctl(c->state, SPEEX_SET_QUALITY, &quality);
    speex_encoder_ctl(c->state, SPEEX_SET_VBR, &vbr);
    speex_encoder_ctl(c->state, SPEEX_SET_VBR_QUALITY, &vbr_quality);
}

/* The codec of a mode, made on first use; NULL for an unknown mode. */
static struct codec *codec(int encoder, jint id) {
    struct codec *c;
    if (id < 0 || id >= MODES) {
        return NULL;
    }
    c = encoder ? &encoders[id] : &decoders[id];
    pthread_mutex_lock(&setup_lock);
    if (c->state == NULL) {
        const SpeexMode *mode = speex_lib_get_mode(id);
        if (encoder) {
            c->state = speex_encoder_init(mode);
            set_quality(c);
            speex_encoder_ctl(c->state, SPEEX_GET_FRAME_SIZE, &c->frame_size);
        } else {
            int enhance = 1;
            c->state = speex_decoder_init(mode);
            speex_decoder_ctl(c->state, SPEEX_SET_ENH, &enhance);
            speex_decoder_ctl(c->state, SPEEX_GET_FRAME_SIZE, &c->frame_size);
        }
        speex_bits_init(&c->bits);
        pthread_mutex_init(&c->lock, NULL);
    }
    pthread_mutex_unlock(&setup_lock);
    return c;
}

JNIEXPORT jint JNICALL Java_com_raldetia_voicelib_speex_Speex_open(JNIEnv *env, jobject self, jint compression) {
    int i;
    pthread_mutex_lock(&setup_lock);
    quality = compression < 0 ? 0 : compression > 10 ? 10 : compression;
    for (i = 0; i < MODES; i++) {
        if (encoders[i].state != NULL) {
            pthread_mutex_lock(&encoders[i].lock);
            set_quality(&encoders[i]);
            pthread_mutex_unlock(&encoders[i].lock);
        }
    }
    pthread_mutex_unlock(&setup_lock);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_raldetia_voicelib_speex_Speex_encode(JNIEnv *env, jobject self, jint id, jshortArray lin,
                                                                   jint offset, jbyteArray encoded, jint size) {
    struct codec *c = codec(1, id);
    jsize samples = (*env)->GetArrayLength(env, lin);
    jsize capacity = (*env)->GetArrayLength(env, encoded);
    spx_int16_t frame[MAX_FRAME];
    char *packet;
    int done, count;

    if (c == NULL || offset < 0 || offset > samples || size <= 0 || capacity <= 0) {
        return 0;
    }
    if (size > samples - offset) {
        size = samples - offset;
    }
    packet = malloc(capacity);
    if (packet == NULL) {
        return 0;
    }
    pthread_mutex_lock(&c->lock);
    speex_bits_reset(&c->bits);
    for (done = 0; done < size; done += c->frame_size) {
        int n = size - done < c->frame_size ? size - done : c->frame_size;
        memset(frame, 0, sizeof(frame));
        (*env)->GetShortArrayRegion(env, lin, offset + done, n, frame);
        speex_encode_int(c->state, frame, &c->bits);
    }
    speex_bits_insert_terminator(&c->bits);
    count = speex_bits_write(&c->bits, packet, capacity);
    pthread_mutex_unlock(&c->lock);
    (*env)->SetByteArrayRegion(env, encoded, 0, count, (jbyte *) packet);
    free(packet);
    return count;
}

JNIEXPORT jint JNICALL Java_com_raldetia_voicelib_speex_Speex_decode(JNIEnv *env, jobject self, jint id, jbyteArray data,
                                                                   jshortArray decoded, jint size) {
    struct codec *c = codec(0, id);
    jsize available = (*env)->GetArrayLength(env, data);
    jsize room = (*env)->GetArrayLength(env, decoded);
    spx_int16_t frame[MAX_FRAME];
    char *packet;
    int result, count;

    if (c == NULL || size <= 0) {
        return 0;
    }
    if (size > available) {
        size = available;
    }
    packet = malloc(size);
    if (packet == NULL) {
        return 0;
    }
    (*env)->GetByteArrayRegion(env, data, 0, size, (jbyte *) packet);
    pthread_mutex_lock(&c->lock);
    speex_bits_read_from(&c->bits, packet, size);
    result = speex_decode_int(c->state, &c->bits, frame);
    count = c->frame_size;
    pthread_mutex_unlock(&c->lock);
    free(packet);
    if (result != 0) {
        return 0;
    }
    if (count > room) {
        count = room;
    }
    (*env)->SetShortArrayRegion(env, decoded, 0, count, frame);
    return count;
}
