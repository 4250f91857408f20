#!/bin/bash
# Starts the app in its host, Robolectric, with the config server from stubs/server served on
# this machine by Python's stock static file server.
set -euo pipefail
cd "$(dirname "$0")"
python3 -m http.server 8000 --bind 127.0.0.1 --directory stubs/server >/dev/null 2>&1 &
server=$!
trap 'kill $server' EXIT
mvn -B -q test -Dtest=StartApp -Dglass.server=http://127.0.0.1:8000 -Dsurefire.failIfNoSpecifiedTests=false
