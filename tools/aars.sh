#!/bin/sh
# Run by Maven at generate-sources. Maven puts no AAR on a class path, so this unzips each AAR's
# classes into target/classes (test AARs into target/test-classes), then runs Debian's aapt once
# over the app's and the AARs' resources: it writes R (for the app and each AAR package) and the
# resource package that Robolectric loads.
set -e
cd "$(dirname "$0")/.."
t=target
res=""
packages=""
for kind in main test; do
    out=$t/classes
    [ $kind = test ] && out=$t/test-classes
    mkdir -p $out
    for aar in $t/aars/$kind/*.aar; do
        [ -f "$aar" ] || continue
        dir=$t/aar/$(basename "$aar" .aar)
        rm -rf "$dir" && mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d $out
        done
        if [ $kind = main ] && [ -n "$(ls "$dir"/res 2>/dev/null)" ]; then
            res="$res -S $dir/res"
            packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir"/AndroidManifest.xml | head -n 1)"
        fi
    done
done
mkdir -p $t/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
    --extra-packages "${packages#:}" -F $t/resources.ap_
