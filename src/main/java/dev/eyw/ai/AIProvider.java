/*
 * Fixed set of AI back ends. Each constant pairs a display name shown in chat replies with the
 * endpoint URL that getApiUrl returns. The constants also serve as the keys of AIConfig's key map.
 */
package dev.eyw.ai;

public enum AIProvider {
    CHATGPT("ChatGPT", "https://api.openai.com/v1/chat/completions"),
    DEEPSEEK("DeepSeek", "https://api.deepseek.com/chat/completions"),
    GEMINI("Gemini", "https://generativelanguage.googleapis.com/v1beta/models/gemini-1.5-flash-latest:generateContent"),
    CLAUDE("Claude", "https://api.anthropic.com/v1/messages"),
    /**
     * FREE is AIConfig's starting default and the only provider that has a key before any is set.
     */
    FREE("Free AI", "https://api.groq.com/openai/v1/chat/completions");
    
    private final String displayName;
    private final String apiUrl;
    
    AIProvider(String displayName, String apiUrl) {
        this.displayName = displayName;
        this.apiUrl = apiUrl;
    }
    
    public String getDisplayName() {
        return displayName;
    }
    
    public String getApiUrl() {
        return apiUrl;
    }
}
