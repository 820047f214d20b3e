#!/bin/bash
# Run by the pom at generate-sources: puts the unpacked AARs' classes on the class path, lays out the
# sources that are built (src/main/java less build-excluded.txt), and makes R.java and the resource
# package with Debian's aapt (args: target folder, android-all jar), then tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")/.."
T="${1:-$PWD/target}"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

mkdir -p $T/classes
if [ ! -e $T/classes/.aars ]; then
  rm -rf $T/aars
  mkdir -p $T/aars
  for a in $T/aar-files/arouter-api-*.aar $T/aar-files/bga-banner-*.aar; do
    java -cp "$T/jetifier/*" build/Jetify.java "$a" "$a.jetified" && mv "$a.jetified" "$a"
  done
  for a in $T/aar-files/*.aar; do
    unzip -qo "$a" -d "$T/aars/$(basename "$a" .aar)" classes.jar 'res/*' AndroidManifest.xml R.txt 'assets/*' >/dev/null 2>&1 || true
  done
  # Umeng's Java 7 class files carry no stack map frames, which Java 17's verifier requires
  for j in $T/aars/common-9.5.6/classes.jar; do
    java -cp "$T/jetifier/*" build/Frames.java "$j" "$j.framed" "$2" && mv "$j.framed" "$j"
  done
  for j in $T/aars/*/classes.jar; do unzip -qo "$j" -d $T/classes; done
  rm -f $T/classes/module-info.class $T/classes/META-INF/MANIFEST.MF
  # aapt 1 reads neither <id> tags nor a new format for a framework attribute
  find $T/aars -path '*/res/values*' -name '*.xml' -exec sed -i -e 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' \
    -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' {} +
  find $T/aars -path '*/res/layout*' -name '*.xml' -exec sed -i 's|"@id/|"@+id/|g' {} +
  touch $T/classes/.aars
fi

rm -rf $T/src-main && mkdir -p $T/src-main && cp -rp src/main/java/. $T/src-main/
grep -v '^[[:space:]]*\(#\|$\)' ${EXCLUDED:-build-excluded.txt} | awk '{print $1}' | while read -r p; do
  rm -f "$T/src-main/${p#src/main/java/}"
done

RES=(-S src/main/res)
PKGS=""
for d in $T/aars/*/; do
  [ -d "$d/res" ] && RES+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -A src/main/assets "${RES[@]}" -I $FRAMEWORK \
  -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "${PKGS#:}"

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.quataro.langya
PROPS
