/*
 * Builds the /ai command tree and its handlers. Four provider subcommands are each gated by a
 * source.method_9259(2) check. Each takes the rest of the line as an API key, stores it in the
 * shared AIConfig, and makes that provider the default. /ai help prints translated help lines. Any
 * other text after /ai is sent as a chat message to the current default provider, and the reply
 * reaches the source asynchronously.
 */
package dev.eyw.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import dev.eyw.ai.AIClient;
import dev.eyw.ai.AIConfig;
import dev.eyw.ai.AIProvider;
import dev.eyw.lang.Language;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;

public class AICommand {
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // In Brigadier, a first word equal to a literal's name selects only that literal, so "/ai
        // help" shows help instead of chatting. Any other first word starts the greedy message
        // argument. greedyString keeps spaces, so a key or message takes everything after its
        // keyword.
        dispatcher.register(class_2170.method_9247("ai")
            .then(class_2170.method_9247("chatgpt").requires(source -> source.method_9259(2))
                .then(class_2170.method_9244("apikey", StringArgumentType.greedyString())
                    .executes(context -> setApiKey(context, AIProvider.CHATGPT))
                )
            )
            .then(class_2170.method_9247("deepseek").requires(source -> source.method_9259(2))
                .then(class_2170.method_9244("apikey", StringArgumentType.greedyString())
                    .executes(context -> setApiKey(context, AIProvider.DEEPSEEK))
                )
            )
            .then(class_2170.method_9247("gemini").requires(source -> source.method_9259(2))
                .then(class_2170.method_9244("apikey", StringArgumentType.greedyString())
                    .executes(context -> setApiKey(context, AIProvider.GEMINI))
                )
            )
            .then(class_2170.method_9247("claude").requires(source -> source.method_9259(2))
                .then(class_2170.method_9244("apikey", StringArgumentType.greedyString())
                    .executes(context -> setApiKey(context, AIProvider.CLAUDE))
                )
            )
            .then(class_2170.method_9247("help")
                .executes(AICommand::showHelp)
            )
            .then(class_2170.method_9244("message", StringArgumentType.greedyString())
                .executes(AICommand::executeChat)
            )
        );
    }
    
    /**
     * Sends a notice at once and returns 1 before any reply exists. The reply or the error is
     * delivered later by the future's callbacks, which may run on another thread.
     */
    private static int executeChat(CommandContext<class_2168> context) {
        String message = StringArgumentType.getString(context, "message");
        class_2168 source = context.getSource();
        // The provider is read once here, so a default changed while the request is pending does
        // not alter where this message goes or how its reply is labelled.
        AIProvider provider = AIConfig.getInstance().getDefaultProvider();
        
        source.method_9226(() -> class_2561.method_43470(Language.translate("ai.command.sending")), false);
        
        AIClient.sendMessage(message, provider)
            .thenAccept(response -> {
                // The reply is prefixed with the provider's display name in brackets, using
                // section-sign formatting codes for the colours.
                source.method_9226(() -> class_2561.method_43470("§b[" + provider.getDisplayName() + "] §f" + response), false);
            })
            .exceptionally(throwable -> {
                // The throwable reaching this stage is a CompletionException wrapping the failure,
                // so the printed text is the cause's toString(), class name included.
                source.method_9226(() -> class_2561.method_43470(Language.translate("ai.command.error") + throwable.getMessage()), false);
                // Returning null ends the chain normally, so the failure is reported once here and
                // not rethrown.
                return null;
            });
        
        return 1;
    }
    
    /**
     * Overwrites any earlier key for this provider and switches the default to it, so the next
     * chat message goes there. The key is held in the shared AIConfig map, and the confirmation
     * names only the provider, not the key.
     */
    private static int setApiKey(CommandContext<class_2168> context, AIProvider provider) {
        String apiKey = StringArgumentType.getString(context, "apikey");
        class_2168 source = context.getSource();
        
        AIConfig.getInstance().setApiKey(provider, apiKey);
        AIConfig.getInstance().setDefaultProvider(provider);
        
        source.method_9226(() -> class_2561.method_43470(Language.format("ai.command.api_set", provider.getDisplayName())), false);
        return 1;
    }
    
    /**
     * Prints the help as eight separate chat lines, with each key resolved through Language at
     * call time.
     */
    private static int showHelp(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();
        
        source.method_9226(() -> class_2561.method_43470(Language.translate("ai.command.help.title")), false);
        source.method_9226(() -> class_2561.method_43470(Language.translate("ai.command.help.chat")), false);
        source.method_9226(() -> class_2561.method_43470(Language.translate("ai.command.help.chatgpt")), false);
        source.method_9226(() -> class_2561.method_43470(Language.translate("ai.command.help.deepseek")), false);
        source.method_9226(() -> class_2561.method_43470(Language.translate("ai.command.help.gemini")), false);
        source.method_9226(() -> class_2561.method_43470(Language.translate("ai.command.help.claude")), false);
        source.method_9226(() -> class_2561.method_43470(Language.translate("ai.command.help.help")), false);
        source.method_9226(() -> class_2561.method_43470(Language.translate("ai.command.help.footer")), false);
        
        return 1;
    }
}
