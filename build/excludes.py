#!/usr/bin/env python3
"""Rewrites the compiler's exclude list in pom.xml: the main sources that don't compile yet.

Compiles every source with javac and no source path, drops each file that has an error, and
repeats until the rest compiles, so that no included file needs an excluded one.
Run after `mvn generate-sources` (it reads target/classes, target/cp.txt and the generated R).
"""
import os, re, subprocess, sys

os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..'))
ROOTS = ['src/main/java', 'stubs/src/main/java']
subprocess.run(['mvn', '-q', '-B', 'dependency:build-classpath', '-Dmdep.outputFile=target/cp.txt'], check=True)
cp = 'target/classes:' + open('target/cp.txt').read().strip()
gen = [os.path.join(d, f) for d, _, fs in os.walk('target/generated-sources/r') for f in fs if f.endswith('.java')]
files = sorted(os.path.join(d, f) for r in ROOTS for d, _, fs in os.walk(r) for f in fs if f.endswith('.java'))
kept = [f for f in files if not re.search(r'\.\d+\.java$', f)]
while True:
    with open('target/excludes-args', 'w') as a:
        a.write('\n'.join(kept + gen))
    out = subprocess.run(['javac', '-nowarn', '-proc:none', '-implicit:none', '-Xmaxerrs', '100000', '-sourcepath', '',
                          '-d', 'target/excludes-out', '-cp', cp, '@target/excludes-args'],
                         capture_output=True, text=True).stderr
    bad = {m for m in re.findall(r'^(\S+\.java):\d+: error:', out, re.M)}
    if not bad:
        break
    if bad & set(gen):
        sys.exit('R.java does not compile:\n' + out[:3000])
    kept = [f for f in kept if f not in bad]
    print(len(kept), 'compile so far', file=sys.stderr)
left = [f for f in files if f not in kept]
pom = open('pom.xml').read()
lines = ''.join('            <exclude>%s</exclude>\n' % re.sub(r'^(src/main/java|stubs/src/main/java)/', '', f) for f in left)
pom = re.sub(r'(<excludes>\n).*?(\s*</excludes>)', lambda m: m.group(1) + lines.rstrip('\n') + m.group(2), pom, flags=re.S)
open('pom.xml', 'w').write(pom)
print(len(kept), 'of', len(files), 'sources compile;', len(left), 'excluded')
