// Stand-in for Minecraft's Items (intermediary names).
package net.minecraft;

public class class_1802 {
    public static final class_1792 field_8360 = new class_1792("Written Book");
}
