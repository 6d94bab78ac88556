/*
 * Injects at the tail of class_3222's onSpawn. It scans the player's inventory for a stack whose
 * title matches the translated "ai.book.title". If none is found, it creates a book through
 * AIBookItem, adds it or drops it when the inventory is full, and sends a welcome message. A
 * player already holding the book gets neither the book nor the welcome.
 */
package dev.eyw.mixin;

import dev.eyw.items.AIBookItem;
import dev.eyw.lang.Language;

import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_9334;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3222.class)
public class PlayerJoinMixin {
    
    @Inject(method = "onSpawn", at = @At("TAIL"))
    private void giveAIBookOnFirstJoin(CallbackInfo ci) {
        // The double cast is needed because the mixin class is not a class_3222 at compile time,
        // while at run time this body executes inside that class.
        class_3222 player = (class_3222)(Object) this;
        
        // Check if player already has the AI book
        boolean hasAIBook = false;
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            class_1799 stack = player.method_31548().method_5438(i);
            if (stack.method_57826(class_9334.field_49606) && 
                stack.method_58694(class_9334.field_49606).comp_2419().comp_2369().equals(Language.translate("ai.book.title"))) {
                hasAIBook = true;
                break;
            }
        }
        
        if (!hasAIBook) {
            // Give AI book to the player
            class_1799 aiBook = AIBookItem.createAIBook();
            boolean added = player.method_31548().method_7394(aiBook);
            if (!added) {
                player.method_7328(aiBook, false);
            }
            
            // Send welcome message
            player.method_7353(class_2561.method_43470(Language.translate("ai.player.welcome")), false);
        }
    }
}
