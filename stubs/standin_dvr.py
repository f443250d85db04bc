#!/usr/bin/env python3
"""STAND-IN DVR FOR TESTS ONLY - not part of VelneTo.

A plain stand-in for a networked DVR that has a /Photo volume (the program's own
server has none). It serves the httpfs commands of the DVR protocol from a folder:
<root>/Video and <root>/Photo are the volumes. It answers as an unencrypted
VelneTo-type device (X-User-Agent: VelneTo) with a leading 8-hex status line,
and offers no guide unless given one. Used by the photo tests of velneto.A.
With AGENT "ReplayTV" and a GUIDE file (a ReplayTV guide in the binary format),
it answers guide snapshots with that file as it is at the time of the request
(ident: the file's CRC), offers each record request as its one recording slot,
and records each record_show request it is told as a line of hex in
<root>/record_requests, answering record_result=0x0.
With AGENT "none" it sends no X-User-Agent, so the client keeps whatever device
type it has set (photos are offered only on REPLAYTV-type devices).

usage: standin_dvr.py IP PORT ROOT [AGENT [GUIDE]]     (prints READY once listening)
"""
import os, shutil, sys, time, urllib.parse, zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

OK = b"00000000\n"
NOT_FOUND = b"80820005\n"
ROOT = None
AGENT = "VelneTo"
GUIDE = None


def snapshot(known):
    """The guide file as a snapshot reply: three header lines (the second names the
    guide), 29 bytes before and 27 after the guide (unread by the client); or upToDate."""
    with open(GUIDE, "rb") as f:
        data = f.read()
    ident = "%08x" % zlib.crc32(data)
    if known == ident:
        return b"guide_file_name=upToDate\n"
    head = "00000000\nguide_file_name=%s\nguide_file_size=%d\n" % (ident, len(data))
    return head.encode() + bytes(29) + data + bytes(27)


def local(path):
    path = path.strip('"')
    path = urllib.parse.unquote(path).lstrip("/")
    full = os.path.normpath(os.path.join(ROOT, path))
    if not full.startswith(ROOT):
        return None
    return full


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.0"

    def log_message(self, *args):
        pass

    def reply(self, body, status=200):
        self.send_response(status)
        if AGENT != "none":
            self.send_header("X-User-Agent", AGENT)
        self.send_header("Content-Type", "text/plain")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def params(self):
        cmd, _, query = self.path.lstrip("/").partition("?")
        params = {}
        for part in query.split("&"):
            if "=" in part:
                k, v = part.split("=", 1)
                params[k] = v
        return cmd, params

    def do_POST(self):
        cmd, p = self.params()
        length = int(self.headers.get("Content-Length", "0"))
        data = self.rfile.read(length)
        f = local(p.get("name", ""))
        if cmd != "httpfs-writefile" or f is None:
            return self.reply(NOT_FOUND)
        with open(f, "wb") as out:
            out.write(data)
        self.reply(OK)

    def do_GET(self):
        cmd, p = self.params()
        name = local(p.get("name", "")) if "name" in p else None
        if cmd == "Device_Descr.xml":
            body = ("<root><URLBase>http://%s:%d/</URLBase><device><friendlyName>StandIn</friendlyName>"
                    "<serialNumber>STANDIN1</serialNumber><UDN>uuid:standin-1 upnp:rootdevice</UDN>"
                    "</device></root>" % self.server.server_address).encode()
            return self.reply(body)
        if cmd == "http_replay_guide-get_snapshot" and GUIDE:
            return self.reply(snapshot(p.get("guide_file_name", "0")))
        if cmd == "http_replay_guide-get_record_slots" and GUIDE:
            # one slot, the request as asked, no channel name: 224 hex digits
            slot = p["record_request"].ljust(224, "0")[:224]
            return self.reply(("n_slots=0x1\nslot_data=" + slot).encode())
        if cmd == "http_replay_guide-record_show" and GUIDE:
            with open(os.path.join(ROOT, "record_requests"), "a") as log:
                log.write(p["record_request"] + "\n")
            return self.reply(b"record_result=0x0\n")
        if cmd == "httpfs-volinfo":
            if name and os.path.isdir(name):
                return self.reply(OK + b"cap=1073741824\ninuse=1048576\n")
            return self.reply(b"")
        if cmd == "httpfs-ls":
            if not name or not os.path.isdir(name):
                return self.reply(NOT_FOUND)
            return self.reply(OK + "".join(n + "\n" for n in sorted(os.listdir(name))).encode())
        if cmd == "httpfs-fstat":
            if not name or not os.path.exists(name):
                return self.reply(NOT_FOUND)
            st = os.stat(name)
            kind = "D" if os.path.isdir(name) else "A"
            return self.reply(OK + ("size=%d\ntype=%s\nperm=rw\nctime=%d\nmtime=%d\n"
                                    % (st.st_size, kind, int(st.st_ctime), int(st.st_mtime))).encode())
        if cmd == "httpfs-readfile":
            if not name or not os.path.isfile(name):
                return self.reply(NOT_FOUND)
            with open(name, "rb") as f:
                f.seek(int(p.get("pos", "0")))
                size = int(p["size"]) if "size" in p else -1
                return self.reply(OK + f.read(size))
        if cmd in ("httpfs-mkdir", "httpfs-create", "httpfs-rm") and name:
            if cmd == "httpfs-mkdir":
                os.makedirs(name, exist_ok=True)
            elif cmd == "httpfs-create":
                open(name, "ab").close()
            elif os.path.isdir(name):
                shutil.rmtree(name)
            elif os.path.exists(name):
                os.remove(name)
            return self.reply(OK)
        if cmd == "httpfs-mv":
            os.rename(local(p["old"]), local(p["new"]))
            return self.reply(OK)
        if cmd == "httpfs-cp":
            shutil.copy(local(p["src"]), local(p["dest"]))
            return self.reply(OK)
        self.reply(b"", 404)


if __name__ == "__main__":
    ip, port, ROOT = sys.argv[1], int(sys.argv[2]), os.path.abspath(sys.argv[3])
    if len(sys.argv) > 4:
        AGENT = sys.argv[4]
    if len(sys.argv) > 5:
        GUIDE = os.path.abspath(sys.argv[5])
    server = ThreadingHTTPServer((ip, port), Handler)
    print("READY", flush=True)
    server.serve_forever()
