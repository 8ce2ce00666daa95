#!/bin/sh
# Run from target/ by the build: unpacks every AAR that Maven copied to aar/, puts its classes into
# classes/, and links its resources with Capacitor's ($1) into resources.ap_ and the R classes.
set -e
mkdir -p classes generated-sources/r
res=
pkgs=
sep=
for a in aar/*.aar; do
	d=aar/$(basename "$a" .aar)
	rm -rf "$d"
	unzip -qo "$a" -d "$d"
	if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d classes; fi
	# Debian's aapt reads no <id> element.
	if [ -f "$d/res/values/values.xml" ]; then sed -i 's/<id name=/<item type="id" name=/' "$d/res/values/values.xml"; fi
	if [ -d "$d/res" ]; then res="$res -S $d/res"; fi
	p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
	# androidx.viewpager's R is in the project's sources.
	if [ "$p" != androidx.viewpager ]; then
		pkgs=$pkgs$sep$p
		sep=:
	fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S "$1" $res \
	-I /usr/share/android-framework-res/framework-res.apk --custom-package com.getcapacitor.android \
	--extra-packages "$pkgs" -J generated-sources/r -F resources.ap_
