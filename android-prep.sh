#!/bin/sh
# Run by Maven (exec-maven-plugin, phase generate-sources) from the project directory.
# In:  target/aars.txt  - ':'-separated AAR paths, in Maven's order (dependents before their dependencies)
# Out: target/classes/                        - classes.jar (+ libs/*.jar) of every AAR, unpacked
#      target/generated-sources/r/            - R.java for the app and for every AAR package that has res/
#      target/resources.ap_                   - resource apk (resources.arsc + compiled xml) made by aapt
#      target/test-classes/com/android/tools/test_config.properties - tells Robolectric where they are
set -e
T=target
APP_PKG=com.solladex.app
MANIFEST=src/main/AndroidManifest.xml
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$FRAMEWORK" ] || {
  echo "android-prep.sh: needs Debian's aapt and android-framework-res (apt-get install aapt android-framework-res)" >&2; exit 1; }

mkdir -p $T/aar $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
RES="-S src/main/res"
PKGS=""
for aar in $(tr ':' ' ' < $T/aars.txt); do
  # e.g. .../android/arch/lifecycle/runtime/1.1.1/runtime-1.1.1.aar -> target/aar/lifecycle_runtime-1.1.1
  d=$T/aar/$(basename "$(dirname "$(dirname "$(dirname "$aar")")")")_$(basename "$aar" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ ! -f "$j" ] || unzip -qo "$j" -d $T/classes
    done
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES="$RES -S $d/res"
    PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
ASSETS=""; [ -d src/main/assets ] && ASSETS="-A src/main/assets"

aapt package -f -m --auto-add-overlay \
  -M $MANIFEST $RES $ASSETS -I $FRAMEWORK \
  --extra-packages "${PKGS#:}" \
  -J $T/generated-sources/r -F $T/resources.ap_

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/$MANIFEST
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$APP_PKG
PROPS
