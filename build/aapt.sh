#!/usr/bin/env bash
# Compiles src/main/res with every AAR's res/ into one resources apk, writes R.java for the app and each
# library package, puts each AAR's classes on the classpath and points Robolectric at the app.
set -euo pipefail
T=$1; B=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
res=(); pkgs=()
for f in "$T"/aars/*.aar; do
  a=${f%.aar}
  [ -d "$a" ] && [ "$a" -nt "$f" ] || { rm -rf "$a"; unzip -qo "$f" -d "$a"; }
  [ -f "$a/classes.jar" ] && unzip -qqo "$a/classes.jar" -x 'META-INF/*' -d "$T/classes"
  [ -d "$a/res" ] || continue
  res+=(-S "$a/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$a/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$T/resources.ap_" -J "$T/generated-sources/r" \
  --extra-packages "$extra"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$T/resources.ap_
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_custom_package=com.talvivex.agriculture
P
