#!/usr/bin/env python3
"""The build's Android step (run by Maven in generate-sources; no Android Gradle plugin here).

1. Unpacks every AAR that Maven copied to <build dir>/aar-files: classes.jar and libs/*.jar into
   target/classes, res/ into target/aar-res/<aar> (rewritten by fix_res for Debian's aapt v1).
2. Runs aapt over the app's res (first, so it wins), stubs/res and the AARs' res: R.java for the
   app and every library package, and target/resources.ap_.
3. Writes com/android/tools/test_config.properties, which points Robolectric at that APK.
Usage: build_res.py <project dir> [build dir, default <project dir>/target]
"""
import glob, io, os, re, shutil, subprocess, sys, zipfile

base = os.path.abspath(sys.argv[1])
target = os.path.abspath(sys.argv[2]) if len(sys.argv) > 2 else os.path.join(base, "target")
aars = sorted(glob.glob(os.path.join(target, "aar-files", "*.aar")))
classes = os.path.join(target, "classes")
aar_res = os.path.join(target, "aar-res")
app_package = "com.renvimex.motolife"
framework = "/usr/share/android-framework-res/framework-res.apk"


def fix_res(folder):
    """Rewrites what aapt v1 can't read: <id/> tags, format= on android: attrs and repeated attrs in
    a styleable, and forward @id/ references in layouts."""
    for path in glob.glob(os.path.join(folder, "*", "*.xml")):
        text = open(path, encoding="utf-8").read()
        new = text
        if os.path.basename(os.path.dirname(path)).startswith("values"):
            new = re.sub(r"<id name=", '<item type="id" name=', new)

            def styleable(m):
                seen = set()

                def attr(a):
                    tag = a.group(0)
                    name = re.search(r'name="([^"]+)"', tag).group(1)
                    if name in seen and tag.endswith("/>"):
                        return ""
                    seen.add(name)
                    return re.sub(r'\s+format="[^"]*"', "", tag) if name.startswith("android:") else tag

                return re.sub(r"<attr\b[^>]*>", attr, m.group(0))

            new = re.sub(r"<declare-styleable.*?</declare-styleable>", styleable, new, flags=re.S)
        else:
            new = re.sub(r'="@id/', '="@+id/', new)
        if new != text:
            open(path, "w", encoding="utf-8").write(new)


def unpack():
    stamp = os.path.join(target, "aar-unpacked.txt")
    names = "\n".join(os.path.basename(a) for a in aars)
    if os.path.exists(stamp) and open(stamp).read() == names and os.path.isdir(aar_res):
        return
    shutil.rmtree(aar_res, ignore_errors=True)
    os.makedirs(classes, exist_ok=True)
    for aar in aars:
        name = os.path.basename(aar)[:-4]
        with zipfile.ZipFile(aar) as z:
            for entry in z.namelist():
                if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                    with zipfile.ZipFile(io.BytesIO(z.read(entry))) as jar:
                        for c in jar.namelist():
                            if c.endswith(".class") and not c.startswith("META-INF/"):
                                jar.extract(c, classes)
            out = os.path.join(aar_res, name)
            os.makedirs(out)
            res = [e for e in z.namelist() if e.startswith("res/") and not e.endswith("/")]
            for e in res:
                z.extract(e, out)
            fix_res(os.path.join(out, "res"))
            r_txt = z.read("R.txt").decode() if "R.txt" in z.namelist() else ""
            manifest = z.read("AndroidManifest.xml").decode()
            package = re.search(r'package="([^"]+)"', manifest).group(1)
            open(os.path.join(out, "package.txt"), "w").write(package if r_txt.strip() else "")
    open(stamp, "w").write(names)


def newest(paths):
    t = 0
    for p in paths:
        for root, _, files in os.walk(p):
            for f in files:
                t = max(t, os.path.getmtime(os.path.join(root, f)))
        if os.path.isfile(p):
            t = max(t, os.path.getmtime(p))
    return t


def aapt():
    apk = os.path.join(target, "resources.ap_")
    gen = os.path.join(target, "generated-sources", "aapt")
    manifest = os.path.join(base, "src", "main", "AndroidManifest.xml")
    app_res = [os.path.join(base, "src", "main", "res"), os.path.join(base, "stubs", "res")]
    assets = os.path.join(base, "src", "main", "assets")
    lib_dirs = sorted(glob.glob(os.path.join(aar_res, "*")))
    packages = ["com.tech.freak.wizardpager"]
    for d in lib_dirs:
        p = open(os.path.join(d, "package.txt")).read()
        if p and p not in packages and p != app_package:
            packages.append(p)
    if os.path.exists(apk) and os.path.getmtime(apk) > newest(app_res + [manifest, assets, __file__] + aars):
        return apk
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors", "-M", manifest]
    for d in app_res + [os.path.join(d, "res") for d in lib_dirs]:
        if os.path.isdir(d):
            cmd += ["-S", d]
    cmd += ["-A", assets, "-I", framework, "-J", gen, "-F", apk, "--extra-packages", ":".join(packages)]
    subprocess.run(cmd, check=True)
    return apk


unpack()
apk = aapt()
config = os.path.join(target, "generated-test-resources", "aapt", "com", "android", "tools")
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, "test_config.properties"), "w") as f:
    f.write("android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n"
            % (apk, os.path.join(base, "src", "main", "AndroidManifest.xml"), app_package))
