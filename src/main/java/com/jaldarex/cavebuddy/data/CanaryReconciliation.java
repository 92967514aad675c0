package com.jaldarex.cavebuddy.data;

import com.jaldarex.cavebuddy.entity.CanaryEntity;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

/**
 * When any canary joins a level, heal the world-data registry and, if it is a
 * duplicate of an owner's canonical canary, cancel its join.
 */
@EventBusSubscriber(modid = "cavebuddy")
public final class CanaryReconciliation {
    @SubscribeEvent
    public static void onJoin(EntityJoinLevelEvent event) {
        // Runs on the server only; client joins are left alone.
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        if (!(event.getEntity() instanceof CanaryEntity canary)) return;

        CanaryRegistryData registry = CanaryRegistryData.get(level.getServer());
        if (!registry.reconcile(canary)) {
            // A cancelled join keeps the duplicate out of the level; the canonical canary stays.
            event.setCanceled(true);
            // The notice goes only to an owner who is an online ServerPlayer.
            if (canary.getOwner() instanceof ServerPlayer player) {
                player.sendSystemMessage(Component.literal("§8[§eCave Buddy§8] §7A duplicate companion was safely ignored."));
            }
        }
    }

    private CanaryReconciliation() {}
}
