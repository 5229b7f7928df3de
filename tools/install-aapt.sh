#!/usr/bin/env bash
# One-time machine setup for the build: Debian's aapt (v1), the API 29 framework-res.apk, unzip, and gcc
# (the native stand-ins).
set -euo pipefail
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || ! command -v gcc >/dev/null \
   || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -q
  DEBIAN_FRONTEND=noninteractive apt-get install -y -q aapt android-framework-res unzip gcc
fi
