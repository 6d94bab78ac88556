// Stand-in for Minecraft's MinecraftClient (intermediary names): the running client and its language.
package net.minecraft;

public class class_310 {
    private static class_310 instance;
    private final class_1076 languageManager;

    public class_310(String language) {
        languageManager = new class_1076(language);
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_1076 method_1526() {
        return languageManager;
    }
}
