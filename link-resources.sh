#!/usr/bin/env bash
# Build step (pom.xml, generate-sources): unpacks each AAR, links all resources with aapt into
# target/resources.apk and R classes, and puts the AARs' classes into target/classes.
# Arguments: framework-res.apk, then the AAR paths joined by ':'.
set -e
res=(-S src/main/res) pkgs=()
rm -rf target/aar && mkdir -p target/aar target/classes target/generated-sources/r
for aar in ${2//:/ }; do
  d=target/aar/$(basename "$aar" .aar)
  mkdir -p "$d" && (cd "$d" && jar xf "$aar")
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*"\s+(name="android:)#<attr \1#g' {} +
    find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res+=(-S "$d/res")
  fi
  [ -s "$d/R.txt" ] && pkgs+=("$(sed -nE 's/.*package="([^"]*)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && (cd target/classes && jar xf "$OLDPWD/$j")
  done
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$1" "${res[@]}" \
  -A src/main/assets ${extra:+--extra-packages "$extra"} -J target/generated-sources/r -F target/resources.apk
