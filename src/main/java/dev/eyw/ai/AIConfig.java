/*
 * Process-wide holder for the chosen provider and the per-provider API keys. getInstance builds a
 * single instance lazily on its first call, and every caller then shares and changes that
 * instance. The default provider starts as FREE, and the constructor seeds a key for FREE.
 */
package dev.eyw.ai;

import java.util.HashMap;
import java.util.Map;

public class AIConfig {
    private static AIConfig instance;
    private AIProvider defaultProvider = AIProvider.FREE;
    private Map<AIProvider, String> apiKeys = new HashMap<>();
    private String freeApiKey = "YOUR_FREE_API_KEY";
    
    private AIConfig() {
        // Initialize with free AI key
        apiKeys.put(AIProvider.FREE, freeApiKey);
    }
    
    public static AIConfig getInstance() {
        if (instance == null) {
            instance = new AIConfig();
        }
        return instance;
    }
    
    public AIProvider getDefaultProvider() {
        return defaultProvider;
    }
    
    public void setDefaultProvider(AIProvider provider) {
        this.defaultProvider = provider;
    }
    
    public String getApiKey(AIProvider provider) {
        return apiKeys.get(provider);
    }
    
    public void setApiKey(AIProvider provider, String apiKey) {
        apiKeys.put(provider, apiKey);
    }
    
    public boolean hasApiKey(AIProvider provider) {
        // True only when a key is stored and non-empty. A provider mapped to null or to an empty
        // string counts as having no key.
        return apiKeys.containsKey(provider) && apiKeys.get(provider) != null && !apiKeys.get(provider).isEmpty();
    }
}
