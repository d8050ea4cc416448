#!/usr/bin/env bash
# Prepares the Android side of the Maven build (generate-sources phase):
#  1. stages src/main/java and stubs/libs into target/staged-src, less the paths listed in
#     build/excludes/*.txt (one path under src/main/java a line; README says why each is left out);
#  2. unpacks the AARs that maven-dependency-plugin copied to target/aar (classes into target/classes)
#     and target/aar-test (test-only ones, classes into target/test-classes);
#  3. links src/main/res and every AAR's res with Debian's aapt into target/resources.ap_ and writes
#     the R classes of every package the code imports (and ButterKnife's common.R2);
#  4. writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
PKG=com.calbero.android.ftsp.proxy.ftsp.release
APP_R_PACKAGES="com.calbero.android.ftsp.common:com.calbero.android.ftsp.proxy:com.calbero.android.ftsp.danjulibrary:com.calbero.android.ftsp.message:com.calbero.android.ftsp.thirdpartylibrary:com.calbero.android.ftsp.utils:com.calbero.smscaptcha"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# 1. sources
mkdir -p $T/staged-src $T/classes $T/test-classes/com/android/tools
excl=()
for e in $(cat build/excludes/*.txt 2>/dev/null | sed 's/#.*//'); do excl+=("--exclude=/${e%/}"); done
rsync -a --delete --delete-excluded "${excl[@]}" src/main/java/ stubs/libs/ $T/staged-src/

# 2. AARs
res_dirs=()
packages=""
for aar in $T/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar-x/$name
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d $T/classes
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d $T/classes; done
    touch "$dir/.done"
  fi
  # the support libraries (permission needs their classes) bring no resources: androidx has them
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && [[ $name != support-* ]]; then
    res_dirs+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    packages="$packages:$pkg"
  fi
done

# AARs that only the tests use (Robolectric's androidx.test): classes into target/test-classes
for aar in $T/aar-test/*.aar; do
  [ -f "$T/aar/$(basename "$aar")" ] && continue
  dir=$T/aar-x/test-$(basename "$aar" .aar)
  if [ ! -f "$dir/.done" ]; then
    mkdir -p "$dir" && unzip -q -o "$aar" classes.jar -d "$dir" && unzip -q -o "$dir/classes.jar" -d $T/test-classes
    touch "$dir/.done"
  fi
done

# 3. resources and R
gen=$T/generated-sources/r
mkdir -p $gen
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" \
  -I $FRAMEWORK -J $gen --extra-packages "$APP_R_PACKAGES$packages" -F $T/resources.ap_
sed -e 's/public final class R /public final class R2 /' $gen/com/calbero/android/ftsp/common/R.java \
  > $gen/com/calbero/android/ftsp/common/R2.java

# 4. Robolectric
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$PKG
PROPS
