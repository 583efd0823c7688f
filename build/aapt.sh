#!/bin/bash
# Makes R.java and the resource apk of an app module with Debian's aapt, after unpacking the
# support library's AARs (their classes into target/classes, their res handed to aapt), and
# writes the test_config.properties that Robolectric reads.
set -euo pipefail
M=$(cd "$1" && pwd)
T=$M/target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
RES=(-S "$M/src/main/res")
PKGS=()
for a in "$T"/aars/*.aar; do
  [ -e "$a" ] || continue
  d=$T/aar/$(basename "$a" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && (cd "$d" && jar xf "$a")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -e "$j" ] && (cd "$T/classes" && jar xf "$j" && rm -rf META-INF)
    done
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES+=(-S "$d/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
EXTRA=()
if [ ${#PKGS[@]} -gt 0 ]; then EXTRA=(--extra-packages "$(IFS=:; echo "${PKGS[*]}")"); fi
ASSETS=()
if [ -d "$M/src/main/assets" ]; then ASSETS=(-A "$M/src/main/assets"); fi
aapt package -f -m --auto-add-overlay "${EXTRA[@]}" -J "$T/generated-sources/r" \
  -M "$M/src/main/AndroidManifest.xml" "${RES[@]}" "${ASSETS[@]}" -I "$FW" -F "$T/resources.apk"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$M/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.apk
android_merged_assets=$M/src/main/assets
android_custom_package=com.lorvelia.wireless.to8to
PROPS
