#!/bin/bash
# Run by Maven in target/: puts the AARs' classes on the class path and makes R and the resource apk with aapt.
set -e
for scope in compile test; do
  out=classes; [ $scope = test ] && out=test-classes; mkdir -p $out
  for a in aars/$scope/*.aar; do
    d=aar/$(basename $a .aar); mkdir -p $d; unzip -qo $a -d $d
    for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $out -x 'META-INF/*'; done
    if [ $scope = compile ] && [ -d $d/res ]; then
      S="$S -S $d/res"; P="$P$sep$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)"; sep=:
    fi
  done
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk -M ../src/main/AndroidManifest.xml \
  -S ../src/main/res $S -A ../src/main/assets -J generated-sources/r -F resources.ap_ --extra-packages $P
mkdir -p test-classes/com/android/tools
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.info.paywallet\n' \
  "$(realpath ../src/main/AndroidManifest.xml)" "$(realpath resources.ap_)" > test-classes/com/android/tools/test_config.properties
