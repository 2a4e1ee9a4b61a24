#!/usr/bin/env bash
# Unpacks the AAR dependencies, puts their classes on the class path and makes R.java and the resource APK.
set -e
t=target
rm -rf $t/aar && mkdir -p $t/aar $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
res=(-S src/main/res); pk=()
for a in $t/aars/*.aar; do d=$t/aar/$(basename "$a" .aar); unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && (cd $t/classes && unzip -qo "../../$d/classes.jar" -x 'META-INF/*')
  [ -d "$d/res" ] && res+=(-S "$d/res") && find "$d/res" -name "*.xml" -exec sed -i -e 's|<id name=\("[^"]*"\)/>|<item type="id" name=\1/>|g' -e 's|="@id/|="@+id/|g' {} +
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1); [ -n "$p" ] && pk+=("$p")
done
# SmartRefreshLayout 2.0.6 (io.github.scwang90) is compiled against the old support library and expects
# Jetifier to map it to AndroidX. Do that mapping here: rewrite the class names in the constant pools.
python3 - $t/classes/com/scwang <<'PY'
import os, struct, sys
MAP = [(a.encode(), b.encode()) for a, b in [
    ("android/support/annotation/", "androidx/annotation/"),
    ("android/support/v4/view/NestedScrollingParent", "androidx/core/view/NestedScrollingParent"),
    ("android/support/v4/view/NestedScrollingChild", "androidx/core/view/NestedScrollingChild"),
    ("android/support/v4/view/ScrollingView", "androidx/core/view/ScrollingView"),
    ("android/support/v4/view/ViewCompat", "androidx/core/view/ViewCompat"),
    ("android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"),
    ("android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"),
    ("android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"),
    ("android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"),
    ("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"),
    ("android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"),
    ("android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout")]]
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}
def jetify(path):
    data = open(path, 'rb').read()
    n = struct.unpack('>H', data[8:10])[0]
    out, i, k, changed = [data[:10]], 10, 1, False
    while k < n:
        tag = data[i]
        if tag == 1:
            ln = struct.unpack('>H', data[i + 1:i + 3])[0]
            s = data[i + 3:i + 3 + ln]
            if b'android/support/' in s:
                for a, b in MAP:
                    s = s.replace(a, b)
                if b'android/support/' in s:
                    sys.exit('unmapped support-library name in %s: %s' % (path, s))
                changed = True
            out.append(bytes([1]) + struct.pack('>H', len(s)) + s)
            i += 3 + ln
        else:
            out.append(data[i:i + 1 + SIZES[tag]])
            i += 1 + SIZES[tag]
        k += 2 if tag in (5, 6) else 1
    if changed:
        out.append(data[i:])
        open(path, 'wb').write(b''.join(out))
for root, _, files in os.walk(sys.argv[1]):
    for f in files:
        if f.endswith('.class'):
            jetify(os.path.join(root, f))
PY
aapt package -f --auto-add-overlay -m -J $t/generated-sources/r -M src/main/AndroidManifest.xml -A src/main/assets "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pk[*]}")" -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.landetec.letter
P
