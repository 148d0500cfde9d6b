#!/usr/bin/env bash
# Build step: packages the app's resources with the apklibs' through Debian's aapt into
# target/resources.ap_ (read by Robolectric), with the ids that R.java gives, and writes the
# apklibs' own R classes (same ids) to target/generated-sources/r.
set -euo pipefail
base=$1
target=$2
gen=$target/generated-res
libs=("$target/apklib/viewpagerindicator/res" "$target/apklib/pulltorefresh/res")
rm -rf "$gen" "$target/r-all" "$target/generated-sources/r"
mkdir -p "$gen/values" "$target/r-all" "$target/generated-sources/r"
java "$base/src/build/PublicIds.java" "$base/src/main/java/com/melladex/jyysh/R.java" "$gen/values" \
	"$base/src/main/res" "${libs[@]}"
aapt package -f --auto-add-overlay \
	-M "$base/src/main/AndroidManifest.xml" \
	-I /usr/share/android-framework-res/framework-res.apk \
	-S "$gen" -S "$base/src/main/res" -S "${libs[0]}" -S "${libs[1]}" \
	-A "$base/src/main/assets" \
	-F "$target/resources.ap_" -J "$target/r-all" -m \
	--extra-packages com.viewpagerindicator:com.handmark.pulltorefresh.library
# the app's own R.java is in the sources; only the libraries' classes are taken
for pkg in com/viewpagerindicator com/handmark/pulltorefresh/library; do
	mkdir -p "$target/generated-sources/r/$pkg"
	cp "$target/r-all/$pkg/R.java" "$target/generated-sources/r/$pkg/"
done
