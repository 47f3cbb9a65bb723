#!/usr/bin/env bash
# Lists javac's errors over every Java source (build/excluded.txt ignored), without Kotlin: run
# after `mvn -Pall generate-sources` (or any build) so that R.java and the AAR classes exist.
# Errors about Kotlin classes are expected here; mvn -Pall compile reports Kotlin's own errors.
#   usage: bash build/javac-all.sh [build dir, default target]  > errors.txt
set -uo pipefail
BASEDIR=$(cd "$(dirname "$0")/.." && pwd); OUT=${1:-$BASEDIR/target}
[ -f "$OUT/cp.txt" ] || (cd "$BASEDIR" && mvn -B -q dependency:build-classpath -Dmdep.outputFile="$OUT/cp.txt" -Dbuild.dir="$OUT" >/dev/null)
mkdir -p "$OUT/javac-all"
find "$BASEDIR/src/main/java" "$BASEDIR/stubs/sdk/java" "$OUT/generated-sources/r" -name '*.java' ! -name 'R$*.java' 2>/dev/null > "$OUT/javac-all.list"
javac -nowarn -Xmaxerrs 100000 -encoding UTF-8 -proc:none -d "$OUT/javac-all" \
  -cp "$OUT/classes:$(cat "$OUT/cp.txt")" @"$OUT/javac-all.list" 2>&1 | grep -E '\.java:[0-9]+: error' 
