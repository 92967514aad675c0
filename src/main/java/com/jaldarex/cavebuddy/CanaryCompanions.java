package com.jaldarex.cavebuddy;

import com.jaldarex.cavebuddy.data.CanaryRegistryData;
import com.jaldarex.cavebuddy.entity.CanaryEntity;

import java.util.Comparator;
import java.util.Optional;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;

/** Shared companion lookup and recall, used by the whistle and commands. */
public final class CanaryCompanions {
    private CanaryCompanions() {}

    /**
     * inflate(radius) makes a cube, so canaries in its corners can be up to radius times the
     * square root of 3 away. Only loaded, living canaries owned by this player count. The nearest
     * one is chosen by squared distance. The Optional is empty when none match.
     */
    public static Optional<CanaryEntity> nearestOwned(ServerPlayer player, double radius) {
        return player.serverLevel().getEntitiesOfClass(CanaryEntity.class,
                        player.getBoundingBox().inflate(radius), candidate -> candidate.isAlive() && candidate.isOwnedBy(player))
                .stream()
                .min(Comparator.comparingDouble(player::distanceToSqr));
    }

    /** Returns the canary's saved root tag when one is riding this player's shoulder. */
    public static CompoundTag shoulderCanaryTag(ServerPlayer player) {
        // Checks the left shoulder first. Returns null when neither shoulder holds a canary.
        CompoundTag left = player.getShoulderEntityLeft();
        if ("cavebuddy:canary".equals(left.getString("id"))) return left;
        CompoundTag right = player.getShoulderEntityRight();
        return "cavebuddy:canary".equals(right.getString("id")) ? right : null;
    }

    public static boolean recall(ServerPlayer player) {
        // A shoulder-riding canary is not a loaded entity; flush it back first so the
        // recall has something real to find.
        if (shoulderCanaryTag(player) != null) player.removeEntitiesOnShoulder();

        // Falls back to the server-wide registry when no owned canary is loaded within 256 blocks.
        // That lookup may still give null.
        CanaryEntity canary = nearestOwned(player, 256)
                .orElseGet(() -> CanaryRegistryData
                        .get(player.getServer()).findForOwner(player.getServer(), player.getUUID()));
        if (canary == null) return false;

        // Dismount and stand up before moving next to the player.
        canary.stopRiding();
        canary.setOrderedToSit(false);
        boolean moved;
        // Same-level teleports count as success. The 0.7-block offset keeps the canary out of the
        // player's hitbox.
        if (canary.level() == player.level()) {
            canary.teleportTo(player.getX() + 0.7, player.getY() + 0.2, player.getZ() + 0.7);
            moved = true;
        } else if (Config.CROSS_DIMENSION_RECALL.get()) {
            moved = canary.teleportTo(player.serverLevel(), player.getX() + 0.7, player.getY() + 0.2,
                    player.getZ() + 0.7, Set.of(), canary.getYRot(), canary.getXRot());
        } else {
            // Refuses a canary in another dimension unless the config allows cross-dimension
            // recall.
            return false;
        }
        if (moved) {
            // Clears any old path so the canary does not walk back toward its previous target.
            canary.getNavigation().stop();
        }
        return moved;
    }
}
