// Stand-in for Minecraft's ServerPlayerEntity (intermediary names): what the player is told or drops is printed;
// the permission level stands in for the server's operator list (0: not an operator).
package net.minecraft;

public class class_3222 {
    public final String name;
    public int permissionLevel;
    private final class_1661 inventory = new class_1661();

    public class_3222(String name) {
        this.name = name;
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public void method_7328(class_1799 stack, boolean retainOwnership) {
        System.out.println(name + " drops " + stack);
    }

    public void method_7353(class_2561 message, boolean overlay) {
        System.out.println("[" + name + "] " + message);
    }

    public void onSpawn() {
    }
}
