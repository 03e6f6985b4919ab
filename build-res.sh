#!/usr/bin/env bash
# Android resources without Gradle/SDK; run by Maven in generate-sources (see pom.xml).
# In : the AARs that maven-dependency-plugin copied to target/aar/<scope>/*.aar
# Out: AAR classes in target/classes (test-scope AARs: target/test-classes), R.java of the app
#      and of every AAR package in target/generated-sources/r, the binary resource APK
#      target/resources.ap_, and Robolectric's com/android/tools/test_config.properties.
set -euo pipefail
cd "$(dirname "$0")"
FW=/usr/share/android-framework-res/framework-res.apk   # Android 10 (API 29)
if ! command -v aapt >/dev/null || [ ! -f "$FW" ]; then
  echo "build-res.sh: needs Debian's aapt and android-framework-res (apt-get install aapt android-framework-res)" >&2
  exit 1
fi
T=${1:-$PWD/target}
R=$T/generated-sources/r
APP=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$R"

res=()                # -S args, one per AAR with res/
declare -A rtxt=()    # AAR package -> its R.txt file(s)
for aar in "$T"/aar/*/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
  case $dir in "$T"/aar/test/*) out=$T/test-classes ;; *) out=$T/classes ;; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out"; fi   # keeps META-INF/*.kotlin_module
  done
  [ "$out" = "$T/classes" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -s "$dir/R.txt" ]; then rtxt[$pkg]+=" $dir/R.txt"; fi
  [ -d "$dir/res" ] || continue
  # aapt2-isms in AAR res -> aapt v1: <id name=x/>; android: attrs re-declared with a format;
  # android:lStar (API 31, unknown to API 29 framework-res: a local attr keeps the field
  # R.styleable.ColorStateListItem_android_lStar that androidx.core reads); and forward
  # @id/ references in layouts (aapt v1 wants the id declared first; @+id/ is equivalent)
  find "$dir/res" -path '*/values*/*.xml' -exec sed -i \
    -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
    -e 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#g' {} +
  find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
  res+=(-S "$dir/res")
done

# App res first (it wins), AAR res dirs as overlays. Writes the app's R.java and R.txt.
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -A src/main/assets -S src/main/res "${res[@]}" \
  -I "$FW" -J "$R" --output-text-symbols "$T" -F "$T/resources.ap_"

# R class of each AAR package: the symbols in its R.txt, with the app's final ids (as AGP does)
for pkg in "${!rtxt[@]}"; do
  [ "$pkg" != "$APP" ] || continue
  mkdir -p "$R/${pkg//.//}"
  # shellcheck disable=SC2086
  awk -v pkg="$pkg" '
    FNR == NR { k = $2 " " $3; t[k] = $1; v[k] = substr($0, index($0, $4)); next }
    (k = $2 " " $3) in v && !seen[k]++ {
      body[$2] = body[$2] "    public static final " t[k] " " $3 " = " v[k] ";\n" }
    END { printf "package %s;\n\npublic final class R {\n", pkg
          for (c in body) printf "  public static final class %s {\n%s  }\n", c, body[c]
          print "}" }' "$T/R.txt" ${rtxt[$pkg]} > "$R/${pkg//.//}/R.java"
done

# Robolectric (binary resources mode) looks for this file on the test class path
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=$APP
PROPS
rm -rf "$T/aar"   # copied afresh by the next build, so no stale AAR versions pile up
