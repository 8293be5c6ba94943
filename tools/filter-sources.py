#!/usr/bin/env python3
"""Copies src/main/java into the compiled source folder, less the files that README.md lists
under "Left out of the build" (one path or glob per line, relative to src/main/java; '#' starts a comment)."""
import fnmatch, os, shutil, sys

base, out = sys.argv[1], sys.argv[2]
src = os.path.join(base, "src", "main", "java")
patterns = []
with open(os.path.join(base, "README.md"), encoding="utf-8") as readme:
    section = readme.read().split("## Left out of the build", 1)[1]
for line in section.split("```", 2)[1].splitlines():
    line = line.split("#", 1)[0].strip()
    if line:
        patterns.append(line)

def left_out(rel):
    return any(fnmatch.fnmatchcase(rel, p) for p in patterns)  # '*' also matches '/' 

wanted = set()
for root, _, files in os.walk(src):
    for name in files:
        rel = os.path.relpath(os.path.join(root, name), src).replace(os.sep, "/")
        if not left_out(rel):
            wanted.add(rel)
for root, _, files in os.walk(out):
    for name in files:
        rel = os.path.relpath(os.path.join(root, name), out).replace(os.sep, "/")
        if rel not in wanted:
            os.remove(os.path.join(root, name))
for rel in wanted:
    s, d = os.path.join(src, rel), os.path.join(out, rel)
    if not os.path.exists(d) or os.path.getmtime(d) < os.path.getmtime(s):
        os.makedirs(os.path.dirname(d), exist_ok=True)
        shutil.copy2(s, d)
print("filter-sources: %d files compiled, %d patterns left out" % (len(wanted), len(patterns)))
