#!/usr/bin/env bash
# Unpacks each AAR that Maven copied into target/aar-deps: its classes (and libs/*.jar) go into
# target/classes, its res/ takes part in one run of Debian's aapt, which writes R.java for the app
# and for every AAR package that has resources, and target/resources.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")"
target=${1:-target}
out=$target/aar
mkdir -p "$out" "$target/classes" "$target/generated-sources/r"
res_args=() packages=()
for aar in "$target"/aar-deps/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$out/$name"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
