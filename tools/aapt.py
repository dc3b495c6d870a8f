#!/usr/bin/env python3
"""Builds the app's resources with Debian's aapt, for the compiler and Robolectric.

Usage: python3 tools/aapt.py BUILD_DIR   (run from the project root; Maven runs it)

- unpacks the AARs that Maven copied to BUILD_DIR/aars: their classes into BUILD_DIR/classes,
  their res/ for aapt;
- gives every resource the id that src/main/java/com/syralio/appcq/R.java gives it, through a
  generated public.xml (and ids.xml declaring every R.id);
- packages src/main/res and src/main/AndroidManifest.xml into BUILD_DIR/resources.ap_;
- writes the R classes the support libraries read at run time to BUILD_DIR/generated-sources/aapt;
- writes com/android/tools/test_config.properties, which points Robolectric at the package.
"""
import glob, os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
MANIFEST = 'src/main/AndroidManifest.xml'
RES = 'src/main/res'
R_JAVA = 'src/main/java/com/syralio/appcq/R.java'
VALUE_TAGS = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'style': 'style', 'bool': 'bool',
              'integer': 'integer', 'array': 'array', 'string-array': 'array', 'integer-array': 'array',
              'plurals': 'plurals', 'attr': 'attr', 'drawable': 'drawable'}


def r_ids():
    ids, kind = {}, None
    for line in open(R_JAVA, encoding='utf-8'):
        m = re.match(r'\s*public static final class (\w+)', line)
        if m:
            kind = m.group(1)
        m = re.match(r'\s*public static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+)', line)
        if m:
            ids[(kind, m.group(1))] = m.group(2)
    return ids


def defined(res_dir):
    found = set()
    for path in glob.glob(os.path.join(res_dir, '*', '*')):
        kind = os.path.basename(os.path.dirname(path)).split('-')[0]
        if kind != 'values':
            found.add((kind, os.path.basename(path).split('.')[0]))
            if path.endswith('.xml'):
                found.update(('id', n) for n in re.findall(r'@\+id/(\w+)', open(path, encoding='utf-8').read()))
            continue
        for el in ET.parse(path).getroot().iter():
            kind = el.get('type') if el.tag == 'item' else VALUE_TAGS.get(el.tag)
            if kind and el.get('name') and not el.get('name').startswith('android:'):
                found.add((kind, el.get('name')))
    return found


def unpack_aars(build):
    res_dirs, packages = [], []
    for aar in sorted(glob.glob(os.path.join(build, 'aars', '*.aar'))):
        out = os.path.join(build, 'aar', os.path.basename(aar)[:-4])
        if not os.path.isdir(out):
            zipfile.ZipFile(aar).extractall(out)
            for jar in [os.path.join(out, 'classes.jar')] + glob.glob(os.path.join(out, 'libs', '*.jar')):
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        z.extractall(os.path.join(build, 'classes'),
                                     [n for n in z.namelist() if n.endswith('.class')])
        if os.path.isdir(os.path.join(out, 'res')):
            res_dirs.append(os.path.join(out, 'res'))
        rtxt = os.path.join(out, 'R.txt')
        if os.path.exists(rtxt) and os.path.getsize(rtxt) > 0:
            packages.append(ET.parse(os.path.join(out, 'AndroidManifest.xml')).getroot().get('package'))
    return res_dirs, packages


def main(build):
    build = os.path.abspath(build)
    res_dirs, packages = unpack_aars(build)
    ids = r_ids()
    gen = os.path.join(build, 'gen-res', 'values')
    os.makedirs(gen, exist_ok=True)
    with open(os.path.join(gen, 'ids.xml'), 'w') as f:
        f.write('<resources>\n%s</resources>\n' % ''.join(
            '<item type="id" name="%s"/>\n' % n for (k, n) in sorted(ids) if k == 'id'))
    own = defined(RES) | {k for k in ids if k[0] == 'id'}
    with open(os.path.join(gen, 'public.xml'), 'w') as f:
        f.write('<resources>\n%s</resources>\n' % ''.join(
            '<public type="%s" name="%s" id="%s"/>\n' % (k, n, ids[(k, n)]) for (k, n) in sorted(own) if (k, n) in ids))
    java = os.path.join(build, 'aapt-r')
    shutil.rmtree(java, ignore_errors=True)
    os.makedirs(java)
    cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '-M', MANIFEST, '-S', os.path.dirname(gen), '-S', RES]
    for d in res_dirs:
        cmd += ['-S', d]
    cmd += ['-I', FRAMEWORK, '-F', os.path.join(build, 'resources.ap_'), '-J', java]
    subprocess.run(cmd, check=True)
    r = open(glob.glob(os.path.join(java, '**', 'R.java'), recursive=True)[0], encoding='utf-8').read()
    src = os.path.join(build, 'generated-sources', 'aapt')
    shutil.rmtree(src, ignore_errors=True)
    for pkg in packages:
        os.makedirs(os.path.join(src, *pkg.split('.')))
        with open(os.path.join(src, *pkg.split('.'), 'R.java'), 'w', encoding='utf-8') as f:
            f.write(re.sub(r'^package [\w.]+;', 'package %s;' % pkg, r, count=1, flags=re.M))
    config = os.path.join(build, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.syralio.appcq\n'
                % (os.path.abspath(MANIFEST), os.path.join(build, 'resources.ap_')))


if __name__ == '__main__':
    main(sys.argv[1])
