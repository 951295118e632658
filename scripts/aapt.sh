#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources, after maven-dependency-plugin has copied
# every AAR into target/aars/main (compile scope) and target/aars/all (all scopes).
#  1. puts AAR classes on the class path (compile-scope AARs -> target/classes,
#     test-only AARs -> target/test-classes; both dirs are on Maven's class paths)
#  2. runs aapt over app res + library res: R.java for the app package and
#     every library package that has an R.txt; packages resources into app.ap_
#  3. writes com/android/tools/test_config.properties for Robolectric (binary resources)
set -euo pipefail
BASE=$1; OUT=$2
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
EXTRA_PKGS=
GEN_R=$OUT/generated-sources/r
GEN_TEST_RES=$OUT/generated-test-resources/com/android/tools
rm -rf "$GEN_R" "$GEN_TEST_RES"; mkdir -p "$GEN_R" "$GEN_TEST_RES" "$OUT/classes" "$OUT/test-classes"

shopt -s nullglob
# explode each copied .aar into a directory of the same name (minus .aar)
for f in "$OUT"/aars/main/*.aar "$OUT"/aars/all/*.aar; do
  d=${f%.aar}; rm -rf "$d"; mkdir -p "$d"
  unzip -qo "$f" -d "$d" 'classes.jar' 'AndroidManifest.xml' 'R.txt' 'res/*' 'libs/*' 2>/dev/null || true
done
for d in "$OUT"/aars/main/*/; do
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$OUT/classes"
  for j in "$d"/libs/*.jar; do unzip -qo "$j" -d "$OUT/classes"; done
done
for d in "$OUT"/aars/all/*/; do
  n=$(basename "$d"); [ -d "$OUT/aars/main/$n" ] && continue
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$OUT/test-classes"
  for j in "$d"/libs/*.jar; do unzip -qo "$j" -d "$OUT/test-classes"; done
done

RES_ARGS=(-S "$BASE/src/main/res"); LIB_RES=()
for d in "$OUT"/aars/main/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res"); LIB_RES+=("$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    pkg=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
    [ -n "$pkg" ] && EXTRA_PKGS="$EXTRA_PKGS:$pkg"
  fi
done
aapt dump resources "$FRAMEWORK" | sed -n 's/.*spec resource 0x[0-9a-f]* android:attr\/\([A-Za-z0-9_]*\):.*/\1/p' | sort -u > "$OUT/framework-attrs.txt"
[ ${#LIB_RES[@]} -gt 0 ] && python3 "$BASE/scripts/aapt1_compat.py" "$OUT/framework-attrs.txt" "${LIB_RES[@]}"
EXTRA_PKGS=$(echo "$EXTRA_PKGS" | tr ':' '\n' | awk 'NF && !seen[$0]++' | paste -sd:)

aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" "${RES_ARGS[@]}" \
  -I "$FRAMEWORK" -J "$GEN_R" --extra-packages "$EXTRA_PKGS" \
  -F "$OUT/app.ap_"

cat > "$GEN_TEST_RES/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$OUT/app.ap_
android_merged_assets=$BASE/src/main/assets
android_custom_package=com.galterel.shufa
PROPS
echo "aapt: $(echo "$EXTRA_PKGS" | tr ':' '\n' | wc -l) extra R packages, ${#RES_ARGS[@]} res args"
