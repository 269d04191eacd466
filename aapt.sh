#!/bin/sh
# Usage: sh aapt.sh <absolute target dir>   (run from the project dir; called by maven-antrun-plugin)
# 1. explodes every AAR copied by maven-dependency-plugin into target/aar/{main,test}/<name>/
# 2. builds the manifest Robolectric uses: app manifest + <application> children of test-only AARs
# 3. aapt (v1) compiles app + all library resources into one resource APK and writes R.java for
#    the app package and every library package (all with the same ids)
# 4. writes Robolectric's com/android/tools/test_config.properties
set -eu
T=$1
FW=/usr/share/android-framework-res/framework-res.apk
AAPT=${AAPT:-aapt}
OUT=$T/generated-sources/aapt
rm -rf "$OUT" "$T/test-manifest" && mkdir -p "$OUT" "$T/test-manifest" "$T/test-classes/com/android/tools"

RES="" PKGS=""
for aar in "$T"/aar/main/*.aar "$T"/aar/test/*.aar; do
  [ -f "$aar" ] || continue
  d=${aar%.aar}
  rm -rf "$d" && unzip -q -o "$aar" -d "$d"
  PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
  if [ -d "$d/res" ]; then
    # aapt v1 + API 29 framework-res: no <id name=".."/> shorthand, no android:lStar (API 31)
    find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i \
      -e 's#<id name="\([^"]*\)"/>#<item type="id" name="\1"/>#g' -e '/android:lStar/d' {} +
    RES="$RES -S $d/res"
  fi
done

# ui-test-manifest declares androidx.activity.ComponentActivity (launched by createComposeRule());
# Robolectric reads activities from the binary manifest inside the resource APK.
X=$T/test-manifest/extra.xml
: > "$X"
for m in "$T"/aar/test/*/AndroidManifest.xml; do
  sed -n '/<application *>/,/<\/application>/{/<\/*application/!p;}' "$m" >> "$X"
done
awk -v f="$X" '/<\/application>/{while ((getline l < f) > 0) print l} {print}' \
  src/main/AndroidManifest.xml > "$T/test-manifest/AndroidManifest.xml"

"$AAPT" package -f -m --auto-add-overlay --non-constant-id \
  -M "$T/test-manifest/AndroidManifest.xml" -S src/main/res $RES -I "$FW" \
  --extra-packages "${PKGS#:}" -J "$OUT" -F "$T/resources.ap_"
# drop aapt's javadoc from the ~80 R.java files (21 MB -> 6 MB; kapt, kotlinc and javac parse them)
find "$OUT" -name R.java -exec sed -i -e '/^ *\/\*\*.*\*\/ *$/d' -e '/^ *\/\*\*/,/^ *\*\/ *$/d' {} +

# Robolectric 4.18.1 (DefaultManifestFactory) reads exactly these three keys
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$T/test-manifest/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.garvolix
PROPS
