/*
 * Server event handlers that give a player the guide book after a respawn or a copy that happens
 * while alive, if the new inventory lacks it. A stack counts as the book when it carries the
 * class_9334.field_49606 component and its title text equals the current
 * Language.translate("ai.book.title"). A language change between giving and checking therefore
 * makes an existing book go unseen.
 */
package dev.eyw.events;

import dev.eyw.items.AIBookItem;
import dev.eyw.lang.Language;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_9334;

public class PlayerEvents {
    
    public static void registerEvents() {
        ServerPlayerEvents.AFTER_RESPAWN.register(PlayerEvents::onPlayerRespawn);
        ServerPlayerEvents.COPY_FROM.register(PlayerEvents::onPlayerCopy);
    }
    
    private static void onPlayerRespawn(class_3222 oldPlayer, class_3222 newPlayer, boolean alive) {
        if (alive) {
            // Player respawned alive (not death respawn); the book is given only when it is missing
            onPlayerCopy(oldPlayer, newPlayer, alive);
        }
    }
    
    private static void onPlayerCopy(class_3222 oldPlayer, class_3222 newPlayer, boolean alive) {
        if (alive) {
            // Player was copied while alive
            // Check if they already have the AI book
            boolean hasAIBook = false;
            // Scans every slot index the inventory reports and stops at the first match. A book
            // that was dropped or stored in a container is not counted.
            for (int i = 0; i < newPlayer.method_31548().method_5439(); i++) {
                class_1799 stack = newPlayer.method_31548().method_5438(i);
                if (stack.method_57826(class_9334.field_49606) && 
                    stack.method_58694(class_9334.field_49606).comp_2419().comp_2369().equals(Language.translate("ai.book.title"))) {
                    hasAIBook = true;
                    break;
                }
            }
            
            if (!hasAIBook) {
                giveAIBook(newPlayer);
            }
        }
    }
    
    private static void giveAIBook(class_3222 player) {
        class_1799 aiBook = AIBookItem.createAIBook();
        boolean added = player.method_31548().method_7394(aiBook);
        // When the inventory has no room, the book is dropped through method_7328 instead. The
        // message after this is sent in either case.
        if (!added) {
            player.method_7328(aiBook, false);
        }
        player.method_7353(class_2561.method_43470(Language.translate("ai.player.book_given")), false);
    }
}
