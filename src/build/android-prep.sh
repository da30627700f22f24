#!/usr/bin/env bash
# Turns the AARs that maven-dependency-plugin copied into target/aar-files (main)
# and target/test-aar-files (test-only) into something javac/Robolectric can use:
#  1. unzips every AAR into target/aars/<groupId.artifactId>/ (test ones: target/test-aars/)
#  2. unzips each AAR's classes.jar (+ libs/*.jar) into target/classes (test AARs: target/test-classes)
#  3. runs aapt 1 over src/main/res + every AAR's res/ -> R.java for the app package and
#     every AAR package (--extra-packages) in target/generated-sources/r,
#     and the binary resource APK target/<artifactId>.ap_ used by Robolectric.
# usage: android-prep.sh <basedir> <builddir> <apk-name>
set -euo pipefail
BASE=$1; OUT=$2; APK=$3
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW missing: apt-get install -y android-framework-res" >&2; exit 1; }

unpack() { # <dir-with-aars> <unzip-dir> <classes-dest>
  rm -rf "$2"; mkdir -p "$2" "$3"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    local d="$2/$(basename "$aar" .aar)"
    mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -e "$j" ] || continue
      unzip -q -o "$j" -d "$3"
    done
  done
  return 0
}
unpack "$OUT/aar-files" "$OUT/aars" "$OUT/classes"
unpack "$OUT/test-aar-files" "$OUT/test-aars" "$OUT/test-classes"

APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -1)
RES_ARGS=(-S "$BASE/src/main/res")
ASSET_ARGS=()
[ -d "$BASE/src/main/assets" ] && ASSET_ARGS+=(-A "$BASE/src/main/assets")
PKGS=""
for d in "$OUT"/aars/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f -print -quit)" ]; then RES_ARGS+=(-S "$d/res"); fi
  if [ -d "$d/assets" ] && [ -n "$(find "$d/assets" -type f -print -quit)" ]; then ASSET_ARGS+=(-A "$d/assets"); fi
  # only AARs whose code uses resources (non-empty R.txt) need an R class of their own
  [ -s "$d/R.txt" ] || continue
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ "$p" != "$APP_PKG" ] || continue
  case ":$PKGS:" in *":$p:"*) ;; *) PKGS="${PKGS:+$PKGS:}$p";; esac
done

GEN="$OUT/generated-sources/r"
rm -rf "$GEN"; mkdir -p "$GEN"
set -x
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  -I "$FW" \
  -J "$GEN" --extra-packages "$PKGS" \
  -F "$OUT/$APK.ap_"
set +x
# the manifest's <permission> makes aapt write a Manifest class; the project keeps its own (src/main/java)
rm -f "$GEN/com/jaltalia/fooddiscuss/Manifest.java"
