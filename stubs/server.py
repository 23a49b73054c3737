# Stand-in for the forum's server: python3 server.py TAGS.json PORT. It prints each post and saves its files in uploads/.
import email.policy, json, os, sys, urllib.parse
from http.server import *


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        body, kind = self.rfile.read(int(self.headers["Content-Length"])), self.headers["Content-Type"]
        post = {"files": []} | ({} if "multipart" in kind else dict(urllib.parse.parse_qsl(body.decode())))
        for part in email.message_from_bytes(b"Content-Type: " + kind.encode() + b"\n\n" + body, policy=email.policy.HTTP).iter_parts():
            name, data, file = part.get_param("name", header="content-disposition"), part.get_payload(decode=True), part.get_filename()
            if file:
                os.makedirs("uploads", exist_ok=True)
                open("uploads/" + os.path.basename(file), "wb").write(data)
                post["files"].append([name, file, len(data)])
            else:
                post[name] = data.decode()
        if self.path == "/bbsTags":
            reply = {"code": 200, "list": json.load(open(sys.argv[1]))}
        else:
            reply = {"code": 200}
            print(json.dumps(post, ensure_ascii=False), flush=True)
        self.send_response(200)
        self.end_headers()
        self.wfile.write(json.dumps(reply).encode())


HTTPServer(("127.0.0.1", int(sys.argv[2])), Handler).serve_forever()
