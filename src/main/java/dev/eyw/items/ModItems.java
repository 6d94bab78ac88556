package dev.eyw.items;

public class ModItems {
    
    public static void registerModItems() {
        // Nothing to register
    }
}
