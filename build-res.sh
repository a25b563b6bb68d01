#!/usr/bin/env bash
# Run by Maven at generate-sources: unpacks the AARs' classes onto the class path and makes R and the
# resource APK with aapt from src/main/res and the libraries' res.
set -euo pipefail
cd "$(dirname "$0")/target"
res=() packages=()
for aar in aars/*.aar test-aars/*.aar; do
  name=$(basename "$aar" .aar) classes=classes
  if [ "${aar%%/*}" = test-aars ]; then
    [ -e "aars/$name.aar" ] && continue # only the test-scoped ones
    classes=test-classes
  fi
  dir=exploded/$name
  rm -rf "$dir" && mkdir -p "$dir" "$classes" && unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -e "$jar" ] && unzip -qo "$jar" -d "$classes"
  done
  [ $classes = classes ] || continue
  # The support libraries' res clash with androidx's; their R classes take androidx's ids
  case "$name" in com.android.support.*) ;; *) [ -n "$(ls -A "$dir/res" 2>/dev/null)" ] && res+=(-S "$dir/res") ;; esac
  [ -s "$dir/R.txt" ] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
mkdir -p generated-sources/aapt
aapt package -f -m --auto-add-overlay --no-version-vectors -M ../src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -J generated-sources/aapt -F resources.ap_
