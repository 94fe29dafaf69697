#!/bin/bash
# Android part of the Maven build (run by maven-antrun-plugin in generate-sources):
# unpacks the support-library AARs onto the class path, compiles src/main/res with
# Debian's aapt into R classes and the resource APK, tells Robolectric where they are,
# and builds the empty native library that stubs/native stands in for.
set -e
cd "$(dirname "$0")/.."
T=$PWD/target
mkdir -p "$T/aar" "$T/classes" "$T/test-aar-classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools" "$T/native"

unpack() { # $1 aar folder, $2 classes destination
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        d="$T/aar/$(basename "$aar" .aar)"
        if [ ! -d "$d" ] || [ "$aar" -nt "$d" ]; then
            rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
        fi
        for j in "$d/classes.jar" "$d"/libs/*.jar; do
            if [ -e "$j" ]; then unzip -q -o "$j" -d "$2" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; fi
        done
    done
}
unpack "$T/aars" "$T/classes"
unpack "$T/test-aars" "$T/test-aar-classes"

RES=(-S src/main/res)
PKGS=com.hxt.bvnhpo:com.bm.adp
for aar in "$T"/aars/*.aar; do
    d="$T/aar/$(basename "$aar" .aar)"
    if [ -d "$d/res" ]; then RES+=(-S "$d/res"); fi
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    if [ -n "$p" ]; then PKGS="$PKGS:$p"; fi
done
ASSETS=()
if [ -d src/main/assets ]; then ASSETS=(-A src/main/assets); fi
aapt package -f -m --auto-add-overlay --no-version-vectors -J "$T/generated-sources/r" \
    -M src/main/AndroidManifest.xml "${RES[@]}" "${ASSETS[@]}" --extra-packages "$PKGS" \
    -I /usr/share/android-framework-res/framework-res.apk -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.caltedex.android
PROPS

for c in stubs/native/*.c; do
    if [ -e "$c" ]; then gcc -shared -fPIC -o "$T/native/lib$(basename "$c" .c).so" "$c"; fi
done
exit 0
