#!/bin/bash
# Starts the backend stand-in on localhost: its own PostgreSQL cluster and the Node server
# (parse-server + cloud code + REST + GraphQL). Prints the URL for -Dproperly.backend.url and
# writes it to .run/url. stop.sh stops both.
set -e
cd "$(dirname "$0")"
mkdir -p .run .data
if [ -f .run/server.pid ] && kill -0 "$(cat .run/server.pid)" 2>/dev/null; then cat .run/url; exit 0; fi
bash stop.sh # whatever an earlier start left running

[ -d node_modules ] || npm ci --no-audit --no-fund --loglevel=error >&2
pgbin() { ls -d /usr/lib/postgresql/*/bin 2>/dev/null | sort -V | tail -1; }
if [ -z "$(pgbin)" ]; then
  apt-get update -qq >&2 && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq postgresql >&2
fi
bin=$(pgbin)
as_pg() { if [ "$(id -u)" = 0 ]; then runuser -u postgres -- "$@"; else "$@"; fi; }
free_port() { node -e "const s=require('net').createServer().listen(0,'127.0.0.1',()=>{console.log(s.address().port);s.close()})"; }

data=$PWD/.data/pg
if [ ! -f "$data/PG_VERSION" ]; then
  mkdir -p "$data"
  [ "$(id -u)" = 0 ] && chown postgres "$data"
  as_pg "$bin/initdb" -D "$data" -U postgres --auth=trust >.run/initdb.log
fi
[ "$(id -u)" = 0 ] && chown postgres .run
pgport=$(free_port)
as_pg "$bin/pg_ctl" -D "$data" -l "$PWD/.run/pg.log" -w \
  -o "-p $pgport -c listen_addresses=127.0.0.1 -c unix_socket_directories=''" start >/dev/null
head -1 "$data/postmaster.pid" >.run/pg.pid

port=$(free_port)
# The master key lets a run seed what only the server writes (published checklists, skills, partner login tokens).
key=$(od -An -tx1 -N16 /dev/urandom | tr -d ' \n'); (umask 077; echo "$key" >.run/master-key)
PARSE_MASTER_KEY=$key PORT=$port DATABASE_URI="postgres://postgres@127.0.0.1:$pgport/postgres" \
  nohup node index.js >.run/server.log 2>&1 &
echo $! >.run/server.pid
url=http://127.0.0.1:$port
ready() { grep -q "backend stand-in at" .run/server.log; }
for i in $(seq 120); do
  ready && break
  kill -0 "$(cat .run/server.pid)" 2>/dev/null || break
  sleep 0.5
done
ready || { cat .run/server.log >&2; exit 1; }
echo "$url" >.run/url
echo "$url"
