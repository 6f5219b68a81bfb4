#!/usr/bin/env bash
# Android part of the Maven build (generate-sources): unpacks each AndroidX .aar that
# maven-dependency-plugin copied under target/aars (classes.jar onto the compile or test classpath,
# res/ for aapt), then runs Debian's aapt over the app's manifest, res/ and assets/ and the aars' res/
# into R.java and the resource apk that Robolectric reads through test_config.properties.
# Usage: bash build/android.sh FRAMEWORK_RES_APK
set -euo pipefail

framework_res=$1
root=$(cd "$(dirname "$0")/.." && pwd)
target=$root/target
unpacked=$target/aars/unpacked

mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" "$unpacked"

res_dirs=()
for aar in "$target"/aars/all/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$unpacked/$name
    rm -rf "$dir"
    unzip -q -o "$aar" 'classes.jar' 'res/*' -d "$dir" 2>/dev/null || true
    # The app's own aars go with the main classes; the test libraries' aars with the test classes.
    if [[ -f $target/aars/main/$name.aar ]]; then classes=$target/classes; else classes=$target/test-classes; fi
    [[ -f $dir/classes.jar ]] && unzip -q -o "$dir/classes.jar" -d "$classes"
    [[ -d $dir/res ]] && res_dirs+=(-S "$dir/res")
done

# The app's res/ first, then each aar's; androidx.core's R is the first commit's androidx/core/R.java.
aapt package -f -m --auto-add-overlay \
    -M "$root/src/main/AndroidManifest.xml" \
    -S "$root/src/main/res" "${res_dirs[@]}" \
    -A "$root/src/main/assets" \
    -I "$framework_res" \
    --extra-packages androidx.appcompat \
    -J "$target/generated-sources/r" \
    -F "$target/resources.ap_"
# aapt writes a Manifest class beside each R; the app keeps its own samsung/Manifest.java.
find "$target/generated-sources/r" -name Manifest.java -delete

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=br.com.brirerix.cloud4mobile.android.samsung
EOF
