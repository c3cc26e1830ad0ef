#!/bin/bash
# Build step run by Maven (pom.xml, phase generate-sources): puts the classes of
# the AARs that the dependency plugin copied to target/aar on the class path
# (target/classes; androidx.test monitor in target/test-classes), and compiles the
# manifest and resources with Debian's aapt, beside the res/ folders of the
# AARs that the dependency plugin copied to target/aar, into R.java files
# (the app's and each library's package) and a resource apk that Robolectric reads.
set -euo pipefail
T=$1
B=$(cd "$(dirname "$0")/.." && pwd)
res=() pkgs=()
mkdir -p "$T/classes" "$T/test-classes"
for f in "$T"/aar/*.aar; do
  d=${f%.aar}; rm -rf "$d"; unzip -qo "$f" -d "$d"
  out=$T/classes; [ "$(basename "$d")" = monitor ] && out=$T/test-classes
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && [ "$(stat -c %s "$j")" -gt 100 ] && unzip -qo "$j" -d "$out"
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
rm -rf "$T/classes/META-INF" "$T/test-classes/META-INF"
mkdir -p "$T/generated-sources/r"
assets=(); [ -d "$B/src/main/assets" ] && assets=(-A "$B/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
