// Stand-in for the Minecraft client with its integrated server: starts the mod's entrypoints, fires the command
// registration, then plays one action a line of standard input:
//   join <player> | fill <player> | inventory <player> | command <player> /<command> | op <player> (level 4)
//   respawn <player> (after death) | return <player> (alive, from the End)
package stubs;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3222;

public class Game {
    public static void run(List<String> main, List<String> client, String language) throws Exception {
        new class_310(language);
        for (String name : main) {
            ((ModInitializer) Class.forName(name).getConstructor().newInstance()).onInitialize();
        }
        for (String name : client) {
            ((ClientModInitializer) Class.forName(name).getConstructor().newInstance()).onInitializeClient();
        }
        CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
        // Both the registry-access and environment arguments are passed as null here, whereas
        // Fabric API hands registration callbacks real values, so a callback that reads either one
        // gets null in this stub.
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, null);

        Map<String, class_3222> players = new HashMap<>();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split(" ", 3);
            if (words.length < 2) {
                continue;
            }
            class_3222 player = players.computeIfAbsent(words[1], class_3222::new);
            class_1661 inventory = player.method_31548();
            switch (words[0]) {
                case "join" -> player.onSpawn();
                case "fill" -> {
                    while (inventory.method_7394(new class_1799(new class_1792("Dirt")))) {
                    }
                }
                case "op" -> player.permissionLevel = 4;
                case "inventory" -> stacks(inventory).forEach(stack -> System.out.println(player.name + " holds " + stack));
                case "command" -> {
                    try {
                        dispatcher.execute(words.length > 2 ? words[2].replaceFirst("^/", "") : "", new class_2168(player));
                    } catch (CommandSyntaxException e) {
                        player.method_7353(class_2561.method_43470(e.getMessage()), false);
                    }
                }
                case "respawn", "return" -> {
                    boolean alive = words[0].equals("return");
                    class_3222 newPlayer = new class_3222(player.name);
                    newPlayer.permissionLevel = player.permissionLevel;
                    if (alive) {
                        stacks(inventory).forEach(newPlayer.method_31548()::method_7394);
                    }
                    ServerPlayerEvents.COPY_FROM.invoker().copyFromPlayer(player, newPlayer, alive);
                    ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(player, newPlayer, alive);
                    players.put(player.name, newPlayer);
                }
                default -> System.out.println("Unknown action: " + line);
            }
        }
        ForkJoinPool.commonPool().awaitQuiescence(2, TimeUnit.MINUTES);
    }

    private static List<class_1799> stacks(class_1661 inventory) {
        List<class_1799> stacks = new ArrayList<>();
        for (int i = 0; i < inventory.method_5439(); i++) {
            if (inventory.method_5438(i) != class_1799.EMPTY) {
                stacks.add(inventory.method_5438(i));
            }
        }
        return stacks;
    }
}
