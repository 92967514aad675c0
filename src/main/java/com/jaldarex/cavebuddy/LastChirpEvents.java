/*
 * Cancels damage that would kill a survival player when an owned, rested canary of Veteran rank or
 * higher is within 32 blocks. The handler runs on the pre-damage event, checks lethality against
 * health plus absorption, then heals and buffs the player. It stamps the canary's chirp tick,
 * records the save and puts the canary into a timed recovery: sitting and without AI. The cooldown
 * and recovery length come from Config in seconds and are compared in game ticks.
 */
package com.jaldarex.cavebuddy;

import com.jaldarex.cavebuddy.entity.CanaryEntity;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

/**
 * Last Chirp: Veteran+ companions absorb a killing blow once, then rest.
 */
@EventBusSubscriber(modid = CaveBuddy.MODID)
public final class LastChirpEvents {
    private LastChirpEvents() {}

    @SubscribeEvent
    public static void onFinalDamage(LivingDamageEvent.Pre event) {
        if (!(event.getEntity() instanceof ServerPlayer player) || !Config.LAST_CHIRP.get()) return;
        // Creative and spectator players cannot die this way, so no canary is spent on them.
        if (player.isCreative() || player.isSpectator()) return;
        // Respect true world/kill voids explicitly; everything else is fair game.
        if (event.getSource().is(DamageTypes.FELL_OUT_OF_WORLD) || event.getSource().is(DamageTypes.GENERIC_KILL)) return;
        // Only lethal hits continue: with 4 health, 2 absorption and 6 incoming damage, 6 is not
        // below 6, so the canary steps in.
        if (event.getNewDamage() < player.getHealth() + player.getAbsorptionAmount()) return;

        CanaryEntity canary = CanaryCompanions.nearestOwned(player, 32)
                .filter(c -> !c.isRecovering())
                .filter(c -> BondRank.forMinutes(c.undergroundMinutes()).canLastChirp())
                .filter(c -> player.level().getGameTime() - c.lastChirpTick() >= Config.LAST_CHIRP_COOLDOWN_SECONDS.get() * 20L)
                .orElse(null);
        if (canary == null) return;

        event.setNewDamage(0);
        // Raises health to at least 6, or three hearts, without lowering a player who already has
        // more.
        player.setHealth(Math.max(player.getHealth(), 6));
        // Duration 100 ticks is five seconds; amplifier 1 is effect level II.
        player.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 100, 1));
        player.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 100, 1));
        player.clearFire();

        canary.setLastChirpTick(player.level().getGameTime());
        canary.recordSave();
        // Recovery ends a config-defined span after now; the default 60 seconds gives 1200 ticks,
        // and isRecovering excludes this canary from further saves meanwhile.
        canary.setRecoveryUntilTick(player.level().getGameTime() + Config.RECOVERY_SECONDS.get() * 20L);
        canary.setOrderedToSit(true);
        canary.setNoAi(true);

        if (player.level() instanceof ServerLevel level) {
            level.sendParticles(ParticleTypes.TOTEM_OF_UNDYING, player.getX(), player.getY() + 1, player.getZ(), 32, 0.5, 0.8, 0.5, 0.12D);
            level.playSound(null, player.blockPosition(), SoundEvents.TOTEM_USE,
                    SoundSource.PLAYERS, 0.9F, 1.35F);
        }
        player.sendSystemMessage(Component.literal("§8[§eLast Chirp§8] §fYour bonded canary saved you — it must now rest."));
    }
}
