#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): what the Android Gradle plugin would do for this app.

1. unpacks each AAR that Maven copied to <build>/aars (classes and libs/*.jar into <build>/classes,
   res/ and R.txt beside), rewriting old support-library names to AndroidX (jetifier's own type map);
2. copies src/main/java to <build>/src, leaving out the files named in the exclusion list;
3. links the app's res with the AARs' res by Debian's aapt (R.txt, resources.ap_), then writes R for the app,
   for the packages that share its resources, and for each AAR from its R.txt, and compiles them into
   <build>/classes.
Usage: prepare.py <project dir> <build dir> <exclusion list>
"""
import hashlib, json, os, re, shutil, struct, subprocess, sys, zipfile

base, out, excludes = sys.argv[1:4]
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
# packages whose code reads the app's resources through their own R
SHARED_R = ['com.naver.android.helloyako.imagecrop', 'io.rong.imkit', 'com.lxj.xpopupext']
classes = os.path.join(out, 'classes')
aar_dir = os.path.join(out, 'aar')
os.makedirs(classes, exist_ok=True)


def stamp(name, parts):
    """True when the inputs named by parts changed since the last run of this step."""
    h = hashlib.sha1()
    for p in parts:
        h.update(p.encode())
    path = os.path.join(out, name + '.stamp')
    new = h.hexdigest()
    old = open(path).read() if os.path.exists(path) else ''
    return new != old, lambda: open(path, 'w').write(new)


# ---- jetifier: support-library names to AndroidX, as jetifier's own map gives them
def jetifier_map():
    jar = [f for f in os.listdir(os.path.join(out, 'tools')) if f.startswith('jetifier-core')][0]
    with zipfile.ZipFile(os.path.join(out, 'tools', jar)) as z:
        text = z.read('default.generated.config').decode()
    text = re.sub(r'^\s*#.*$', '', text, flags=re.M)
    return json.loads(text)['map']['types']


TYPES = None
MACROS = {}
SUPPORT = re.compile(rb'android([/.])(support|arch)\1[A-Za-z0-9_/.$]*[A-Za-z0-9_$]')


def jetify_name(m):
    """The AndroidX name of a support-library class name (slash or dot form), with any inner or member part kept."""
    sep = m.group(1).decode()
    name = m.group(0).decode().replace('.', '/')
    head, rest = name, ''
    while head:
        outer, dollar, inner = head.partition('$')
        if outer in TYPES:
            return (TYPES[outer] + dollar + inner + rest).replace('/', sep).encode()
        if '/' not in head:
            break
        head, tail = head.rsplit('/', 1)
        rest = '/' + tail + rest
    return m.group(0)


def jetify_class(data):
    if b'android/support' not in data and b'android/arch' not in data:
        return data
    count = struct.unpack('>H', data[8:10])[0]
    pos, i, parts, last = 10, 1, [], 0
    while i < count:
        tag = data[pos]
        if tag == 1:
            n = struct.unpack('>H', data[pos + 1:pos + 3])[0]
            s = data[pos + 3:pos + 3 + n]
            t = SUPPORT.sub(jetify_name, s)
            if t != s:
                parts.append(data[last:pos] + b'\x01' + struct.pack('>H', len(t)) + t)
                last = pos + 3 + n
            pos += 3 + n
        elif tag in (3, 4, 9, 10, 11, 12, 17, 18):
            pos += 5
        elif tag in (5, 6):
            pos += 9
            i += 1
        elif tag == 15:
            pos += 4
        else:
            pos += 3
        i += 1
    parts.append(data[last:])
    return b''.join(parts)


def unpack_jar(data, dest):
    import io
    with zipfile.ZipFile(io.BytesIO(data)) as z:
        for e in z.infolist():
            if e.is_dir() or not e.filename.endswith(('.class', '.kotlin_module')):
                continue
            d = z.read(e)
            path = os.path.join(dest, e.filename)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            open(path, 'wb').write(jetify_class(d))


def dedupe_attrs(m):
    seen = set()

    def once(a):
        name = re.search(r'name="([^"]+)"', a.group(0)).group(1)
        if name in seen:
            return ''
        seen.add(name)
        return a.group(0)
    return re.sub(r'<attr name="[^"]+"[^>]*/>|<attr name="[^"]+"[^>]*>.*?</attr>', once, m.group(0), flags=re.S)


def fix_res_xml(text, path):
    """What Debian's aapt (v1) can't read in newer AAR res, rewritten to the older form."""
    text = SUPPORT.sub(lambda m: jetify_name(m), text.encode('utf-8')).decode('utf-8')
    text = re.sub(r'\s+android:lStar="[^"]*"', '', text)
    text = re.sub(r'<attr name="android:lStar"\s*/>', '', text)
    text = re.sub(r'<macro\b[^>]*>.*?</macro>', '', text, flags=re.S)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
    text = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r'<attr \1', text)
    for _ in range(3):
        text = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: MACROS.get(m.group(1), m.group(0)), text)
    text = re.sub(r'<dimen name="([^"]+)">(-?[0-9.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    text = re.sub(r'<declare-styleable\b.*?</declare-styleable>', dedupe_attrs, text, flags=re.S)
    if '/layout' in path or '/drawable' in path or '/menu' in path:
        text = text.replace('"@id/', '"@+id/')
    return text


def unpack_aars():
    global TYPES
    aars = sorted(f for f in os.listdir(os.path.join(out, 'aars')) if f.endswith('.aar'))
    changed, done = stamp('aars', aars + [open(__file__).read()])
    if not changed:
        return aars
    TYPES = jetifier_map()
    for f in aars:
        with zipfile.ZipFile(os.path.join(out, 'aars', f)) as z:
            for n in z.namelist():
                if n.startswith('res/values') and n.endswith('.xml'):
                    for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', z.read(n).decode('utf-8')):
                        MACROS[m.group(1)] = m.group(2).strip()
    shutil.rmtree(aar_dir, ignore_errors=True)
    for f in aars:
        name = f[:-4]
        dest = os.path.join(aar_dir, name)
        with zipfile.ZipFile(os.path.join(out, 'aars', f)) as z:
            for e in z.infolist():
                n = e.filename
                if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar')):
                    unpack_jar(z.read(e), classes)
                elif re.match(r'res/[^/]*-v(3[0-9])\b', n):
                    continue  # Debian's framework is API 29: nothing newer links
                elif n.startswith('res/') and not e.is_dir() or n in ('R.txt', 'AndroidManifest.xml') \
                        or n.startswith('assets/') and not e.is_dir():
                    path = os.path.join(dest, n)
                    os.makedirs(os.path.dirname(path), exist_ok=True)
                    d = z.read(e)
                    if n.endswith('.xml') and n.startswith('res/'):
                        d = fix_res_xml(d.decode('utf-8'), n).encode('utf-8')
                    open(path, 'wb').write(d)
    done()
    return aars


def filter_sources():
    src = os.path.join(base, 'src', 'main', 'java')
    dst = os.path.join(out, 'src')
    skip = set()
    if os.path.exists(excludes):
        for line in open(excludes, encoding='utf-8'):
            line = line.split('#')[0].strip()
            if line:
                skip.add(line)
    keep = set()
    for root, _, files in os.walk(src):
        for f in files:
            rel = os.path.relpath(os.path.join(root, f), src)
            if rel not in skip:
                keep.add(rel)
    for root, _, files in os.walk(dst):
        for f in files:
            rel = os.path.relpath(os.path.join(root, f), dst)
            if rel not in keep:
                os.remove(os.path.join(root, f))
    for rel in keep:
        s, d = os.path.join(src, rel), os.path.join(dst, rel)
        if not os.path.exists(d) or open(s, 'rb').read() != open(d, 'rb').read():
            os.makedirs(os.path.dirname(d), exist_ok=True)
            shutil.copyfile(s, d)


def tree_digest(*dirs):
    parts = []
    for d in dirs:
        for root, _, files in os.walk(d):
            for f in sorted(files):
                p = os.path.join(root, f)
                st = os.stat(p)
                parts.append('%s %d %d' % (p, st.st_size, st.st_mtime_ns))
    return sorted(parts)


def read_symbols(path):
    """R.txt lines: 'int type name value' and 'int[] styleable name { a, b }'."""
    rows = []
    for line in open(path, encoding='utf-8'):
        p = line.split(None, 3)
        if len(p) == 4:
            rows.append(p)
    return rows


def write_r(pkg, rows, dest):
    by_type = {}
    for kind, typ, name, value in rows:
        by_type.setdefault(typ, []).append((kind, name, value.strip()))
    lines = ['package %s;' % pkg, '', 'public final class R {']
    for typ in sorted(by_type):
        lines.append('  public static final class %s {' % typ)
        for kind, name, value in by_type[typ]:
            if kind == 'int[]':
                lines.append('    public static final int[] %s = %s;' % (name, value))
            else:
                lines.append('    public static final int %s = %s;' % (name, value))
        lines.append('  }')
    lines.append('}')
    path = os.path.join(dest, *pkg.split('.'), 'R.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, 'w', encoding='utf-8').write('\n'.join(lines) + '\n')


def link_resources(aars):
    manifest = os.path.join(base, 'src', 'main', 'AndroidManifest.xml')
    res = os.path.join(base, 'src', 'main', 'res')
    assets = os.path.join(base, 'src', 'main', 'assets')
    aar_res = [os.path.join(aar_dir, a[:-4], 'res') for a in aars if os.path.isdir(os.path.join(aar_dir, a[:-4], 'res'))]
    changed, done = stamp('res', tree_digest(res, assets) + [manifest, str(os.path.getmtime(manifest)), open(__file__).read()] + aars)
    if not changed and os.path.exists(os.path.join(out, 'resources.ap_')):
        return
    gen = os.path.join(out, 'generated-r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    os.makedirs(os.path.join(out, 'aapt-r'), exist_ok=True)
    cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '--no-version-vectors', '-M', manifest, '-I', FRAMEWORK,
           '-F', os.path.join(out, 'resources.ap_'), '--output-text-symbols', out, '-m', '-J', os.path.join(out, 'aapt-r'), '-S', res]
    for r in aar_res:
        cmd += ['-S', r]
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    subprocess.run(cmd, check=True)
    symbols = read_symbols(os.path.join(out, 'R.txt'))
    values = {(t, n): (k, v) for k, t, n, v in symbols}
    for pkg in ['com.renlania.jz'] + SHARED_R:
        write_r(pkg, symbols, gen)
    done_pkgs = {'com.renlania.jz'} | set(SHARED_R)
    for a in aars:
        d = os.path.join(aar_dir, a[:-4])
        rtxt, man = os.path.join(d, 'R.txt'), os.path.join(d, 'AndroidManifest.xml')
        if not os.path.exists(rtxt) or not os.path.exists(man):
            continue
        pkg = re.search(r'package="([^"]+)"', open(man, encoding='utf-8').read()).group(1)
        if pkg in done_pkgs:
            continue
        done_pkgs.add(pkg)
        rows = []
        for k, t, n, v in read_symbols(rtxt):
            # android:lStar is not in Debian's API 29 framework, so its styleable index stands for the
            # library's own lStar attribute in the same styleable.
            key = (t, n) if (t, n) in values else (t, n.replace('_android_', '_'))
            if key in values:
                rows.append((values[key][0], t, n, values[key][1]))
        write_r(pkg, rows, gen)
    sources = [os.path.join(r, f) for r, _, fs in os.walk(gen) for f in fs]
    subprocess.run(['javac', '-nowarn', '-encoding', 'UTF-8', '-d', classes] + sources, check=True)
    done()


aars = unpack_aars()
filter_sources()
link_resources(aars)
