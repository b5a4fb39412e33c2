#!/bin/bash
# The app's start (README): the stub server on a free port, then the app under Robolectric,
# its host here (src/test/java/com/renvimex/motolife/Start.java), pointed at that server.
# Usage: scripts/start.sh [activity class, default the launcher]
set -e
cd "$(dirname "$0")/.."
bash scripts/setup.sh
coproc SERVER { exec node stubs/server/server.js --port 0 stubs/server/seed.json; }
read -r line <&"${SERVER[0]}"
mvn -q -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false \
    -Dmotolife.server="http://127.0.0.1:${line#listening }" ${1:+-Dmotolife.activity="$1"}
kill "$SERVER_PID"
