/*
 * Runs the built mod jar in a separate JVM through stubs.launch.Host, drives players with scripted
 * input lines and checks what is printed. Each call to play starts an AiServer on a free port,
 * points the child at it through the API base system property and stops the server once the child
 * exits.
 */
package dev.eyw;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import dev.eyw.ai.AIClient;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

import stubs.AiServer;

class HostIT {
    // Starts the built mod jar in the stand-in host as the README does, feeds it the lines and returns all it prints.
    private static String play(String language, String... lines) throws Exception {
        // No keys are passed, so AiServer takes any non-empty key, such as KEY in the Turkish
        // test.
        HttpServer server = AiServer.start(0);
        try {
            // The jar paths are relative, so the test needs the project root as its working
            // directory and both jars built beforehand.
            Process host = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-D" + AIClient.API_BASE_PROPERTY + "=http://localhost:" + server.getAddress().getPort(),
                "-cp", "stubs/target/minecraft-ai-stubs-1.0.0.jar" + File.pathSeparator + "stubs/target/lib/*",
                "stubs.launch.Host", "target/minecraft-ai-1.0.0.jar", language).redirectErrorStream(true).start();
            // All lines are written at once, and closing the stream gives the host end of input.
            try (OutputStream in = host.getOutputStream()) {
                in.write((String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8));
            }
            // Output, with stderr merged in, is read fully before waitFor so the child cannot
            // block on a full pipe.
            String out = new String(host.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            assertEquals(0, host.waitFor(), out);
            return out;
        } finally {
            server.stop(0);
        }
    }

    /**
     * Keeps lines told to the player, as "[Alex] ...", and lines about them, as "Alex holds ...",
     * in printed order.
     */
    private static List<String> told(String out, String player) {
        return out.lines().filter(line -> line.startsWith("[" + player + "]") || line.startsWith(player + " ")).toList();
    }

    @Test
    void firstJoinGivesTheBookAndLaterSpawnsGiveNothing() throws Exception {
        // Only one welcome and one book line are expected, so the second join must print nothing.
        String out = play("en_us", "join Alex", "join Alex", "inventory Alex");
        assertTrue(out.contains("INFO minecraft-ai - AI Helper loaded!"), out);
        assertEquals(List.of("[Alex] §a[AI Chat Helper] §7Welcome! Read your book to chat with AI.",
            "Alex holds Written Book \"AI Chat Helper\" by exampledev"), told(out, "Alex"));
        // The pages follow the holds line, each starting after a line break and two spaces, as
        // class_1799.toString prints them.
        assertTrue(out.contains("\n  §6§lMore APIs§r\n\n§1/ai claude <api_key>§r"), out);
    }

    @Test
    void aFullInventoryDropsTheBook() throws Exception {
        String out = play("en_us", "fill Sam", "join Sam");
        assertTrue(told(out, "Sam").get(0).startsWith("Sam drops Written Book \"AI Chat Helper\""), out);
        assertEquals("[Sam] §a[AI Chat Helper] §7Welcome! Read your book to chat with AI.", told(out, "Sam").get(1));
    }

    @Test
    void onlyComingBackAliveGivesTheBook() throws Exception {
        // Three lines are expected: the welcome, one received message and one held book. The
        // respawn, the inventory check after it and one of the two returns therefore print
        // nothing.
        String out = play("en_us", "join Alex", "respawn Alex", "inventory Alex", "return Alex", "return Alex", "inventory Alex");
        String given = "[Alex] §a[AI Chat Helper] §7You received your book! Read it for commands.";
        String book = "Alex holds Written Book \"AI Chat Helper\" by exampledev";
        assertEquals(List.of("[Alex] §a[AI Chat Helper] §7Welcome! Read your book to chat with AI.", given, book),
            told(out, "Alex"));
    }

    @Test
    void aTurkishClientGetsTurkishTextsAndAiReplies() throws Exception {
        // Texts from the mod are Turkish, but the AI reply stays English because AiServer builds
        // it.
        String out = play("tr_tr", "join Alex", "inventory Alex", "command Alex /ai help", "op Alex", "command Alex /ai claude KEY", "command Alex /ai hi");
        List<String> told = told(out, "Alex");
        assertEquals("[Alex] §a[AI Sohbet Yardımcısı] §7Hoşgeldiniz! AI ile sohbet etmek için kitabınızı okuyun.", told.get(0));
        assertEquals("Alex holds Written Book \"AI Sohbet Yardımcısı\" by exampledev", told.get(1));
        assertEquals("[Alex] §6=== AI Sohbet Yardımcısı Komutları ===", told.get(2));
        assertTrue(told.contains("[Alex] §aClaude API anahtarı ayarlandı ve varsayılan sağlayıcı olarak seçildi!"), out);
        assertTrue(told.contains("[Alex] §b[Claude] §fYou said \"hi\" (1 words)"), out);
    }
}
