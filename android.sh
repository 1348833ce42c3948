#!/bin/bash
# Called by the build: puts each resolved aar's classes in target/classes, and has Debian's aapt
# make R and the resource apk that Robolectric reads, from src/main/res and the aars' res.
set -e
cd target; mkdir -p aar classes r test-classes/com/android/tools
res=(-S ../src/main/res); pkgs=
for p in $(sed -n 's/^[^=]*\\:aar=//p' deps.properties); do
  d=aar/$(basename $p .aar); rm -rf $d; unzip -q $p -d $d
  [ ! -f $d/classes.jar ] || unzip -qo $d/classes.jar -d classes -x 'META-INF/*'
  pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
  [ ! -f $d/res/values/values.xml ] || sed -i -e 's/<id name=/<item type="id" name=/' \
    -e 's/<attr name="android:lStar"\/>/<attr name="android_lStar" format="float"\/>/' $d/res/values/values.xml
  [ ! -d $d/res ] || res+=(-S $d/res)
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml "${res[@]}" -J r -F app.apk \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages ${pkgs#:}
printf 'android_merged_manifest=src/main/AndroidManifest.xml\nandroid_resource_apk=target/app.apk\n' \
  > test-classes/com/android/tools/test_config.properties
