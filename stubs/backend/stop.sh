#!/bin/bash
# Stops the backend stand-in's server and PostgreSQL by the ids start.sh recorded in .run/.
cd "$(dirname "$0")"
if [ -f .run/server.pid ]; then kill "$(cat .run/server.pid)" 2>/dev/null; rm -f .run/server.pid .run/url; fi
if [ -f .run/pg.pid ]; then
  pid=$(cat .run/pg.pid)
  kill -INT "$pid" 2>/dev/null
  for i in $(seq 40); do kill -0 "$pid" 2>/dev/null || break; sleep 0.25; done
  rm -f .run/pg.pid
fi
