/*
 * Stand-in for libGDX 0.9.9's native library on aarch64 Linux, where its natives-desktop jar has
 * none: the JNI functions of BufferUtils, Matrix4 and Gdx2DPixmap that the game reaches, doing the
 * real work. PNG decoding is handed to stb_image (Debian's libstb-dev).
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

#define STB_IMAGE_IMPLEMENTATION
#define STBI_ONLY_PNG
#include <stb/stb_image.h>

/* ---- com.badlogic.gdx.utils.BufferUtils ---- */

JNIEXPORT void JNICALL Java_com_badlogic_gdx_utils_BufferUtils_freeMemory(JNIEnv *env, jclass c, jobject buffer) {
	free((*env)->GetDirectBufferAddress(env, buffer));
}

JNIEXPORT jobject JNICALL Java_com_badlogic_gdx_utils_BufferUtils_newDisposableByteBuffer(JNIEnv *env, jclass c, jint numBytes) {
	return (*env)->NewDirectByteBuffer(env, calloc(numBytes, 1), numBytes);
}

/* copy(float[] src, Buffer dst, numFloats, offset): src[offset..] to the start of dst */
JNIEXPORT void JNICALL Java_com_badlogic_gdx_utils_BufferUtils_copyJni___3FLjava_nio_Buffer_2II(JNIEnv *env, jclass c,
		jfloatArray src, jobject dst, jint numFloats, jint offset) {
	float *from = (*env)->GetPrimitiveArrayCritical(env, src, 0);
	memcpy((*env)->GetDirectBufferAddress(env, dst), from + offset, (size_t) numFloats << 2);
	(*env)->ReleasePrimitiveArrayCritical(env, src, from, JNI_ABORT);
}

/* ---- com.badlogic.gdx.math.Matrix4 (column-major 4x4) ---- */

JNIEXPORT void JNICALL Java_com_badlogic_gdx_math_Matrix4_mul(JNIEnv *env, jclass c, jfloatArray mata, jfloatArray matb) {
	float *a = (*env)->GetPrimitiveArrayCritical(env, mata, 0);
	float *b = (*env)->GetPrimitiveArrayCritical(env, matb, 0);
	float r[16];
	for (int col = 0; col < 4; col++)
		for (int row = 0; row < 4; row++) {
			float sum = 0;
			for (int k = 0; k < 4; k++)
				sum += a[k * 4 + row] * b[col * 4 + k];
			r[col * 4 + row] = sum;
		}
	memcpy(a, r, sizeof r);
	(*env)->ReleasePrimitiveArrayCritical(env, matb, b, JNI_ABORT);
	(*env)->ReleasePrimitiveArrayCritical(env, mata, a, 0);
}

/* Projects numVecs vectors (x, y, z), stride floats apart from offset, with the perspective divide. */
JNIEXPORT void JNICALL Java_com_badlogic_gdx_math_Matrix4_prj___3F_3FIII(JNIEnv *env, jclass c, jfloatArray mat, jfloatArray vecs,
		jint offset, jint numVecs, jint stride) {
	float *m = (*env)->GetPrimitiveArrayCritical(env, mat, 0);
	float *v = (*env)->GetPrimitiveArrayCritical(env, vecs, 0);
	for (int i = 0; i < numVecs; i++) {
		float *p = v + offset + i * stride, x = p[0], y = p[1], z = p[2];
		float w = 1 / (x * m[3] + y * m[7] + z * m[11] + m[15]);
		p[0] = (x * m[0] + y * m[4] + z * m[8] + m[12]) * w;
		p[1] = (x * m[1] + y * m[5] + z * m[9] + m[13]) * w;
		p[2] = (x * m[2] + y * m[6] + z * m[10] + m[14]) * w;
	}
	(*env)->ReleasePrimitiveArrayCritical(env, vecs, v, 0);
	(*env)->ReleasePrimitiveArrayCritical(env, mat, m, JNI_ABORT);
}

/* Gauss-Jordan elimination with partial pivoting; a singular matrix is left as it is. */
JNIEXPORT jboolean JNICALL Java_com_badlogic_gdx_math_Matrix4_inv(JNIEnv *env, jclass c, jfloatArray values) {
	float *m = (*env)->GetPrimitiveArrayCritical(env, values, 0);
	double a[4][8];
	jboolean ok = JNI_TRUE;
	for (int row = 0; row < 4; row++)
		for (int col = 0; col < 8; col++)
			a[row][col] = col < 4 ? m[col * 4 + row] : (col - 4 == row);
	for (int p = 0; p < 4 && ok; p++) {
		int best = p;
		for (int row = p + 1; row < 4; row++)
			if ((a[row][p] < 0 ? -a[row][p] : a[row][p]) > (a[best][p] < 0 ? -a[best][p] : a[best][p]))
				best = row;
		if (a[best][p] == 0) {
			ok = JNI_FALSE;
			break;
		}
		for (int col = 0; col < 8; col++) {
			double t = a[p][col];
			a[p][col] = a[best][col];
			a[best][col] = t;
		}
		double pivot = a[p][p];
		for (int col = 0; col < 8; col++)
			a[p][col] /= pivot;
		for (int row = 0; row < 4; row++)
			if (row != p && a[row][p] != 0) {
				double f = a[row][p];
				for (int col = 0; col < 8; col++)
					a[row][col] -= f * a[p][col];
			}
	}
	if (ok)
		for (int row = 0; row < 4; row++)
			for (int col = 0; col < 4; col++)
				m[col * 4 + row] = (float) a[row][col + 4];
	(*env)->ReleasePrimitiveArrayCritical(env, values, m, 0);
	return ok;
}

/* ---- com.badlogic.gdx.graphics.g2d.Gdx2DPixmap ---- */

enum { ALPHA = 1, LUMINANCE_ALPHA, RGB888, RGBA8888, RGB565, RGBA4444 };

typedef struct {
	uint32_t width, height, format;
	unsigned char *pixels;
} pixmap;

static int bytes_per_pixel(uint32_t format) {
	switch (format) {
	case ALPHA: return 1;
	case LUMINANCE_ALPHA: case RGB565: case RGBA4444: return 2;
	case RGB888: return 3;
	default: return 4;
	}
}

/* Colours cross JNI as RGBA8888 ints (0xRRGGBBAA). */
static void put(pixmap *p, int x, int y, uint32_t rgba) {
	unsigned char *d = p->pixels + ((size_t) y * p->width + x) * bytes_per_pixel(p->format);
	uint32_t r = rgba >> 24, g = (rgba >> 16) & 0xff, b = (rgba >> 8) & 0xff, a = rgba & 0xff;
	switch (p->format) {
	case ALPHA: d[0] = a; break;
	case LUMINANCE_ALPHA: d[0] = (r * 2126 + g * 7152 + b * 722) / 10000; d[1] = a; break;
	case RGB888: d[0] = r; d[1] = g; d[2] = b; break;
	case RGBA8888: d[0] = r; d[1] = g; d[2] = b; d[3] = a; break;
	case RGB565: *(uint16_t *) d = ((r & 0xf8) << 8) | ((g & 0xfc) << 3) | (b >> 3); break;
	case RGBA4444: *(uint16_t *) d = ((r & 0xf0) << 8) | ((g & 0xf0) << 4) | (b & 0xf0) | (a >> 4); break;
	}
}

static jobject wrap(JNIEnv *env, jlongArray nativeData, pixmap *p) {
	jlong data[4] = { (jlong) (intptr_t) p, p->width, p->height, p->format };
	(*env)->SetLongArrayRegion(env, nativeData, 0, 4, data);
	return (*env)->NewDirectByteBuffer(env, p->pixels, (jlong) p->width * p->height * bytes_per_pixel(p->format));
}

/* Decodes as stored (format 0, as the game asks) or to 1 to 4 bytes a pixel. */
JNIEXPORT jobject JNICALL Java_com_badlogic_gdx_graphics_g2d_Gdx2DPixmap_load(JNIEnv *env, jclass c, jlongArray nativeData,
		jbyteArray buffer, jint offset, jint len, jint format) {
	unsigned char *bytes = (*env)->GetPrimitiveArrayCritical(env, buffer, 0);
	int width, height, channels;
	unsigned char *pixels = stbi_load_from_memory(bytes + offset, len, &width, &height, &channels,
			format >= ALPHA && format <= RGBA8888 ? format : 0);
	(*env)->ReleasePrimitiveArrayCritical(env, buffer, bytes, JNI_ABORT);
	if (pixels == NULL)
		return NULL;
	pixmap *p = malloc(sizeof(pixmap));
	p->width = width;
	p->height = height;
	p->format = format >= ALPHA && format <= RGBA8888 ? format : channels;
	p->pixels = pixels;
	return wrap(env, nativeData, p);
}

JNIEXPORT jobject JNICALL Java_com_badlogic_gdx_graphics_g2d_Gdx2DPixmap_newPixmap(JNIEnv *env, jclass c, jlongArray nativeData,
		jint width, jint height, jint format) {
	pixmap *p = malloc(sizeof(pixmap));
	p->width = width;
	p->height = height;
	p->format = format;
	p->pixels = calloc((size_t) width * height, bytes_per_pixel(format));
	return wrap(env, nativeData, p);
}

JNIEXPORT void JNICALL Java_com_badlogic_gdx_graphics_g2d_Gdx2DPixmap_free(JNIEnv *env, jclass c, jlong ptr) {
	pixmap *p = (pixmap *) (intptr_t) ptr;
	free(p->pixels);
	free(p);
}

JNIEXPORT void JNICALL Java_com_badlogic_gdx_graphics_g2d_Gdx2DPixmap_clear(JNIEnv *env, jclass c, jlong ptr, jint color) {
	pixmap *p = (pixmap *) (intptr_t) ptr;
	for (uint32_t y = 0; y < p->height; y++)
		for (uint32_t x = 0; x < p->width; x++)
			put(p, x, y, color);
}

JNIEXPORT jstring JNICALL Java_com_badlogic_gdx_graphics_g2d_Gdx2DPixmap_getFailureReason(JNIEnv *env, jclass c) {
	return (*env)->NewStringUTF(env, stbi_failure_reason() ? stbi_failure_reason() : "");
}

/* Blending and scaling act on drawing between pixmaps, which the game does not do. */
JNIEXPORT void JNICALL Java_com_badlogic_gdx_graphics_g2d_Gdx2DPixmap_setBlend(JNIEnv *env, jclass c, jint value) {
}

JNIEXPORT void JNICALL Java_com_badlogic_gdx_graphics_g2d_Gdx2DPixmap_setScale(JNIEnv *env, jclass c, jint value) {
}
