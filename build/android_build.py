#!/usr/bin/env python3
"""The Android build steps that Maven lacks. Unpacks the AARs and links the app's resources with theirs through Debian's aapt (API 29 framework-res).

Run by Maven (exec-maven-plugin) after maven-dependency-plugin copied the AARs into target/aars/. It puts
each AAR's classes (classes.jar, libs/*.jar) into target/classes, so that they stand on the compile and
test class paths, copies its res/ into target/aar-res/ with four mends that aapt 1 needs, then writes R.java for the app's
package, the packages whose R the code imports, and every library package, into
target/generated-sources/r (aapt 1 knows no navigation type: the graphs are linked as xml resources, and
each R gets a navigation class with their ids), the binary resources and src/main/assets into target/resources.ap_, and the test_config.properties
that tells Robolectric where they are.
"""
import io, os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
AARS = os.path.join(TARGET, "aars")
CLASSES = os.path.join(TARGET, "classes")
RES_COPY = os.path.join(TARGET, "aar-res")
APP_RES = os.path.join(TARGET, "app-res")
R_OUT = os.path.join(TARGET, "generated-sources", "r")
APK = os.path.join(TARGET, "resources.ap_")
MANIFEST = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
ASSETS = os.path.join(ROOT, "src", "main", "assets")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGES = ["com.bakmiandroid.app.catalog", "com.bakmiandroid.app.mgl", "com.bakmiandroid.app.vf"]
ANDROID_NS = "{http://schemas.android.com/apk/res/android}"


def mend_values(path):
    """Keeps one of each attr in a declare-styleable, drops format/enum/flag from android: attrs there,
    writes aapt2's <id name=".."/> as <item type="id" name=".."/>, and marks strings with several
    non-positional substitutions formatted="false"."""
    text = re.sub(r'<!--.*?-->', '', open(path, encoding="utf-8").read(), flags=re.S)
    text = re.sub(r'<id (name="[^"]+")\s*/>', r'<item type="id" \1/>', text)
    def fix(match):
        block, seen, out = match.group(0), set(), []
        for attr in re.finditer(r'<attr\b[^>]*?(/>|>.*?</attr>)', block, re.S):
            name = re.search(r'name="([^"]+)"', attr.group(0)).group(1)
            if name in seen:
                continue
            seen.add(name)
            out.append(f'<attr name="{name}"/>' if name.startswith("android:") else attr.group(0))
        head = re.match(r'<declare-styleable\b[^>]*>', block).group(0)
        return head + "".join(out) + "</declare-styleable>"
    text = re.sub(r'<declare-styleable\b[^>]*(?<!/)>.*?</declare-styleable>', fix, text, flags=re.S)
    # aapt 1 refuses a string with more than one non-positional substitution (aapt2 lets it pass).
    text = re.sub(r'<string (?![^>]*formatted=)([^>]*>(?:[^<%]*%[-#+ 0,(]*\d*(?:\.\d+)?[a-zA-Z]){2})',
                  r'<string formatted="false" \1', text)
    open(path, "w", encoding="utf-8").write(text)


def unpack(aar):
    """Extracts the AAR's classes into target/classes; returns (manifest package, mended res dir or None)."""
    name = os.path.basename(aar)[:-4]
    with zipfile.ZipFile(aar) as z:
        for entry in z.namelist():
            if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                with zipfile.ZipFile(io.BytesIO(z.read(entry))) as jar:
                    jar.extractall(CLASSES)
        names = z.namelist()
        package = None
        if "AndroidManifest.xml" in names:
            package = ET.fromstring(z.read("AndroidManifest.xml")).get("package")
        res = [n for n in names if n.startswith("res/") and not n.endswith("/")]
        if not res:
            return package, None
        dst = os.path.join(RES_COPY, name)
        for n in res:
            z.extract(n, dst)
    return package, mend_res(os.path.join(dst, "res"))


def mend_res(dst):
    for folder in os.listdir(dst):
        for f in os.listdir(os.path.join(dst, folder)):
            path = os.path.join(dst, folder, f)
            if folder.startswith("layout") and f.endswith(".xml"):
                text = open(path, encoding="utf-8").read()
                open(path, "w", encoding="utf-8").write(text.replace('"@id/', '"@+id/'))
            elif folder.startswith("values") and f.endswith(".xml"):
                mend_values(path)
    return dst


def unshade(jar):
    """kotlin-maven-plugin runs the plain kotlin-compiler, while kotlin-parcelize-compiler is built for the
    embeddable one: its classes name IntelliJ's classes under org/jetbrains/kotlin/com/intellij. This
    rewrites those names in each class's constant pool in place."""
    old, new = b"org/jetbrains/kotlin/com/intellij/", b"com/intellij/"
    out = io.BytesIO()
    with zipfile.ZipFile(jar) as zin, zipfile.ZipFile(out, "w", zipfile.ZIP_DEFLATED) as zout:
        for info in zin.infolist():
            data = zin.read(info)
            if info.filename.endswith(".class") and old in data:
                parts, pos, count = [data[:10]], 10, int.from_bytes(data[8:10], "big")
                i = 1
                while i < count:
                    tag = data[pos]
                    if tag == 1:
                        length = int.from_bytes(data[pos + 1:pos + 3], "big")
                        text = data[pos + 3:pos + 3 + length].replace(old, new)
                        parts.append(bytes([1]) + len(text).to_bytes(2, "big") + text)
                        pos += 3 + length
                    else:
                        size = {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 16: 3, 19: 3, 20: 3, 15: 4}.get(tag, 5)
                        parts.append(data[pos:pos + size])
                        pos += size
                        i += 1 if tag in (5, 6) else 0
                    i += 1
                data = b"".join(parts) + data[pos:]
            zout.writestr(info, data)
    open(jar, "wb").write(out.getvalue())


def main():
    unshade(os.path.join(TARGET, "plugins", "kotlin-parcelize-compiler.jar"))
    shutil.rmtree(RES_COPY, ignore_errors=True)
    os.makedirs(RES_COPY)
    os.makedirs(CLASSES, exist_ok=True)
    shutil.rmtree(APP_RES, ignore_errors=True)
    shutil.copytree(os.path.join(ROOT, "src", "main", "res"), APP_RES)
    graphs = []
    if os.path.isdir(os.path.join(APP_RES, "navigation")):
        graphs = [f[:-4] for f in os.listdir(os.path.join(APP_RES, "navigation"))]
        shutil.copytree(os.path.join(APP_RES, "navigation"), os.path.join(APP_RES, "xml"), dirs_exist_ok=True)
        shutil.rmtree(os.path.join(APP_RES, "navigation"))
    res_dirs, packages = [APP_RES], list(APP_PACKAGES)
    for name in sorted(os.listdir(AARS)):
        package, res = unpack(os.path.join(AARS, name))
        if package and package not in packages:
            packages.append(package)
        if res:
            res_dirs.append(res)
    shutil.rmtree(R_OUT, ignore_errors=True)
    os.makedirs(R_OUT)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", MANIFEST, "-I", FRAMEWORK, "-J", R_OUT, "-F", APK,
           "--extra-packages", ":".join(packages)]
    for d in res_dirs:
        cmd += ["-S", d]
    if os.path.isdir(ASSETS):
        cmd += ["-A", ASSETS]
    result = subprocess.run(cmd)
    if result.returncode:
        sys.exit(result.returncode)
    for folder, _, files in os.walk(R_OUT):
        if "R.java" in files and graphs:
            path = os.path.join(folder, "R.java")
            text = open(path).read()
            ids = dict(re.findall(r'public static final int (\w+)=(0x[0-9a-f]+);', text.split("class xml {")[1].split("}")[0]))
            fields = "".join(f"        public static final int {g}={ids[g]};\n" for g in graphs)
            text = text.rstrip()[:-1] + f"    public static final class navigation {{\n{fields}    }}\n}}\n"
            open(path, "w").write(text)
    config = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write(f"android_merged_manifest={MANIFEST}\nandroid_resource_apk={APK}\n"
                f"android_custom_package=com.bakmiandroid.app\n")


if __name__ == "__main__":
    main()
