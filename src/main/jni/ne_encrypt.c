/*
 * ne_encrypt: the native side of com.raldetia.encrypt.NativeLib, over OpenSSL's libcrypto.
 *
 * Keys are Base64 (standard alphabet) of 16, 24 or 32 bytes: AES-128, -192 or -256.
 * Strings: encryptStringWithB64Key(content, key) gives the Base64 text of a random IV (16 bytes)
 *   and AES-CBC/PKCS#7 of the content's UTF-8 bytes; decryptStringWithB64Key(text, key) gives the
 *   UTF-8 bytes back, or null.
 * Files, called as (source, destination, key) as NativeCrypto passes them: encryptFileWithB64Key
 *   and decryptFileWithB64Key use that same CBC form, IV first; the simple pair uses AES-CTR, IV
 *   first, which keeps the size. The ...2Bytes variants decrypt a file (path, key) into memory.
 *   Output goes to "<destination>.part" and is renamed over the destination when complete.
 * getRandomKeyWithB64: a new random 16-byte key.
 * The values the product keeps hidden come from the app's setting file assets/server.properties,
 *   read through AppContextUtils.getAppContext() on first use: the upload tokens (headerToken,
 *   fileToken, channelToken, sessionStickerToken, sessionImageToken, sessionVoiceToken,
 *   sessionVideoToken, logToken), getPm(n): each "pm<n>.<name>" entry as name -> value, and
 *   userKeySalt.
 * getUserKey(userId): Base64 of the first 16 bytes of HMAC-SHA256(userKeySalt, userId).
 * signApi(params, channel): the parameters sorted by name as "k=v&k=v..." (UTF-8), an etag of 16
 *   random bytes in hex; gives hex(HMAC-SHA256(channel, query + "&etag=" + etag)) + ":" + etag.
 */
#include <jni.h>
#include <openssl/evp.h>
#include <openssl/hmac.h>
#include <openssl/rand.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>

#define IV_SIZE 16
#define CHUNK 16384

struct buf {
    unsigned char *data;
    size_t len, cap;
};

static int buf_add(struct buf *b, const void *p, size_t n) {
    if (b->len + n + 1 > b->cap) {
        size_t cap = (b->len + n + 1) * 2;
        unsigned char *data = realloc(b->data, cap);
        if (data == NULL) {
            return 0;
        }
        b->data = data;
        b->cap = cap;
    }
    memcpy(b->data + b->len, p, n);
    b->len += n;
    b->data[b->len] = 0;
    return 1;
}

static const char B64[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

static int b64_encode(const unsigned char *in, size_t len, struct buf *out) {
    size_t i;
    for (i = 0; i < len; i += 3) {
        unsigned v = in[i] << 16 | (i + 1 < len ? in[i + 1] << 8 : 0) | (i + 2 < len ? in[i + 2] : 0);
        char quad[4] = {B64[v >> 18], B64[v >> 12 & 63], i + 1 < len ? B64[v >> 6 & 63] : '=', i + 2 < len ? B64[v & 63] : '='};
        if (!buf_add(out, quad, 4)) {
            return 0;
        }
    }
    return out->data != NULL || buf_add(out, "", 0);
}

/* Decodes Base64, skipping white space; 0 for any other stray character. */
static int b64_decode(const char *in, struct buf *out) {
    unsigned v = 0;
    int bits = 0;
    for (; *in && *in != '='; in++) {
        const char *p = strchr(B64, *in);
        unsigned char byte;
        if (*in == ' ' || *in == '\n' || *in == '\r' || *in == '\t') {
            continue;
        }
        if (p == NULL) {
            return 0;
        }
        v = v << 6 | (unsigned) (p - B64);
        bits += 6;
        if (bits >= 8) {
            bits -= 8;
            byte = (unsigned char) (v >> bits);
            if (!buf_add(out, &byte, 1)) {
                return 0;
            }
        }
    }
    return out->data != NULL || buf_add(out, "", 0);
}

static void hex(const unsigned char *in, size_t len, char *out) {
    size_t i;
    for (i = 0; i < len; i++) {
        sprintf(out + 2 * i, "%02x", in[i]);
    }
}

/* Appends the UTF-8 bytes of a Java string (NUL-terminated); 0 when it is null or on failure. */
static int utf8(JNIEnv *env, jstring s, struct buf *out) {
    jbyteArray bytes;
    jsize len;
    jbyte *copy;
    int ok;
    if (s == NULL) {
        return 0;
    }
    bytes = (*env)->CallObjectMethod(env, s, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, s), "getBytes",
            "(Ljava/lang/String;)[B"), (*env)->NewStringUTF(env, "UTF-8"));
    if (bytes == NULL || (*env)->ExceptionCheck(env)) {
        return 0;
    }
    len = (*env)->GetArrayLength(env, bytes);
    copy = malloc(len + 1);
    if (copy == NULL) {
        return 0;
    }
    (*env)->GetByteArrayRegion(env, bytes, 0, len, copy);
    ok = buf_add(out, copy, len);
    free(copy);
    (*env)->DeleteLocalRef(env, bytes);
    return ok;
}

static jbyteArray to_bytes(JNIEnv *env, const struct buf *b) {
    jbyteArray array = (*env)->NewByteArray(env, (jsize) b->len);
    if (array != NULL) {
        (*env)->SetByteArrayRegion(env, array, 0, (jsize) b->len, (const jbyte *) b->data);
    }
    return array;
}

/* The AES cipher for a Base64 key, its bytes in key; NULL for a key of another size. */
static const EVP_CIPHER *cipher_for(JNIEnv *env, jstring key_b64, int ctr, unsigned char key[32]) {
    struct buf text = {0}, raw = {0};
    const EVP_CIPHER *cipher = NULL;
    if (utf8(env, key_b64, &text) && b64_decode((const char *) text.data, &raw)) {
        memcpy(key, raw.data, raw.len <= 32 ? raw.len : 32);
        switch (raw.len) {
            case 16: cipher = ctr ? EVP_aes_128_ctr() : EVP_aes_128_cbc(); break;
            case 24: cipher = ctr ? EVP_aes_192_ctr() : EVP_aes_192_cbc(); break;
            case 32: cipher = ctr ? EVP_aes_256_ctr() : EVP_aes_256_cbc(); break;
        }
    }
    free(text.data);
    free(raw.data);
    return cipher;
}

/* Input from a file or from memory, output to a file or to memory. */
struct source {
    FILE *file;
    const unsigned char *data;
    size_t left;
};

struct sink {
    FILE *file;
    struct buf *buf;
};

static size_t source_read(struct source *in, unsigned char *to, size_t n) {
    if (in->file != NULL) {
        return fread(to, 1, n, in->file);
    }
    if (n > in->left) {
        n = in->left;
    }
    memcpy(to, in->data, n);
    in->data += n;
    in->left -= n;
    return n;
}

static int sink_write(struct sink *out, const unsigned char *p, size_t n) {
    if (n == 0) {
        return 1;
    }
    return out->file != NULL ? fwrite(p, 1, n, out->file) == n : buf_add(out->buf, p, n);
}

/* AES over the input: encrypting writes a random IV first, decrypting reads it first. */
static int run_aes(const EVP_CIPHER *cipher, const unsigned char *key, int encrypt, struct source *in, struct sink *out) {
    unsigned char iv[IV_SIZE], chunk[CHUNK], result[CHUNK + 32];
    int n_out, ok = 0;
    size_t n;
    EVP_CIPHER_CTX *ctx = EVP_CIPHER_CTX_new();
    if (ctx == NULL) {
        return 0;
    }
    if (encrypt ? RAND_bytes(iv, IV_SIZE) != 1 || !sink_write(out, iv, IV_SIZE) : source_read(in, iv, IV_SIZE) != IV_SIZE) {
        goto done;
    }
    if (EVP_CipherInit_ex(ctx, cipher, NULL, key, iv, encrypt) != 1) {
        goto done;
    }
    while ((n = source_read(in, chunk, CHUNK)) > 0) {
        if (EVP_CipherUpdate(ctx, result, &n_out, chunk, (int) n) != 1 || !sink_write(out, result, n_out)) {
            goto done;
        }
    }
    if ((in->file != NULL && ferror(in->file)) || EVP_CipherFinal_ex(ctx, result, &n_out) != 1 || !sink_write(out, result, n_out)) {
        goto done;
    }
    ok = 1;
done:
    EVP_CIPHER_CTX_free(ctx);
    return ok;
}

static jboolean crypt_file(JNIEnv *env, jstring src, jstring dest, jstring key_b64, int ctr, int encrypt) {
    unsigned char key[32];
    const EVP_CIPHER *cipher = cipher_for(env, key_b64, ctr, key);
    struct buf src_path = {0}, dest_path = {0}, part_path = {0};
    struct source in = {0};
    struct sink out = {0};
    int ok = 0;
    if (cipher != NULL && utf8(env, src, &src_path) && utf8(env, dest, &dest_path)
            && buf_add(&part_path, dest_path.data, dest_path.len) && buf_add(&part_path, ".part", 5)
            && (in.file = fopen((const char *) src_path.data, "rb")) != NULL) {
        if ((out.file = fopen((const char *) part_path.data, "wb")) != NULL) {
            ok = run_aes(cipher, key, encrypt, &in, &out);
            ok = fclose(out.file) == 0 && ok && rename((const char *) part_path.data, (const char *) dest_path.data) == 0;
            if (!ok) {
                unlink((const char *) part_path.data);
            }
        }
        fclose(in.file);
    }
    free(src_path.data);
    free(dest_path.data);
    free(part_path.data);
    return ok ? JNI_TRUE : JNI_FALSE;
}

static jbyteArray decrypt_file_to_bytes(JNIEnv *env, jstring path, jstring key_b64, int ctr) {
    unsigned char key[32];
    const EVP_CIPHER *cipher = cipher_for(env, key_b64, ctr, key);
    struct buf file_path = {0}, plain = {0};
    struct source in = {0};
    struct sink out = {NULL, &plain};
    jbyteArray result = NULL;
    if (cipher != NULL && utf8(env, path, &file_path) && (in.file = fopen((const char *) file_path.data, "rb")) != NULL) {
        if (run_aes(cipher, key, 0, &in, &out) && buf_add(&plain, "", 0)) {
            result = to_bytes(env, &plain);
        }
        fclose(in.file);
    }
    free(file_path.data);
    free(plain.data);
    return result;
}

/* Settings: java.util.Properties loaded from the app's assets/server.properties. */
static pthread_mutex_t settings_lock = PTHREAD_MUTEX_INITIALIZER;
static jobject settings;

static jobject load_settings(JNIEnv *env) {
    pthread_mutex_lock(&settings_lock);
    if (settings == NULL) {
        jclass holder = (*env)->FindClass(env, "com/raldetia/mosantim/utils/AppContextUtils");
        jobject context = NULL, assets = NULL, in = NULL, properties = NULL;
        jclass properties_class = (*env)->FindClass(env, "java/util/Properties");
        if (holder != NULL && properties_class != NULL) {
            context = (*env)->CallStaticObjectMethod(env, holder,
                    (*env)->GetStaticMethodID(env, holder, "getAppContext", "()Landroid/content/Context;"));
        }
        if (context != NULL && !(*env)->ExceptionCheck(env)) {
            assets = (*env)->CallObjectMethod(env, context, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, context),
                    "getAssets", "()Landroid/content/res/AssetManager;"));
        }
        if (assets != NULL && !(*env)->ExceptionCheck(env)) {
            in = (*env)->CallObjectMethod(env, assets, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, assets),
                    "open", "(Ljava/lang/String;)Ljava/io/InputStream;"), (*env)->NewStringUTF(env, "server.properties"));
        }
        if (in != NULL && !(*env)->ExceptionCheck(env)) {
            properties = (*env)->NewObject(env, properties_class, (*env)->GetMethodID(env, properties_class, "<init>", "()V"));
            (*env)->CallVoidMethod(env, properties, (*env)->GetMethodID(env, properties_class, "load", "(Ljava/io/InputStream;)V"), in);
            (*env)->CallVoidMethod(env, in, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, in), "close", "()V"));
            if (!(*env)->ExceptionCheck(env)) {
                settings = (*env)->NewGlobalRef(env, properties);
            }
        }
        if (settings == NULL && !(*env)->ExceptionCheck(env)) {
            (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/IllegalStateException"), "server.properties can't be read");
        }
    }
    pthread_mutex_unlock(&settings_lock);
    return settings;
}

/* A trimmed setting, or null when it is not set. */
static jstring setting(JNIEnv *env, const char *key) {
    jobject properties = load_settings(env);
    jstring value;
    if (properties == NULL) {
        return NULL;
    }
    value = (*env)->CallObjectMethod(env, properties, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, properties),
            "getProperty", "(Ljava/lang/String;)Ljava/lang/String;"), (*env)->NewStringUTF(env, key));
    if (value == NULL || (*env)->ExceptionCheck(env)) {
        return NULL;
    }
    return (*env)->CallObjectMethod(env, value, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, value), "trim", "()Ljava/lang/String;"));
}

static int hmac_sha256(JNIEnv *env, jstring key, const struct buf *message, unsigned char md[32]) {
    struct buf key_bytes = {0};
    unsigned int md_len = 0;
    int ok = (key == NULL || utf8(env, key, &key_bytes)) && buf_add(&key_bytes, "", 0)
            && HMAC(EVP_sha256(), key_bytes.data, (int) key_bytes.len, message->data, message->len, md, &md_len) != NULL;
    free(key_bytes.data);
    return ok && md_len == 32;
}

JNIEXPORT jbyteArray JNICALL Java_com_raldetia_encrypt_NativeLib_encryptStringWithB64Key(JNIEnv *env, jclass cls, jstring content, jstring key_b64) {
    unsigned char key[32];
    const EVP_CIPHER *cipher = cipher_for(env, key_b64, 0, key);
    struct buf plain = {0}, sealed = {0}, text = {0};
    struct source in = {0};
    struct sink out = {NULL, &sealed};
    jbyteArray result = NULL;
    if (cipher != NULL && utf8(env, content, &plain)) {
        in.data = plain.data;
        in.left = plain.len;
        if (run_aes(cipher, key, 1, &in, &out) && b64_encode(sealed.data, sealed.len, &text)) {
            result = to_bytes(env, &text);
        }
    }
    free(plain.data);
    free(sealed.data);
    free(text.data);
    return result;
}

JNIEXPORT jbyteArray JNICALL Java_com_raldetia_encrypt_NativeLib_decryptStringWithB64Key(JNIEnv *env, jclass cls, jstring content, jstring key_b64) {
    unsigned char key[32];
    const EVP_CIPHER *cipher = cipher_for(env, key_b64, 0, key);
    struct buf text = {0}, sealed = {0}, plain = {0};
    struct source in = {0};
    struct sink out = {NULL, &plain};
    jbyteArray result = NULL;
    if (cipher != NULL && utf8(env, content, &text) && b64_decode((const char *) text.data, &sealed)) {
        in.data = sealed.data;
        in.left = sealed.len;
        if (run_aes(cipher, key, 0, &in, &out) && buf_add(&plain, "", 0)) {
            result = to_bytes(env, &plain);
        }
    }
    free(text.data);
    free(sealed.data);
    free(plain.data);
    return result;
}

JNIEXPORT jboolean JNICALL Java_com_raldetia_encrypt_NativeLib_encryptFileWithB64Key(JNIEnv *env, jclass cls, jstring src, jstring dest, jstring key) {
    return crypt_file(env, src, dest, key, 0, 1);
}

JNIEXPORT jboolean JNICALL Java_com_raldetia_encrypt_NativeLib_decryptFileWithB64Key(JNIEnv *env, jclass cls, jstring src, jstring dest, jstring key) {
    return crypt_file(env, src, dest, key, 0, 0);
}

JNIEXPORT jboolean JNICALL Java_com_raldetia_encrypt_NativeLib_simpleEncryptFileWithB64Key(JNIEnv *env, jclass cls, jstring src, jstring dest, jstring key) {
    return crypt_file(env, src, dest, key, 1, 1);
}

JNIEXPORT jboolean JNICALL Java_com_raldetia_encrypt_NativeLib_simpleDecryptFileWithB64Key(JNIEnv *env, jclass cls, jstring src, jstring dest, jstring key) {
    return crypt_file(env, src, dest, key, 1, 0);
}

JNIEXPORT jbyteArray JNICALL Java_com_raldetia_encrypt_NativeLib_decryptFileWithB64Key2Bytes(JNIEnv *env, jclass cls, jstring path, jstring key) {
    return decrypt_file_to_bytes(env, path, key, 0);
}

JNIEXPORT jbyteArray JNICALL Java_com_raldetia_encrypt_NativeLib_decryptFileWithB64Key2BytesSimple(JNIEnv *env, jclass cls, jstring path, jstring key) {
    return decrypt_file_to_bytes(env, path, key, 1);
}

JNIEXPORT jstring JNICALL Java_com_raldetia_encrypt_NativeLib_getRandomKeyWithB64(JNIEnv *env, jclass cls) {
    unsigned char key[16];
    struct buf text = {0};
    jstring result = NULL;
    if (RAND_bytes(key, sizeof(key)) == 1 && b64_encode(key, sizeof(key), &text)) {
        result = (*env)->NewStringUTF(env, (const char *) text.data);
    }
    free(text.data);
    return result;
}

JNIEXPORT jbyteArray JNICALL Java_com_raldetia_encrypt_NativeLib_getUserKey(JNIEnv *env, jclass cls, jstring user_id) {
    jstring salt = setting(env, "userKeySalt");
    struct buf id = {0}, text = {0};
    unsigned char md[32];
    jbyteArray result = NULL;
    if (salt == NULL) {
        if (!(*env)->ExceptionCheck(env)) {
            (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/IllegalStateException"), "userKeySalt is not set");
        }
        return NULL;
    }
    if (utf8(env, user_id, &id) && hmac_sha256(env, salt, &id, md) && b64_encode(md, 16, &text)) {
        result = to_bytes(env, &text);
    }
    free(id.data);
    free(text.data);
    return result;
}

JNIEXPORT jobject JNICALL Java_com_raldetia_encrypt_NativeLib_getPm(JNIEnv *env, jclass cls, jint channel) {
    jobject properties = load_settings(env);
    jclass map_class = (*env)->FindClass(env, "java/util/HashMap");
    jobject map, names;
    jobjectArray array;
    jmethodID put;
    char prefix[32];
    size_t prefix_len;
    jsize i;
    if (properties == NULL || map_class == NULL) {
        return NULL;
    }
    map = (*env)->NewObject(env, map_class, (*env)->GetMethodID(env, map_class, "<init>", "()V"));
    put = (*env)->GetMethodID(env, map_class, "put", "(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;");
    names = (*env)->CallObjectMethod(env, properties, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, properties),
            "stringPropertyNames", "()Ljava/util/Set;"));
    array = (*env)->CallObjectMethod(env, names, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, names), "toArray", "()[Ljava/lang/Object;"));
    snprintf(prefix, sizeof(prefix), "pm%d.", (int) channel);
    prefix_len = strlen(prefix);
    for (i = 0; array != NULL && i < (*env)->GetArrayLength(env, array); i++) {
        jstring name = (*env)->GetObjectArrayElement(env, array, i);
        const char *chars = (*env)->GetStringUTFChars(env, name, NULL);
        if (chars != NULL && strncmp(chars, prefix, prefix_len) == 0) {
            jstring value = setting(env, chars);
            (*env)->CallObjectMethod(env, map, put, (*env)->NewStringUTF(env, chars + prefix_len), value);
        }
        if (chars != NULL) {
            (*env)->ReleaseStringUTFChars(env, name, chars);
        }
        (*env)->DeleteLocalRef(env, name);
    }
    return map;
}

JNIEXPORT jstring JNICALL Java_com_raldetia_encrypt_NativeLib_signApi(JNIEnv *env, jclass cls, jobject params, jstring channel) {
    jclass tree_class = (*env)->FindClass(env, "java/util/TreeMap");
    jclass entry_class = (*env)->FindClass(env, "java/util/Map$Entry");
    jobject sorted, entries;
    jobjectArray array;
    jmethodID get_key, get_value;
    struct buf query = {0};
    unsigned char etag_bytes[16], md[32];
    char etag[33], result[65 + 33];
    jsize i;
    int ok = 1;
    if (params == NULL || tree_class == NULL || entry_class == NULL) {
        return NULL;
    }
    sorted = (*env)->NewObject(env, tree_class, (*env)->GetMethodID(env, tree_class, "<init>", "(Ljava/util/Map;)V"), params);
    entries = (*env)->CallObjectMethod(env, sorted, (*env)->GetMethodID(env, tree_class, "entrySet", "()Ljava/util/Set;"));
    array = (*env)->CallObjectMethod(env, entries, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, entries), "toArray", "()[Ljava/lang/Object;"));
    if ((*env)->ExceptionCheck(env)) {
        return NULL;
    }
    get_key = (*env)->GetMethodID(env, entry_class, "getKey", "()Ljava/lang/Object;");
    get_value = (*env)->GetMethodID(env, entry_class, "getValue", "()Ljava/lang/Object;");
    for (i = 0; ok && i < (*env)->GetArrayLength(env, array); i++) {
        jobject entry = (*env)->GetObjectArrayElement(env, array, i);
        jstring value = (*env)->CallObjectMethod(env, entry, get_value);
        ok = (i == 0 || buf_add(&query, "&", 1)) && utf8(env, (*env)->CallObjectMethod(env, entry, get_key), &query)
                && buf_add(&query, "=", 1) && (value == NULL || utf8(env, value, &query));
        (*env)->DeleteLocalRef(env, entry);
    }
    if (ok && RAND_bytes(etag_bytes, sizeof(etag_bytes)) == 1) {
        hex(etag_bytes, sizeof(etag_bytes), etag);
        ok = buf_add(&query, "&etag=", 6) && buf_add(&query, etag, 32) && hmac_sha256(env, channel, &query, md);
    } else {
        ok = 0;
    }
    free(query.data);
    if (!ok) {
        return NULL;
    }
    hex(md, sizeof(md), result);
    result[64] = ':';
    memcpy(result + 65, etag, 33);
    return (*env)->NewStringUTF(env, result);
}

#define TOKEN(method, key) \
    JNIEXPORT jstring JNICALL Java_com_raldetia_encrypt_NativeLib_##method(JNIEnv *env, jclass cls) { \
        return setting(env, key); \
    }

TOKEN(getHeaderToken, "headerToken")
TOKEN(getFileToken, "fileToken")
TOKEN(getChannelToken, "channelToken")
TOKEN(getSessionStickerToken, "sessionStickerToken")
TOKEN(getSessionImageToken, "sessionImageToken")
TOKEN(getSessionVoiceToken, "sessionVoiceToken")
TOKEN(getSessionVideoToken, "sessionVideoToken")
TOKEN(getLogToken, "logToken")
