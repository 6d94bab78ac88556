// Stand-in for Minecraft's ItemStack (intermediary names): an item with its data components.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1799 {
    public static final class_1799 EMPTY = new class_1799(new class_1792("Air"));
    public final class_1792 item;
    private final Map<class_9331<?>, Object> components = new HashMap<>();

    public class_1799(class_1792 item) {
        this.item = item;
    }

    public boolean method_57826(class_9331<?> type) {
        return components.containsKey(type);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_58694(class_9331<? extends T> type) {
        return (T) components.get(type);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<? super T> type, T value) {
        return (T) components.put(type, value);
    }

    /**
     * Minecraft's ItemStack prints its count and item. Here a book also shows its title, author
     * and pages.
     */
    @Override
    public String toString() {
        class_9302 book = method_58694(class_9334.field_49606);
        if (book == null) {
            return item.name();
        }
        StringBuilder text = new StringBuilder(item.name() + " \"" + book.comp_2419().comp_2369() + "\" by " + book.author());
        book.pages().forEach(page -> text.append("\n  ").append(page.comp_2369()));
        return text.toString();
    }
}
