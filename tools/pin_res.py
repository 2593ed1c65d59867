#!/usr/bin/env python3
"""Writes src/main/res/values/ids.xml (every R.id of the committed R.java) and public.xml, which pins each
resource that res/ (and the pull-to-refresh library's res/, unpacked by the build into target/ptr/res) holds to
its value in the committed R.java, so that aapt's table matches the R the code is compiled with.
Run from the project root after adding or removing a resource (after one `mvn generate-sources`)."""
import glob, os, re, xml.etree.ElementTree as ET

R = 'src/main/java/com/cyreza/zhumengapp/R.java'
RES = ['src/main/res', 'target/ptr/res']
values = {}
cur = None
for line in open(R, encoding='utf-8'):
    m = re.match(r'\s*public static final class (\w+)', line)
    if m:
        cur = m.group(1)
        continue
    m = re.search(r'int (\w+)\s*=\s*(0x[0-9a-fA-F]+)\s*;', line)
    if m and cur != 'styleable':
        values.setdefault(cur, {})[m.group(1)] = m.group(2)

with open('src/main/res/values/ids.xml', 'w', encoding='utf-8') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for name in sorted(values['id']):
        f.write('    <item type="id" name="%s"/>\n' % name)
    f.write('</resources>\n')

found = set()
VALUE_TAGS = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'style': 'style', 'array': 'array',
              'string-array': 'array', 'integer-array': 'array', 'attr': 'attr', 'bool': 'bool', 'integer': 'integer'}
for res in RES:
    for path in glob.glob(res + '/*/*'):
        folder = os.path.basename(os.path.dirname(path)).split('-')[0]
        if folder != 'values':
            found.add((folder, os.path.basename(path).split('.')[0]))
            continue
        if os.path.basename(path) == 'public.xml':
            continue
        for el in ET.parse(path).getroot().iter():
            tag = 'id' if el.tag == 'item' and el.get('type') == 'id' else VALUE_TAGS.get(el.tag)
            if tag and el.get('name') and ':' not in el.get('name'):
                found.add((tag, el.get('name')))

with open('src/main/res/values/public.xml', 'w', encoding='utf-8') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for rtype, name in sorted(found):
        value = values.get(rtype, {}).get(name.replace('.', '_'))
        if value:
            f.write('    <public type="%s" name="%s" id="%s"/>\n' % (rtype, name, value))
    f.write('</resources>\n')
