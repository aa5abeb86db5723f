#!/usr/bin/env bash
# Run by Maven in target/: unpacks the AARs that copy-dependencies put in aar/<scope>/, puts their
# classes on the class path (target/classes, or target/test-classes for test ones) and makes R for
# the app and every AAR package, plus resources.ap_ for Robolectric, in one aapt run.
set -e
res="-S ../src/main/res"
rm -f packages
for aar in aar/*/*.aar; do
    dir=aar/$(basename "$aar" .aar)
    rm -rf "$dir"
    unzip -qo "$aar" -d "$dir"
    case "$aar" in aar/test/*) classes=test-classes ;; *) classes=classes ;; esac
    unzip -qo "$dir/classes.jar" -d "$classes" -x 'META-INF/*'
    [ -d "$dir/res" ] && res="$res -S $dir/res"
    # Debian's aapt wants the <item type="id"> form of <id name="..."/>.
    [ -f "$dir/res/values/values.xml" ] && sed -i 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/g' "$dir/res/values/values.xml"
    sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" >> packages
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk $res \
    -J generated-sources/r -F resources.ap_ --extra-packages "$(paste -sd: packages)"
