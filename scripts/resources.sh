#!/usr/bin/env bash
# Unpacks the AAR dependencies and builds R and the resource package with Debian's aapt.
# main: library classes into target/classes, R into target/generated-sources/r, target/resources.ap_
# test: classes of test-only AARs into target/test-classes
set -euo pipefail
cd "$(dirname "$0")/.."
mode=$1
t=target
unpacked=$t/aar-unpacked
if [ "$mode" = main ]; then out=$t/classes; else out=$t/test-classes; fi
mkdir -p "$out" "$unpacked"

aars=()
for a in "$t/aar-files/$mode"/*.aar; do
  [ -e "$a" ] || continue
  n=$(basename "$a" .aar)
  if [ "$mode" = test ] && [ -e "$t/aar-files/main/$n.aar" ]; then continue; fi
  aars+=("$a")
done

stamp=$t/aar-stamp-$mode
list=$(printf '%s\n' "${aars[@]}" | xargs -n1 basename | sort)
if [ ! -f "$stamp" ] || [ "$(cat "$stamp")" != "$list" ]; then
  rm -rf "$out"; mkdir -p "$out"
  for a in "${aars[@]}"; do
    d=$unpacked/$(basename "$a" .aar)
    rm -rf "$d"; mkdir -p "$d"
    unzip -q -o "$a" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d "$out" -x 'META-INF/MANIFEST.MF'
    done
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's/(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"/\1/g' \
        -e 's/<attr format="[^"]*"[[:space:]]+(name="android:[^"]*")/<attr \1/g' \
        -e 's/<id name="([^"]*)"[[:space:]]*\/>/<item type="id" name="\1"\/>/g' {} +
      find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's/"@id\//"@+id\//g' {} +
    fi
  done
  echo "$list" > "$stamp"
fi

[ "$mode" = main ] || exit 0

res_args=(-S src/main/res)
pkgs=()
for a in "${aars[@]}"; do
  d=$unpacked/$(basename "$a" .aar)
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n -E 's/.*package="([^"]*)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
rm -rf $t/generated-sources/r; mkdir -p $t/generated-sources/r
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" \
  -J $t/generated-sources/r -F $t/resources.ap_
