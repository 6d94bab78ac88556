/*
 * Client entry point that, at client start, reads a language code through
 * class_310.method_1551().method_1526().method_4669() and hands it to Language.setLanguage.
 */
package dev.eyw;

import dev.eyw.lang.Language;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public class MinecraftAiClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // Initialize language system with current Minecraft language
        try {
            class_310 client = class_310.method_1551();
            // Both the instance and method_1526() are checked for null. If either is null, or any
            // call throws, the language setting stays as it was.
            if (client != null && client.method_1526() != null) {
                String currentLang = client.method_1526().method_4669();
                Language.setLanguage(currentLang);
            }
        } catch (Exception e) {
            // Ignore failures; the language is left unchanged
        }
    }
}
