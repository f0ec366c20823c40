#!/usr/bin/env python3
"""Stand-in for the app's backend (http://backend.example:7890/), which cannot be had here.

It answers every method that the app's request classes name, in the shapes that their response
classes parse, from the seed data in data.json beside it: catalogue, paging, filters, search,
stores, users, favourites, feedback and questions, update check, uploads, placeholder images
and small HTML pages. Users, favourites, codes, submissions and uploads live in memory.
Standard library only. Start: python3 stubs/backend/server.py [--port 7890]
"""
import argparse
import json
import os
import random
import re
import struct
import sys
import threading
import time
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, unquote, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
HOST = 'http://img.cdn.example:7890/'
with open(os.path.join(HERE, 'data.json'), encoding='utf-8') as f:
    DATA = json.load(f)

NOW_MS = int(time.time() * 1000)
LOCK = threading.Lock()
USERS = {u['id']: dict(u) for u in DATA['users']}
CODES = {}          # (phone, type) -> code
FAVS = {}           # userId -> [goodsId]
SUBMISSIONS = []    # (method, fields)
UPLOADS = {}        # pictureId -> bytes
CATEGORY = {}       # id -> (category, top id)
for top in DATA['categories']:
    CATEGORY[top['id']] = (top, top['id'])
    for child in top.get('categories', []):
        CATEGORY[child['id']] = (child, top['id'])


def log(*args):
    print('[backend]', *args, flush=True)


def placeholder_png(seed):
    """A small solid picture whose colour follows the path, so items tell apart."""
    h = zlib.crc32(seed.encode('utf-8'))
    rgb = bytes([80 + (h & 0x7f), 80 + ((h >> 8) & 0x7f), 80 + ((h >> 16) & 0x7f)])
    w, hgt = 64, 48
    raw = b''.join(b'\x00' + rgb * w for _ in range(hgt))

    def chunk(tag, body):
        return struct.pack('>I', len(body)) + tag + body + struct.pack('>I', zlib.crc32(tag + body))
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, hgt, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b''))


def version_tuple(text):
    return tuple(int(n) for n in re.findall(r'\d+', text or '')) or (0,)


def category_json(cat):
    out = {k: cat[k] for k in ('id', 'name', 'categoryDesc', 'pic', 'type')}
    if 'categories' in cat:
        out['categories'] = [category_json(c) for c in cat['categories']]
    return out


def goods_json(g, user_id):
    end = NOW_MS + g['groupEndHours'] * 3600 * 1000 if 'groupEndHours' in g else 0
    with LOCK:
        fav = g['id'] in FAVS.get(user_id, [])
        fav_count = g['favCount'] + sum(1 for ids in FAVS.values() if g['id'] in ids)
    cat = CATEGORY[g['categoryId']][0]
    return {'id': g['id'], 'name': g['name'], 'introduction': g['introduction'], 'pic': HOST + 'img/goods/%d.png' % g['id'],
            'price': g['price'], 'fav': fav, 'favCount': fav_count, 'url': 'http://app.example:7890/goods/%d.html' % g['id'],
            'endTime': end, 'category': {'id': cat['id'], 'name': cat['name'], 'type': cat['type']}}


def in_category(g, category_id):
    if category_id in (None, '', 'null'):
        return True
    try:
        cid = int(category_id)
    except ValueError:
        return False
    return g['categoryId'] == cid or CATEGORY[g['categoryId']][1] == cid


def by_type(g, kind):
    """type 1 single, 2 suite, anything else all (also the words single and suite)."""
    kind = str(kind or '')
    if kind in ('1', 'single'):
        return g['kind'] == 'single'
    if kind in ('2', 'suite'):
        return g['kind'] == 'suite'
    return True


def page(items, q, extra=None):
    number = int(q.get('page') or 0)
    size = int(q.get('size') or 24)
    out = {'succ': 1, 'content': items[number * size:(number + 1) * size], 'totalElements': len(items),
           'number': number, 'size': size, 'first': number == 0, 'last': (number + 1) * size >= len(items)}
    out.update(extra or {})
    return out


def user_json(u):
    return {'succ': 1, 'id': u['id'], 'phoneNumber': u['phoneNumber'], 'avatar': u.get('avatar', ''), 'userName': u.get('userName', '')}


def refuse(msg):
    return {'succ': 0, 'errorcode': 1, 'msg': msg}


def find_user(phone):
    return next((u for u in USERS.values() if u['phoneNumber'] == phone), None)


def user_by_id(text):
    return USERS.get(int(text)) if str(text).isdigit() else None


def take_code(phone, kind, code):
    with LOCK:
        if not code or CODES.get((phone, kind)) != code:
            return False
        del CODES[(phone, kind)]
        return True


def store_json(s, detail=False):
    out = {'id': s['id'], 'title': s['title'], 'cover': s['cover'], 'favCount': s['favCount'], 'designer': s['designer'],
           'hotWords': [{'words': w} for w in s['hotWords']]}
    if detail:
        out.update(succ=1, faved=False, modifyTime=s['modifyTime'], priority=s['priority'], status=s['status'], pics=s['pics'])
    return out


def submit(method, q, required):
    missing = [k for k in required if not str(q.get(k, '')).strip()]
    if missing:
        return refuse('缺少' + ','.join(missing))
    with LOCK:
        SUBMISSIONS.append((method, dict(q)))
    log('stored', method, json.dumps(q, ensure_ascii=False))
    return {'succ': 1}


def goods_list(q, keep):
    user_id = int(q['userId']) if str(q.get('userId', '')).isdigit() else None
    items = [g for g in DATA['goods'] if keep(g)]
    if str(q.get('sortBy', '0')) == '1':
        items.sort(key=lambda g: float(g['price']), reverse=str(q.get('isAsc')).lower() != 'true')
    else:
        items.sort(key=lambda g: g['rank'])
    return [goods_json(g, user_id) for g in items]


def answer(method, q, files):
    """Returns (status, json) for one API method."""
    if method == 'category':
        return [category_json(c) for c in DATA['categories']]
    if method == 'home/v2':
        return page(goods_list(q, lambda g: True), q, {'banners': [{'image': b['image'], 'url': b['url']} for b in DATA['banners']],
                               'categories': [category_json(c) for c in DATA['categories'][:9]]})
    if method == 'goods':
        return page(goods_list(q, lambda g: in_category(g, q.get('categoryId')) and by_type(g, q.get('type'))), q)
    if method == 'goods/alias':
        alias = str(q.get('categoryId', ''))
        keep = {'0': lambda g: g['related'], '1': lambda g: g['kind'] == 'single', '2': lambda g: g['kind'] == 'suite'}
        return page(goods_list(q, keep.get(alias, lambda g: True)), q)
    if method == 'goods/search':
        name = q.get('name', '').strip().lower()
        return page(goods_list(q, lambda g: name in g['name'].lower() or name in g['introduction'].lower()), q)
    if method == 'goods/group-discount':
        return page(goods_list(q, lambda g: 'groupEndHours' in g and in_category(g, q.get('categoryId'))
                               and by_type(g, q.get('type'))), q)
    if method == 'goods/by/nav-type':
        wanted = {int(n) for n in str(q.get('navTypeIds', '')).split('_') if n.strip().isdigit()}
        return page(goods_list(q, lambda g: in_category(g, q.get('categoryId')) and by_type(g, q.get('type'))
                               and (not wanted or wanted & set(g['navTypes']))), q)
    if method == 'nav-type/available':
        return {'succ': 1, 'singleNav': {'content': DATA['navTypes']['single']}, 'suiteNav': {'content': DATA['navTypes']['suite']}}
    if method == 'common/hotwords':
        return {'succ': 1, 'words': [{'words': w} for w in DATA['hotwords']]}
    if method == 'common/suggest':
        word = q.get('q', '').strip().lower()
        names = [g['name'] for g in DATA['goods'] if word and word in g['name'].lower()]
        names += [w for w in DATA['hotwords'] if word and word in w.lower() and w not in names]
        return {'succ': 1, 'result': names[:10]}
    if method == 'store':
        return page([store_json(s) for s in sorted(DATA['stores'], key=lambda s: s['priority'])], q)
    m = re.fullmatch(r'store/(\d+)', method)
    if m:
        s = next((s for s in DATA['stores'] if s['id'] == int(m.group(1))), None)
        return store_json(s, True) if s else refuse('店铺不存在')
    if method == 'designer/question':
        return submit(method, q, ('name', 'mobile', 'questionText', 'designerId'))
    if method == 'goods/question':
        return submit(method, q, ('name', 'mobile', 'questionText', 'goodsId'))
    if method == 'feedback':
        return submit(method, q, ('content',))
    if method == 'users/securityCode':
        phone, kind = q.get('phoneNumber', ''), q.get('type', 'REGISTER').upper()
        if not re.fullmatch(r'1[3-9]\d{9}', phone):
            return refuse('手机号格式不对')
        if kind == 'RESET_PASSWORD' and not find_user(phone):
            return refuse('该手机号未注册')
        code = '%06d' % random.randint(0, 999999)
        with LOCK:
            CODES[(phone, kind)] = code
        log('SMS code for', phone, kind, code)
        return {'succ': 1, 'phoneNumber': phone, 'code': code, 'type': kind}
    if method == 'users':
        phone = q.get('phoneNumber', '')
        if find_user(phone):
            return refuse('该手机号已注册')
        if not q.get('password'):
            return refuse('密码不能为空')
        if not take_code(phone, 'REGISTER', q.get('securityCode')):
            return refuse('验证码错误')
        with LOCK:
            uid = max(USERS) + 1
            USERS[uid] = {'id': uid, 'phoneNumber': phone, 'password': q['password'],
                          'userName': q.get('userName') or phone, 'avatar': HOST + 'img/avatar/%d.png' % uid}
        return user_json(USERS[uid])
    if method == 'users/login':
        u = find_user(q.get('phoneNumber', ''))
        if not u or u['password'] != q.get('password'):
            return refuse('登录失败')
        return user_json(u)
    if method == 'users/resetPassword/v2':
        u = find_user(q.get('phoneNumber', ''))
        if not u:
            return refuse('该手机号未注册')
        if not q.get('password'):
            return refuse('密码不能为空')
        if not take_code(u['phoneNumber'], 'RESET_PASSWORD', q.get('securityCode')):
            return refuse('验证码错误')
        u['password'] = q['password']
        return user_json(u)
    if method == 'users/updatePassword':
        u = user_by_id(q.get('userId', ''))
        if not u:
            return refuse('用户不存在')
        if u['password'] != q.get('password'):
            return refuse('原密码错误')
        if not q.get('newPassword'):
            return refuse('新密码不能为空')
        u['password'] = q['newPassword']
        return user_json(u)
    if method == 'forget':
        u = find_user(q.get('phoneNumber', ''))
        return user_json(u) if u else refuse('该手机号未注册')
    m = re.fullmatch(r'users/(\w+)', method)
    if m:
        u = user_by_id(m.group(1))
        if not u:
            return refuse('用户不存在')
        if q.get('userName'):
            u['userName'] = q['userName']
        if q.get('password'):
            u['password'] = q['password']
        return user_json(u)
    if method in ('fav', 'fav/del'):
        uid, gid = q.get('userId', ''), q.get('goodsId', '')
        if not user_by_id(uid):
            return refuse('请先登录')
        if not gid.isdigit() or not any(g['id'] == int(gid) for g in DATA['goods']):
            return refuse('商品不存在')
        with LOCK:
            ids = FAVS.setdefault(int(uid), [])
            if method == 'fav' and int(gid) not in ids:
                ids.append(int(gid))
            if method == 'fav/del' and int(gid) in ids:
                ids.remove(int(gid))
        return {'succ': 1}
    m = re.fullmatch(r'fav/(\d+)', method)
    if m:
        uid = int(m.group(1))
        ids = list(FAVS.get(uid, []))
        return page([goods_json(g, uid) for i in ids for g in DATA['goods'] if g['id'] == i], q)
    if method == 'update':
        sent = version_tuple(q.get('version'))
        newest = max(DATA['versions'], key=lambda v: version_tuple(v['versionName']))
        return dict(newest, succ=1) if version_tuple(newest['versionName']) > sent else []
    if method in ('upload-pic/fileName', 'upload-avatar/fileName'):
        if 'file' not in files:
            return refuse('没有文件')
        with LOCK:
            pid = str(len(UPLOADS) + 1)
            UPLOADS[pid] = files['file']
        return {'succ': 1, 'result': {'pictureId': pid, 'imgUrl': HOST + 'upload/%s.png' % pid}}
    return None


def parse_multipart(body, content_type):
    fields, files = {}, {}
    m = re.search(r'boundary=("?)([^";]+)\1', content_type)
    if not m:
        return fields, files
    for part in body.split(b'--' + m.group(2).encode()):
        head, sep, value = part.partition(b'\r\n\r\n')
        if not sep:
            continue
        value = value[:-2] if value.endswith(b'\r\n') else value
        name = re.search(rb'name="([^"]*)"', head)
        if not name:
            continue
        if b'filename=' in head:
            files[name.group(1).decode()] = value
        else:
            fields[name.group(1).decode()] = value.decode('utf-8', 'replace')
    return fields, files


class Handler(BaseHTTPRequestHandler):
    protocol_version = 'HTTP/1.1'

    def log_message(self, fmt, *args):
        log(self.command, unquote(self.path))

    def send(self, status, body, content_type):
        self.send_response(status)
        self.send_header('Content-Type', content_type)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def handle_any(self):
        url = urlsplit(self.path)
        path = unquote(url.path).strip('/')
        q = dict(parse_qsl(url.query, keep_blank_values=True))
        files = {}
        length = int(self.headers.get('Content-Length') or 0)
        body = self.rfile.read(length) if length else b''
        content_type = self.headers.get('Content-Type', '')
        if content_type.startswith('multipart/form-data'):
            fields, files = parse_multipart(body, content_type)
            q.update(fields)
        elif body:
            q.update(parse_qsl(body.decode('utf-8', 'replace'), keep_blank_values=True))
        m = re.fullmatch(r'upload/(\w+)\.png(/\d+)?', path)
        if m and m.group(1) in UPLOADS:
            return self.send(200, UPLOADS[m.group(1)], 'image/png')
        if path.startswith('img/') or re.search(r'\.(png|jpg|jpeg)(/\d+)?$', path):
            return self.send(200, placeholder_png(re.sub(r'/\d+$', '', path)), 'image/png')
        if path.startswith('download/'):
            return self.send(200, b'PK\x03\x04 not a signed package: ' + path.encode(), 'application/vnd.android.package-archive')
        m = re.fullmatch(r'(goods|banner)/(\d+)\.html', path)
        if m:
            title = m.group(0)
            if m.group(1) == 'goods':
                g = next((g for g in DATA['goods'] if g['id'] == int(m.group(2))), None)
                title = g['name'] if g else title
            else:
                b = next((b for b in DATA['banners'] if b['url'].endswith(path)), None)
                title = b['title'] if b else title
            html = '<html><head><meta charset="utf-8"><title>%s</title></head><body><h1>%s</h1></body></html>' % (title, title)
            return self.send(200, html.encode('utf-8'), 'text/html; charset=utf-8')
        result = answer(path, q, files)
        if result is None:
            return self.send(404, json.dumps(refuse('没有这个接口: ' + path), ensure_ascii=False).encode('utf-8'),
                             'application/json; charset=utf-8')
        self.send(200, json.dumps(result, ensure_ascii=False).encode('utf-8'), 'application/json; charset=utf-8')

    do_GET = handle_any
    do_POST = handle_any


def main():
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument('--port', type=int, default=7890)
    args = parser.parse_args()
    server = ThreadingHTTPServer(('127.0.0.1', args.port), Handler)
    server.daemon_threads = True
    log('listening on 127.0.0.1:%d' % args.port)
    sys.stdout.flush()
    server.serve_forever()


if __name__ == '__main__':
    main()
