#!/bin/sh
# Unpacks each AAR in target/aar: its classes go into target/classes, its resources are linked
# with the app's by Debian's aapt, which writes R (for the app and for each library package) and
# target/resources.ap_, the resource package Robolectric loads.
set -e
base=$1
target=$2
cd "$target"
rm -rf aar-unpacked generated-sources/r
mkdir -p aar-unpacked classes generated-sources/r test-classes/com/android/tools
res=""
packages=""
for aar in aar/*.aar; do
  dir=aar-unpacked/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then
    unzip -q -o "$dir/classes.jar" -d classes
  fi
  if [ -d "$dir/res" ]; then
    res="$res -S $dir/res"
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    packages="$packages${packages:+:}$package"
  fi
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" $res \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J generated-sources/r --extra-packages "$packages" -F resources.ap_
printf 'android_resource_apk=%s\nandroid_custom_package=com.velvovik.whrmeterfree\n' \
  "$target/resources.ap_" > test-classes/com/android/tools/test_config.properties
