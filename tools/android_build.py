#!/usr/bin/env python3
"""Android steps of the Maven build, run by exec-maven-plugin at generate-sources.

1. Unpacks the classes of every AAR in target/aars into target/classes (first on every class path),
   and those of test-only AARs (target/test-aars) into target/test-classes.
2. Copies the AARs' resources, applying the rules Debian's aapt v1 needs, and the module's own
   resources (navigation graphs go to xml/, as aapt v1 has no navigation type).
3. Runs aapt over the module's res, stubs/res and the AARs' res; writes io.melsator.auth.R (final
   ids), one R per AAR package and io.melsator.sdk.R (the stand-in SDK's anims), with the ids of
   the table aapt built.
4. Writes Robolectric's com/android/tools/test_config.properties.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

BASE = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else '.')
TARGET = os.path.join(BASE, 'target')
PACKAGE = 'io.melsator.auth'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
GEN = os.path.join(TARGET, 'generated-sources', 'r')
WORK = os.path.join(TARGET, 'android')


def manifest_package(text):
    return re.search(r'package="([^"]+)"', text).group(1)


def unpack_aars(folder, classes, skip=()):
    aars = []
    os.makedirs(classes, exist_ok=True)
    aar_dir = os.path.join(TARGET, folder)
    for name in sorted(os.listdir(aar_dir)):
        if not name.endswith('.aar') or name in skip:
            continue
        out = os.path.join(WORK, 'aar', name[:-4])
        shutil.rmtree(out, ignore_errors=True)
        with zipfile.ZipFile(os.path.join(aar_dir, name)) as aar:
            aar.extractall(out)
        jars = [os.path.join(out, 'classes.jar')]
        libs = os.path.join(out, 'libs')
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith('.jar')]
        for path in jars:
            if os.path.exists(path):
                with zipfile.ZipFile(path) as z:
                    z.extractall(classes)
        aars.append(out)
    return aars


def rewrite(path, values, macros):
    with open(path, encoding='utf-8') as f:
        text = f.read()
    new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
    while '@macro/' in new:
        new = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], new)
    if values:
        new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
        new = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', new)
        new = re.sub(r'<attr\b[^>]*name="android:[^"]+"[^>]*>',
                     lambda m: re.sub(r'\s+format="[^"]*"', '', m.group(0)), new)
        new = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                     r'<item name="\1" type="dimen" format="fraction">\2</item>', new)
        new = new.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
        new = '\n'.join(l for l in new.split('\n') if '<item name="android:lStar">' not in l)
    else:
        new = new.replace('"@id/', '"@+id/')
    new = new.replace('@navigation/', '@xml/')
    if new != text:
        with open(path, 'w', encoding='utf-8') as f:
            f.write(new)


def find_macros(src):
    macros = {}
    for folder in os.listdir(src):
        if folder.startswith('values'):
            for name in os.listdir(os.path.join(src, folder)):
                with open(os.path.join(src, folder, name), encoding='utf-8') as f:
                    macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', f.read()))
    return macros


def copy_res(src, dst):
    shutil.rmtree(dst, ignore_errors=True)
    macros = find_macros(src)
    for folder in sorted(os.listdir(src)):
        version = re.search(r'-v(\d+)', folder)
        if version and int(version.group(1)) >= 30:
            continue
        out_folder = 'xml' if folder == 'navigation' else folder
        os.makedirs(os.path.join(dst, out_folder), exist_ok=True)
        for name in os.listdir(os.path.join(src, folder)):
            target = os.path.join(dst, out_folder, name)
            shutil.copyfile(os.path.join(src, folder, name), target)
            if name.endswith('.xml'):
                rewrite(target, folder.startswith('values'), macros)


def parse_rtxt(path):
    entries = {}
    with open(path) as f:
        for line in f:
            parts = line.split(' ', 3)
            if len(parts) == 4:
                entries[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return entries


def write_r(package, keys, table, final):
    by_type = {}
    for key in sorted(keys):
        if key in table:
            by_type.setdefault(key[0], []).append(key[1])
    modifier = 'public static final ' if final else 'public static '
    lines = ['package %s;' % package, '', 'public final class R {']
    for rtype in sorted(by_type):
        lines.append('  public static final class %s {' % rtype)
        for name in by_type[rtype]:
            jtype, value = table[(rtype, name)]
            value = value.replace('{', '{ ').replace('}', ' }') if jtype == 'int[]' else value
            lines.append('    %s%s %s = %s;' % (modifier, jtype, name, value))
        lines.append('  }')
    lines.append('}')
    out = os.path.join(GEN, *package.split('.'))
    os.makedirs(out, exist_ok=True)
    with open(os.path.join(out, 'R.java'), 'w') as f:
        f.write('\n'.join(lines) + '\n')


def main():
    shutil.rmtree(WORK, ignore_errors=True)
    os.makedirs(WORK)
    aars = unpack_aars('aars', os.path.join(TARGET, 'classes'))
    unpack_aars('test-aars', os.path.join(TARGET, 'test-classes'), skip=os.listdir(os.path.join(TARGET, 'aars')))

    res_dirs = []
    main_res = os.path.join(WORK, 'res-main')
    copy_res(os.path.join(BASE, 'src', 'main', 'res'), main_res)
    res_dirs.append(main_res)
    res_dirs.append(os.path.join(BASE, 'stubs', 'res'))
    aar_res = [a for a in aars if os.path.isdir(os.path.join(a, 'res')) and os.listdir(os.path.join(a, 'res'))]
    aar_res.sort(key=lambda a: 0 if os.path.basename(a).startswith('material-') else 1)
    for aar in aar_res:
        dst = os.path.join(WORK, 'res', os.path.basename(aar))
        copy_res(os.path.join(aar, 'res'), dst)
        res_dirs.append(dst)

    with open(os.path.join(BASE, 'src', 'main', 'AndroidManifest.xml'), encoding='utf-8') as f:
        manifest_text = f.read().replace('${applicationId}', PACKAGE)
    manifest = os.path.join(WORK, 'AndroidManifest.xml')
    with open(manifest, 'w', encoding='utf-8') as f:
        f.write(manifest_text)
    assets = os.path.join(WORK, 'assets')
    os.makedirs(assets, exist_ok=True)
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    symbols = os.path.join(WORK, 'symbols')
    os.makedirs(symbols, exist_ok=True)
    apk = os.path.join(TARGET, 'melsator-auth.ap_')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest]
    for res in res_dirs:
        cmd += ['-S', res]
    cmd += ['-A', assets, '-I', FRAMEWORK, '-J', GEN, '-F', apk, '--output-text-symbols', symbols]
    subprocess.run(cmd, check=True)

    table = parse_rtxt(os.path.join(symbols, 'R.txt'))
    packages = {}
    for aar in aars:
        rtxt = os.path.join(aar, 'R.txt')
        if not os.path.exists(rtxt) or os.path.getsize(rtxt) == 0:
            continue
        with open(os.path.join(aar, 'AndroidManifest.xml'), encoding='utf-8') as f:
            package = manifest_package(f.read())
        packages.setdefault(package, set()).update(parse_rtxt(rtxt).keys())
    for package, keys in packages.items():
        if package != PACKAGE:
            write_r(package, keys, table, final=False)
    stub_res = os.path.join(BASE, 'stubs', 'res')
    sdk_keys = {(folder, os.path.splitext(name)[0])
                for folder in os.listdir(stub_res) for name in os.listdir(os.path.join(stub_res, folder))}
    write_r('io.melsator.sdk', sdk_keys, table, final=False)

    config_dir = os.path.join(TARGET, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(config_dir, exist_ok=True)
    with open(os.path.join(config_dir, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\n' % manifest)
        f.write('android_merged_assets=%s\n' % assets)
        f.write('android_resource_apk=%s\n' % apk)
        f.write('android_custom_package=%s\n' % PACKAGE)


if __name__ == '__main__':
    main()
