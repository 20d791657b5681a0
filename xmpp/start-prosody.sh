#!/usr/bin/env bash
# Starts Debian's prosody on 127.0.0.1:5222 (virtual host localhost) with its data in a new
# temporary folder, and registers the accounts that config.xml and the tests use.
# Prints the folder; the server's process id is in its file prosody.pid, its log in prosody.log.
set -e
cd "$(dirname "$0")"
dir=$(mktemp -d /tmp/p2pbm-prosody.XXXXXX)
mkdir "$dir/certs"
{ echo "data_path = \"$dir\""; echo "pidfile = \"$dir/prosody.pid\""; echo "log = { info = \"$dir/prosody.log\" }"; cat prosody.cfg.lua; } > "$dir/prosody.cfg.lua"
chown -R prosody: "$dir" 2>/dev/null || true
for account in alice:alice-secret bob:bob-secret; do
	prosodyctl --config "$dir/prosody.cfg.lua" register "${account%%:*}" localhost "${account#*:}"
done
prosodyctl --config "$dir/prosody.cfg.lua" start >&2
for i in $(seq 50); do [ -s "$dir/prosody.pid" ] && break; sleep 0.1; done
echo "$dir"
