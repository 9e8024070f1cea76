#!/usr/bin/env bash
# Compiles every first-commit source, the left-out ones too, and prints the compiler's errors grouped by
# file, for the files on leftout.txt (or for the files given as arguments). Run from the project's root.
set -u
cd "$(dirname "$0")/.."
log=$(mktemp)
mvn -B -o -q compile -Dleftout.list=/dev/null > "$log" 2>&1
files=$( [ $# -gt 0 ] && printf '%s\n' "$@" || grep -v '^#' leftout.txt )
for f in $files; do
  errors=$(grep -F "target/src/$f" "$log" | grep -E '^\[ERROR\] /' | sed -E 's#^\[ERROR\] [^ ]*target/src/[^ :]*:? *##' | sort -u)
  [ -n "$errors" ] && printf '== %s\n%s\n' "$f" "$errors"
done
rm -f "$log"
