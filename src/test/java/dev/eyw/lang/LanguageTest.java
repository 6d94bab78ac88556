/*
 * Tests Language lookup: a language's own text, English when the language is unknown, the key
 * itself when no language has it, and {n} placeholder filling.
 */
package dev.eyw.lang;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class LanguageTest {
    @AfterEach
    void reset() {
        // Language keeps the current language statically, so each test resets it to English.
        Language.setLanguage("en_us");
    }

    @Test
    void eachLanguageHasItsTextAndFallsBackToEnglishThenToTheKey() {
        Language.setLanguage("de_de");
        assertEquals("AI Chat Helfer", Language.translate("ai.book.title"));
        Language.setLanguage("xx_xx");
        assertEquals("AI Chat Helper", Language.translate("ai.book.title"));
        assertEquals("ai.no.such.key", Language.translate("ai.no.such.key"));
    }

    @Test
    void formatFillsEachPlaceholder() {
        assertEquals("Error: 404 - Not Found", Language.format("ai.api.response_error", 404, "Not Found"));
        assertEquals("Error: {0} - {1}", Language.format("ai.api.response_error"));
    }
}
