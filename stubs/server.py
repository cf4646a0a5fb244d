# Stand-in for the question-bank back end: answers {"success", "msg", "data"} from stubs/data.json on localhost:8080.
import json, os
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import urlparse, parse_qs

DATA = os.path.join(os.path.dirname(os.path.abspath(__file__)), 'data.json')
feedbacks = []


def fields(text):
    return {k: v[0] for k, v in parse_qs(text, keep_blank_values=True).items()}


class Handler(BaseHTTPRequestHandler):
    def reply(self, data):
        ok = data is not None
        self.send_response(200)
        self.end_headers()
        self.wfile.write(json.dumps({'success': ok, 'msg': 'ok' if ok else 'not found', 'data': data}).encode())

    def do_GET(self):
        url, data = urlparse(self.path), json.load(open(DATA, encoding='utf-8'))
        query = fields(url.query)
        if url.path == '/common/data':
            self.reply(data['common'].get(query.get('appCode')))
        elif url.path == '/common/banner':
            self.reply(data['banners'].get(query.get('code')))
        elif url.path == '/course/list':
            self.reply([c for c in data['courses'] if c['kmCode'] == query.get('kmCode')
                        and str(c['classType']) == query.get('classType')])
        else:
            self.send_error(404)

    def do_POST(self):
        form = fields(self.rfile.read(int(self.headers['Content-Length'])).decode())
        if self.path != '/common/feedback' or not {'content', 'userId'} <= form.keys():
            return self.send_error(400)
        feedbacks.append(form)
        print('feedback', form, flush=True)
        self.reply({})


HTTPServer(('localhost', 8080), Handler).serve_forever()
