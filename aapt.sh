#!/usr/bin/env bash
# Usage: aapt.sh <basedir> <targetdir>
# One aapt run over app res + every unpacked aar's res; emits R.java for the app
# package and for each aar's manifest package, plus target/resources.ap_ .
set -euo pipefail
BASE=$1; T=$2
AARS=$T/aars; GEN=$T/generated-sources/r
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -1)
rm -rf "$GEN" "$AARS" "$T/test-aars" "$T/merged-assets"; mkdir -p "$GEN" "$AARS" "$T/test-aars" "$T/merged-assets"
explode() { # explode <dir-of-aars> <destroot>
  for f in "$1"/*.aar; do [ -e "$f" ] || continue
    [ "$1" != "$T/aar-files" ] && [ -e "$T/aar-files/$(basename "$f")" ] && continue  # test-scope only
    d="$2/$(basename "$f" .aar)"; mkdir -p "$d"; (cd "$d" && jar xf "$f"); done; }
explode "$T/aar-files" "$AARS"
explode "$T/test-aar-files" "$T/test-aars"
args=(-S "$BASE/src/main/res")
pkgs=()
for d in "$AARS"/*/; do
  d=${d%/}
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && args+=(-S "$d/res")
  [ -d "$d/assets" ] && cp -r "$d/assets/." "$T/merged-assets/"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && pkgs+=("$pkg")
done
[ -d "$BASE/src/main/assets" ] && cp -r "$BASE/src/main/assets/." "$T/merged-assets/"
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
set -x
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" -I "$FW" \
  "${args[@]}" -A "$T/merged-assets" \
  --extra-packages "$extra" \
  -J "$GEN" -F "$T/resources.ap_"
# test resources apk: src/test/res overrides values of src/main/res (first -S wins); same names, so same ids
if [ -d "$BASE/src/test/res" ]; then
  aapt package -f --auto-add-overlay --no-version-vectors \
    -M "$BASE/src/main/AndroidManifest.xml" -I "$FW" \
    -S "$BASE/src/test/res" "${args[@]}" -A "$T/merged-assets" \
    -F "$T/test-resources.ap_"
fi
