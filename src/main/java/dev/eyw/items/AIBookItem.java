/*
 * Builds a fresh book stack whose title, author and four pages come from translation keys resolved
 * when the method runs. The book is therefore fixed in the language active at that moment. The
 * title string also serves as the marker that PlayerEvents and PlayerJoinMixin compare against to
 * decide whether a player already has the book.
 */
package dev.eyw.items;

import dev.eyw.lang.Language;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_9262;
import net.minecraft.class_9302;
import net.minecraft.class_9334;

public class AIBookItem {

    public static class_1799 createAIBook() {
        class_1799 book = new class_1799(class_1802.field_8360); // WRITTEN_BOOK
        
        // Adding or removing a page means changing this list and supplying a matching translation
        // key.
        List<class_9262<class_2561>> pages = List.of(
            class_9262.method_57137(class_2561.method_43470(Language.translate("ai.book.page1"))),
            class_9262.method_57137(class_2561.method_43470(Language.translate("ai.book.page2"))),
            class_9262.method_57137(class_2561.method_43470(Language.translate("ai.book.page3"))),
            class_9262.method_57137(class_2561.method_43470(Language.translate("ai.book.page4")))
        );
        
        class_9302 content = new class_9302(
            class_9262.method_57137(Language.translate("ai.book.title")),
            Language.translate("ai.book.author"),
            0,
            pages,
            true
        );
        
        book.method_57379(class_9334.field_49606, content);

        return book;
    }
}
