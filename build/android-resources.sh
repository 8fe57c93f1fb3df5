#!/usr/bin/env bash
# Android resource step for a Maven build (no Gradle, no SDK), run by exec-maven-plugin in generate-sources.
#   android-resources.sh BASEDIR BUILD_DIR TOOL_CLASSPATH
# Inputs : BUILD_DIR/aars-main.txt, BUILD_DIR/aars-test.txt (':'-separated .aar paths, Maven order)
# Outputs: AAR classes (+libs/*.jar) unzipped into BUILD_DIR/classes (test-only AARs into test-classes),
#          R.java for the app package and every library package -> BUILD_DIR/generated-sources/r,
#          BUILD_DIR/android/resources.ap_ (aapt1, app res first, then AAR res as overlays),
#          BUILD_DIR/test-classes/com/android/tools/test_config.properties for Robolectric.
set -euo pipefail
B=$(cd "$1" && pwd); T=$2; TOOLCP=${3:-}
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$B/src/main/AndroidManifest.xml
pkg() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }
APP_PKG=$(pkg "$MANIFEST")
A=$T/aar; OUT=$T/android; GEN=$T/generated-sources/r
rm -rf "$A" "$OUT" "$GEN"; mkdir -p "$A" "$OUT/assets" "$GEN" "$T/classes" "$T/test-classes/com/android/tools"
[ -d "$B/src/main/assets" ] && cp -r "$B/src/main/assets/." "$OUT/assets/"

split() { tr ':' '\n' < "$1" | grep -v '^$' || true; }
mapfile -t MAIN < <(split "$T/aars-main.txt")
mapfile -t ALL < <(split "$T/aars-test.txt")
declare -A ISMAIN; for f in "${MAIN[@]}"; do ISMAIN[$f]=1; done

# 1. unpack every AAR into target/aar/NNN-name (NNN keeps Maven's order = overlay priority)
i=0; DIRS=(); JET=()
for f in "${MAIN[@]}"; do
  i=$((i+1)); d=$A/$(printf %03d $i)-$(basename "$f" .aar); DIRS+=("$d")
  unzip -qo "$f" -d "$d"
  # pre-AndroidX library? -> jetify (android.support.* -> androidx.*) like Gradle's android.enableJetifier
  # (only libraries that use android.support.* and no androidx.*: androidx.core itself keeps some android.support names)
  old=0; new=0
  if [ -f "$d/classes.jar" ]; then
    old=$(unzip -p "$d/classes.jar" | grep -ac 'android/support/' || true); new=$(unzip -p "$d/classes.jar" | grep -ac 'androidx/' || true)
  fi
  grep -rqs 'android\.support\.' "$d/res" "$d/AndroidManifest.xml" && old=1
  if [ "$old" != 0 ] && [ "$new" = 0 ]; then JET+=("$f" "$d.jetified.aar"); fi
done
if [ ${#JET[@]} -gt 0 ]; then
  "${JAVA_HOME:+$JAVA_HOME/bin/}java" -cp "$TOOLCP" "$B/build/Jetify.java" "${JET[@]}"
  for ((k=0; k<${#JET[@]}; k+=2)); do d=${JET[k+1]%.jetified.aar}; rm -rf "$d"; unzip -qo "${JET[k+1]}" -d "$d"; echo "jetified $(basename "${JET[k]}")"; done
fi

# 2. classes: AAR classes.jar + libs/*.jar onto the compile/test classpath (= target/classes)
for d in "${DIRS[@]}"; do
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"; done
done
# test-only AARs (e.g. androidx.test:monitor from Robolectric) -> target/test-classes
for f in "${ALL[@]}"; do
  [ -n "${ISMAIN[$f]-}" ] && continue
  d=$A/test-$(basename "$f" .aar); unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/test-classes"; done
done

# 3. resources: sanitize aapt2-only syntax so aapt1 accepts it, collect -S dirs and R packages
S=(); PKGS=()
for d in "${DIRS[@]}"; do
  [ -d "$d/assets" ] && cp -r "$d/assets/." "$OUT/assets/"
  p=$(pkg "$d/AndroidManifest.xml")
  if [ -s "$d/R.txt" ] && [ "$p" != "$APP_PKG" ] && [[ " ${PKGS[*]-} " != *" $p "* ]]; then PKGS+=("$p"); fi
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' \
      -e 's/<id name="([^"]*)"[[:space:]]*\/>/<item type="id" name="\1"\/>/g' {} +
  find "$d/res" -path '*/layout*/*.xml' -exec sed -i -e 's/="@id\//="@+id\//g' {} +
  S+=(-S "$d/res")
done
EXTRA=$(IFS=:; echo "${PKGS[*]-}")
aapt package -f -m --no-crunch --auto-add-overlay \
  -M "$MANIFEST" -I "$FW" -S "$B/src/main/res" "${S[@]}" -A "$OUT/assets" \
  -J "$GEN" ${EXTRA:+--extra-packages "$EXTRA"} -F "$OUT/resources.ap_"
# the sources hold appcompat's R$dimen / R$drawable (ids pinned by res/values/public.xml): drop those nested classes
sed -i -E '/^    public static final class (dimen|drawable) \{/,/^    \}/d' "$GEN/androidx/appcompat/R.java"

# 4. Robolectric: use these binary resources (same keys the Android Gradle plugin writes)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$MANIFEST
android_merged_assets=$OUT/assets
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PKG
P
echo "aapt: $APP_PKG res + $(( ${#S[@]} / 2 )) AAR res dirs; R.java for $APP_PKG + ${#PKGS[@]} library packages"
