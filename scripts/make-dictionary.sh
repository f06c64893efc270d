#!/bin/bash
# Remakes the asset src/main/assets/font, the zip holding the dictionary database that the
# first-run import unzips, from src/main/db/dictionary.sql. Needs sqlite3, md5sum and zip
# (Debian: apt-get install sqlite3 zip); the build itself uses the committed asset.
set -e
cd "$(dirname "$0")/.."
tmp=$(mktemp -d)
trap 'rm -rf "$tmp"' EXIT
db=$tmp/dictionary.db
sqlite3 "$db" < src/main/db/dictionary.sql
# the hash WordDatabase.hasValidHash checks: MD5 of every "word<TAB>meaning<LF>" in _id order
hash=$(sqlite3 -separator "$(printf '\t')" "$db" "select ifnull(word, ''), ifnull(meaning, '') from words order by _id" | md5sum | cut -d' ' -f1)
sqlite3 "$db" "insert into hash (value) values ('$hash'); vacuum;"
touch -t 198001010000 "$db"
mkdir -p src/main/assets
(cd "$tmp" && zip -q -X -9 dictionary.zip dictionary.db)
mv "$tmp/dictionary.zip" src/main/assets/font
