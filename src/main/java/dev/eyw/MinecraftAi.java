/*
 * Mod entry point. onInitialize runs once at load: it registers items and player event handlers,
 * then hooks a callback that adds the /ai command tree to each dispatcher it is given, and finally
 * logs a load message.
 */
package dev.eyw;

import dev.eyw.commands.AICommand;
import dev.eyw.events.PlayerEvents;
import dev.eyw.items.ModItems;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MinecraftAi implements ModInitializer {
    public static final String MOD_ID = "minecraft-ai";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        // Register mod items
        ModItems.registerModItems();
        
        // Register event handlers
        PlayerEvents.registerEvents();
        
        // Register commands
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            AICommand.register(dispatcher);
        });
        
        LOGGER.info("AI Helper loaded!");
    }
}
