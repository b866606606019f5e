/*
 * Stand-in for the app's API server (it can't be had): serves APIService's calls on loopback from
 * a data folder (config.json, products.json, banners.json) as ResponseEntity reads them, and any
 * other GET path as that file of the folder. "${base}" in the JSON files becomes the server's own
 * address. Every call is printed with its path and form fields, and kept in calls.
 * Run: java apistub.ApiServer PORT DATA_FOLDER
 */
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ApiServer {
    private static final String API = "/app/creditmarket/";
    private static final int PAGE = 10;

    public volatile File data;
    public final List<String> calls = new CopyOnWriteArrayList<>();
    private HttpServer server;

    public ApiServer(File data) {
        this.data = data;
    }

    public static void main(String[] args) throws IOException {
        new ApiServer(new File(args[1])).start(Integer.parseInt(args[0]));
    }

    /** Starts on the loopback port given (0: a free one) and answers the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = new TreeMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String call = exchange.getRequestMethod() + " " + path + (form.isEmpty() ? "" : " " + form);
        System.out.println("api: " + call);
        calls.add(call);
        if (!path.startsWith(API)) {
            File file = new File(data, path);
            if (file.isFile()) {
                send(exchange, 200, Files.readAllBytes(file.toPath()));
            } else {
                send(exchange, 404, new byte[0]);
            }
            return;
        }
        JsonElement result;
        switch (path.substring(API.length())) {
            case "device/config":
                result = new JsonArray();
                for (JsonElement entry : read("config.json")) {
                    if (entry.getAsJsonObject().get("confKey").getAsString().equals(form.get("confKey"))) {
                        result.getAsJsonArray().add(entry);
                    }
                }
                break;
            case "product/list":
                result = page(read("products.json"), form.get("orderCode"));
                break;
            case "ad_info/us_list":
                result = read("banners.json");
                break;
            case "login/register_nv":
            case "login/record":
            case "device/report":
                result = null;
                break;
            default:
                send(exchange, 404, new byte[0]);
                return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("code", 0);
        body.addProperty("msg", "success");
        body.add("result", result);
        send(exchange, 200, body.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The products that follow the one with orderCode (all, from the first, when it is empty). */
    private static JsonArray page(JsonArray products, String orderCode) {
        int from = 0;
        for (int i = 0; orderCode != null && !orderCode.isEmpty() && i < products.size(); i++) {
            if (orderCode.equals(products.get(i).getAsJsonObject().get("orderCode").getAsString())) {
                from = i + 1;
            }
        }
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(from + PAGE, products.size()); i++) {
            page.add(products.get(i));
        }
        return page;
    }

    private JsonArray read(String name) throws IOException {
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        String text = new String(Files.readAllBytes(new File(data, name).toPath()), StandardCharsets.UTF_8);
        return new JsonParser().parse(text.replace("${base}", base)).getAsJsonArray();
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
