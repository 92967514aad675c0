/*
 * Registers the /cavebuddy command tree when the server builds its commands, and routes each
 * subcommand to a handler for the player who ran it. Handlers find the player's canary through
 * CanaryCompanions, either the nearest owned one within 256 blocks or the shared recall path, then
 * report in chat or on the action bar. Each returns 1 on success and 0 when no companion is found.
 * Resetting or setting bond minutes requires permission level 2, and getPlayerOrException makes
 * every subcommand fail for non-player sources such as the console.
 */
package com.jaldarex.cavebuddy;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.jaldarex.cavebuddy.entity.CanaryEntity;
import com.jaldarex.cavebuddy.ui.CanaryPanel;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@EventBusSubscriber(modid = CaveBuddy.MODID)
public final class CanaryCommands {
    private CanaryCommands() {}

    @SubscribeEvent
    public static void register(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
        // The executes call on the root literal runs help when /cavebuddy is typed with no
        // subcommand.
        dispatcher.register(Commands.literal("cavebuddy")
                .then(Commands.literal("status").executes(ctx -> status(ctx.getSource().getPlayerOrException())))
                .then(Commands.literal("recall").executes(ctx -> recall(ctx.getSource().getPlayerOrException())))
                .then(Commands.literal("panel").executes(ctx -> panel(ctx.getSource().getPlayerOrException())))
                .then(Commands.literal("resetbond")
                        .requires(source -> source.hasPermission(2))
                        .executes(ctx -> reset(ctx.getSource().getPlayerOrException())))
                .then(Commands.literal("setbond")
                        .requires(source -> source.hasPermission(2))
                        .then(Commands.argument("minutes", IntegerArgumentType.integer(0, 100000))
                                .executes(ctx -> setBond(ctx.getSource().getPlayerOrException(), IntegerArgumentType.getInteger(ctx, "minutes")))))
                .executes(ctx -> help(ctx.getSource().getPlayerOrException())));
    }

    private static int status(ServerPlayer player) {
        // Only loaded, living canaries owned by this player and inside the player's box grown by
        // 256 blocks count; the closest by squared distance wins.
        CanaryEntity canary = CanaryCompanions.nearestOwned(player, 256).orElse(null);
        if (canary == null) {
            player.sendSystemMessage(Component.literal("§8[§eCave Buddy§8] §7No loaded companion found nearby."));
            return 0;
        }

        BondRank rank = BondRank.forMinutes(canary.undergroundMinutes());
        // The mode text puts recovery first, so a canary resting after Last Chirp reads
        // "Recovering" even though it is also ordered to sit.
        player.sendSystemMessage(Component.literal(
                "§8[§eCave Buddy§8] §fRank: " + rank.styled() + " §8| §fBond: §e"
                        + canary.undergroundMinutes() + " min §8| §fMode: §e"
                        + (canary.isRecovering() ? "Recovering" : canary.isOrderedToSit() ? "Sitting" : "Following")));
        return 1;
    }

    private static int recall(ServerPlayer player) {
        boolean ok = CanaryCompanions.recall(player);
        // The true flag shows the reply on the action bar instead of in chat, matching the
        // whistle's feedback.
        player.displayClientMessage(Component.literal(ok
                ? "§eYour canary heard the whistle."
                : "§7No active canary found nearby."), true);
        return ok ? 1 : 0;
    }

    private static int panel(ServerPlayer player) {
        CanaryPanel.open(player);
        return 1;
    }

    private static int reset(ServerPlayer player) {
        CanaryEntity canary = CanaryCompanions.nearestOwned(player, 256).orElse(null);
        // Fails silently with 0; unlike status, no chat message tells the operator that no canary
        // was found.
        if (canary == null) return 0;
        canary.resetProgress();
        player.sendSystemMessage(Component.literal("§8[§eCave Buddy§8] §fCompanion bond progress reset."));
        return 1;
    }

    private static int setBond(ServerPlayer player, int minutes) {
        CanaryEntity canary = CanaryCompanions.nearestOwned(player, 256).orElse(null);
        if (canary == null) return 0;
        // Changing the minutes also moves the rank, because rank is always computed from minutes
        // through BondRank.forMinutes.
        canary.setUndergroundMinutes(minutes);
        player.sendSystemMessage(Component.literal("§8[§eCave Buddy§8] §fTest bond set to §e" + minutes + " minutes§f."));
        return 1;
    }

    private static int help(ServerPlayer player) {
        player.sendSystemMessage(Component.literal("§e/cavebuddy status§7, §e/cavebuddy recall§7, §e/cavebuddy panel"));
        return 1;
    }
}
