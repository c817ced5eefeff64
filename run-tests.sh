#!/usr/bin/env bash
# Builds and tests: starts the stand-in server (stubs/server), points the JVM's proxy setting at it
# through the test.proxy.port property, runs Maven, and stops the server.
set -euo pipefail
cd "$(dirname "$0")"
PORT="${TEST_PROXY_PORT:-18089}"
mkdir -p target
java stubs/server/StandInServer.java "$PORT" > target/stand-in-server.log 2>&1 &
SERVER_PID=$!
trap 'kill "$SERVER_PID" 2>/dev/null || true' EXIT
for _ in $(seq 1 100); do
  if (exec 3<>"/dev/tcp/127.0.0.1/$PORT") 2>/dev/null; then break; fi
  kill -0 "$SERVER_PID" 2>/dev/null || { cat target/stand-in-server.log >&2; exit 1; }
  sleep 0.2
done
mvn -B -ntp -Dtest.proxy.port="$PORT" test "$@"
