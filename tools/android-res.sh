#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources.
#  - merges every unpacked AAR's classes.jar (+ libs/*.jar) into target/classes
#  - aapt2 compile each AAR's res/ and the app's src/main/res, aapt2 link them against
#    framework resources of API 34 (android-all 14 jar) -> target/resources.apk, R.java for the
#    app package (aapt2 --java) and lean R.java per library package (tools/gen-lib-r.py from each
#    AAR's R.txt + app R.txt; --extra-packages also works but makes 250 MB of R sources, +40 s javac)
#  - writes com/android/tools/test_config.properties for Robolectric (binary resources mode)
set -euo pipefail
T="$1"; PKG="$2"; ROOT="$(cd "$T/.." && pwd)"
AARS="$T/aars"; FLAT="$T/res-flat"; GEN="$T/generated-sources/r"
mkdir -p "$AARS" "$T/classes" "$FLAT" "$GEN" "$T/test-classes/com/android/tools"

# framework resources (API 34): resources.arsc + AndroidManifest.xml from android-all 14
FW="$T/android-framework-34.zip"
if [ ! -f "$FW" ]; then
  J=$(ls "$T"/android-all-14/*.jar | head -1)
  rm -rf "$T/fwtmp"; mkdir -p "$T/fwtmp"
  unzip -q -o "$J" resources.arsc AndroidManifest.xml -d "$T/fwtmp"
  (cd "$T/fwtmp" && zip -q -0 "$FW" resources.arsc AndroidManifest.xml)
fi

# unzip each AAR (maven-dependency-plugin cannot unpack type "aar")
for f in "$T"/aar-files/*.aar; do
  n=$(basename "$f" .aar)
  [ -d "$AARS/$n" ] || unzip -q -o "$f" -d "$AARS/$n"
done
PKGS=(); RES_ARGS=()
for d in "$AARS"/*/; do
  name=$(basename "$d")
  stamp="$T/classes/.merged-$name"
  if [ ! -f "$stamp" ]; then
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] || continue
      unzip -q -o "$j" -d "$T/classes"
    done
    touch "$stamp"
  fi
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | sed 's/package="//;s/"//')
    [ -n "$p" ] && [ -f "$d/R.txt" ] && PKGS+=("$p $d/R.txt")
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    if [ ! -f "$FLAT/$name.zip" ]; then
      # Debian aapt2 2.19 lacks <macro>: expand them (material >= 1.5)
      if grep -rlq '<macro' "$d/res"; then python3 "$ROOT/tools/expand-macros.py" "$d/res"; fi
      # Debian aapt2 2.19 segfaults linking @android:drawable/sym_def_app_icon against the
      # API 34 framework (core-splashscreen); the same icon is public as a mipmap
      { grep -rl '@android:drawable/sym_def_app_icon' "$d/res" || true; } | xargs -r sed -i 's#@android:drawable/sym_def_app_icon#@android:mipmap/sym_def_app_icon#g'
    fi
    [ -f "$FLAT/$name.zip" ] || { aapt2 compile --dir "$d/res" -o "$FLAT/$name.zip.tmp" && mv "$FLAT/$name.zip.tmp" "$FLAT/$name.zip"; }
    RES_ARGS+=(-R "$FLAT/$name.zip")
  fi
done
rm -rf "$T/classes/META-INF/MANIFEST.MF" "$T/classes/module-info.class" "$T/classes/META-INF/versions"
rm -f "$FLAT/app.zip"
aapt2 compile --dir "$ROOT/src/main/res" -o "$FLAT/app.zip"
rm -rf "$GEN"; mkdir -p "$GEN"
aapt2 link -I "$FW" --manifest "$ROOT/src/main/AndroidManifest.xml" \
  --auto-add-overlay "${RES_ARGS[@]}" "$FLAT/app.zip" -A "$ROOT/src/main/assets" \
  --java "$GEN" --custom-package "$PKG" --output-text-symbols "$T/R.txt" \
  --min-sdk-version 26 --target-sdk-version 34 --version-code 1 --version-name 1.0 \
  -o "$T/resources.apk"
printf '%s\n' "${PKGS[@]}" | grep -v "^$PKG " | python3 "$ROOT/tools/gen-lib-r.py" "$T/R.txt" "$GEN"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.apk
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_merged_assets=$ROOT/src/main/assets
android_custom_package=$PKG
PROPS
echo "android-res: ${#RES_ARGS[@]} res args, ${#PKGS[@]} library packages"
