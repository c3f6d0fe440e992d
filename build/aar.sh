#!/bin/sh
# Unpacks each AAR that Maven copied to target/aars: its classes go on the class path (target/classes),
# its res/ folder is handed to aapt beside the app's own, which writes every package's R and the
# resource table that Robolectric loads.
set -e
target=$1
res=""
pkgs=""
for aar in "$target"/aars/*.aar; do
  dir="$target/aar/$(basename "$aar" .aar)"
  mkdir -p "$dir"
  (cd "$dir" && jar xf "$aar")
  [ -f "$dir/classes.jar" ] && (cd "$target/classes" && jar xf "$dir/classes.jar")
  if [ -d "$dir/res" ]; then
    # Debian's aapt predates the <id name=".."/> form in values files, and its API 29 framework
    # has no android:lStar (API 31), which androidx.core 1.7+ declares.
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -e 's/<id name=/<item type="id" name=/g' -e '/<attr name="android:lStar"\/>/d' {} +
    res="$res -S $dir/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
  fi
done
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay --extra-packages "com.velviria.fengshui.lib_base:com.velviria.huangli:com.velviria.linghit.login:oms.mmc:com.linghit.pay${pkgs}" \
  -M src/main/AndroidManifest.xml -S src/main/res $([ -d stubs/res ] && echo "-S stubs/res") $res \
  -I /usr/share/android-framework-res/framework-res.apk $([ -d src/main/assets ] && echo "-A src/main/assets") \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
