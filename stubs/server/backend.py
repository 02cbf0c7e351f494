#!/usr/bin/env python3
"""Stand-in for the app's backend, which can't be had: a small HTTP server on 127.0.0.1.

Serves, from data.json beside it:
  POST /loading  broadcast lists, video ads, notice, update URL, CS mail and the app config
  POST /join     (android_id) creates a user with a new uid and token, kept while it runs
  POST /login    (uid, token, accum) adds accum to that user's cash; an unknown user gets x_error
  GET  /page/<name>  the plain HTML pages the config names
  GET  /img/<name>.png  the channel and video images in img/ (plain placeholders)
  GET  /yt/live  the trending page the config's yt_live_url names: HTML holding
       `ytInitialData = {...};` built from the video list "yt_videos"
  GET  /stream/pq?code=, /stream/gt?code=  the stream service: a channel code's current stream
       address, and for the type-300 (gt) codes also the programme title; {} for an unknown code
"{base}" in the data stands for this server's own address.

Usage: python3 stubs/server/backend.py [port]   (default 18470, the app's api_server setting)
"""
import json
import os
import sys
import uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

PORT = int(sys.argv[1]) if len(sys.argv) > 1 else 18470
BASE = "http://127.0.0.1:%d" % PORT

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, "data.json"), encoding="utf-8") as f:
    DATA = json.loads(f.read().replace("{base}", BASE))

USERS = {}


def error(code, message):
    return {"x_error": {"code": code, "dp_msg": message}}


def loading(params):
    return {key: DATA[key] for key in
            ("brlist", "brlist_ex", "vad_list", "notice", "update_url", "cs_email", "config")}


def join(params):
    uid = uuid.uuid4().hex[:12]
    user = {"uid": uid, "nickname": "user" + uid[:4], "point": {"total_p": 0}}
    token = uuid.uuid4().hex
    USERS[uid] = (token, user)
    return {"uid": uid, "token": token, "state": 1, "user": user, "appconfig": DATA["config"]}


def login(params):
    uid = params.get("uid", "")
    if uid not in USERS or USERS[uid][0] != params.get("token"):
        return error("401.1001", "로그인 정보가 없습니다. 앱을 다시 시작해 주세요.")
    token, user = USERS[uid]
    user["point"]["total_p"] += int(params.get("accum", "0") or 0)
    return {"uid": uid, "token": token, "state": 1, "user": user, "appconfig": DATA["config"]}


def yt_page():
    videos = [{"playlistVideoRenderer": {
        "videoId": video["id"],
        "thumbnail": {"thumbnails": [{"url": url} for url in video["thumbnails"]]},
        "title": {"runs": [{"text": video["title"]}]},
        "shortBylineText": {"runs": [{"text": video["byline"]}]}}} for video in DATA["yt_videos"]]
    data = {"contents": {"twoColumnBrowseResultsRenderer": {"tabs": [{"tabRenderer": {"content": {
        "sectionListRenderer": {"contents": [{"itemSectionRenderer": {"contents": [
            {"playlistVideoListRenderer": {"contents": videos}}]}}]}}}}]}}}
    return "<html><head></head><body><script>var ytInitialData = %s;</script></body></html>" % json.dumps(
        data, ensure_ascii=False)


POSTS = {"/loading": loading, "/join": join, "/login": login}


class Handler(BaseHTTPRequestHandler):

    def send(self, status, body, content_type):
        data = body.encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", content_type + "; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_POST(self):
        length = int(self.headers.get("Content-Length", 0))
        form = parse_qs(self.rfile.read(length).decode("utf-8"))
        params = {key: values[0] for key, values in form.items()}
        handler = POSTS.get(urlparse(self.path).path)
        if handler is None:
            self.send(404, json.dumps(error("404.0", "unknown request")), "application/json")
        else:
            self.send(200, json.dumps(handler(params), ensure_ascii=False), "application/json")

    def do_GET(self):
        url = urlparse(self.path)
        path = url.path
        if path in ("/stream/pq", "/stream/gt"):
            code = parse_qs(url.query).get("code", [""])[0]
            stream = DATA["streams"].get(path[len("/stream/"):], {}).get(code, {})
            self.send(200, json.dumps(stream, ensure_ascii=False), "application/json")
            return
        image = os.path.join(HERE, "img", os.path.basename(path)) if path.startswith("/img/") else None
        if image and os.path.isfile(image):
            with open(image, "rb") as f:
                data = f.read()
            self.send_response(200)
            self.send_header("Content-Type", "image/png")
            self.send_header("Content-Length", str(len(data)))
            self.end_headers()
            self.wfile.write(data)
            return
        if path == "/yt/live":
            self.send(200, yt_page(), "text/html")
            return
        name = path[len("/page/"):] if path.startswith("/page/") else None
        if name in DATA["pages"]:
            self.send(200, DATA["pages"][name], "text/html")
        else:
            self.send(404, "not found", "text/plain")

    def log_message(self, fmt, *args):
        sys.stderr.write("backend: " + (fmt % args) + "\n")


if __name__ == "__main__":
    server = ThreadingHTTPServer(("127.0.0.1", PORT), Handler)
    print("backend stand-in listening on " + BASE, flush=True)
    server.serve_forever()
