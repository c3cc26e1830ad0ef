package com.raldetia.stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;

import static com.raldetia.stubserver.Store.map;

/**
 * Stands in for the product's file storage (the qiniu upload host and the media download hosts):
 * the SDK's form upload (multipart POST /) and its block upload (mkblk, bput, mkfile), answered
 * with {key, hash}; every stored file is served back by GET /{key}.
 */
class UploadServer {

    private static final Gson GSON = new Gson();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** Blocks of a block upload in progress, by context. */
    private final Map<String, ByteArrayOutputStream> blocks = new ConcurrentHashMap<>();
    private HttpServer server;

    void start(InetSocketAddress address) throws IOException {
        server = ApiServer.serve(address, "stub-upload", this::handle);
    }

    void stop() {
        if (server != null) server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("GET".equals(ex.getRequestMethod())) {
                String key = path.substring(1);
                byte[] data = files.get(key);
                if (data == null) data = files.get(key.substring(key.lastIndexOf('/') + 1));
                reply(ex, data == null ? 404 : 200, "application/octet-stream", data == null ? new byte[0] : data);
                return;
            }
            byte[] body = ApiServer.readAll(ex.getRequestBody());
            String[] seg = path.split("/");
            Map<String, Object> answer;
            if (path.startsWith("/mkblk/") || path.startsWith("/bput/")) {
                String ctx = path.startsWith("/mkblk/") ? UUID.randomUUID().toString().replace("-", "") : seg[2];
                ByteArrayOutputStream block = blocks.computeIfAbsent(ctx, k -> new ByteArrayOutputStream());
                synchronized (block) {
                    block.write(body);
                    CRC32 crc = new CRC32();
                    crc.update(body);
                    answer = map("ctx", ctx, "checksum", "", "crc32", crc.getValue(), "offset", block.size(), "host", "");
                }
            } else if (path.startsWith("/mkfile/")) {
                ByteArrayOutputStream file = new ByteArrayOutputStream();
                for (String ctx : new String(body, StandardCharsets.UTF_8).split(",")) {
                    ByteArrayOutputStream block = blocks.remove(ctx.trim());
                    if (block != null) file.write(block.toByteArray());
                }
                String key = null;
                for (int i = 3; i + 1 < seg.length; i += 2) {
                    if (seg[i].equals("key")) key = new String(Base64.getUrlDecoder().decode(seg[i + 1]), StandardCharsets.UTF_8);
                }
                answer = store(key, file.toByteArray());
            } else {
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                Map<String, byte[]> form = multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
                answer = store(form.containsKey("key") ? new String(form.get("key"), StandardCharsets.UTF_8) : null, form.get("file"));
            }
            ex.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString());
            reply(ex, 200, "application/json", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            reply(ex, 400, "application/json", GSON.toJson(map("error", String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
        }
    }

    void put(String key, byte[] data) {
        files.put(key, data);
    }

    private Map<String, Object> store(String key, byte[] data) throws Exception {
        String hash = etag(data);
        if (key == null || key.isEmpty()) key = hash;
        files.put(key, data);
        return map("key", key, "hash", hash);
    }

    /** The storage's content hash: one SHA-1 for up to 4 MB, else the SHA-1 of the blocks' SHA-1s. */
    private static String etag(byte[] data) throws Exception {
        int block = 4 << 20;
        MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
        byte[] digest;
        byte prefix;
        if (data.length <= block) {
            digest = sha1.digest(data);
            prefix = 0x16;
        } else {
            MessageDigest all = MessageDigest.getInstance("SHA-1");
            for (int off = 0; off < data.length; off += block) {
                sha1.update(data, off, Math.min(block, data.length - off));
                all.update(sha1.digest());
            }
            digest = all.digest();
            prefix = (byte) 0x96;
        }
        byte[] out = new byte[21];
        out[0] = prefix;
        System.arraycopy(digest, 0, out, 1, 20);
        return Base64.getUrlEncoder().encodeToString(out);
    }

    /** The fields of a multipart/form-data body, by name. */
    private static Map<String, byte[]> multipart(byte[] body, String boundary) {
        Map<String, byte[]> parts = new ConcurrentHashMap<>();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int headStart = at + delimiter.length + 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            int next = indexOf(body, delimiter, headStart);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            int name = head.indexOf("name=\"");
            if (name >= 0) {
                byte[] value = new byte[Math.max(next - 2 - (headEnd + 4), 0)];
                System.arraycopy(body, headEnd + 4, value, 0, value.length);
                parts.put(head.substring(name + 6, head.indexOf('"', name + 6)), value);
            }
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static void reply(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }
}
