#!/usr/bin/env bash
# dev helper: compile the whole tree with javac against target/ (after `mvn generate-sources` and cp.txt), errors to $1
set -u
cd "$(dirname "$0")/.."
OUT=${2:-/tmp/whole-out}; rm -rf "$OUT"; mkdir -p "$OUT"
find src/main/java stubs/java target/generated-sources/r -name '*.java' > "$OUT.files"
javac -nowarn -encoding UTF-8 --release 8 -Xmaxerrs 100000 -proc:none -d "$OUT" -cp "target/classes:$(cat target/cp.txt)" -sourcepath /nonexistent @"$OUT.files" > "$1" 2>&1
grep -c 'error:' "$1"
