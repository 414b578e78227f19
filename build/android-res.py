#!/usr/bin/env python3
"""Takes the AARs in target/aars apart, links their resources with the app's through Debian's aapt,
generates R for the app and for every library, puts the libraries' classes on the class path
(target/classes) and tells Robolectric where the linked resources are."""
import glob, os, re, shutil, subprocess, sys, zipfile

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
target = os.path.join(root, "target")
aars, work = os.path.join(target, "aars"), os.path.join(target, "aar")
classes, gen = os.path.join(target, "classes"), os.path.join(target, "generated-sources", "r")
manifest = os.path.join(root, "src", "main", "AndroidManifest.xml")
framework = "/usr/share/android-framework-res/framework-res.apk"


def patch(res):
    """Textual fixes that let aapt 0.2 take resources written for aapt2."""
    for path in glob.glob(os.path.join(res, "values*", "*.xml")):
        text = open(path, encoding="utf-8").read()
        new = re.sub(r'<id name="([^"]*)"\s*/>', r'<item type="id" name="\1"/>', text)
        new = re.sub(r'(<attr name="android:[^"]*")\s+format="[^"]*"', r"\1", new)
        new = re.sub(r'<attr format="[^"]*"\s+(name="android:[^"]*")', r"<attr \1", new)
        if new != text:
            open(path, "w", encoding="utf-8").write(new)
    for path in glob.glob(os.path.join(res, "layout*", "*.xml")):
        text = open(path, encoding="utf-8").read()
        new = text.replace('"@id/', '"@+id/')
        if new != text:
            open(path, "w", encoding="utf-8").write(new)


# The AARs are taken apart once; a stamp with their names tells whether that is still current.
names = sorted(os.path.basename(a) for a in glob.glob(os.path.join(aars, "*.aar")))
stamp = os.path.join(work, "unpacked")
fresh = not (os.path.exists(stamp) and os.path.exists(os.path.join(classes, "androidx"))
             and open(stamp).read() == "\n".join(names))
if fresh:
    shutil.rmtree(work, ignore_errors=True)
os.makedirs(classes, exist_ok=True)
res_dirs, packages = [], []
for name in names:
    out = os.path.join(work, name[:-4])
    if fresh:
        with zipfile.ZipFile(os.path.join(aars, name)) as z:
            z.extractall(out)
        jars = [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar"))
        for jar in jars:
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(classes, [n for n in z.namelist() if not n.startswith("META-INF/")])
    package = re.search(r'package="([^"]+)"', open(os.path.join(out, "AndroidManifest.xml")).read()).group(1)
    packages.append(package)
    res = os.path.join(out, "res")
    if os.path.isdir(res) and os.listdir(res):
        if fresh:
            patch(res)
        res_dirs.append(res)
if fresh:
    open(stamp, "w").write("\n".join(names))

shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
apk = os.path.join(target, "resources.ap_")
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest,
       "-S", os.path.join(root, "src", "main", "res")]
for res in res_dirs:
    cmd += ["-S", res]
cmd += ["-I", framework, "-J", gen, "-F", apk, "--extra-packages", ":".join(sorted(set(packages)))]
assets = os.path.join(root, "src", "main", "assets")
if os.path.isdir(assets):
    cmd += ["-A", assets]
result = subprocess.run(cmd)
if result.returncode:
    sys.exit(result.returncode)

config = os.path.join(target, "test-classes", "com", "android", "tools")
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, "test_config.properties"), "w") as f:
    f.write(f"android_resource_apk={apk}\nandroid_merged_manifest={manifest}\n"
            "android_custom_package=ir.taldevia.mafiaclassic\n")
