#!/usr/bin/env python3
"""Android resources for the Maven build, with Debian's aapt2, run from a module's folder.

  res.py base                 unpack the AARs (target/aar) into target/classes, link the app's and the
                              libraries' resources: target/resources.ap_ and their R classes
  res.py feature DEVICE HOST  link a feature module's resources at package id DEVICE with the ids of
                              its committed R.java, and once more at HOST (below 0x80) for Robolectric
  res.py host                 Robolectric's test_config.properties and the list of feature modules
"""
import glob, os, re, shutil, subprocess, sys, zipfile

AAPT2 = "/usr/lib/android-sdk/build-tools/debian/aapt2"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
BASE = os.path.abspath("../app")
LINK = ["link", "-I", FRAMEWORK, "--manifest", "src/main/AndroidManifest.xml",
        "--min-sdk-version", "24", "--target-sdk-version", "35", "--auto-add-overlay"]


def aapt2(*args):
    subprocess.run([AAPT2, *args], check=True)


def unpack(classes):
    """Each AAR in target/aar unpacked beside it, its jars into classes; yields their folders."""
    for aar in sorted(glob.glob("target/aar/*.aar")):
        out = aar[:-4]
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        for jar in [out + "/classes.jar"] + glob.glob(out + "/libs/*.jar"):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(classes, [n for n in z.namelist() if not n.startswith("META-INF/MANIFEST")])
        yield out


def base():
    libs, packages = [], []
    for out in unpack("target/classes"):
        packages.append(re.search(r'package="([^"]+)"', open(out + "/AndroidManifest.xml").read()).group(1))
        if glob.glob(out + "/res/*/*"):
            # android:lStar is API 31, newer than Debian's framework-res.apk.
            for xml in glob.glob(out + "/res/values*/*.xml"):
                text = open(xml).read()
                open(xml, "w").write(re.sub(r'\s*<attr name="android:lStar"\s*/>', "", text))
            aapt2("compile", "--dir", out + "/res", "-o", out + ".zip")
            libs += ["-R", out + ".zip"]
    aapt2("compile", "--dir", "src/main/res", "-o", "target/app-res.zip")
    shutil.rmtree("target/generated-sources/r", ignore_errors=True)
    aapt2(*LINK, *libs, "-R", "target/app-res.zip", "--java", "target/generated-sources/r",
          "--extra-packages", ":".join(sorted(set(packages))), "-o", "target/resources.ap_")


def feature(device, host):
    ids = []
    for r in glob.glob("src/main/java/**/R.java", recursive=True):
        text = open(r).read()
        package = re.search(r"package ([\w.]+);", text).group(1)
        for part in text.split("static final class ")[1:]:
            kind = part.split()[0]
            ids += [(package, kind, name.replace("_", ".") if kind == "style" else name, int(v) & 0xffffffff)
                    for name, v in re.findall(r"int (\w+) = (-?\d+);", part)]
    aapt2("compile", "--dir", "src/main/res", "-o", "target/res.zip")
    for pid, out in ((device, "target/feature.apk"), (host, "target/feature-host.apk")):
        with open(out + ".ids", "w") as f:
            for package, kind, name, v in ids:
                f.write(f"{package}:{kind}/{name} = 0x{(v & 0xffffff) | (int(pid, 16) << 24):08x}\n")
        aapt2(*LINK, "-I", BASE + "/target/resources.ap_", "--package-id", pid, "--allow-reserved-package-id",
              "--stable-ids", out + ".ids", "-o", out, "target/res.zip")
    table = subprocess.run([AAPT2, "dump", "resources", "target/feature.apk"], capture_output=True, text=True).stdout
    for package, kind, name, v in ids:
        if f"resource 0x{v:08x} {kind}/{name}" not in table:
            sys.exit(f"res.py: {kind}/{name} is not at 0x{v:08x} as R.java says")
    split = re.search(r'split="(\w+)"', open("src/main/AndroidManifest.xml").read()).group(1)
    with open("target/feature.properties", "w") as f:
        f.write(f"{split}={os.path.abspath('target/feature-host.apk')} {ids[0][0]}.R {device} {host}\n")


def host():
    list(unpack("target/test-classes"))
    os.makedirs("target/test-classes/com/android/tools", exist_ok=True)
    with open("target/test-classes/com/android/tools/test_config.properties", "w") as f:
        f.write(f"android_merged_manifest={BASE}/src/main/AndroidManifest.xml\n"
                f"android_merged_assets={BASE}/src/main/assets\n"
                f"android_resource_apk={BASE}/target/resources.ap_\n"
                "android_custom_package=com.evtatia.agrilinkvocpro\n")
    # The feature modules that this build holds, for the Play Store stand-in.
    with open("target/test-classes/features.properties", "w") as f:
        for p in sorted(glob.glob("../*/target/feature.properties")):
            f.write(open(p).read())


os.makedirs("target", exist_ok=True)
{"none": lambda: None, "base": base, "feature": feature, "host": host}[sys.argv[1]](*sys.argv[2:])
