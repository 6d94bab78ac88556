/*
 * Tests the /ai command inside the test JVM. The mod's initializer registers its commands into a
 * local dispatcher, and commands run against a player source whose feedback is printed to
 * System.out. One AiServer that accepts only the key KEY serves all tests. AIConfig is a single
 * shared instance, so keys and the default provider set by one test stay set for the next.
 */
package dev.eyw.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.sun.net.httpserver.HttpServer;

import dev.eyw.MinecraftAi;
import dev.eyw.ai.AIClient;
import dev.eyw.ai.AIConfig;
import dev.eyw.ai.AIProvider;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletionException;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_3222;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import stubs.AiServer;

class AICommandTest {
    private static final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    private static HttpServer server;

    @BeforeAll
    static void start() throws Exception {
        new MinecraftAi().onInitialize();
        // Fires the registration event by hand with this dispatcher, passing null for the registry
        // access and environment.
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, null);
        server = AiServer.start(0, "KEY");
    }

    @BeforeEach
    void useStandIn() {
        // Needed before each test because failuresAreToldAsTheirTexts points the property at other
        // ports.
        useServer(server);
    }

    @AfterAll
    static void stop() {
        server.stop(0);
    }

    private static void useServer(HttpServer server) {
        System.setProperty(AIClient.API_BASE_PROPERTY, "http://localhost:" + server.getAddress().getPort());
    }

    // Runs a command as an operator and returns what the player is told, waiting for the AI's reply when one is due.
    private static String run(String command, String awaited) throws Exception {
        class_3222 player = new class_3222("Alex");
        // Level 2 passes the operator check. A new player such as Steve keeps level 0 and is
        // refused.
        player.permissionLevel = 2;
        ByteArrayOutputStream told = new ByteArrayOutputStream();
        PrintStream out = System.out;
        // Feedback is printed with System.out.println, so replacing System.out captures it. The
        // reply arrives on another thread, so the stream must stay swapped until that reply is
        // seen.
        System.setOut(new PrintStream(told, true, StandardCharsets.UTF_8));
        try {
            dispatcher.execute(command, new class_2168(player));
            // Polls at most 100 times, 100 ms apart, for about 10 seconds in all. Every string
            // contains an empty awaited text, so the loop exits at once.
            for (int i = 0; i < 100 && !told.toString(StandardCharsets.UTF_8).contains(awaited); i++) {
                Thread.sleep(100);
            }
        } finally {
            System.setOut(out);
        }
        return told.toString(StandardCharsets.UTF_8);
    }

    private static String failure(AIProvider provider) {
        // The supplier throws a CompletionException, which supplyAsync keeps unwrapped and join
        // rethrows, so getMessage is the translated text itself.
        return assertThrows(CompletionException.class, () -> AIClient.sendMessage("hi", provider).join()).getMessage();
    }

    @Test
    void helpShowsTheHelpLinesAndSendsNothing() throws Exception {
        String told = run("ai help", "");
        assertTrue(told.startsWith("[Alex] §6=== AI Chat Helper Commands ==="), told);
        assertTrue(told.contains("§e/ai claude <api_key> §7- Set Claude API key"), told);
        // Exactly eight lines are expected, so no Sending message line or reply was printed.
        assertEquals(8, told.lines().count(), told);
    }

    @Test
    void onlyAnOperatorSetsAKeyAndItsProviderBecomesTheDefault() throws Exception {
        class_2168 player = new class_2168(new class_3222("Steve"));
        // The requirement fails for level 0, and the dispatcher then treats the command as unknown
        // and throws.
        assertThrows(CommandSyntaxException.class, () -> dispatcher.execute("ai deepseek my key", player));

        String told = run("ai deepseek my key", "");
        assertEquals("[Alex] §aDeepSeek API key set and selected as default provider!", told.strip());
        assertEquals(AIProvider.DEEPSEEK, AIConfig.getInstance().getDefaultProvider());
        assertEquals("my key", AIConfig.getInstance().getApiKey(AIProvider.DEEPSEEK));
    }

    @Test
    void chatReachesEachApiFormat() throws Exception {
        for (String provider : new String[] {"chatgpt", "gemini", "claude"}) {
            // Setting a key also makes that provider the default, so the next plain message goes
            // to it.
            run("ai " + provider + " KEY", "");
            String told = run("ai hello there", "[Alex] §b[");
            String name = AIConfig.getInstance().getDefaultProvider().getDisplayName();
            assertTrue(told.startsWith("[Alex] §7[AI] Sending message..."), told);
            assertTrue(told.contains("[Alex] §b[" + name + "] §fYou said \"hello there\" (2 words)"), told);
        }
    }

    @Test
    void failuresAreToldAsTheirTexts() throws Exception {
        // WRONG is not the accepted key, so AiServer answers 401 and its JSON error body appears
        // unchanged.
        run("ai gemini WRONG", "");
        String told = run("ai hi", "[Error]");
        assertTrue(told.contains("[Alex] §c[Error] Error: 401 - {\"error\":{\"message\":\"Invalid API key\"}}"), told);

        // An empty key counts as missing, so the no_key text comes before any request is made.
        AIConfig.getInstance().setApiKey(AIProvider.CHATGPT, "");
        assertEquals("API key not found: ChatGPT", failure(AIProvider.CHATGPT));

        // The port is free again once the socket closes, so nothing listens there and the
        // connection is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty(AIClient.API_BASE_PROPERTY, "http://localhost:" + closed.getLocalPort());
        }
        assertEquals("Connection error: ConnectException", failure(AIProvider.FREE));

        HttpServer unreadable = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        useServer(unreadable);
        unreadable.createContext("/", exchange -> {
            // Claude's messages path gets valid JSON of the wrong shape, and every other path gets
            // text that is not JSON, so both parse errors are reached.
            byte[] body = exchange.getRequestURI().getPath().contains("messages") ? "{}".getBytes() : "not json".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        unreadable.start();
        try {
            assertTrue(failure(AIProvider.FREE).startsWith("Response parsing error: "));
            AIConfig.getInstance().setApiKey(AIProvider.CLAUDE, "KEY");
            assertEquals("Could not parse response", failure(AIProvider.CLAUDE));
        } finally {
            unreadable.stop(0);
        }
    }
}
