#!/usr/bin/env bash
# Android packaging for the Maven build, run by exec-maven-plugin in generate-sources:
# unpacks the AARs that the dependency plugin copied to target/aar (their classes into
# target/classes, or target/test-classes for the test ones), then links src/main/res with
# the AARs' resources through Debian's aapt: the R classes of the app and of every AAR
# package, and for each build (mobile, TV) the resource apk and manifest that Robolectric
# reads through target/robolectric-BUILD/com/android/tools/test_config.properties.
# Usage: android-resources.sh TARGET_DIR
set -euo pipefail
target=$1
root=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
r_package=com.renlavex.kouddy.mobile

res_args=(-S "$root/src/main/res")
packages=()
unpack() { # $1 = folder of .aar files, $2 = where their classes go
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    dir=$target/aar/unpacked/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"
    done
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    if [ -d "$dir/res" ]; then
      # aapt v1 knows no <id name="x"/> tag of newer AARs: write it as an item.
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"( */>|>[^<]*</id>)#<item type="id" name="\1"/>#g' {} +
      res_args+=(-S "$dir/res")
    fi
  done
}
unpack "$target/aar/main" "$target/classes"
unpack "$target/aar/test" "$target/test-classes"

rm -rf "$target/generated-sources/r" && mkdir -p "$target/generated-sources/r"
extra=$(printf '%s\n' "${packages[@]}" | grep -vx "$r_package" | sort -u | paste -sd:)
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
# One resource apk a build, told apart by the application id; R comes from the first.
for build in mobile:com.renlavex.kouddy.mobile tv:com.renlavex.kouddy; do
  out=$target/robolectric-${build%%:*}
  mkdir -p "$out/com/android/tools"
  sed -E "s/package=\"[^\"]*\"/package=\"${build#*:}\"/; s/\"com\.renlavex\.kouddy\.mobile\.updates\"/\"${build#*:}.updates\"/" \
    "$root/src/main/AndroidManifest.xml" > "$out/AndroidManifest.xml"
  r_args=()
  [ "${build%%:*}" = mobile ] && r_args=(-m -J "$target/generated-sources/r" --custom-package "$r_package" --extra-packages "$extra")
  aapt package -f --auto-add-overlay --no-version-vectors -M "$out/AndroidManifest.xml" \
    "${res_args[@]}" "${assets[@]}" -I "$framework" "${r_args[@]}" -F "$out/resources.ap_"
  printf '%s\n' "android_resource_apk=$out/resources.ap_" "android_merged_manifest=$out/AndroidManifest.xml" \
    "android_custom_package=$r_package" > "$out/com/android/tools/test_config.properties"
done
