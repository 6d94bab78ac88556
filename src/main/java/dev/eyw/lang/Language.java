/*
 * Holds in-memory translation tables for six languages and turns message keys into localized
 * display text. A static initializer fills the shared translations map once, when the class is
 * first used. translate picks a language on every call by asking the running game client through
 * reflection, and uses the value stored by setLanguage when that fails. Lookup tries that
 * language, then English, then returns the key itself, so a key with no entry yields the key text
 * instead of null. format calls translate and then fills in numbered {n} placeholders with its
 * arguments.
 */
package dev.eyw.lang;

import java.util.HashMap;
import java.util.Map;

/**
 * All members are static, so one table and one fallback language code are shared by every caller.
 */
public class Language {

    /**
     * Maps a lower-case language code such as "en_us" to that language's key-to-text map. Java
     * runs static initializers in textual order, so this field must be set before the static block
     * below. If that block were moved above this line, loadTranslations would find a null map and
     * fail.
     */
    private static final Map<String, Map<String, String>> translations = new HashMap<>();
    /**
     * Fallback language code, used only when the client's own language cannot be read. It starts
     * as English and changes only through setLanguage.
     */
    private static String currentLanguage = "en_us";

    static {
        // Runs once, on first use of the class, so every later translate or format call sees the
        // filled tables.
        loadTranslations();
    }

    /**
     * Resolves key in three steps: the active language's map, then the English map, then the key
     * itself. For example, with the client reporting "tr_tr", "ai.command.error" yields the
     * Turkish text. With "ja_jp", which has no map here, langMap is null and the English text is
     * returned. An unknown key such as "ai.unknown" comes back unchanged.
     */
    public static String translate(String key) {
        // The language is read again on every call, so a change in the client's settings applies
        // to the next lookup without reloading anything.
        String currentLang = getCurrentLanguage();

        Map<String, String> langMap = translations.get(currentLang);
        // Checking containsKey as well as null means a language map that lacks this key falls
        // through to English instead of returning null.
        if (langMap != null && langMap.containsKey(key)) {
            return langMap.get(key);
        }

        Map<String, String> englishMap = translations.get("en_us");
        if (englishMap != null && englishMap.containsKey(key)) {
            return englishMap.get(key);
        }

        // Returning the raw key makes a missing entry visible in the displayed text instead of
        // throwing or printing null.
        return key;
    }

    /**
     * Stores the fallback code. getCurrentLanguage prefers the client's reported language, so this
     * value takes effect only when that lookup fails or yields null, for example when the client
     * class is not on the classpath. The code should match a map key like "de_de"; any other value
     * makes translate return English text.
     */
    public static void setLanguage(String language) {
        currentLanguage = language;
    }

    /**
     * Reads the game client's selected language by reflection, so this class can load and run
     * where the client classes are absent, such as on a server-only classpath.
     */
    private static String getCurrentLanguage() {
        try {
            // Try to get language from client settings
            Class<?> clientClass = Class.forName("net.minecraft.client.MinecraftClient");
            // getInstance is static, which is why invoke receives a null target object.
            Object client = clientClass.getMethod("getInstance").invoke(null);
            if (client != null) {
                Object languageManager = clientClass.getMethod("getLanguageManager").invoke(client);
                if (languageManager != null) {
                    // The result is cast to String; a value of any other type throws
                    // ClassCastException, which the catch below absorbs like a missing class or
                    // method.
                    String lang = (String) languageManager.getClass().getMethod("getLanguage").invoke(languageManager);
                    if (lang != null) {
                        return lang;
                    }
                }
            }
        } catch (Exception e) {
            // Ignore errors
        }
        // Reached when the client class or one of its methods is missing, when an invoked method
        // throws, or when any step returns null.
        return currentLanguage;
    }

    /**
     * Fills translations with six maps built from string literals, and each of them defines the
     * same 24 keys. So in any of these languages a lookup finds every key English has, without
     * falling back. Text carries the game's § formatting codes and \n line breaks as literal
     * characters, and {0} and {1} mark places that format replaces.
     */
    private static void loadTranslations() {
        // English
        Map<String, String> english = new HashMap<>();
        english.put("ai.book.title", "AI Chat Helper");
        english.put("ai.book.author", "exampledev");
        english.put("ai.book.page1", "§6§lAI Chat Helper§r\n\n§0Author: §1exampledev§r\n§0Version: §11.0.0§r\n\n§2Chat with AI in-game!§r\n\n§0Check next pages for commands.");
        english.put("ai.book.page2", "§6§lBasic Commands§r\n\n§1/ai <message>§r\n§0Chat with AI§r\n\n§1/ai help§r\n§0Show help menu§r\n\n§0Free AI is used by default.§r");
        english.put("ai.book.page3", "§6§lAPI Settings§r\n\n§1/ai chatgpt <api_key>§r\n§0ChatGPT API key§r\n\n§1/ai deepseek <api_key>§r\n§0DeepSeek API key§r\n\n§1/ai gemini <api_key>§r\n§0Gemini API key§r");
        english.put("ai.book.page4", "§6§lMore APIs§r\n\n§1/ai claude <api_key>§r\n§0Claude API key§r\n\n§0When you set an API key, that provider becomes default.§r\n\n§2Have fun!§r");
        english.put("ai.command.sending", "§7[AI] Sending message...");
        // The trailing space keeps this prefix apart from any text appended directly after it.
        english.put("ai.command.error", "§c[Error] ");
        // {0} is replaced by format with the first argument passed after the key.
        english.put("ai.command.api_set", "§a{0} API key set and selected as default provider!");
        english.put("ai.command.help.title", "§6=== AI Chat Helper Commands ===");
        english.put("ai.command.help.chat", "§e/ai <message> §7- Chat with AI");
        english.put("ai.command.help.chatgpt", "§e/ai chatgpt <api_key> §7- Set ChatGPT API key");
        english.put("ai.command.help.deepseek", "§e/ai deepseek <api_key> §7- Set DeepSeek API key");
        english.put("ai.command.help.gemini", "§e/ai gemini <api_key> §7- Set Gemini API key");
        english.put("ai.command.help.claude", "§e/ai claude <api_key> §7- Set Claude API key");
        english.put("ai.command.help.help", "§e/ai help §7- Show this help menu");
        english.put("ai.command.help.footer", "§7Author: §6exampledev §7| Version: §61.0.0");
        english.put("ai.player.welcome", "§a[AI Chat Helper] §7Welcome! Read your book to chat with AI.");
        english.put("ai.player.book_given", "§a[AI Chat Helper] §7You received your book! Read it for commands.");
        english.put("ai.api.no_key", "API key not found: {0}");
        english.put("ai.api.connection_error", "Connection error: {0}");
        // This entry has two placeholders: format replaces {0} with the first argument and {1}
        // with the second. For example, format("ai.api.response_error", 404, "Not Found") gives
        // "Error: 404 - Not Found" when English is active.
        english.put("ai.api.response_error", "Error: {0} - {1}");
        english.put("ai.api.parse_error", "Response parsing error: {0}");
        english.put("ai.api.parse_failed", "Could not parse response");
        // translate checks the "en_us" entry second, as its fallback. Without it, any key absent
        // from the active language would come back as raw key text.
        translations.put("en_us", english);

        // Turkish
        Map<String, String> turkish = new HashMap<>();
        turkish.put("ai.book.title", "AI Sohbet Yardımcısı");
        turkish.put("ai.book.author", "exampledev");
        turkish.put("ai.book.page1", "§6§lAI Sohbet Yardımcısı§r\n\n§0Yapımcı: §1exampledev§r\n§0Sürüm: §11.0.0§r\n\n§2Oyun içinde AI ile sohbet edin!§r\n\n§0Komutlar için sonraki sayfaları kontrol edin.");
        turkish.put("ai.book.page2", "§6§lTemel Komutlar§r\n\n§1/ai <mesaj>§r\n§0AI ile sohbet et§r\n\n§1/ai help§r\n§0Yardım menüsünü göster§r\n\n§0Varsayılan olarak ücretsiz AI kullanılır.§r");
        turkish.put("ai.book.page3", "§6§lAPI Ayarları§r\n\n§1/ai chatgpt <api_key>§r\n§0ChatGPT API anahtarı§r\n\n§1/ai deepseek <api_key>§r\n§0DeepSeek API anahtarı§r\n\n§1/ai gemini <api_key>§r\n§0Gemini API anahtarı§r");
        turkish.put("ai.book.page4", "§6§lDaha Fazla API§r\n\n§1/ai claude <api_key>§r\n§0Claude API anahtarı§r\n\n§0API anahtarı ayarladığınızda, o sağlayıcı varsayılan olur.§r\n\n§2İyi eğlenceler!§r");
        turkish.put("ai.command.sending", "§7[AI] Mesaj gönderiliyor...");
        turkish.put("ai.command.error", "§c[Hata] ");
        turkish.put("ai.command.api_set", "§a{0} API anahtarı ayarlandı ve varsayılan sağlayıcı olarak seçildi!");
        turkish.put("ai.command.help.title", "§6=== AI Sohbet Yardımcısı Komutları ===");
        turkish.put("ai.command.help.chat", "§e/ai <mesaj> §7- AI ile sohbet et");
        turkish.put("ai.command.help.chatgpt", "§e/ai chatgpt <api_key> §7- ChatGPT API anahtarını ayarla");
        turkish.put("ai.command.help.deepseek", "§e/ai deepseek <api_key> §7- DeepSeek API anahtarını ayarla");
        turkish.put("ai.command.help.gemini", "§e/ai gemini <api_key> §7- Gemini API anahtarını ayarla");
        turkish.put("ai.command.help.claude", "§e/ai claude <api_key> §7- Claude API anahtarını ayarla");
        turkish.put("ai.command.help.help", "§e/ai help §7- Bu yardım menüsünü göster");
        turkish.put("ai.command.help.footer", "§7Yapımcı: §6exampledev §7| Sürüm: §61.0.0");
        turkish.put("ai.player.welcome", "§a[AI Sohbet Yardımcısı] §7Hoşgeldiniz! AI ile sohbet etmek için kitabınızı okuyun.");
        turkish.put("ai.player.book_given", "§a[AI Sohbet Yardımcısı] §7Kitabınızı aldınız! Komutlar için okuyun.");
        turkish.put("ai.api.no_key", "API anahtarı bulunamadı: {0}");
        turkish.put("ai.api.connection_error", "Bağlantı hatası: {0}");
        turkish.put("ai.api.response_error", "Hata: {0} - {1}");
        turkish.put("ai.api.parse_error", "Yanıt ayrıştırma hatası: {0}");
        turkish.put("ai.api.parse_failed", "Yanıt ayrıştırılamadı");
        // Codes like "tr_tr" must equal what getCurrentLanguage returns exactly, because HashMap
        // lookup is case-sensitive. A client reporting "TR_TR" would be shown English.
        translations.put("tr_tr", turkish);

        // Russian
        Map<String, String> russian = new HashMap<>();
        russian.put("ai.book.title", "AI Чат Помощник");
        russian.put("ai.book.author", "exampledev");
        russian.put("ai.book.page1", "§6§lAI Чат Помощник§r\n\n§0Автор: §1exampledev§r\n§0Версия: §11.0.0§r\n\n§2Чат с ИИ в игре!§r\n\n§0Проверьте следующие страницы для команд.");
        russian.put("ai.book.page2", "§6§lОсновные Команды§r\n\n§1/ai <сообщение>§r\n§0Чат с ИИ§r\n\n§1/ai help§r\n§0Показать меню помощи§r\n\n§0По умолчанию используется бесплатный ИИ.§r");
        russian.put("ai.book.page3", "§6§lНастройки API§r\n\n§1/ai chatgpt <api_key>§r\n§0ChatGPT API ключ§r\n\n§1/ai deepseek <api_key>§r\n§0DeepSeek API ключ§r\n\n§1/ai gemini <api_key>§r\n§0Gemini API ключ§r");
        russian.put("ai.book.page4", "§6§lДополнительные API§r\n\n§1/ai claude <api_key>§r\n§0Claude API ключ§r\n\n§0Когда вы устанавливаете API ключ, этот провайдер становится по умолчанию.§r\n\n§2Удачи!§r");
        russian.put("ai.command.sending", "§7[AI] Отправка сообщения...");
        russian.put("ai.command.error", "§c[Ошибка] ");
        russian.put("ai.command.api_set", "§a{0} API ключ установлен и выбран как провайдер по умолчанию!");
        russian.put("ai.command.help.title", "§6=== Команды AI Чат Помощника ===");
        russian.put("ai.command.help.chat", "§e/ai <сообщение> §7- Чат с ИИ");
        russian.put("ai.command.help.chatgpt", "§e/ai chatgpt <api_key> §7- Установить ChatGPT API ключ");
        russian.put("ai.command.help.deepseek", "§e/ai deepseek <api_key> §7- Установить DeepSeek API ключ");
        russian.put("ai.command.help.gemini", "§e/ai gemini <api_key> §7- Установить Gemini API ключ");
        russian.put("ai.command.help.claude", "§e/ai claude <api_key> §7- Установить Claude API ключ");
        russian.put("ai.command.help.help", "§e/ai help §7- Показать это меню помощи");
        russian.put("ai.command.help.footer", "§7Автор: §6exampledev §7| Версия: §61.0.0");
        russian.put("ai.player.welcome", "§a[AI Чат Помощник] §7Добро пожаловать! Прочитайте свою книгу для чата с ИИ.");
        russian.put("ai.player.book_given", "§a[AI Чат Помощник] §7Вы получили свою книгу! Прочитайте её для команд.");
        russian.put("ai.api.no_key", "API ключ не найден: {0}");
        russian.put("ai.api.connection_error", "Ошибка соединения: {0}");
        russian.put("ai.api.response_error", "Ошибка: {0} - {1}");
        russian.put("ai.api.parse_error", "Ошибка разбора ответа: {0}");
        russian.put("ai.api.parse_failed", "Не удалось разобрать ответ");
        // Registered under "ru_ru"; this map has the same keys as the English one.
        translations.put("ru_ru", russian);

        // German
        Map<String, String> german = new HashMap<>();
        german.put("ai.book.title", "AI Chat Helfer");
        german.put("ai.book.author", "exampledev");
        german.put("ai.book.page1", "§6§lAI Chat Helfer§r\n\n§0Autor: §1exampledev§r\n§0Version: §11.0.0§r\n\n§2Chatten Sie mit AI im Spiel!§r\n\n§0Überprüfen Sie die nächsten Seiten für Befehle.");
        german.put("ai.book.page2", "§6§lGrundbefehle§r\n\n§1/ai <nachricht>§r\n§0Chat mit AI§r\n\n§1/ai help§r\n§0Hilfemenü anzeigen§r\n\n§0Standardmäßig wird kostenlose AI verwendet.§r");
        german.put("ai.book.page3", "§6§lAPI Einstellungen§r\n\n§1/ai chatgpt <api_key>§r\n§0ChatGPT API Schlüssel§r\n\n§1/ai deepseek <api_key>§r\n§0DeepSeek API Schlüssel§r\n\n§1/ai gemini <api_key>§r\n§0Gemini API Schlüssel§r");
        german.put("ai.book.page4", "§6§lWeitere APIs§r\n\n§1/ai claude <api_key>§r\n§0Claude API Schlüssel§r\n\n§0Wenn Sie einen API-Schlüssel setzen, wird dieser Anbieter zum Standard.§r\n\n§2Viel Spaß!§r");
        german.put("ai.command.sending", "§7[AI] Nachricht wird gesendet...");
        german.put("ai.command.error", "§c[Fehler] ");
        german.put("ai.command.api_set", "§a{0} API Schlüssel gesetzt und als Standard-Anbieter ausgewählt!");
        german.put("ai.command.help.title", "§6=== AI Chat Helfer Befehle ===");
        german.put("ai.command.help.chat", "§e/ai <nachricht> §7- Chat mit AI");
        german.put("ai.command.help.chatgpt", "§e/ai chatgpt <api_key> §7- ChatGPT API Schlüssel setzen");
        german.put("ai.command.help.deepseek", "§e/ai deepseek <api_key> §7- DeepSeek API Schlüssel setzen");
        german.put("ai.command.help.gemini", "§e/ai gemini <api_key> §7- Gemini API Schlüssel setzen");
        german.put("ai.command.help.claude", "§e/ai claude <api_key> §7- Claude API Schlüssel setzen");
        german.put("ai.command.help.help", "§e/ai help §7- Dieses Hilfemenü anzeigen");
        german.put("ai.command.help.footer", "§7Autor: §6exampledev §7| Version: §61.0.0");
        german.put("ai.player.welcome", "§a[AI Chat Helfer] §7Willkommen! Lesen Sie Ihr Buch, um mit AI zu chatten.");
        german.put("ai.player.book_given", "§a[AI Chat Helfer] §7Sie haben Ihr Buch erhalten! Lesen Sie es für Befehle.");
        german.put("ai.api.no_key", "API Schlüssel nicht gefunden: {0}");
        german.put("ai.api.connection_error", "Verbindungsfehler: {0}");
        german.put("ai.api.response_error", "Fehler: {0} - {1}");
        german.put("ai.api.parse_error", "Antwort-Parsing-Fehler: {0}");
        german.put("ai.api.parse_failed", "Antwort konnte nicht geparst werden");
        // Registered under "de_de"; this map has the same keys as the English one.
        translations.put("de_de", german);

        // French
        Map<String, String> french = new HashMap<>();
        french.put("ai.book.title", "Assistant Chat IA");
        french.put("ai.book.author", "exampledev");
        french.put("ai.book.page1", "§6§lAssistant Chat IA§r\n\n§0Auteur: §1exampledev§r\n§0Version: §11.0.0§r\n\n§2Chattez avec l'IA dans le jeu!§r\n\n§0Vérifiez les pages suivantes pour les commandes.");
        french.put("ai.book.page2", "§6§lCommandes de Base§r\n\n§1/ai <message>§r\n§0Chat avec IA§r\n\n§1/ai help§r\n§0Afficher le menu d'aide§r\n\n§0L'IA gratuite est utilisée par défaut.§r");
        french.put("ai.book.page3", "§6§lParamètres API§r\n\n§1/ai chatgpt <api_key>§r\n§0Clé API ChatGPT§r\n\n§1/ai deepseek <api_key>§r\n§0Clé API DeepSeek§r\n\n§1/ai gemini <api_key>§r\n§0Clé API Gemini§r");
        french.put("ai.book.page4", "§6§lPlus d'APIs§r\n\n§1/ai claude <api_key>§r\n§0Clé API Claude§r\n\n§0Quand vous définissez une clé API, ce fournisseur devient par défaut.§r\n\n§2Amusez-vous bien!§r");
        french.put("ai.command.sending", "§7[AI] Envoi du message...");
        french.put("ai.command.error", "§c[Erreur] ");
        french.put("ai.command.api_set", "§a{0} clé API définie et sélectionnée comme fournisseur par défaut!");
        french.put("ai.command.help.title", "§6=== Commandes Assistant Chat IA ===");
        french.put("ai.command.help.chat", "§e/ai <message> §7- Chat avec IA");
        french.put("ai.command.help.chatgpt", "§e/ai chatgpt <api_key> §7- Définir la clé API ChatGPT");
        french.put("ai.command.help.deepseek", "§e/ai deepseek <api_key> §7- Définir la clé API DeepSeek");
        french.put("ai.command.help.gemini", "§e/ai gemini <api_key> §7- Définir la clé API Gemini");
        french.put("ai.command.help.claude", "§e/ai claude <api_key> §7- Définir la clé API Claude");
        french.put("ai.command.help.help", "§e/ai help §7- Afficher ce menu d'aide");
        french.put("ai.command.help.footer", "§7Auteur: §6exampledev §7| Version: §61.0.0");
        french.put("ai.player.welcome", "§a[Assistant Chat IA] §7Bienvenue! Lisez votre livre pour chatter avec l'IA.");
        french.put("ai.player.book_given", "§a[Assistant Chat IA] §7Vous avez reçu votre livre! Lisez-le pour les commandes.");
        french.put("ai.api.no_key", "Clé API non trouvée: {0}");
        french.put("ai.api.connection_error", "Erreur de connexion: {0}");
        french.put("ai.api.response_error", "Erreur: {0} - {1}");
        french.put("ai.api.parse_error", "Erreur d'analyse de réponse: {0}");
        french.put("ai.api.parse_failed", "Impossible d'analyser la réponse");
        // Registered under "fr_fr"; this map has the same keys as the English one.
        translations.put("fr_fr", french);

        // Spanish
        Map<String, String> spanish = new HashMap<>();
        spanish.put("ai.book.title", "Asistente Chat IA");
        spanish.put("ai.book.author", "exampledev");
        spanish.put("ai.book.page1", "§6§lAsistente Chat IA§r\n\n§0Autor: §1exampledev§r\n§0Versión: §11.0.0§r\n\n§2¡Chatea con IA en el juego!§r\n\n§0Revisa las siguientes páginas para comandos.");
        spanish.put("ai.book.page2", "§6§lComandos Básicos§r\n\n§1/ai <mensaje>§r\n§0Chat con IA§r\n\n§1/ai help§r\n§0Mostrar menú de ayuda§r\n\n§0Se usa IA gratuita por defecto.§r");
        spanish.put("ai.book.page3", "§6§lConfiguraciones API§r\n\n§1/ai chatgpt <api_key>§r\n§0Clave API ChatGPT§r\n\n§1/ai deepseek <api_key>§r\n§0Clave API DeepSeek§r\n\n§1/ai gemini <api_key>§r\n§0Clave API Gemini§r");
        spanish.put("ai.book.page4", "§6§lMás APIs§r\n\n§1/ai claude <api_key>§r\n§0Clave API Claude§r\n\n§0Cuando estableces una clave API, ese proveedor se vuelve predeterminado.§r\n\n§2¡Diviértete!§r");
        spanish.put("ai.command.sending", "§7[AI] Enviando mensaje...");
        spanish.put("ai.command.error", "§c[Error] ");
        spanish.put("ai.command.api_set", "§a¡{0} clave API establecida y seleccionada como proveedor predeterminado!");
        spanish.put("ai.command.help.title", "§6=== Comandos Asistente Chat IA ===");
        spanish.put("ai.command.help.chat", "§e/ai <mensaje> §7- Chat con IA");
        spanish.put("ai.command.help.chatgpt", "§e/ai chatgpt <api_key> §7- Establecer clave API ChatGPT");
        spanish.put("ai.command.help.deepseek", "§e/ai deepseek <api_key> §7- Establecer clave API DeepSeek");
        spanish.put("ai.command.help.gemini", "§e/ai gemini <api_key> §7- Establecer clave API Gemini");
        spanish.put("ai.command.help.claude", "§e/ai claude <api_key> §7- Establecer clave API Claude");
        spanish.put("ai.command.help.help", "§e/ai help §7- Mostrar este menú de ayuda");
        spanish.put("ai.command.help.footer", "§7Autor: §6exampledev §7| Versión: §61.0.0");
        spanish.put("ai.player.welcome", "§a[Asistente Chat IA] §7¡Bienvenido! Lee tu libro para chatear con IA.");
        spanish.put("ai.player.book_given", "§a[Asistente Chat IA] §7¡Recibiste tu libro! Léelo para los comandos.");
        spanish.put("ai.api.no_key", "Clave API no encontrada: {0}");
        spanish.put("ai.api.connection_error", "Error de conexión: {0}");
        spanish.put("ai.api.response_error", "Error: {0} - {1}");
        spanish.put("ai.api.parse_error", "Error de análisis de respuesta: {0}");
        spanish.put("ai.api.parse_failed", "No se pudo analizar la respuesta");
        // A language map that omits a key shows the English text for that key, mixed in with its
        // own strings, because translate falls back key by key.
        translations.put("es_es", spanish);
    }

    /**
     * Translates key, then replaces each {i} with args[i].toString() in index order. Placeholders
     * with no matching argument stay as literal text, and extra arguments are ignored. With no
     * arguments the translated text is returned as is, and a null argument throws
     * NullPointerException at toString.
     */
    public static String format(String key, Object... args) {
        String translated = translate(key);
        for (int i = 0; i < args.length; i++) {
            // Replacement runs one index at a time over the already-changed string. If the text
            // inserted for {0} itself contains "{1}", the next pass replaces that too.
            // String.replace changes every occurrence, so a placeholder that appears twice is
            // filled both times.
            translated = translated.replace("{" + i + "}", args[i].toString());
        }
        return translated;
    }
}
