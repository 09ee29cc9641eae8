# Unpacks the AARs into target/classes, links all resources with aapt: target/app.apk and R.
set -e
cd target
mkdir -p classes gen
for a in $(find aar -name '*.aar'); do
  mkdir -p x/$a
  unzip -qo $a -d x/$a
  if [ -f x/$a/classes.jar ]; then unzip -qo x/$a/classes.jar -d classes; fi
  if [ -d x/$a/res ]; then res+=" -S x/$a/res"; fi
  pkgs+=$(sed -n 's/.*package="\([^"]*\)".*/:\1/p' x/$a/AndroidManifest.xml)
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res -A ../src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J gen -F app.apk --extra-packages ${pkgs#:}
javac -nowarn -d classes $(find gen -name R.java)
