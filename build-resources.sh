#!/usr/bin/env bash
# Called by Maven in generate-sources: puts the AARs' classes on the class path, links the app's
# and the AARs' resources with aapt into R classes, and tells Robolectric where they are.
# $1: the AARs, ':'-separated; $2: the framework-res.apk to link against.
set -euo pipefail
cd "$(dirname "$0")"
rm -rf target/aar target/r && mkdir -p target/aar target/r target/classes target/test-classes/com/android/tools
res=() packages=()
IFS=: read -ra aars <<< "$1"
for aar in "${aars[@]}"; do
  name=$(basename "$aar" .aar)
  unzip -qo "$aar" -d "target/aar/$name"
  for jar in "target/aar/$name/classes.jar" "target/aar/$name"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d target/classes; fi
  done
  if [ -d "target/aar/$name/res" ]; then res+=(-S "target/aar/$name/res"); fi
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "target/aar/$name/AndroidManifest.xml")
  if [ -n "$package" ] && [ "$package" != androidx.cardview ]; then packages+=("$package"); fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I "$2" -J target/r -F target/resources.ap_ --extra-packages "$(IFS=:; echo "${packages[*]}")"
javac -nowarn --release 8 -d target/classes $(find target/r -name R.java)
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.dorvelin.paksimpackages
PROPS
