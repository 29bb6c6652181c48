/* libMobileUtility: the native methods of MobileUtility. README.md gives their formats. */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <openssl/evp.h>
#include <openssl/rand.h>
#include <openssl/rsa.h>
#include <openssl/x509.h>

#define FN(name) JNICALL Java_com_dalsabex_mobileutility_MobileUtility_##name
#define E(f, ...) (*env)->f(env, __VA_ARGS__)
#define PKG "com/dalsabex/mobileutility/"
#define STR "Ljava/lang/String;"
#define QR_HIDDNS_MODE 3

static char *cstr(JNIEnv *env, jstring s) {
    const char *u = s ? E(GetStringUTFChars, s, NULL) : "";
    char *c = strdup(u);
    if (s) E(ReleaseStringUTFChars, s, u);
    return c;
}

static unsigned char *bytes(JNIEnv *env, jbyteArray a, jint len) {
    unsigned char *p = a && len >= 0 && len <= E(GetArrayLength, a) ? malloc(len + 1) : NULL;
    if (p) E(GetByteArrayRegion, a, 0, len, (jbyte *)p);
    return p;
}

static jbyteArray jbytes(JNIEnv *env, const unsigned char *p, int n) {
    jbyteArray a = n < 0 ? NULL : E(NewByteArray, n);
    if (a) E(SetByteArrayRegion, a, 0, n, (const jbyte *)p);
    return a;
}

static const char *QR_FIELDS[] = {"mDeviceName", "mRegType", "mAddress", "mPort", "mDomainName", "mUserName",
        "mPassword"};

JNIEXPORT jstring FN(getDeviceQRString)(JNIEnv *env, jobject self, jobjectArray deviceInfos) {
    jclass cls = E(FindClass, PKG "QrDeviceInfo");
    jsize count = deviceInfos ? E(GetArrayLength, deviceInfos) : 0, i;
    char *text = NULL, *field;
    size_t size;
    FILE *out = open_memstream(&text, &size);
    jstring result;
    int ok = 1, f;
    for (i = 0; ok && i < count; i++) {
        jobject info = E(GetObjectArrayElement, deviceInfos, i);
        ok = info && E(GetIntField, info, E(GetFieldID, cls, "mRegType", "I")) == QR_HIDDNS_MODE;
        for (f = 0; ok && f < 7; f++) {
            if (f == 1 || f == 3) {
                fprintf(out, "%d", E(GetIntField, info, E(GetFieldID, cls, QR_FIELDS[f], "I")));
            } else {
                fputs(field = cstr(env, E(GetObjectField, info, E(GetFieldID, cls, QR_FIELDS[f], STR))), out);
                free(field);
            }
            fputc(f < 6 ? '\t' : '\n', out);
        }
    }
    fclose(out);
    result = E(NewStringUTF, ok ? text : "");
    free(text);
    return result;
}

JNIEXPORT jobjectArray FN(getDeviceList)(JNIEnv *env, jobject self, jstring strCode) {
    jclass cls = E(FindClass, PKG "QrDeviceInfo");
    jmethodID ctor = E(GetMethodID, cls, "<init>", "(" STR "I" STR "I" STR STR STR ")V");
    char *text = cstr(env, strCode), *rest = text, *line, *field[8];
    jobjectArray out = NULL;
    jsize count = 0, i, k;
    jvalue v[7];
    for (line = text; *line; line++) count += *line == '\n' || !line[1];
    if (count) out = E(NewObjectArray, count, cls, NULL);
    for (i = 0; out && i < count; i++) {
        line = strsep(&rest, "\n");
        for (k = 0; k < 8 && line; k++) field[k] = strsep(&line, "\t");
        if (k != 7) out = NULL;
        for (k = 0; out && k < 7; k++) {
            if (k == 1 || k == 3) v[k].i = atoi(field[k]);
            else v[k].l = E(NewStringUTF, field[k]);
        }
        if (out) E(SetObjectArrayElement, out, i, E(NewObjectA, cls, ctor, v));
    }
    free(text);
    return out;
}

JNIEXPORT jint FN(checkPasswordLevel)(JNIEnv *env, jobject self, jstring strPwd, jstring strCheckRule) {
    char *pwd = cstr(env, strPwd), *rule = cstr(env, strCheckRule), *p, *r;
    int len = 0, kinds = 0, holds = 1;
    for (p = pwd; *p; p++) {
        unsigned char c = *p;
        len += (c & 0xC0) != 0x80;
        kinds |= c >= '0' && c <= '9' ? 1 : c >= 'a' && c <= 'z' ? 2 : c >= 'A' && c <= 'Z' ? 4 : 8;
    }
    for (r = rule; *r; r = p) {
        int greater = *r == '>', equal = r[1] == '=';
        long n = strtol(r + 1 + equal, &p, 10);
        holds &= greater ? (equal ? len >= n : len > n) : (equal ? len <= n : len < n);
    }
    free(pwd);
    free(rule);
    return len == 0 ? 0 : !holds ? 1 : kinds == 15 ? 3 : __builtin_popcount(kinds);
}

/* AES-128, -192 or -256 by key length, mode "cbc" or "ecb", PKCS#7 padded; the output length, or -1. */
static int aes(int enc, const char *mode, const void *key, int keyLen, const unsigned char *iv, const void *in,
        int inLen, unsigned char *out) {
    EVP_CIPHER_CTX *ctx = EVP_CIPHER_CTX_new();
    char name[16];
    int n, last, ok;
    snprintf(name, sizeof name, "aes-%d-%s", keyLen * 8, mode);
    ok = EVP_CipherInit_ex(ctx, EVP_get_cipherbyname(name), NULL, key, iv, enc)
            && EVP_CipherUpdate(ctx, out, &n, in, inLen) && EVP_CipherFinal_ex(ctx, out + n, &last);
    EVP_CIPHER_CTX_free(ctx);
    return ok ? n + last : -1;
}

/* AES-CBC between a string and the hex of a random IV and the ciphertext. */
static jstring cbc(JNIEnv *env, int enc, jstring text, jstring nKey) {
    char *in = cstr(env, text), *key = cstr(env, nKey);
    size_t n = strlen(in), size = 2 * n + 65;
    unsigned char *buf = malloc(size), *out = calloc(1, size);
    int len = -1;
    jstring result;
    if (enc && RAND_bytes(buf, 16) == 1) {
        len = aes(1, "cbc", key, strlen(key), buf, in, n, buf + 16);
        OPENSSL_buf2hexstr_ex((char *)out, size, NULL, buf, len + 16, 0);
    } else if (!enc && OPENSSL_hexstr2buf_ex(buf, size, &n, in, 0) && n > 16) {
        len = aes(0, "cbc", key, strlen(key), buf, buf + 16, n - 16, out);
    }
    result = E(NewStringUTF, len < 0 ? "" : (char *)out);
    free(in);
    free(key);
    free(buf);
    free(out);
    return result;
}

JNIEXPORT jstring FN(AES_1CBC_1Encrypt)(JNIEnv *env, jobject self, jstring text, jstring nKey) {
    return cbc(env, 1, text, nKey);
}

JNIEXPORT jstring FN(AES_1CBC_1Decrypt)(JNIEnv *env, jobject self, jstring text, jstring nKey) {
    return cbc(env, 0, text, nKey);
}

static jbyteArray ecb(JNIEnv *env, int enc, jbyteArray text, jint len, jbyteArray key, jint keyLen) {
    unsigned char *in = bytes(env, text, len), *k = in ? bytes(env, key, keyLen) : NULL, *out = malloc(len + 16u);
    jbyteArray result = k ? jbytes(env, out, aes(enc, "ecb", k, keyLen, NULL, in, len, out)) : NULL;
    free(in);
    free(k);
    free(out);
    return result;
}

JNIEXPORT jbyteArray FN(AES_1ECB_1Encrypt)(JNIEnv *env, jobject self, jbyteArray text, jint len, jbyteArray key,
        jint keyLen) {
    return ecb(env, 1, text, len, key, keyLen);
}

JNIEXPORT jbyteArray FN(AES_1ECB_1Decrypt)(JNIEnv *env, jobject self, jbyteArray text, jint len, jbyteArray key,
        jint keyLen) {
    return ecb(env, 0, text, len, key, keyLen);
}

JNIEXPORT jobject FN(RSA_1GenerateKeyPair)(JNIEnv *env, jobject self) {
    jclass cls = E(FindClass, PKG "RSAKeyPair");
    EVP_PKEY *key = EVP_RSA_gen(2048);
    unsigned char *pub = NULL, *priv = NULL;
    int pubLen = i2d_PUBKEY(key, &pub), privLen = key ? i2d_PrivateKey(key, &priv) : 0;
    jobject pair = pubLen > 0 && privLen > 0 ? E(NewObject, cls, E(GetMethodID, cls, "<init>", "()V")) : NULL;
    if (pair) {
        E(SetObjectField, pair, E(GetFieldID, cls, "publicKey", "[B"), jbytes(env, pub, pubLen));
        E(SetObjectField, pair, E(GetFieldID, cls, "privateKey", "[B"), jbytes(env, priv, privLen));
    }
    OPENSSL_free(pub);
    OPENSSL_free(priv);
    EVP_PKEY_free(key);
    return pair;
}

/* RSA, PKCS#1 v1.5, under the pair's publicKey (enc) or privateKey. */
static jbyteArray rsa(JNIEnv *env, int enc, jobject keyPair, jbyteArray text, jint len) {
    jbyteArray der = keyPair ? E(GetObjectField, keyPair,
            E(GetFieldID, E(GetObjectClass, keyPair), enc ? "publicKey" : "privateKey", "[B")) : NULL;
    jsize derLen = der ? E(GetArrayLength, der) : 0;
    unsigned char *keyBytes = bytes(env, der, derLen), *in = keyBytes ? bytes(env, text, len) : NULL, *out = NULL;
    const unsigned char *p = keyBytes;
    EVP_PKEY *key = in ? (enc ? d2i_PUBKEY : d2i_AutoPrivateKey)(NULL, &p, derLen) : NULL;
    EVP_PKEY_CTX *ctx = key ? EVP_PKEY_CTX_new(key, NULL) : NULL;
    size_t outLen;
    jbyteArray result = NULL;
    if (ctx && (enc ? EVP_PKEY_encrypt_init : EVP_PKEY_decrypt_init)(ctx) > 0
            && (out = malloc(outLen = EVP_PKEY_get_size(key)))
            && (enc ? EVP_PKEY_encrypt : EVP_PKEY_decrypt)(ctx, out, &outLen, in, len) > 0)
        result = jbytes(env, out, outLen);
    EVP_PKEY_CTX_free(ctx);
    EVP_PKEY_free(key);
    free(keyBytes);
    free(in);
    free(out);
    return result;
}

JNIEXPORT jbyteArray FN(RSA_1EncryptByPublicKey)(JNIEnv *env, jobject self, jobject keyPair, jbyteArray text,
        jint len) {
    return rsa(env, 1, keyPair, text, len);
}

JNIEXPORT jbyteArray FN(RSA_1DecryptByPrivateKey)(JNIEnv *env, jobject self, jobject keyPair, jbyteArray text,
        jint len) {
    return rsa(env, 0, keyPair, text, len);
}

static jint le32(const unsigned char *p) {
    return p[0] | p[1] << 8 | p[2] << 16 | (unsigned)p[3] << 24;
}

static jfloat lef(const unsigned char *p) {
    union { jint i; jfloat f; } u = {le32(p)};
    return u.f;
}

/* Alarm region records into HeatImageInfo (heat) or FireDetectInfo objects. */
static jobjectArray regions(JNIEnv *env, int heat, jbyteArray data, jint len) {
    jclass pointCls = E(FindClass, PKG "Point"), cls = E(FindClass, heat ? PKG "HeatImageInfo" : PKG "FireDetectInfo");
    jmethodID pointNew = E(GetMethodID, pointCls, "<init>", "(FF)V"),
            ctor = E(GetMethodID, cls, "<init>", heat ? "(C[L" PKG "Point;IIIFFFFF)V" : "(C[L" PKG "Point;FF)V");
    unsigned char *d = bytes(env, data, len), *r;
    jobjectArray out = NULL, points;
    jobject info;
    jint pos = 0, count = 0, i, j;
    for (; d && pos + 40 <= len; count++) pos += 40 + 8 * d[pos + 3];
    if (d && len > 0 && pos == len) out = E(NewObjectArray, count, cls, NULL);
    for (r = d, i = 0; out && i < count; r += 40 + 8 * r[3], i++) {
        points = E(NewObjectArray, r[3], pointCls, NULL);
        for (j = 0; j < r[3]; j++)
            E(SetObjectArrayElement, points, j,
                    E(NewObject, pointCls, pointNew, lef(r + 40 + 8 * j), lef(r + 44 + 8 * j)));
        info = heat ? E(NewObject, cls, ctor, r[0] | r[1] << 8, points, le32(r + 4), le32(r + 8), r[2], lef(r + 20),
                lef(r + 24), lef(r + 28), lef(r + 32), lef(r + 36))
                : E(NewObject, cls, ctor, r[0] | r[1] << 8, points, lef(r + 24), lef(r + 36));
        if (heat) {
            E(SetFloatField, info, E(GetFieldID, cls, "mIdX", "F"), lef(r + 12));
            E(SetFloatField, info, E(GetFieldID, cls, "mIdY", "F"), lef(r + 16));
        }
        E(SetObjectArrayElement, out, i, info);
    }
    free(d);
    return out;
}

JNIEXPORT jobjectArray FN(getFireInfo)(JNIEnv *env, jobject self, jbyteArray data, jint len) {
    return regions(env, 0, data, len);
}

JNIEXPORT jobjectArray FN(getHeatInfo)(JNIEnv *env, jobject self, jbyteArray data, jint len) {
    return regions(env, 1, data, len);
}
