#!/usr/bin/env bash
# Android prebuild for plain Maven (run by exec-maven-plugin in generate-sources):
#  - unpack every AAR listed by dependency:build-classpath (in Maven's dependency order),
#  - put classes.jar (and libs/*.jar) contents into target/classes (main AARs) or target/test-classes (test-only AARs),
#  - aapt: compile app res + AAR res into target/aar/resources.ap_ and R.java for all packages,
#  - R2 (ButterKnife library-style ids) for the packages in R2_PKGS,
#  - Robolectric build-system config com/android/tools/test_config.properties.
#  - jetify (android.support -> androidx) the AARs in JETIFY_AARS and the ARouter annotation processor.
# $1: class path of exec-maven-plugin's <dependencies> (jetifier, arouter-compiler), given by pom.xml.
set -euo pipefail
cd "$(dirname "$0")/.."
ROOT=$PWD
T=$ROOT/target
AAR=$T/aar
APP_PKG=com.ixvera.backduofen
R2_PKGS="com.ixvera.backduofen.circle com.ixvera.backduofen.design com.ixvera.backduofen.home com.ixvera.backduofen.login com.ixvera.backduofen.mine com.ixvera.backduofen.settings"  # packages that also get an R2
# own non-manifest packages whose R the code imports (com.umeng.R is a given source)
EXTRA_PKGS="com.ixvera.backduofen.base com.ixvera.backduofen.circle com.ixvera.backduofen.design com.ixvera.backduofen.home com.ixvera.backduofen.login com.ixvera.backduofen.mine com.ixvera.backduofen.settings com.ixvera.base com.pritaro.subtitles"
JETIFY_AARS='^(arouter-api|jiecaovideoplayer)-'  # AAR file names (regex) whose classes.jar uses android.support
JETIFIER_CP=${1:?usage: android-prebuild.sh JETIFIER_CLASSPATH}
jetify() { java -cp "$JETIFIER_CP" "$ROOT/tools/Jetify.java" "$1" "$2.tmp" && mv "$2.tmp" "$2"; }
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null && [ -f "$FRAMEWORK" ] && command -v unzip >/dev/null || {
  echo "need: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }

mkdir -p "$T/classes" "$T/test-classes" "$T/generated-sources/r"
main_list=$(tr ':' '\n' < "$AAR/main-aars.txt")
all_list=$(tr ':' '\n' < "$AAR/all-aars.txt")
res_args=(-S "$ROOT/src/main/res")            # first -S wins; later ones are overlays
pkgs=" $EXTRA_PKGS "
while IFS= read -r f; do
  [ -n "$f" ] || continue
  d=$AAR/$(basename "$f" .aar)
  if [ ! -f "$d/AndroidManifest.xml" ]; then
    unzip -q -o "$f" -d "$d"
    # AAR values.xml is written for aapt2; make it acceptable to aapt1:
    #  <id name="x"/> -> <item type="id" name="x"/>;  drop format= on re-declared android: attrs
    find "$d" -path '*/res/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' \
      -e 's#<attr (name="android:[^"]*") format="[^"]*"#<attr \1#g' {} +
    # aapt1 takes no forward reference to an id that a later view declares: declare it where used
    find "$d" -path '*/res/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    if [[ $(basename "$f") =~ $JETIFY_AARS ]]; then jetify "$d/classes.jar" "$d/classes.jar"; fi
  fi
  if grep -qxF "$f" <<<"$main_list"; then dest=$T/classes; else dest=$T/test-classes; fi
  # unzip exits 1 on a warning, such as the empty classes.jar of an AAR whose classes are in libs/
  for j in "$d/classes.jar" "$d"/libs/*.jar; do [ ! -f "$j" ] || unzip -q -o "$j" -d "$dest" || [ $? -eq 1 ]; done
  if [ "$dest" = "$T/classes" ]; then
    [ -d "$d/res" ] && res_args+=(-S "$d/res")
    pkg=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
    case "$pkgs" in *" $pkg "*) ;; *) pkgs+="$pkg ";; esac
  fi
done <<<"$all_list"

# ARouter's processor looks up android.support.v4.app.Fragment; pom.xml installs this as arouter-compiler:jetified
[ -f "$AAR/arouter-compiler-jetified.jar" ] || jetify \
  "$(tr ':' '\n' <<<"$JETIFIER_CP" | grep -m1 '/arouter-compiler-[^/]*\.jar$')" "$AAR/arouter-compiler-jetified.jar"

extra=$(echo $pkgs | tr ' ' ':')
assets=(); [ -d "$ROOT/src/main/assets" ] && assets=(-A "$ROOT/src/main/assets")
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M "$ROOT/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  "${res_args[@]}" ${assets[@]+"${assets[@]}"} \
  --extra-packages "$extra" \
  -J "$T/generated-sources/r" \
  -F "$AAR/resources.ap_"

for p in $R2_PKGS; do
  dir=$T/generated-sources/r/${p//.//}
  sed -e 's/public final class R {/public final class R2 {/' \
      -e 's/public static int/public static final int/' "$dir/R.java" > "$dir/R2.java"
done

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$AAR/resources.ap_
android_custom_package=$APP_PKG
PROPS
echo "android-prebuild: $(grep -c . <<<"$all_list") AARs, R for: $extra"
