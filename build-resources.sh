# Run by Maven in target/: unpacks the AARs' classes, makes R with aapt, tells Robolectric the paths.
set -e
for a in aar/*.aar; do
    d=aar/$(basename $a .aar)
    unzip -qo $a -d $d
    unzip -qo $d/classes.jar -d classes
done
res=; packages=; sep=
for n in design appcompat-v7 recyclerview-v7 cardview-v7 transition coordinatorlayout support-compat; do
    d=aar/com.android.support.$n
    res="$res -S $d/res"
    packages="$packages$sep$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
    sep=:
done
mkdir -p generated-sources/r test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res $res \
    --extra-packages $packages -J generated-sources/r -F resources.ap_
printf 'android_resource_apk=%s/resources.ap_\nandroid_merged_manifest=%s/src/main/AndroidManifest.xml\n' \
    "$PWD" "$(dirname "$PWD")" > test-classes/com/android/tools/test_config.properties
