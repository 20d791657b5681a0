-- Minimal configuration of the local XMPP server for p2pBM (Debian's prosody).
-- start-prosody.sh puts data_path and pidfile, for its temporary folder, before it.
-- Smack 2.2.1 is old: plain authentication without TLS, on the loopback only; it logs in with
-- SASL, or with the older jabber:iq:auth when the stream features have not arrived yet.
interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
s2s_ports = { }
modules_enabled = { "roster"; "saslauth"; "legacyauth"; "disco"; "ping"; "posix" }
modules_disabled = { "s2s"; "tls" }
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
authentication = "internal_plain"
VirtualHost "localhost"
