#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources), after maven-dependency-plugin copied the
# AARs to target/aar/main (runtime scope) and target/aar/test (all scopes):
#  1. unzips each AAR into target/aar/{main,test}-unpacked/<name>/ and its classes.jar into
#     target/classes (main) or target/test-classes (test only), as Maven puts no AAR on a class path;
#  2. links src/main/{AndroidManifest.xml,res,assets} and every main AAR's res/ with Debian's aapt
#     into target/resources.ap_ (read by Robolectric), and writes the AARs' R.java into
#     target/generated-sources/aapt. The app's own R.java is committed, its ids pinned by
#     res/values/public.xml, so aapt's main R goes to the first library package.
# usage: android-resources.sh JAVA_HOME FRAMEWORK_RES_APK TARGET_DIR
set -euo pipefail
jdk=$1 framework=$2 target=$3
cd "$(dirname "$0")/.."
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework missing: apt-get install android-framework-res" >&2; exit 1; }

res=(-S src/main/res) assets=(-A src/main/assets) pkgs=()
for kind in main test; do
  classes=$target/classes; [ $kind = test ] && classes=$target/test-classes
  mkdir -p "$classes"
  for aar in "$target/aar/$kind"/*.aar; do
    [ -e "$aar" ] || continue
    [ $kind = test ] && [ -e "$target/aar/main/$(basename "$aar")" ] && continue
    d=$target/aar/$kind-unpacked/$(basename "$aar" .aar)
    if [ ! -f "$d/.done" ] || [ "$aar" -nt "$d/.done" ]; then
      rm -rf "$d"; mkdir -p "$d"
      (cd "$d" && "$jdk/bin/jar" xf "$aar")
      [ -f "$d/classes.jar" ] && (cd "$classes" && "$jdk/bin/jar" xf "$d/classes.jar" && rm -rf META-INF)
      # aapt1 does not know aapt2's <id name=".."/>
      [ -d "$d/res" ] && find "$d/res" -path '*/values*' -name '*.xml' -exec \
        sed -i 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
      touch "$d/.done"
    fi
    [ $kind = main ] || continue
    [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
    [ -d "$d/assets" ] && assets+=(-A "$d/assets")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && [ -s "$d/R.txt" ] && pkgs+=("$p")
  done
done
mapfile -t pkgs < <(printf '%s\n' "${pkgs[@]}" | sort -u)
extra=$(IFS=:; echo "${pkgs[*]:1}")
rdir=$target/generated-sources/aapt
rm -rf "$rdir"; mkdir -p "$rdir"
aapt package -f --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -m -I "$framework" -F "$target/resources.ap_" -J "$rdir" \
  --custom-package "${pkgs[0]}" ${extra:+--extra-packages "$extra"}
