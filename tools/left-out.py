#!/usr/bin/env python3
"""Finds the files of src/main/java that compile now, and writes every other one into the pom's left-out list.

Compiles with javac against the class path of the last `mvn generate-sources` (the unpacked AARs, target/cp.txt from
`mvn dependency:build-classpath -Dmdep.outputFile=target/cp.txt`), drops each file that has an error, and repeats until
what is left compiles. Usage: tools/left-out.py [--dry-run]
"""
import os, re, subprocess, sys, tempfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(ROOT)
SRC = "src/main/java/"


def sources(top):
    return sorted(os.path.join(d, f) for d, _, fs in os.walk(top) for f in fs if f.endswith(".java"))


def failing(files):
    # the AARs' own jars, not target/classes (it may hold classes of a left-out file from an earlier build)
    jars = [os.path.join(d, f) for d, _, fs in os.walk("target/aar/x") for f in fs if f.endswith(".jar")]
    cp = ":".join(jars) + ":" + open("target/cp.txt").read().strip()
    with tempfile.TemporaryDirectory() as out:
        lst = os.path.join(out, "files")
        open(lst, "w").write("\n".join(files + sources("stubs/java") + sources("target/generated-sources/r")))
        r = subprocess.run(["javac", "-nowarn", "-encoding", "UTF-8", "--release", "8", "-Xmaxerrs", "100000",
                            "-proc:none", "-d", out, "-cp", cp, "-sourcepath", "/nonexistent", "@" + lst],
                           capture_output=True, text=True)
    return {m.group(1) for m in re.finditer(r"^(\S+\.java):\d+: error:", r.stdout + r.stderr, re.M)}


files = sources(SRC)
keep = list(files)
while True:
    bad = failing(keep)
    if not bad:
        break
    if not any(f in bad for f in keep):
        sys.exit("errors outside src/main/java: " + ", ".join(sorted(bad)[:5]))
    keep = [f for f in keep if f not in bad]
    print(f"{len(keep)} of {len(files)} files compile so far", file=sys.stderr)
left = [f[len(SRC):] for f in files if f not in keep]
print(f"{len(keep)} compile, {len(left)} left out")
if "--dry-run" not in sys.argv:
    pom = open("pom.xml").read()
    lines = "".join(f"            <exclude>{f}</exclude>\n" for f in left)
    pom = re.sub(r"(<!-- LEFT-OUT BEGIN -->\n)(.*?)(\s*<!-- LEFT-OUT END -->)", lambda m: m.group(1) + lines + m.group(3).lstrip("\n"), pom, flags=re.S)
    open("pom.xml", "w").write(pom)
