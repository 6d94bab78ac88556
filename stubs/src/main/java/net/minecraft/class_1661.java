// Stand-in for Minecraft's PlayerInventory (intermediary names): 36 slots of one stack each.
package net.minecraft;

import java.util.Arrays;

public class class_1661 {
    private final class_1799[] slots = new class_1799[36];

    public class_1661() {
        Arrays.fill(slots, class_1799.EMPTY);
    }

    public int method_5439() {
        return slots.length;
    }

    public class_1799 method_5438(int slot) {
        return slots[slot];
    }

    /**
     * Takes only the first EMPTY slot, whereas Minecraft's insertStack also merges into matching
     * stacks.
     */
    public boolean method_7394(class_1799 stack) {
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] == class_1799.EMPTY) {
                slots[i] = stack;
                return true;
            }
        }
        return false;
    }
}
