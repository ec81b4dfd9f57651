#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar (their classes.jar into
# target/classes, their res/ to aapt), then runs Debian's aapt: R for the app, for
# com.talranex.client and for each library package, and the resource package that Robolectric
# loads (named in com/android/tools/test_config.properties).
set -euo pipefail
framework=$1
cd "$(dirname "$0")"
t=target
rm -rf $t/aar-x $t/generated-sources/r
mkdir -p $t/aar-x $t/classes $t/generated-sources/r $t/generated-test-resources/com/android/tools
res=(-S src/main/res)
packages=com.talranex.client
for aar in $t/aar/*.aar; do
    x=$t/aar-x/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$x"
    for jar in "$x"/classes.jar "$x"/libs/*.jar; do
        # exit 11: an empty jar (support-v4 only gathers its parts)
        [ ! -f "$jar" ] || unzip -qo "$jar" -d $t/classes -x 'META-INF/*' 2>/dev/null || [ $? = 11 ]
    done
    if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
        package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)
        packages+=:$package
        # androidx.core (for utilcode) repeats support-compat's attributes in other formats: its R
        # takes the same names from the support libraries' table.
        [[ $package == androidx.* ]] || res+=(-S "$x/res")
    fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" \
    -I "$framework" -J $t/generated-sources/r --extra-packages "$packages" -F $t/resources.ap_ >/dev/null
cat > $t/generated-test-resources/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.dallatia.camviewplus
PROPS
