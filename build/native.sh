#!/bin/bash
# Builds the app's native libraries into <target>/native (default: target/native beside this
# script's project), for the machine's own architecture (x86-64 or Arm):
#   libspeex_lib.so    src/main/jni/speex_jni.c over libspeex  (apt: libspeex-dev)
#   libne_encrypt.so   src/main/jni/ne_encrypt.c over libcrypto (apt: libssl-dev)
#   libmarsxlog.so, libstlport_shared.so   stubs/native/xlog_stub.c (mars-xlog stand-in)
# Needs gcc and a JDK (JAVA_HOME, else the one javac belongs to). Run the JVM with
# -Djava.library.path=<target>/native.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
out=${1:-$root/target}/native
java_home=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p "$out"
cc() { gcc -shared -fPIC -O2 -Wall -I"$java_home/include" -I"$java_home/include/linux" "$@"; }
cc -o "$out/libspeex_lib.so" "$root/src/main/jni/speex_jni.c" -lspeex
cc -o "$out/libne_encrypt.so" "$root/src/main/jni/ne_encrypt.c" -lcrypto -lpthread
cc -o "$out/libmarsxlog.so" "$root/stubs/native/xlog_stub.c"
cc -o "$out/libstlport_shared.so" "$root/stubs/native/xlog_stub.c"
