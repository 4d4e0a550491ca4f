#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, compiles their classes in, and has Debian's aapt build
# R (for the app and each library that reads its own R) and the resource package that Robolectric loads.
# Usage: bash aapt.sh <framework-res.apk>   (run by Maven from the project root)
set -euo pipefail
cd "$(dirname "$0")"
T=target
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"

unpack() { # aar, folder for its classes
    local dir="$T/aar/$(basename "$1" .aar)"
    unzip -qo "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
    done
    rm -rf "$2/META-INF"
}

res=() packages=()
for aar in "$T"/aars/*.aar; do
    unpack "$aar" "$T/classes"
    dir="$T/aar/$(basename "$aar" .aar)"
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    [ -s "$dir/R.txt" ] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done
for aar in "$T"/aars-test/*.aar; do
    [ -f "$T/aars/$(basename "$aar")" ] || unpack "$aar" "$T/test-classes"
done

aapt package -f -m --auto-add-overlay --no-crunch -M src/main/AndroidManifest.xml -I "$1" \
    -S src/main/res "${res[@]}" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$T/generated-sources/r" -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.melneria.photo.poster.maker
EOF
