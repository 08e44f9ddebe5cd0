#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (their classes.jar into the class output, so that they are on the class path),
# then compiles src/main/res with the unpacked AARs' res/ into R sources (one R per package the code and the
# AARs name) and a resource APK, and writes Robolectric's test_config.properties pointing at them.
# Called by the pom in generate-sources:  aapt.sh AAR_DIR R_DIR TARGET_DIR CLASSES_DIR
set -euo pipefail
aar_dir=$1 r_dir=$2 target=$3 classes=$4
root=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk

# R packages the project's code names; all come from the one res/ tree.
packages=com.nordetix.filtergrid:com.nordetix.filtergridlibrary:com.nordetix.layoutlib:com.nordetix.doubleexposurelib
packages=$packages:com.nordetix.photopiplib:com.nordetix.nocrop:com.nordetix.ad:com.nordetix.adnew:com.nordetix.apps
packages=$packages:com.nordetix.commenratedialoglib:com.finnalwin.bestfont:com.example.rcplatform.myapplication
packages=$packages:com.example.rcplatform.library_mirror:com.google.android.gcm

mkdir -p "$classes"
for file in "$aar_dir"/*.aar; do
    dir=${file%.aar}
    if [ ! -d "$dir" ]; then
        unzip -q -o "$file" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            # unzip says 11 where a jar holds nothing but META-INF.
            [ -f "$jar" ] && { unzip -q -o "$jar" -d "$classes" -x 'META-INF/*' || [ $? -eq 11 ]; }
        done
    fi
done

res_args=(-S "$root/src/main/res")
for aar in "$aar_dir"/*/; do
    [ -f "$aar/AndroidManifest.xml" ] || continue
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages=$packages:$pkg
    [ -d "$aar/res" ] && res_args+=(-S "$aar/res")
done

[ -d "$root/src/main/assets" ] && res_args+=(-A "$root/src/main/assets")
mkdir -p "$r_dir" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$root/src/main/AndroidManifest.xml" "${res_args[@]}" \
    -I "$framework" -J "$r_dir" --extra-packages "$packages" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.nordetix.doubleexposure
PROPS
