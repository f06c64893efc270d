// Stand-in for Google Drive's servers (the Drive v3 REST API at www.googleapis.com, which can't
// be reached here): a small local HTTP server (com.sun.net.httpserver) keeping the files in a
// folder, for the calls the app's Drive client (the real google-api-services-drive) makes:
// files.list, files.create, files.update and files.create with a resumable media upload (the
// way the client sends content), files.get (the metadata; the content with alt=media, also
// under /download/) and files.delete. A list holds every file (the app's scope, drive.file,
// sees only the files it made; q, fields and paging are not read). Replies carry Drive's
// default fields (kind, id, name, mimeType). Like Drive it refuses a request without an
// "Authorization: Bearer" header. On disk each file is <id>.json (its metadata) and <id> (its
// content). The app talks to it when pref drive_root_url holds getUrl() (see
// Util.createDriveService).
package com.solrivo.stubs;

import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

public class DriveServer extends LocalHttpServer {

    private static final String FILES = "/drive/v3/files";
    private static final String UPLOAD = "/upload/drive/v3/files";
    private static final String DOWNLOAD = "/download/drive/v3/files";

    private final java.io.File folder;
    private final JsonFactory json = GsonFactory.getDefaultInstance();
    private final Map<String, Upload> uploads = new HashMap<>();

    /** A resumable upload under way: the file it makes (id null) or replaces, and the bytes so far. */
    private static class Upload {
        String id;
        File metadata;
        String contentType;
        ByteArrayOutputStream data = new ByteArrayOutputStream();
    }

    /** A server keeping its files in the given folder (made if missing). */
    public DriveServer(java.io.File folder) {
        this.folder = folder;
        folder.mkdirs();
    }

    /** Starts serving on a free port of this machine. */
    public DriveServer start() throws IOException {
        serve("/");
        return this;
    }

    /** The root URL for the Drive client (pref drive_root_url). */
    public String getUrl() {
        return address() + "/";
    }

    /** The files kept, with their metadata (id, name, mimeType, parents, size). */
    public synchronized List<File> listFiles() throws IOException {
        List<File> files = new ArrayList<>();
        java.io.File[] entries = folder.listFiles();
        if (entries != null) {
            for (java.io.File entry : entries) {
                if (entry.getName().endsWith(".json")) {
                    files.add(json.fromString(new String(read(entry), StandardCharsets.UTF_8), File.class));
                }
            }
        }
        return files;
    }

    /** The content of the file with this id, null when it has none. */
    public synchronized byte[] readContent(String id) throws IOException {
        java.io.File file = new java.io.File(folder, id);
        return file.exists() ? read(file) : null;
    }

    @Override
    void handle(HttpExchange exchange) throws IOException {
        try {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            if (auth == null || !auth.startsWith("Bearer ")) {
                error(exchange, 401, "Login Required.");
                return;
            }
            String method = exchange.getRequestMethod();
            String override = exchange.getRequestHeaders().getFirst("X-HTTP-Method-Override");
            if (override != null) {
                method = override;
            }
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith(DOWNLOAD)) {
                path = path.substring("/download".length());
            }
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            byte[] body = body(exchange);
            synchronized (this) {
                if (path.equals(FILES) && method.equals("GET")) {
                    FileList list = new FileList().setKind("drive#fileList").setIncompleteSearch(false);
                    List<File> files = new ArrayList<>();
                    for (File file : listFiles()) {
                        files.add(reply(file));
                    }
                    list.setFiles(files);
                    send(exchange, 200, json.toString(list));
                } else if (path.equals(FILES) && method.equals("POST")) {
                    File file = create(metadata(body));
                    send(exchange, 200, json.toString(reply(file)));
                } else if (path.startsWith(FILES + "/")) {
                    String id = path.substring(FILES.length() + 1);
                    File file = find(id);
                    if (file == null) {
                        error(exchange, 404, "File not found: " + id + ".");
                    } else if (method.equals("GET") && "media".equals(query.get("alt"))) {
                        byte[] content = readContent(id);
                        sendBytes(exchange, 200, file.getMimeType(), content == null ? new byte[0] : content);
                    } else if (method.equals("GET")) {
                        send(exchange, 200, json.toString(reply(file)));
                    } else if (method.equals("PATCH")) {
                        file = update(file, metadata(body), null, null);
                        send(exchange, 200, json.toString(reply(file)));
                    } else if (method.equals("DELETE")) {
                        new java.io.File(folder, id + ".json").delete();
                        new java.io.File(folder, id).delete();
                        sendBytes(exchange, 204, null, new byte[0]);
                    } else {
                        error(exchange, 405, "Method not allowed.");
                    }
                } else if (path.startsWith(UPLOAD)) {
                    upload(exchange, method, path, query, body);
                } else {
                    error(exchange, 404, "Not Found");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            error(exchange, 500, String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    /** uploadType=resumable: the first request gives the metadata and a session URL; PUTs to it bring the content. */
    private void upload(HttpExchange exchange, String method, String path, Map<String, String> query, byte[] body) throws IOException {
        String id = path.length() > UPLOAD.length() ? path.substring(UPLOAD.length() + 1) : null;
        String uploadId = query.get("upload_id");
        if (uploadId == null) {
            if (!"resumable".equals(query.get("uploadType"))) {
                error(exchange, 400, "Only resumable uploads are served here.");
                return;
            }
            if (id != null && find(id) == null) {
                error(exchange, 404, "File not found: " + id + ".");
                return;
            }
            Upload upload = new Upload();
            upload.id = id;
            upload.metadata = metadata(body);
            upload.contentType = exchange.getRequestHeaders().getFirst("X-Upload-Content-Type");
            uploadId = newId();
            uploads.put(uploadId, upload);
            exchange.getResponseHeaders().set("Location", getUrl() + UPLOAD.substring(1)
                    + (id == null ? "" : "/" + id) + "?uploadType=resumable&upload_id=" + uploadId);
            sendBytes(exchange, 200, null, new byte[0]);
            return;
        }
        Upload upload = uploads.get(uploadId);
        if (upload == null || !method.equals("PUT")) {
            error(exchange, 404, "No such upload.");
            return;
        }
        upload.data.write(body);
        // Content-Range: "bytes first-last/total", "bytes */total"; total "*" while unknown
        String range = exchange.getRequestHeaders().getFirst("Content-Range");
        String total = range == null ? null : range.substring(range.lastIndexOf('/') + 1);
        if (total != null && (total.equals("*") || Long.parseLong(total) > upload.data.size())) {
            exchange.getResponseHeaders().set("Range", "bytes=0-" + (upload.data.size() - 1));
            sendBytes(exchange, 308, null, new byte[0]);
            return;
        }
        uploads.remove(uploadId);
        File file = upload.id == null ? create(upload.metadata) : find(upload.id);
        file = update(file, upload.metadata, upload.data.toByteArray(), upload.contentType);
        send(exchange, 200, json.toString(reply(file)));
    }

    private File create(File metadata) throws IOException {
        File file = new File().setId(newId())
                .setName(metadata.getName() == null ? "Untitled" : metadata.getName())
                .setMimeType(metadata.getMimeType() == null ? "application/octet-stream" : metadata.getMimeType())
                .setParents(metadata.getParents() == null ? Collections.singletonList("root") : metadata.getParents());
        save(file);
        return file;
    }

    private File update(File file, File metadata, byte[] content, String contentType) throws IOException {
        if (metadata.getName() != null) {
            file.setName(metadata.getName());
        }
        if (metadata.getMimeType() != null) {
            file.setMimeType(metadata.getMimeType());
        } else if (contentType != null) {
            file.setMimeType(contentType);
        }
        if (content != null) {
            try (OutputStream out = new FileOutputStream(new java.io.File(folder, file.getId()))) {
                out.write(content);
            }
            file.setSize((long) content.length);
        }
        save(file);
        return file;
    }

    private File find(String id) throws IOException {
        java.io.File meta = new java.io.File(folder, id + ".json");
        if (id.isEmpty() || id.contains("/") || !meta.exists()) {
            return null;
        }
        return json.fromString(new String(read(meta), StandardCharsets.UTF_8), File.class);
    }

    private void save(File file) throws IOException {
        try (OutputStream out = new FileOutputStream(new java.io.File(folder, file.getId() + ".json"))) {
            out.write(json.toString(file).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** What Drive sends back without a fields parameter. */
    private static File reply(File file) {
        return new File().setKind("drive#file").setId(file.getId()).setName(file.getName()).setMimeType(file.getMimeType());
    }

    private File metadata(byte[] body) throws IOException {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        return text.isEmpty() ? new File() : json.fromString(text, File.class);
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static byte[] body(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        return readAll(in);
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return params;
    }

    private static void error(HttpExchange exchange, int code, String message) throws IOException {
        send(exchange, code, "{\"error\":{\"code\":" + code + ",\"message\":\"" + message.replace("\"", "'") + "\"}}");
    }

    private static void send(HttpExchange exchange, int code, String jsonText) throws IOException {
        sendBytes(exchange, code, "application/json; charset=UTF-8", jsonText.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] read(java.io.File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return readAll(in);
        }
    }
}
