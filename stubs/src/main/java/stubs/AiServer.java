// Stand-in for the AI providers' servers, on loopback: OpenAI chat completions (ChatGPT, DeepSeek, Free AI),
// Gemini generateContent and Claude messages, each in its own format, with a reply made from the user's message.
// Start: AiServer <port> [accepted API keys; none given: any non-empty key].
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class AiServer {
    private static final Gson GSON = new Gson();

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Arrays.copyOfRange(args, 1, args.length));
        System.out.println("AI stand-in listening on " + server.getAddress());
    }

    public static HttpServer start(int port, String... keys) throws IOException {
        Set<String> accepted = Set.of(keys);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // The format is chosen by path suffix alone, so no model name in a Gemini path is
            // checked, unlike the real service.
            String format = path.endsWith(":generateContent") ? "gemini" : path.endsWith("/v1/messages") ? "claude"
                : path.endsWith("/chat/completions") ? "openai" : null;
            if (format == null) {
                answer(exchange, 404, error("Unknown path " + path));
                return;
            }
            String key = switch (format) {
                // The anthropic-version header that Claude's API requires is never checked here.
                case "gemini" -> exchange.getRequestHeaders().getFirst("x-goog-api-key");
                case "claude" -> exchange.getRequestHeaders().getFirst("x-api-key");
                default -> Optional.ofNullable(exchange.getRequestHeaders().getFirst("Authorization")).map(value -> value.replaceFirst("^Bearer ", "")).orElse(null);
            };
            // With no keys given, any non-empty key passes, whereas the real services reject keys
            // they did not issue.
            if (key == null || key.isEmpty() || !(accepted.isEmpty() || accepted.contains(key))) {
                answer(exchange, 401, error("Invalid API key"));
                return;
            }
            String message;
            try {
                JsonObject request = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
                if (!format.equals("gemini") && !request.has("model") || format.equals("claude") && !request.has("max_tokens")) {
                    answer(exchange, 400, error("model and, for Claude, max_tokens are required"));
                    return;
                }
                JsonArray turns = request.getAsJsonArray(format.equals("gemini") ? "contents" : "messages");
                JsonObject last = turns.get(turns.size() - 1).getAsJsonObject();
                message = format.equals("gemini") ? last.getAsJsonArray("parts").get(0).getAsJsonObject().get("text").getAsString()
                    : last.get("content").getAsString();
            } catch (RuntimeException e) {
                answer(exchange, 400, error("Bad request: " + e.getMessage()));
                return;
            }
            // Echoes the last message with its word count instead of generated text, e.g. "hello
            // there" gives (2 words).
            String reply = "You said \"" + message + "\" (" + message.trim().split("\\s+").length + " words)";
            answer(exchange, 200, switch (format) {
                case "gemini" -> Map.of("candidates", List.of(Map.of("content", Map.of("role", "model", "parts", List.of(Map.of("text", reply))))));
                case "claude" -> Map.of("type", "message", "role", "assistant", "content", List.of(Map.of("type", "text", "text", reply)));
                default -> Map.of("object", "chat.completion", "choices", List.of(Map.of("index", 0, "message", Map.of("role", "assistant", "content", reply))));
            });
        });
        server.start();
        return server;
    }

    private static Map<String, Object> error(String message) {
        // Errors carry only a message, whereas the real APIs add fields such as a type or code.
        return Map.of("error", Map.of("message", message));
    }

    private static void answer(HttpExchange exchange, int status, Object body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
