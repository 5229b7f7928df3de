#!/usr/bin/env bash
# Android resources and AAR classes for a plain Maven build; run by exec-maven-plugin in generate-sources.
# Needs aapt and framework-res.apk (tools/install-aapt.sh: apt-get install -y aapt android-framework-res).
# In : target/aar/main.txt, target/aar/test.txt - ':'-separated .aar paths (dependency:build-classpath)
# Out: classes.jar + libs/*.jar of each AAR unpacked into target/classes (test-only AARs: target/test-classes);
#      R.java for the app package and each AAR package (target/generated-sources/r);
#      target/app-resources.ap_ and target/test-classes/com/android/tools/test_config.properties (Robolectric).
set -euo pipefail
BASEDIR=$1 TARGET=$2 APP_PACKAGE=$3 MANIFEST=$4
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK" ]; then
  echo "aapt or $FRAMEWORK missing: run tools/install-aapt.sh" >&2; exit 1
fi
AAR=$TARGET/aar GEN=$TARGET/generated-sources/r APK=$TARGET/app-resources.ap_
rm -rf "$AAR/x" "$GEN"
mkdir -p "$AAR/x" "$GEN" "$TARGET/classes" "$TARGET/test-classes/com/android/tools"
RES=(-S "$BASEDIR/src/main/res")            # first -S wins: app resources override the AARs'
[ -d "$BASEDIR/src/main/assets" ] && RES+=(-A "$BASEDIR/src/main/assets")
PKGS=()
MAIN=$(tr ':' '\n' < "$AAR/main.txt")
for f in $(tr ':' '\n' < "$AAR/test.txt"); do
  d=$AAR/x/$(basename "$f" .aar)
  unzip -q -o "$f" -d "$d"
  if grep -qxF "$f" <<<"$MAIN"; then out=$TARGET/classes; else out=$TARGET/test-classes; fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$out"; done
  [ "$out" = "$TARGET/classes" ] || continue  # test-only AARs (androidx.test:monitor ...): classes only
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    # aapt1 cannot read some newer AAR XML: forward refs "@id/x" -> "@+id/x"; <id name=x/> -> <item type="id" .../>;
    # no format= on android: attrs re-declared in a styleable
    find "$d/res" -name '*.xml' -exec sed -i -E -e 's#"@id/#"@+id/#g' \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    RES+=(-S "$d/res")
  fi
  [ -n "$(ls -A "$d/assets" 2>/dev/null)" ] && RES+=(-A "$d/assets")
  # an R class for each AAR whose code uses one (non-empty R.txt), in the AAR's manifest package
  [ -s "$d/R.txt" ] && PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)=$d/R.txt")
done
aapt package -f -m --auto-add-overlay -M "$MANIFEST" -I "$FRAMEWORK" "${RES[@]}" \
  -J "$GEN" --custom-package "$APP_PACKAGE" --output-text-symbols "$AAR" -F "$APK"
# each AAR package's R holds the symbols of its R.txt (AARs sharing a package: all of theirs), valued from the app's R.txt
for pkg in $(printf '%s\n' "${PKGS[@]}" | sed 's/=.*//' | grep -vxF -e "$APP_PACKAGE" -e '' | sort -u); do
  mkdir -p "$GEN/${pkg//.//}"
  printf '%s\n' "${PKGS[@]}" | grep "^$pkg=" | sed 's/^[^=]*=//' | xargs cat |
  awk -v pkg="$pkg" 'NR==FNR { k=$2" "$3; t[k]=$1; v[k]=$0; sub(/^[^ ]+ [^ ]+ [^ ]+ /,"",v[k]); next }
    { k=$2" "$3; if (k in v && !(k in seen)) { seen[k]=1; c[$2]=c[$2] "    public static final " t[k] " " $3 " = " v[k] ";\n" } }
    END { print "package " pkg ";\npublic final class R {"; for (x in c) print "  public static final class " x " {\n" c[x] "  }"; print "}" }' \
    "$AAR/R.txt" - > "$GEN/${pkg//.//}/R.java"
done
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$MANIFEST" "$APK" "$APP_PACKAGE" > "$TARGET/test-classes/com/android/tools/test_config.properties"
