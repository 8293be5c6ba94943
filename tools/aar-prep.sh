#!/bin/bash
# Called by exec-maven-plugin in generate-sources:
#   aar-prep.sh <basedir> <target-dir> "<AARs to jetify>" <tool class path> ["<extra full-R packages>"]
#  0. jetifies listed AARs (old support-library ones) in target/aar-files/{main,test}
#  1. unzips every AAR that maven-dependency-plugin copied to target/aar-files/{main,test}
#  2. puts their classes.jar (+ libs/*.jar) contents into target/classes (main) or target/test-classes (test-only)
#  3. patches the extracted res for aapt v1 / API 29 (res-compat.py), runs Debian aapt over app res + all AAR res
#     -> app R.java + R.txt + target/resources.ap_, then library R classes from each AAR's R.txt (lib-r.py)
#  4. writes target/test-classes/com/android/tools/test_config.properties for Robolectric
set -euo pipefail
BASE=$1
T=$2
JETIFY=${3:-}       # space-separated AAR base names (groupId.artifactId-version) to jetify
TOOL_CP=${4:-}      # class path holding jetifier-processor (exec-maven-plugin <classpath/>)
EXTRA_APP_PKGS=${5:-}  # colon-separated extra packages that get a full R (e.g. a 2nd app namespace)
SRC=${6:-$BASE/src/main/java}  # the compiled sources (a library R.java there is not written again)
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
EX=$T/aars
GEN=$T/generated-sources/aapt
STAMP=$T/aar-files/.stamp

mkdir -p "$T/classes" "$T/test-classes" "$GEN"
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }

listing() { ls -l "$T"/aar-files/main "$T"/aar-files/test 2>/dev/null | md5sum; }

# --- 0-2: only when the set of AAR files changed ---
if [ ! -f "$STAMP" ] || [ "$(cat "$STAMP")" != "$(listing)" ]; then
  if [ -n "$JETIFY" ]; then
    args=()
    for n in $JETIFY; do
      for sc in main test; do
        f=$T/aar-files/$sc/$n.aar
        [ -f "$f" ] && { mv "$f" "$f.support"; args+=("$f.support" "$f"); }
      done
    done
    [ ${#args[@]} -gt 0 ] && java -cp "$TOOL_CP" "$BASE/tools/Jetify.java" "${args[@]}"
    rm -f "$T"/aar-files/*/*.support
  fi
  rm -rf "$EX"; mkdir -p "$EX"
  for f in "$T"/aar-files/test/*.aar; do
    [ -f "$f" ] || continue
    n=$(basename "$f" .aar)
    d=$EX/$n
    mkdir -p "$d"
    unzip -qq -o "$f" -d "$d" -x 'jni/*' 'lint.jar' 2>/dev/null || true
    if [ -f "$T/aar-files/main/$n.aar" ]; then dest=$T/classes; else dest=$T/test-classes; echo test > "$d/.test-only"; fi
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qq -o "$j" -d "$dest" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'module-info.class' 2>/dev/null || true
    done
  done
  python3 "$BASE/tools/res-compat.py" "$EX" "$FRAMEWORK"
  listing > "$STAMP"
fi

# --- 3: resources (always: app res may have changed) ---
RES_ARGS=()
for d in "$EX"/*/; do
  d=${d%/}
  [ -f "$d/.test-only" ] && continue
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res"); fi
done
APP_PKG=$(grep -o 'package="[^"]*"' "$MANIFEST" | head -1 | cut -d'"' -f2)
ASSETS=(); [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
EXTRA=(); [ -n "$EXTRA_APP_PKGS" ] && EXTRA=(--extra-packages "$EXTRA_APP_PKGS")

rm -rf "$GEN" "$T/rtxt"; mkdir -p "$GEN" "$T/rtxt"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" -S "$BASE/src/main/res" "${RES_ARGS[@]}" "${ASSETS[@]}" "${EXTRA[@]}" \
  -I "$FRAMEWORK" -J "$GEN" --output-text-symbols "$T/rtxt" -F "$T/resources.ap_"
python3 "$BASE/tools/lib-r.py" "$T/rtxt/R.txt" "$EX" "$GEN" "$APP_PKG" "$SRC" "$BASE/stubs"

# --- 4: Robolectric build-system API (read by RobolectricTestRunner/DefaultManifestFactory) ---
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
EOF
echo "aar-prep: $(ls -d "$EX"/*/ | wc -l) AARs, $(( ${#RES_ARGS[@]} / 2 )) with res, $(find "$GEN" -name R.java | wc -l) R classes"
