// Stand-in for Minecraft's LanguageManager; method_4669 is the language code.
package net.minecraft;

public record class_1076(String method_4669) {
}
