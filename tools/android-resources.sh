#!/bin/sh
# Run by the build (pom.xml) at generate-sources, with the build folder as its argument.
# Unzips the AARs that copy-dependencies put in BUILD/aars, puts their classes where javac and surefire
# see them, and runs Debian's aapt over the app's and the AARs' resources into R.java and a resource apk
# that Robolectric loads through com/android/tools/test_config.properties.
set -e
B=$(cd "$1" && pwd)
rm -rf "$B/aar" "$B/generated-sources/r"
mkdir -p "$B/aar" "$B/classes" "$B/test-classes/com/android/tools" "$B/generated-sources/r"
res=""
pkgs=""
for f in "$B"/aars/*.aar; do
  n=$(basename "$f" .aar)
  d="$B/aar/$n"
  unzip -q -o "$f" -d "$d"
  case $n in
    androidx.test*) out="$B/test-classes" ;;
    *) out="$B/classes" ;;
  esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qq -o "$j" -d "$out"; fi
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res="$res -S $d/res"
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    if [ "$p" != android.support.transition ]; then pkgs="$pkgs:$p"; fi
  fi
done
aapt package -f -m --auto-add-overlay \
  -I /usr/share/android-framework-res/framework-res.apk \
  -M src/main/AndroidManifest.xml -S src/main/res $res \
  --extra-packages "${pkgs#:}" \
  -J "$B/generated-sources/r" -F "$B/resources.apk"
cat > "$B/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$B/resources.apk
android_custom_package=com.bradedex.discgolfgps
PROPS
