#!/usr/bin/env bash
# Prepares what Maven can't: unpacks the support-library AARs (their classes.jar into the class
# folders), unpacks the apklibs (sources and res), and runs Debian's aapt to make R.java and the
# resource apk that Robolectric reads. Called by pom.xml in generate-sources.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t="$base/target"
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
for f in "$t"/libs/*.aar; do
  n=$(basename "$f" .aar)
  rm -rf "$t/aar/$n"; mkdir -p "$t/aar/$n"
  unzip -q -o "$f" -d "$t/aar/$n"
  case "$n" in test-*) dest="$t/test-classes" ;; *) dest="$t/classes" ;; esac
  unzip -q -o "$t/aar/$n/classes.jar" -d "$dest"; rm -rf "$dest/META-INF"
done
for f in "$t"/libs/*.apklib; do
  n=$(basename "$f" .apklib)
  rm -rf "$t/apklib/$n"; mkdir -p "$t/apklib/$n"
  unzip -q -o "$f" -d "$t/apklib/$n"
done
# IcsLinearLayout's private hasDividerBeforeChildAt clashes with LinearLayout's protected one (API 35)
sed -i 's/hasDividerBeforeChildAt/icsHasDividerBeforeChildAt/g' "$t/apklib/viewpagerindicator/src/com/viewpagerindicator/IcsLinearLayout.java"
res=(-S "$base/src/main/res" -S "$t/apklib/pulltorefresh/res" -S "$t/apklib/viewpagerindicator/res"
     -S "$t/aar/support-compat/res" -S "$t/aar/recyclerview-v7/res")
aapt package -f -m --auto-add-overlay \
  --extra-packages com.talrinor.wepay:com.handmark.pulltorefresh.library:com.viewpagerindicator:android.support.compat:android.support.v7.recyclerview \
  -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.sylera.ishow
PROPS
# the stand-ins' key pair for the https hosts (made again when they change); surefire's argLine has the tests' JVM use and trust it
names=dns:pay.example,dns:m.pay.example,dns:www.help-center.example,dns:api.weixin.qq.com
if [ "$(cat "$t/stand-ins.names" 2>/dev/null)" != "$names" ]; then
  rm -f "$t/stand-ins.p12"
  keytool -genkeypair -keystore "$t/stand-ins.p12" -storetype PKCS12 -storepass stand-ins \
    -alias stand-ins -keyalg RSA -keysize 2048 -validity 3650 -dname CN=pay.example -ext SAN=$names
  echo "$names" > "$t/stand-ins.names"
fi
