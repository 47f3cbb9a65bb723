#!/usr/bin/env bash
# Android build step for Maven (exec-maven-plugin, phase generate-sources).
#   args: <basedir> <build dir (target)> <app package> [all]
# Sources: src/main/java and stubs/sdk/java are linked into target/staged-src, less the R$*.java id
#         specs and the files listed in build/excluded.txt (one path under src/main/java a line,
#         '#' comments); with a fourth argument "true" (mvn -Pall) nothing is left out.
# Input : the AARs that maven-dependency-plugin copied into target/aars/main (compile+runtime) and
#         target/aars/test (test-only, e.g. androidx.test:monitor brought by Robolectric).
# Output: AAR classes unpacked into target/classes (main) / target/test-classes (test), so javac,
#         kotlinc and surefire see them; target/resources.ap_ compiled by aapt 1 from the app's res
#         plus every AAR's res; R.java for the app and each library package in
#         target/generated-sources/r; Robolectric's com/android/tools/test_config.properties.
# Needs : bash, unzip, sed, perl, aapt + framework-res (apt-get install -y aapt android-framework-res unzip)
set -euo pipefail
export LC_ALL=C
BASEDIR=$1; OUT=$2; APP_PKG=$3; ALL=${4:-false}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

EXPLODED=$OUT/aar                  # one folder per AAR
GEN=$OUT/generated-sources/r       # R.java of the app and of every library package
mkdir -p "$EXPLODED" "$GEN" "$OUT/classes" "$OUT/test-classes/com/android/tools"

STAGED=$OUT/staged-src
rm -rf "$STAGED"; mkdir -p "$STAGED"
EXCLUDED=$(mktemp)
if [ "$ALL" != true ] && [ -f "$BASEDIR/build/excluded.txt" ]; then
  sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$BASEDIR/build/excluded.txt" | grep -v '^$' | sort -u > "$EXCLUDED" || true
fi
for root in "$BASEDIR/src/main/java" "$BASEDIR/stubs/sdk/java"; do
  [ -d "$root" ] || continue
  (cd "$root" && find . -type f \( -name '*.java' -o -name '*.kt' \) ! -name 'R$*.java' | sed 's#^\./##' | sort) |
    comm -23 - "$EXCLUDED" | while read -r f; do
      mkdir -p "$STAGED/$(dirname "$f")"; ln -s "$root/$f" "$STAGED/$f"
    done
done
rm -f "$EXCLUDED"

unzip_ok() { unzip -q -o "$@" || [ $? -eq 1 ]; }   # exit 1 = warnings only (e.g. empty jar)

# AAR resources are written for aapt2; make them acceptable to aapt 1.
normalise_res() {
  find "$1" -path '*/values*/*.xml' -type f -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<id name="([^"]*)"[[:space:]]*></id>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
  # aapt 1 rejects a forward @id/x (aapt2 accepts it when an @+id/x comes later): declare on use
  find "$1" -name '*.xml' -type f ! -path '*/values*' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
}

RES_ARGS=(); ASSET_ARGS=(); EXTRA_PKGS=()
explode() {   # $1 = scope (main|test), $2 = where the classes go
  local scope=$1 dest=$2 f name dir pkg j
  for f in "$OUT/aars/$scope"/*.aar; do
    [ -e "$f" ] || continue
    name=$(basename "$f" .aar); dir=$EXPLODED/$name
    rm -rf "$dir"; mkdir -p "$dir"; unzip_ok "$f" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip_ok "$dir/classes.jar" -d "$dest"
    for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip_ok "$j" -d "$dest"; done
    rm -f "$f"   # copy-dependencies copies again next build: a dropped dependency leaves nothing behind
    [ "$scope" = main ] || continue
    if [ -d "$dir/res" ]; then normalise_res "$dir/res"; RES_ARGS+=(-S "$dir/res"); fi
    if [ -d "$dir/assets" ]; then ASSET_ARGS+=(-A "$dir/assets"); fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    # a library needs its own R class only if it has symbols (R.txt non-empty)
    if [ -s "$dir/R.txt" ] && [ -n "$pkg" ]; then EXTRA_PKGS+=("$pkg"); fi
  done
}
explode main "$OUT/classes"
explode test "$OUT/test-classes"

# material-dialogs 0.9 and materialprogressbar 1.4 still name the old support library: point their
# classes and layouts at androidx (build/Jetify.java), as Android's jetifier would.
java -cp "$OUT/tools/*" "$BASEDIR/build/Jetify.java" "$OUT/classes/com/afollestad" "$OUT/classes/me/zhanghai"
find "$EXPLODED" -path '*material-dialogs*/res/*' -name '*.xml' -print0 | xargs -0 -r sed -i \
  -e 's/android\.support\.v7\.widget\.RecyclerView/androidx.recyclerview.widget.RecyclerView/g' \
  -e 's/android\.support\.v7\.widget\./androidx.appcompat.widget./g'

# Ids fixed by top-level R$<type>.java files in the app package (javac must exclude them: they
# would clash with the generated R.<type>) become a public.xml in a resource folder of their own.
IDS_RES=$OUT/generated-res/ids
rm -rf "$IDS_RES"
shopt -s nullglob
R_SPECS=("$BASEDIR/src/main/java/${APP_PKG//.//}"/R\$*.java)
shopt -u nullglob
if [ ${#R_SPECS[@]} -gt 0 ]; then
  mkdir -p "$IDS_RES/values"
  {
    echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
    for f in "${R_SPECS[@]}"; do
      t=$(basename "$f" .java); t=${t#R\$}
      { grep -oE 'int [A-Za-z0-9_]+ *= *0[xX][0-9A-Fa-f]+' "$f" || true; } |
        sed -E 's/int ([A-Za-z0-9_]+) *= *(0[xX][0-9A-Fa-f]+)/\1 \2/' |
        while read -r name id; do
          if [ "$t" = id ]; then echo "  <item type=\"id\" name=\"$name\"/>"; fi
          echo "  <public type=\"$t\" name=\"$name\" id=\"$id\"/>"
        done
    done
    echo '</resources>'
  } > "$IDS_RES/values/public.xml"
  RES_ARGS=(-S "$IDS_RES" "${RES_ARGS[@]}")
fi

EXTRA=$(IFS=:; echo "${EXTRA_PKGS[*]}")
[ -d "$BASEDIR/src/main/assets" ] && ASSET_ARGS=(-A "$BASEDIR/src/main/assets" "${ASSET_ARGS[@]}")
rm -rf "$GEN"; mkdir -p "$GEN"
# -S order = precedence: the app's res first, so its values override the libraries'
set -x
aapt package -f -m --auto-add-overlay \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" \
  -S "$BASEDIR/src/main/res" "${RES_ARGS[@]}" ${ASSET_ARGS[@]+"${ASSET_ARGS[@]}"} \
  -J "$GEN" --custom-package "$APP_PKG" ${EXTRA:+--extra-packages "$EXTRA"} \
  -F "$OUT/resources.ap_"
{ set +x; } 2>/dev/null
# aapt writes long javadoc into every R.java (5x the code): drop comments to speed up javac/kotlinc
find "$GEN" -name R.java -exec perl -0777 -pi -e 's#/\*.*?\*/##gs' {} +

# Robolectric's build-system API (the keys 4.18.1 reads): where the compiled resources and the
# manifest are. Binary resources mode loads the .ap_.
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASEDIR/src/main/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PKG
PROPS
