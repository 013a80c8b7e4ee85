#!/bin/bash
# Build step (generate-sources): puts the classes of every AAR onto the class path and runs aapt
# once over the app's resources and every AAR's, making the R classes and the .ap_ that
# Robolectric reads. Needs Debian's aapt and android-framework-res (see README).
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk

unpack() { # unpack <aar dir> <classes dir> <work dir>; prints "package res-dir" per AAR
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    local dir="$3/$(basename "$aar" .aar)"
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -q -o "$jar" -d "$2"
    done
    if [ -d "$dir/res" ]; then
      echo "$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1) $dir/res"
    fi
  done
}

unpack "$target/test-aars" "$target/test-classes" "$target/test-aar" > /dev/null
packages=com.miviro.base
resargs=(-S "$base/src/main/res")
while read -r pkg res; do
  packages="$packages:$pkg"
  resargs+=(-S "$res")
done < <(unpack "$target/aars" "$target/classes" "$target/aar")

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
gen="$target/generated-sources/r"
mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --no-version-vectors --extra-packages "$packages" \
  -M "$base/src/main/AndroidManifest.xml" "${resargs[@]}" "${assets[@]}" \
  -I "$framework" -J "$gen" -F "$target/app.ap_"
# The project keeps its own com.galvafen.cheguanjia.Manifest.
rm -f "$gen/com/galvafen/cheguanjia/Manifest.java"
