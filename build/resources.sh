#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the support AARs' classes on the class paths,
# compiles the resources with Debian's aapt2 keeping R.java's ids, and writes Robolectric's
# test_config.properties.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t=${1:-$base/target}
pkg=com.calbedor.plugin.carscontrast
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/res" "$t/generated-sources/r"

# AAR classes: main-scope AARs into classes, test-only ones into test-classes.
links=() extra=()
for aar in "$t"/aars/test/*.aar; do
  name=$(basename "$aar" .aar)
  dest=$t/test-classes
  [ -f "$t/aars/main/$name.aar" ] && dest=$t/classes
  unzip -qo "$aar" classes.jar -d "$t/res/$name" && { unzip -qo "$t/res/$name/classes.jar" -d "$dest" || [ $? -eq 11 ]; }
  if [ "$dest" = "$t/classes" ] && unzip -l "$aar" 'res/*' >/dev/null 2>&1; then
    unzip -qo "$aar" 'res/*' AndroidManifest.xml -d "$t/res/$name"
    aapt2 compile --dir "$t/res/$name/res" -o "$t/res/$name.zip"
    links+=(-R "$t/res/$name.zip")
    extra+=("$(grep -o 'package="[^"]*"' "$t/res/$name/AndroidManifest.xml" | cut -d'"' -f2)")
  fi
done

# Stable ids from the hand-kept R.java (styles are named with dots in resources).
awk -v p="$pkg" '
  /static final class/ { type = $5 }
  /static final int [A-Za-z0-9_]+ = 0x/ {
    name = $5; id = $7; sub(/;/, "", id)
    if (type == "style") gsub(/_/, ".", name)
    print p ":" type "/" name " = " id
  }' "$base/src/main/java/com/calbedor/plugin/carscontrast/R.java" > "$t/res/ids.txt"

aapt2 compile --dir "$base/src/main/res" -o "$t/res/app.zip"
rm -rf "$t/generated-sources/r"/*
aapt2 link --package-id 0x67 --allow-reserved-package-id --stable-ids "$t/res/ids.txt" --auto-add-overlay \
  -I "$framework" --manifest "$base/src/main/AndroidManifest.xml" "${links[@]}" "$t/res/app.zip" \
  --java "$t/generated-sources/r" --extra-packages "$(IFS=:; echo "${extra[*]}")" -o "$t/resources.apk"
# The hand-kept R.java and Manifest.java are the ones compiled for the plug-in's own package.
rm -rf "$t/generated-sources/r/${pkg//.//}"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.apk
android_custom_package=$pkg
PROPS
