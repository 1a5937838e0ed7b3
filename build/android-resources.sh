#!/usr/bin/env bash
# Build step run by Maven at generate-sources: unpacks the AAR dependencies (their classes into
# target/classes), compiles and links the Android resources with aapt2 into target/resources.ap_
# and the R classes, and writes the test_config.properties that Robolectric reads.
set -euo pipefail
framework_res="$1"
base="$(cd "$(dirname "$0")/.." && pwd)"
target="$base/target"
mkdir -p "$target/aar" "$target/classes" "$target/res-compiled" "$target/generated-sources/r" \
    "$target/test-classes/com/android/tools"

packages=()
lib_zips=()
for aar in "$target"/aars/*.aar; do
    name="$(basename "$aar" .aar)"
    dir="$target/aar/$name"
    if [ ! -f "$dir/.unpacked" ]; then
        rm -rf "$dir" && mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"
        done
        if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            aapt2 compile --dir "$dir/res" -o "$target/res-compiled/$name.zip"
        fi
        touch "$dir/.unpacked"
    fi
    if [ -f "$target/res-compiled/$name.zip" ]; then
        lib_zips+=(-R "$target/res-compiled/$name.zip")
        packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -n 1 | cut -d'"' -f2)")
    fi
done

rm -f "$target/res-compiled/app.zip"
aapt2 compile --dir "$base/src/main/res" -o "$target/res-compiled/app.zip"
rm -rf "$target/generated-sources/r" && mkdir -p "$target/generated-sources/r"
extra="$(IFS=:; echo "${packages[*]}")"
aapt2 link -I "$framework_res" --manifest "$base/src/main/AndroidManifest.xml" --auto-add-overlay \
    -A "$base/src/main/assets" "${lib_zips[@]}" -R "$target/res-compiled/app.zip" \
    --java "$target/generated-sources/r" --extra-packages "$extra" -o "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.dorrito.drama
PROPS
