#!/usr/bin/env bash
# Resource step of the build (Maven runs it in generate-sources): unpacks the AARs that
# target/aars holds, puts their classes into target/classes, builds the resource table with
# Debian's aapt, fails where aapt's ids differ from src R.java's, and writes the file through which
# Robolectric finds the resources.
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target
APP=com.teldelin.reface.star.mv.maker.funnyface
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r"
res=()
pkgs=()
for a in "$T"/aars/*.aar; do
  d="$T/aar/$(basename "$a" .aar)"
  unzip -qo "$a" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$T/classes"; fi
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
  -F "$T/resources.ap_" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"

GEN="$T/generated-sources/r/${APP//.//}/R.java"
python3 - "$GEN" "src/main/java/${APP//.//}/R.java" <<'PY'
import re, sys
def table(path):
    values, kind = {}, None
    text = re.sub(r'/\*.*?\*/', '', open(path).read(), flags=re.S)
    for m in re.finditer(r'class (\w+)|int(\[\])? (\w+)\s*=\s*(\{[^}]*\}|[^;]+);', text):
        if m.group(1):
            kind = m.group(1)
        else:
            values[kind + '.' + m.group(3)] = [int(v, 0) for v in re.findall(r'0x[0-9a-fA-F]+|\d+', m.group(4))]
    return values
aapt, ours = table(sys.argv[1]), table(sys.argv[2])
wrong = sorted(n for n in ours.keys() & aapt.keys() if ours[n] != aapt[n])
if wrong:
    sys.exit('aapt gives other ids than R.java for: ' + ', '.join(wrong))
PY
rm "$GEN"

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=$APP
PROPS
