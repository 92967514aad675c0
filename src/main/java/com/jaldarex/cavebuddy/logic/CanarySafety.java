/*
 * Runs the canary's per-tick server logic: growing its bond while the owner is underground, and
 * warning the owner about nearby danger. tick is the entry point and gates on config, tame state,
 * a server level, an owner who is not a spectator and distance. It then calls tickBond, and, once
 * the warning cooldown has passed, it calls detect to collect every active hazard and warn to
 * announce the one with the highest priority. State is kept on the canary entity: the last bond
 * tick, the last warning tick, the underground minutes and a low-tool-warned flag. detect clears
 * that flag and warn sets it. Config seconds are multiplied by 20 to get game ticks.
 */
package com.jaldarex.cavebuddy.logic;

import com.jaldarex.cavebuddy.BondRank;
import com.jaldarex.cavebuddy.Config;
import com.jaldarex.cavebuddy.Hazard;
import com.jaldarex.cavebuddy.entity.CanaryEntity;
import com.jaldarex.cavebuddy.registry.ModSounds;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.phys.AABB;

/**
 * Server-side logic of the Cave Buddy: grows the canary's bond while its owner is underground
 * and warns the owner about the most pressing nearby hazard with a message, particles and a chirp.
 */
public final class CanarySafety {

    /** Run the bond and warning logic for one canary. */
    public static void tick(CanaryEntity canary) {
        // Any failed guard returns before the canary's timers or counters are touched.
        if (!Config.ENABLED.get() || !canary.isTame() || canary.isRemoved()) return;
        if (!(canary.level() instanceof ServerLevel level)) return;
        if (!(canary.getOwner() instanceof ServerPlayer player) || player.isSpectator()) return;

        // Stay quiet when the owner is more than 24 blocks away.
        if (player.distanceToSqr(canary) > 24.0 * 24.0) return;

        // The bond step runs before the cooldown check, so it keeps advancing while warnings are
        // suppressed.
        tickBond(canary, player, level);

        long now = level.getGameTime();
        // With a 10 second cooldown, detection is skipped until 200 ticks after lastWarningTick;
        // only warn moves that stamp, so detection reruns every tick while nothing is found.
        if (now - canary.lastWarningTick() < Config.WARNING_COOLDOWN_SECONDS.get() * 20L) return;

        Hazard hazard = detect(canary, player, level);
        if (hazard != null) warn(canary, player, level, hazard);
    }

    /** Passive underground minutes; bond ranks tick up with them. */
    private static void tickBond(CanaryEntity canary, ServerPlayer player, ServerLevel level) {
        long now = level.getGameTime();
        long step = Config.BOND_GAIN_SECONDS.get() * 20L;
        if (now - canary.lastBondTick() < step) return;
        // The stamp is saved before the underground test, so a step spent on the surface is still
        // used up and at most one minute is added per step (60 seconds gives 1200 ticks).
        canary.setLastBondTick(now);

        // Bond only grows while the player is underground.
        if (player.getY() >= 64 || level.canSeeSky(player.blockPosition())) return;

        // Ranks are compared on either side of the single added minute, so the announcement fires
        // only on the minute that crosses a threshold.
        BondRank before = BondRank.forMinutes(canary.undergroundMinutes());
        canary.addUndergroundMinute();
        BondRank after = BondRank.forMinutes(canary.undergroundMinutes());
        if (after != before) {
            player.sendSystemMessage(Component.literal("§8[§eCave Buddy§8] §fYour canary is now "
                    + after.styled() + "§f!"));
            level.playSound(null, canary.blockPosition(), SoundEvents.PLAYER_LEVELUP,
                    SoundSource.NEUTRAL, 0.8F, 1.4F);
            level.sendParticles(ParticleTypes.HAPPY_VILLAGER,
                    canary.getX(), canary.getY() + 0.4, canary.getZ(), 16, 0.25, 0.3, 0.25, 0.05);
        }
    }

    /**
     * Find the most pressing hazard around the player, or null if everything looks safe.
     * Also resets the low-tool memory once the held pickaxe is no longer worn down.
     */
    private static Hazard detect(CanaryEntity canary, ServerPlayer player, ServerLevel level) {
        // Every active hazard is gathered first; which one wins is decided at the end by priority,
        // not by the order of the checks.
        EnumSet<Hazard> found = EnumSet.noneOf(Hazard.class);

        // Oxygen check.
        if (Config.WARN_LOW_AIR.get() && player.getAirSupply() < 100) {
            found.add(Hazard.LOW_AIR);
        }

        int radius = Config.WARNING_RADIUS.get();
        // The inflated bounding box is a cube reaching radius blocks out on each side of the
        // player, not a sphere.
        AABB box = player.getBoundingBox().inflate(radius);

        if (Config.WARN_CREEPERS.get() && !level.getEntitiesOfClass(Creeper.class, box,
                c -> c.isAlive() && !c.isAlliedTo(player)).isEmpty()) {
            found.add(Hazard.CREEPER);
        }

        if (Config.WARN_HOSTILES.get()) {
            List<Monster> hostiles = level.getEntitiesOfClass(Monster.class, box,
                    m -> m.isAlive() && !(m instanceof Creeper) && !m.isAlliedTo(player));
            if (!hostiles.isEmpty()) found.add(Hazard.HOSTILE);
        }

        // The lava scan is capped at 5 blocks whatever the configured radius is, which keeps the
        // block loop small.
        if (Config.WARN_LAVA.get() && lavaNearby(level, player.blockPosition(), Math.min(5, radius))) {
            found.add(Hazard.LAVA);
        }

        // Tool durability: warn once while the pickaxe stays worn down.
        ItemStack main = player.getMainHandItem();
        if (main.getItem() instanceof PickaxeItem && main.isDamageableItem()) {
            int remaining = main.getMaxDamage() - main.getDamageValue();
            // The threshold is the larger of 3 and 5% of max durability rounded up: for max 1561
            // it is ceil(78.05) = 79 remaining; for max 59 it is ceil(2.95) = 3.
            boolean low = remaining <= Math.max(3, Math.ceil(main.getMaxDamage() * 0.05));
            // The flag is reset even when WARN_TOOL is off, so switching tool warnings on later
            // starts fresh.
            if (!low) {
                // Tool is healthy — the next drop can warn fresh.
                canary.setLowToolWarned(false);
            } else if (Config.WARN_TOOL.get() && !canary.lowToolWarned()) {
                found.add(Hazard.LOW_TOOL);
            }
        } else {
            canary.setLowToolWarned(false); // not holding a damageable pickaxe
        }

        // Darkness underground.
        if (Config.WARN_DARKNESS.get() && player.getY() < 64 && !level.canSeeSky(player.blockPosition())
                && level.getMaxLocalRawBrightness(player.blockPosition()) <= 3) {
            found.add(Hazard.DARKNESS);
        }

        // Stream.max keeps the first element on ties, and EnumSet iterates in declaration order,
        // so equal priorities go to the earlier constant; an empty set gives null, which tick
        // checks.
        return found.stream().max(Comparator.comparingInt(h -> h.priority)).orElse(null);
    }

    /**
     * Scans a box of (2r+1)² columns by 5 layers around the player (605 blocks for r = 5) and
     * returns at the first lava fluid; the reused mutable position avoids a new object for every
     * block.
     */
    private static boolean lavaNearby(ServerLevel level, BlockPos center, int radius) {
        BlockPos.MutableBlockPos mp = new BlockPos.MutableBlockPos();
        for (int dy = -2; dy <= 2; dy++) {
            for (int dx = -radius; dx <= radius; dx++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    mp.set(center.getX() + dx, center.getY() + dy, center.getZ() + dz);
                    if (level.getFluidState(mp).is(FluidTags.LAVA)) return true;
                }
            }
        }
        return false;
    }

    private static void warn(CanaryEntity canary, ServerPlayer player, ServerLevel level, Hazard hazard) {
        // Stamping the cooldown here is what keeps tick from warning again on the next tick.
        canary.setLastWarningTick(level.getGameTime());
        canary.recordDanger();
        // The flag is set only when LOW_TOOL actually wins, so a tool warning that is outranked
        // stays pending for a later tick.
        if (hazard == Hazard.LOW_TOOL) canary.setLowToolWarned(true);

        // Passing true shows the text on the action bar rather than in chat.
        player.displayClientMessage(
                Component.literal("§8[§eCanary§8] " + hazard.message),
                true);

        // Each hazard gets its own particle; creepers get a bigger burst.
        var particle = switch (hazard) {
            case CREEPER -> ParticleTypes.DAMAGE_INDICATOR;
            case LAVA -> ParticleTypes.FLAME;
            case LOW_AIR -> ParticleTypes.BUBBLE;
            case LOW_TOOL -> ParticleTypes.ENCHANT;
            case HOSTILE -> ParticleTypes.ANGRY_VILLAGER;
            case DARKNESS -> ParticleTypes.SMOKE;
        };
        // Creepers get 10 particles and every other hazard gets 6.
        level.sendParticles(particle, canary.getX(), canary.getY() + 0.35, canary.getZ(),
                hazard == Hazard.CREEPER ? 10 : 6, 0.18, 0.2, 0.18, 0.02);

        // The default branch covers LOW_TOOL and DARKNESS.
        SoundEvent chirp = switch (hazard) {
            case CREEPER, LOW_AIR -> ModSounds.PANIC_CHIRP.get();
            case LAVA, HOSTILE -> ModSounds.WARNING_CHIRP.get();
            default -> ModSounds.SWEET_CHIRP.get();
        };
        // A null player argument sends the sound to every nearby listener, including the owner.
        level.playSound(null, canary.blockPosition(), chirp,
                SoundSource.NEUTRAL, hazard == Hazard.CREEPER ? 1.0F : 0.75F, 1.0F);
    }

    private CanarySafety() {
    }
}
