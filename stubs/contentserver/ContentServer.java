/*
 * Stand-in for the app's content server, which can't be had here. It answers the paths that the
 * app's loaders ask for from a folder of images: frames/<category>/<image> and
 * stickers/<category>/<image>, each category folder's first image being its picture. Categories
 * and items are numbered from 1 in name order. The images are served under uploads/.
 * Run by itself: java -cp <classes and gson> contentserver.ContentServer <port> <folder>
 */
package contentserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.other.Constants;

public class ContentServer {
    private final File root;
    private final HttpServer server;

    public ContentServer(File root, int port) throws IOException {
        this.root = root;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        ContentServer server = new ContentServer(new File(args[1]), Integer.parseInt(args[0]));
        System.out.println("Content server on " + server.baseUrl());
    }

    /** The base address to give the app, ending in "/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] body = null;
        String type = "application/json";
        if (path.equals(Constants.FRAME_CAT_LIST)) {
            body = json(categories("frames"));
        } else if (path.equals(Constants.STICKER_CAT)) {
            body = json(categories("stickers"));
        } else if (path.startsWith(Constants.FRAME_BY_CAT)) {
            body = json(items("frames", path.substring(Constants.FRAME_BY_CAT.length())));
        } else if (path.startsWith(Constants.STICKER_CAT_LIST)) {
            body = json(items("stickers", path.substring(Constants.STICKER_CAT_LIST.length())));
        } else if (path.startsWith("uploads/")) {
            File file = new File(root, path.substring("uploads/".length()));
            if (file.isFile()) {
                body = Files.readAllBytes(file.toPath());
                type = path.endsWith(".png") ? "image/png" : "image/jpeg";
            }
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] json(List<Map<String, String>> data) {
        return new Gson().toJson(Collections.singletonMap("data", data)).getBytes(StandardCharsets.UTF_8);
    }

    private static File[] sorted(File folder, boolean folders) {
        File[] files = folder.listFiles(f -> folders ? f.isDirectory() : f.isFile() && f.getName().matches("(?i).+\\.(png|jpe?g)"));
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files);
        return files;
    }

    private static Map<String, String> entry(int id, String name, String image, File file) {
        Map<String, String> entry = new LinkedHashMap<>();
        entry.put("category_id", String.valueOf(id));
        entry.put("name", name);
        entry.put("image", image);
        entry.put("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(file.lastModified()));
        entry.put("is_active", "1");
        return entry;
    }

    private List<Map<String, String>> categories(String kind) {
        List<Map<String, String>> data = new ArrayList<>();
        File[] folders = sorted(new File(root, kind), true);
        for (int i = 0; i < folders.length; i++) {
            File[] images = sorted(folders[i], false);
            String image = images.length == 0 ? "" : kind + "/" + folders[i].getName() + "/" + images[0].getName();
            data.add(entry(i + 1, folders[i].getName(), image, folders[i]));
        }
        return data;
    }

    private List<Map<String, String>> items(String kind, String categoryId) {
        List<Map<String, String>> data = new ArrayList<>();
        File[] folders = sorted(new File(root, kind), true);
        int index = categoryId.matches("\\d+") ? Integer.parseInt(categoryId) - 1 : -1;
        if (index < 0 || index >= folders.length) {
            return data;
        }
        File[] images = sorted(folders[index], false);
        for (int i = 0; i < images.length; i++) {
            String name = images[i].getName();
            Map<String, String> entry = entry(index + 1, name.substring(0, name.lastIndexOf('.')), kind + "/" + folders[index].getName() + "/" + name, images[i]);
            Map<String, String> item = new LinkedHashMap<>();
            item.put("image_id", String.valueOf(i + 1));
            item.putAll(entry);
            data.add(item);
        }
        return data;
    }
}
