#!/usr/bin/env bash
# Builds the native stand-ins (stubs/native/*.c) into empty shared objects: target/native/lib<name>.so,
# put on java.library.path for the tests and the start.
set -euo pipefail
BASEDIR=$1 OUT=$2/native
mkdir -p "$OUT"
for c in "$BASEDIR"/stubs/native/*.c; do
  [ -f "$c" ] && gcc -shared -fPIC -o "$OUT/lib$(basename "$c" .c).so" "$c"
done
true
