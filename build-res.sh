#!/bin/bash
# Run by Maven with the classpath: greenDAO writes the DAOs; the AARs are unpacked; aapt makes R and app.ap_.
set -e
cd target
rm -rf aars r dao && mkdir -p aars r dao classes
java -cp "$1" ../src/build/DaoSchema.java dao
pkgs= res=
for aar in aar/*.aar; do
  d=aars/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d classes
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  if [ -d "$d/res" ]; then
    res="$res -S $d/res"
    # for aapt 10: no <id> tags, "@id/" before "@+id/", or format on android: attrs
    find "$d/res" -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' -e 's/"@id\//"@+id\//g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
  fi
done
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
  -M ../src/main/AndroidManifest.xml -S ../src/main/res $res --extra-packages "${pkgs#:}" -J r -F app.ap_
