#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied every AAR
# (direct and transitive) to target/aar-files/<groupId>.<artifactId>.aar. It makes:
#   target/classes/...                          the AARs' classes.jar and libs/*.jar contents
#   target/generated-sources/aapt/**/R.java     R of the app package and of every AAR package
#   target/resources.ap_                        resources APK (app + AAR res) that Robolectric loads
#   target/test-classes/com/android/tools/test_config.properties
# Usage: android-res.sh <project basedir> <app package> [<build directory>]
set -euo pipefail
base=$(cd "$1" && pwd); pkg=$2
t=${3:-$base/target}
fw=/usr/share/android-framework-res/framework-res.apk
for tool in aapt unzip; do
  command -v $tool >/dev/null || { echo "android-res.sh: $tool missing: apt-get install aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$fw" ] || { echo "android-res.sh: $fw missing: apt-get install android-framework-res" >&2; exit 1; }

rm -rf "$t/aar" "$t/generated-sources/aapt"
mkdir -p "$t/aar" "$t/classes" "$t/generated-sources/aapt" "$t/test-classes/com/android/tools"

res_args=()
[ -d "$base/src/main/res" ] && res_args+=(-S "$base/src/main/res")
extra=()
for f in "$t"/aar-files/*.aar; do
  [ -e "$f" ] || continue
  n=$(basename "$f" .aar); d=$t/aar/$n
  unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    # keep META-INF/*.kotlin_module (kotlinc needs it for top-level functions); drop R classes and module-info
    # (unzip exits 11 when an exclude pattern matched nothing)
    unzip -qo "$j" -d "$t/classes" -x 'META-INF/MANIFEST.MF' 'META-INF/versions/*' 'module-info.class' '*/R.class' '*/R$*.class' 2>/dev/null \
      || [ $? -eq 11 ] || { echo "android-res.sh: cannot unzip $j" >&2; exit 1; }
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt (v1) compatibility for resources written for aapt2:
    #  <id name="x"/>                                -> <item type="id" name="x"/>
    #  <attr format="dimension" name="android:foo"/> -> <attr name="android:foo"/>  (framework attrs keep their own format)
    #  "@id/x" used before the "@+id/x" that declares it (aapt2 allows it) -> "@+id/x" (layouts, menus, xml)
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"( */)?>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    res_args+=(-S "$d/res")
  fi
  # an AAR whose code uses its own R (R.txt not empty) needs an R class in its package
  if [ -s "$d/R.txt" ] || [ -d "$d/res" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && [ "$p" != "$pkg" ] && extra+=("$p")
  fi
done

# assets: the app's own (src/main/assets) and every AAR's, merged into one folder
assets=$t/assets
rm -rf "$assets"; mkdir -p "$assets"
for d in "$t"/aar/*/assets; do [ -d "$d" ] && cp -r "$d"/. "$assets"/; done
[ -d "$base/src/main/assets" ] && cp -r "$base/src/main/assets"/. "$assets"/
asset_args=(-A "$assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I "$fw" "${res_args[@]}" "${asset_args[@]}" \
  -J "$t/generated-sources/aapt" -F "$t/resources.ap_"

# R of each AAR package: empty subclasses of the app's R classes. Library bytecode reads
# androidx.appcompat.R$attr.foo with getstatic, which the JVM resolves through the superclass.
# (aapt --extra-packages would write a full copy of R per package: ~2 MB of source each.)
app_r=$t/generated-sources/aapt/${pkg//.//}/R.java
sed -i -E 's/public static final class ([a-z_]+) \{/public static class \1 {/' "$app_r"
types=$(sed -n -E 's/^ *public static class ([a-z_]+) \{.*/\1/p' "$app_r")
for p in $(printf '%s\n' "${extra[@]-}" | sort -u); do
  mkdir -p "$t/generated-sources/aapt/${p//.//}"
  { echo "package $p;"
    echo "public final class R {"
    for ty in $types; do echo "  public static class $ty extends $pkg.R.$ty {}"; done
    echo "}"; } > "$t/generated-sources/aapt/${p//.//}/R.java"
done

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$assets
android_resource_apk=$t/resources.ap_
android_custom_package=$pkg
PROPS
echo "android-res.sh: $(ls "$t"/aar-files/*.aar 2>/dev/null | wc -l) AARs, R classes for $pkg and $(printf '%s\n' "${extra[@]-}" | sort -u | grep -c .) AAR packages"
