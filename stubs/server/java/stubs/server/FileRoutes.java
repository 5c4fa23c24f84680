/*
 * Stand-in for the app's backend server, written for this project: file upload (multipart, kept in memory
 * and served back by absolute URL), the version file android/version.xml and the apk it points to.
 * Table files {id, name, fileName, contentType, size, url} (seed rows carry base64 instead); the bytes are in
 * StubServer.files() by name.
 */
package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLConnection;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class FileRoutes implements StubServer.Handler {
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");
    private static final Pattern TYPE = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)");
    private final StubServer s;

    FileRoutes(StubServer s) {
        this.s = s;
        s.route("POST", "fileUpload", this, "fileUpload");
        s.route("GET", "files/{name}", this, "file");
        s.route("GET", "android/version.xml", this, "version");
        s.route("GET", "android/stellar.apk", this, "apk");
    }

    @Override
    public StubServer.Reply handle(String name, StubServer.Req r) {
        if (name.equals("fileUpload")) {
            return s.ok(upload(r));
        } else if (name.equals("file")) {
            byte[] data = s.files().get(r.var("name"));
            if (data == null) {
                StubServer.Reply no = s.fail("no such file");
                no.status = 404;
                return no;
            }
            JSONObject row = s.find("files", "name", r.var("name"));
            String type = row != null ? row.getString("contentType") : null;
            if (type == null) {
                type = URLConnection.guessContentTypeFromName(r.var("name"));
            }
            return ranged(r, type == null ? "application/octet-stream" : type, data);
        } else if (name.equals("version")) {
            String url = s.apkUrl != null ? s.apkUrl : s.getBaseUrl() + "/android/stellar.apk";
            // name 是给用户看的版本名
            String xml = "<update><version>" + s.version + "</version><name>" + s.version + ".0</name><url>" + url
                    + "</url></update>";
            return new StubServer.Reply(200, "text/xml; charset=utf-8", xml.getBytes(StubServer.UTF8));
        } else {
            return ranged(r, "application/vnd.android.package-archive", s.apk);
        }
    }

    /** multipart 的每个部分存成一个文件，返回 [{id, url}] */
    private JSONArray upload(StubServer.Req r) {
        String ct = r.header("Content-Type");
        if (ct == null || ct.indexOf("boundary=") < 0) {
            throw new StubServer.Fail("not a multipart request");
        }
        String boundary = ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
        byte[] body = r.body;
        byte[] delim = ("--" + boundary).getBytes(StubServer.ISO);
        JSONArray out = new JSONArray();
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) {
                break;
            }
            start += 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StubServer.ISO), start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StubServer.UTF8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            Matcher fn = FILENAME.matcher(head);
            Matcher type = TYPE.matcher(head);
            String id = s.newId("f");
            String file = fn.find() ? fn.group(1) : "";
            String ext = file.lastIndexOf('.') >= 0 ? file.substring(file.lastIndexOf('.')) : "";
            String stored = id + ext.replaceAll("[^.A-Za-z0-9]", "");
            s.files().put(stored, data);
            JSONObject row = new JSONObject(true);
            row.put("id", id);
            row.put("name", stored);
            row.put("fileName", file);
            row.put("contentType", type.find() ? type.group(1).trim() : null);
            row.put("size", data.length);
            row.put("url", s.getBaseUrl() + "/files/" + stored);
            s.table("files").add(row);
            JSONObject item = new JSONObject(true);
            item.put("id", id);
            item.put("url", row.getString("url"));
            out.add(item);
            pos = next;
        }
        return out;
    }

    /** 整个文件，或按 Range: bytes=N- 从第 N 字节起（下载续传） */
    private StubServer.Reply ranged(StubServer.Req r, String type, byte[] data) {
        String range = r.header("Range");
        // Only the single-range form bytes=N- or bytes=N-M is taken, and an end M is not honoured:
        // for a 500-byte file, bytes=100-199 gives 206 with bytes 100 to 499 and Content-Range
        // bytes 100-499/500. A start of 0, a start at or past the end, or any other Range form
        // gets the whole file with 200. HTTP allows a server to ignore Range this way, instead of
        // answering 416.
        if (range != null && range.matches("bytes=\\d+-\\d*")) {
            int from = Integer.parseInt(range.substring(6, range.indexOf('-')));
            if (from > 0 && from < data.length) {
                StubServer.Reply part = new StubServer.Reply(206, type, Arrays.copyOfRange(data, from, data.length));
                part.headers.put("Content-Range", "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
                return part;
            }
        }
        return new StubServer.Reply(200, type, data);
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        for (int i = from; i <= a.length - b.length; i++) {
            int j = 0;
            while (j < b.length && a[i + j] == b[j]) {
                j++;
            }
            if (j == b.length) {
                return i;
            }
        }
        return -1;
    }
}
