/*
 * Stand-in for mars-xlog's two native libraries (libstlport_shared.so and libmarsxlog.so), which
 * log/XlogManager loads before using com.tencent.mars.xlog. mars-xlog is not served; its stand-in
 * Xlog writes the log files in Java, so these libraries only have to load. Both are built from
 * this file.
 */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    return JNI_VERSION_1_6;
}
