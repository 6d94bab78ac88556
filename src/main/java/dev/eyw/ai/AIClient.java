/*
 * Sends one user message to an AI provider over HTTP and hands back the reply text as a future.
 * sendMessage checks for a stored key, buildRequest shapes the headers and JSON body for Gemini,
 * Claude or the OpenAI-style providers, and parseReply pulls the text out of the matching response
 * shape. Every failure becomes a CompletionException whose message is a text from Language. The
 * API base property is read on each request, so it can change between calls.
 */
package dev.eyw.ai;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.eyw.MinecraftAi;
import dev.eyw.lang.Language;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;

public class AIClient {
    // When set (e.g. http://localhost:8089), replaces the scheme, host and port of every provider's URL
    public static final String API_BASE_PROPERTY = MinecraftAi.MOD_ID + ".api.base";
    /**
     * One client serves all requests. Its 10-second limit covers connecting only, while
     * buildRequest sets a 60-second limit on each whole request.
     */
    private static final HttpClient HTTP = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(10)).build();
    private static final Gson GSON = new Gson();

    /**
     * The key check runs inside the async task, so a missing key fails the returned future instead
     * of throwing to the caller.
     */
    public static CompletableFuture<String> sendMessage(String message, AIProvider provider) {
        AIConfig config = AIConfig.getInstance();
        return CompletableFuture.supplyAsync(() -> {
            if (!config.hasApiKey(provider)) {
                throw error(Language.format("ai.api.no_key", provider.getDisplayName()));
            }
            HttpResponse<String> response;
            try {
                response = HTTP.send(buildRequest(message, provider, config.getApiKey(provider)), HttpResponse.BodyHandlers.ofString());
            } catch (IOException | InterruptedException e) {
                // A null message falls back to the class name, so a refused connection with no
                // message shows as ConnectException.
                throw error(Language.format("ai.api.connection_error", e.getMessage() != null ? e.getMessage() : e.getClass().getSimpleName()));
            }
            // Any other status, even another 2xx, is reported with the raw body, e.g. 401 and the
            // server's JSON error text.
            if (response.statusCode() != 200) {
                throw error(Language.format("ai.api.response_error", response.statusCode(), response.body()));
            }
            return parseReply(response.body(), provider);
        });
    }

    private static HttpRequest buildRequest(String message, AIProvider provider, String apiKey) {
        URI uri = URI.create(provider.getApiUrl());
        String base = System.getProperty(API_BASE_PROPERTY);
        if (base != null) {
            // Only the raw path is kept, so any query or fragment in the provider URL is dropped
            // and the base supplies everything before the path.
            uri = URI.create(base + uri.getRawPath());
        }
        HttpRequest.Builder request = HttpRequest.newBuilder(uri)
            .timeout(Duration.ofSeconds(60))
            .header("Content-Type", "application/json");
        List<Map<String, String>> messages = List.of(Map.of("role", "user", "content", message));
        Map<String, Object> body = switch (provider) {
            case GEMINI -> {
                request.header("x-goog-api-key", apiKey);
                yield Map.of("contents", List.of(Map.of("parts", List.of(Map.of("text", message)))));
            }
            case CLAUDE -> {
                // Claude's messages API also requires the anthropic-version header and max_tokens.
                request.header("x-api-key", apiKey).header("anthropic-version", "2023-06-01");
                yield Map.of("model", "claude-3-5-haiku-latest", "max_tokens", 1024, "messages", messages);
            }
            // Every provider besides GEMINI and CLAUDE uses the OpenAI chat-completions shape with
            // a Bearer token.
            default -> {
                request.header("Authorization", "Bearer " + apiKey);
                yield Map.of("model", openAiModel(provider), "messages", messages);
            }
        };
        return request.POST(HttpRequest.BodyPublishers.ofString(GSON.toJson(body))).build();
    }

    private static String openAiModel(AIProvider provider) {
        return switch (provider) {
            case CHATGPT -> "gpt-4o-mini";
            case DEEPSEEK -> "deepseek-chat";
            default -> "llama-3.1-8b-instant";
        };
    }

    /**
     * Two stages give two texts. A body that is not a JSON object gives parse_error with the
     * parser's message, while JSON of another shape, e.g. {} for Claude, gives parse_failed.
     */
    private static String parseReply(String body, AIProvider provider) {
        JsonObject json;
        try {
            json = JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            throw error(Language.format("ai.api.parse_error", String.valueOf(e.getMessage())));
        }
        try {
            return switch (provider) {
                // Only the first candidate's first part is read; later parts are ignored.
                case GEMINI -> json.getAsJsonArray("candidates").get(0).getAsJsonObject().getAsJsonObject("content")
                    .getAsJsonArray("parts").get(0).getAsJsonObject().get("text").getAsString();
                case CLAUDE -> json.getAsJsonArray("content").get(0).getAsJsonObject().get("text").getAsString();
                default -> json.getAsJsonArray("choices").get(0).getAsJsonObject().getAsJsonObject("message").get("content").getAsString();
            };
        } catch (RuntimeException e) {
            throw error(Language.translate("ai.api.parse_failed"));
        }
    }

    // A CompletionException reaches AICommand's handler unwrapped, so the player sees only this text
    private static CompletionException error(String text) {
        // The constructor with a cause is used with null because the String-only one is protected.
        return new CompletionException(text, null);
    }
}
