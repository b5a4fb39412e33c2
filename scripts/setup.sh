#!/bin/bash
# Installs what the build needs where it is missing: Debian's aapt and framework-res (for
# scripts/build_res.py) and the stub server's npm packages.
set -e
cd "$(dirname "$0")/.."
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
    apt-get update -qq && apt-get install -y -qq aapt android-framework-res
fi
[ -d stubs/server/node_modules ] || (cd stubs/server && npm ci --silent --no-audit --no-fund)
