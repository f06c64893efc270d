// Stand-in for the Dropbox API v2 server (api.dropboxapi.com / content.dropboxapi.com, which
// can't be had here): a local HTTP server keeping the account's files in a folder. It answers
// only the calls the app makes through the real dropbox-core-sdk's DbxClientV2:
// /2/files/upload (content, overwrite), /2/files/list_folder, /2/files/download (content) and
// /2/files/delete, with the JSON the SDK parses. Paths are matched without regard to case, as
// Dropbox does. Any "Bearer" token is accepted; a request without one gets invalid_access_token.
// The app talks to it when the pref "dropbox_host" holds its getUrl() (see DropboxClientFactory).
package com.solrivo.stubs;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DropboxServer extends LocalHttpServer {

    private final File root;

    /** A server keeping its files under the given folder (made if missing). */
    public DropboxServer(File root) {
        this.root = root;
        root.mkdirs();
    }

    /** Starts it on a free port of 127.0.0.1. */
    public DropboxServer start() throws IOException {
        serve("/2/files/");
        return this;
    }

    /** The value for the pref "dropbox_host", e.g. http://127.0.0.1:41234 */
    public String getUrl() {
        return address();
    }

    /** The folder holding the account's files. */
    public File getRoot() {
        return root;
    }

    /** The local file for a Dropbox path ("/Backup/x"), or null when there is none. */
    public File fileFor(String path) {
        return resolve(path, false);
    }

    @Override
    void handle(HttpExchange exchange) throws IOException {
        try {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            if (auth == null || !auth.startsWith("Bearer ") || auth.length() <= 7) {
                sendError(exchange, 401, "invalid_access_token/",
                        new JSONObject().put(".tag", "invalid_access_token"));
                return;
            }
            String route = exchange.getRequestURI().getPath().substring("/2/files/".length());
            byte[] body = readAll(exchange.getRequestBody());
            switch (route) {
                case "upload":
                    upload(exchange, argHeader(exchange), body);
                    break;
                case "download":
                    download(exchange, argHeader(exchange));
                    break;
                case "list_folder":
                    listFolder(exchange, new JSONObject(new String(body, StandardCharsets.UTF_8)));
                    break;
                case "delete":
                    delete(exchange, new JSONObject(new String(body, StandardCharsets.UTF_8)));
                    break;
                default:
                    sendBytes(exchange, 404, "text/plain", ("Unknown API function: " + route).getBytes(StandardCharsets.UTF_8));
            }
        } catch (JSONException e) {
            sendBytes(exchange, 400, "text/plain", ("Error in call: " + e.getMessage()).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static JSONObject argHeader(HttpExchange exchange) throws JSONException {
        String arg = exchange.getRequestHeaders().getFirst("Dropbox-API-Arg");
        return new JSONObject(arg == null ? "{}" : arg);
    }

    private void upload(HttpExchange exchange, JSONObject arg, byte[] content) throws IOException, JSONException {
        String path = arg.getString("path");
        File file = resolve(path, true);
        if (file == null || file.isDirectory()) {
            sendError(exchange, 409, "path/conflict/folder/",
                    new JSONObject().put(".tag", "path").put("reason", new JSONObject()
                            .put(".tag", "conflict").put("conflict", "folder"))
                            .put("upload_session_id", ""));
            return;
        }
        // The upload's mode argument is not read, so an existing file is always overwritten; on
        // Dropbox the default mode, add, without autorename, answers with a conflict error
        // instead.
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        sendBytes(exchange, 200, "application/json", metadata(file, false).toString().getBytes(StandardCharsets.UTF_8));
    }

    private void download(HttpExchange exchange, JSONObject arg) throws IOException, JSONException {
        File file = resolve(arg.getString("path"), false);
        if (file == null || !file.isFile()) {
            sendError(exchange, 409, "path/not_found/",
                    new JSONObject().put(".tag", "path").put("path", new JSONObject().put(".tag", "not_found")));
            return;
        }
        byte[] content;
        try (InputStream in = new FileInputStream(file)) {
            content = readAll(in);
        }
        exchange.getResponseHeaders().set("Dropbox-API-Result", asciiJson(metadata(file, false).toString()));
        sendBytes(exchange, 200, "application/octet-stream", content);
    }

    private void listFolder(HttpExchange exchange, JSONObject arg) throws IOException, JSONException {
        File folder = resolve(arg.getString("path"), false);
        if (folder == null || !folder.isDirectory()) {
            sendError(exchange, 409, folder == null ? "path/not_found/" : "path/not_folder/",
                    new JSONObject().put(".tag", "path").put("path", new JSONObject()
                            .put(".tag", folder == null ? "not_found" : "not_folder")));
            return;
        }
        JSONArray entries = new JSONArray();
        File[] children = folder.listFiles();
        if (children != null) {
            for (File child : children) {
                // The recursive and limit arguments are not read, so only the folder's direct
                // children come back in one answer; Dropbox can list a whole subtree and split
                // long listings over list_folder/continue calls.
                entries.put(metadata(child, true));
            }
        }
        JSONObject result = new JSONObject()
                .put("entries", entries)
                .put("cursor", "cursor-" + System.currentTimeMillis())
                .put("has_more", false);
        sendBytes(exchange, 200, "application/json", result.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void delete(HttpExchange exchange, JSONObject arg) throws IOException, JSONException {
        File file = resolve(arg.getString("path"), false);
        if (file == null || file.equals(root)) {
            sendError(exchange, 409, "path_lookup/not_found/",
                    new JSONObject().put(".tag", "path_lookup").put("path_lookup", new JSONObject().put(".tag", "not_found")));
            return;
        }
        JSONObject result = metadata(file, true);
        deleteTree(file);
        sendBytes(exchange, 200, "application/json", result.toString().getBytes(StandardCharsets.UTF_8));
    }

    // Finds the file for a Dropbox path, each name compared without case; with create, the
    // missing folders are made and a missing last name is given as written
    private File resolve(String path, boolean create) {
        File current = root;
        String[] names = path.split("/");
        for (int i = 0; i < names.length; i++) {
            String name = names[i];
            if (name.isEmpty()) {
                continue;
            }
            File found = null;
            File[] children = current.listFiles();
            if (children != null) {
                for (File child : children) {
                    if (child.getName().equalsIgnoreCase(name)) {
                        found = child;
                        break;
                    }
                }
            }
            if (found == null) {
                if (!create) {
                    return null;
                }
                found = new File(current, name);
                if (i < names.length - 1 && !found.mkdir()) {
                    return null;
                }
            } else if (i < names.length - 1 && !found.isDirectory()) {
                return null;
            }
            current = found;
        }
        return current;
    }

    private String displayPath(File file) {
        String relative = root.toURI().relativize(file.toURI()).getPath();
        if (relative.endsWith("/")) {
            relative = relative.substring(0, relative.length() - 1);
        }
        return "/" + relative;
    }

    // A file's or folder's metadata as the API gives it; tagged where the answer is a union
    private JSONObject metadata(File file, boolean tagged) throws JSONException {
        String display = displayPath(file);
        JSONObject json = new JSONObject();
        if (tagged) {
            json.put(".tag", file.isDirectory() ? "folder" : "file");
        }
        // The id comes from the lower-cased path, so a moved or renamed file gets a new id, unlike
        // Dropbox, whose ids stay with the file.
        json.put("name", file.getName())
                .put("id", "id:" + Integer.toHexString(display.toLowerCase(Locale.ROOT).hashCode()))
                .put("path_lower", display.toLowerCase(Locale.ROOT))
                .put("path_display", display);
        if (!file.isDirectory()) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            String modified = format.format(new Date(file.lastModified()));
            // The rev comes from the modification time, and no content_hash is given, whereas
            // Dropbox gives each upload its own rev and each file a content_hash.
            json.put("client_modified", modified)
                    .put("server_modified", modified)
                    .put("rev", String.format(Locale.ROOT, "%015x", file.lastModified()))
                    .put("size", file.length())
                    .put("is_downloadable", true);
        }
        return json;
    }

    private void sendError(HttpExchange exchange, int status, String summary, JSONObject error) throws IOException, JSONException {
        JSONObject body = new JSONObject().put("error_summary", summary).put("error", error);
        sendBytes(exchange, status, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    // JSON in an HTTP header: characters beyond ASCII written as \\uXXXX, as the API does
    private static String asciiJson(String json) {
        StringBuilder builder = new StringBuilder();
        for (char c : json.toCharArray()) {
            if (c < 0x7f) {
                builder.append(c);
            } else {
                builder.append(String.format(Locale.ROOT, "\\u%04x", (int) c));
            }
        }
        return builder.toString();
    }

    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }
}
