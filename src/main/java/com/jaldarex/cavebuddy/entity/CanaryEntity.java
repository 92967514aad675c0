/*
 * A parrot subclass that a tamed canary cannot die from. Lethal damage, kill and falling below the
 * world instead start a timed recovery: health drops to 1, it sits and its AI is switched off. On
 * the server, every 20 ticks tick ends a recovery whose deadline has passed and otherwise runs
 * CanarySafety.tick. The progress counters and tick stamps are read and written through the
 * accessors and mostly persisted in NBT.
 */
package com.jaldarex.cavebuddy.entity;

import com.jaldarex.cavebuddy.Config;
import com.jaldarex.cavebuddy.logic.CanarySafety;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Parrot;
import net.minecraft.world.level.Level;

public class CanaryEntity extends Parrot {
    private long undergroundMinutes;
    private int dangersDetected;
    private int lastChirpSaves;
    private long recoveryUntilTick;
    private long lastChirpTick = -4611686018427387904L;
    private long lastWarningTick = -4611686018427387904L;
    private long lastBondTick;
    /**
     * lastWarningTick and this flag are not written to NBT, so after a reload they start from
     * their initial values.
     */
    private boolean lowToolWarned;

    public CanaryEntity(EntityType<? extends CanaryEntity> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder createCanaryAttributes() {
        // Starts from the parrot attributes and sets max health 12, flying speed 0.45 and movement
        // speed 0.25.
        return Parrot.createAttributes().add(Attributes.MAX_HEALTH, 12.0D)
                .add(Attributes.FLYING_SPEED, 0.45D).add(Attributes.MOVEMENT_SPEED, 0.25D);
    }

    public long undergroundMinutes() { return undergroundMinutes; }
    public void addUndergroundMinute() { undergroundMinutes++; }
    /**
     * Negative input is clamped, so -5 stores 0.
     */
    public void setUndergroundMinutes(long value) { undergroundMinutes = Math.max(0, value); }
    /**
     * Clears the counters and chirp stamp only. Recovery, warning and bond stamps and
     * lowToolWarned are kept.
     */
    public void resetProgress() { undergroundMinutes = 0; dangersDetected = 0; lastChirpSaves = 0; lastChirpTick = -4611686018427387904L; }
    public BondView bondView() { return new BondView(undergroundMinutes, dangersDetected, lastChirpSaves); }
    public void recordDanger() { dangersDetected++; }
    public void recordSave() { lastChirpSaves++; }
    public long recoveryUntilTick() { return recoveryUntilTick; }
    public void setRecoveryUntilTick(long value) { recoveryUntilTick = value; }
    public long lastChirpTick() { return lastChirpTick; }
    public void setLastChirpTick(long value) { lastChirpTick = value; }
    /**
     * The comparison is strict, so recovery ends at the deadline tick itself. A deadline of 0
     * reads as not recovering.
     */
    public boolean isRecovering() { return recoveryUntilTick > level().getGameTime(); }
    public long lastWarningTick() { return lastWarningTick; }
    public void setLastWarningTick(long value) { lastWarningTick = value; }
    public long lastBondTick() { return lastBondTick; }
    public void setLastBondTick(long value) { lastBondTick = value; }
    public boolean lowToolWarned() { return lowToolWarned; }
    public void setLowToolWarned(boolean value) { lowToolWarned = value; }

    @Override
    public void tick() {
        super.tick();
        if (!level().isClientSide && isInWall()) escapeSolidBlock();
        // Runs once every 20 ticks, so recovery can end up to 19 ticks after its deadline.
        if (!level().isClientSide && tickCount % 20 == 0) {
            long now = level().getGameTime();
            // The > 0 guard limits this to a pending recovery, because finishRecovery resets the
            // deadline to 0. After finishing, isRecovering is false, so the safety tick runs in
            // the same pass.
            if (recoveryUntilTick > 0 && now >= recoveryUntilTick) finishRecovery();
            if (!isRecovering()) CanarySafety.tick(this);
        }
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Suffocation damage is cancelled, and the canary is moved out of the block instead.
        if (!level().isClientSide && source.is(DamageTypes.IN_WALL)) {
            escapeSolidBlock();
            return false;
        }
        // For a tame canary, all damage is ignored while it recovers. A hit that would kill it,
        // such as 5 damage at 4 health, starts recovery instead. Smaller hits and untamed canaries
        // go to the vanilla handling.
        if (!level().isClientSide && isTame() && (isRecovering() || amount >= getHealth())) {
            if (!isRecovering()) beginRecovery();
            return false;
        }
        return super.hurt(source, amount);
    }

    @Override
    public void kill() {
        // A tame canary is never removed by kill. It only enters recovery.
        if (!level().isClientSide && isTame()) {
            if (!isRecovering()) beginRecovery();
            return;
        }
        super.kill();
    }

    @Override
    protected void onBelowWorld() {
        // It is moved back into the world before recovery starts, so it does not keep falling.
        if (!level().isClientSide && isTame()) {
            escapeSolidBlock();
            if (!isRecovering()) beginRecovery();
        } else {
            super.onBelowWorld();
        }
    }

    /**
     * With an online owner it drops any ride and lands 0.8 blocks beside the owner on x and z.
     * Otherwise it goes to 1 block above the centre of the world spawn. Stopping navigation clears
     * the old path.
     */
    private void escapeSolidBlock() {
        if (getOwner() instanceof ServerPlayer owner) {
            stopRiding();
            teleportTo(owner.getX() + 0.8, owner.getY() + 0.25, owner.getZ() + 0.8);
            getNavigation().stop();
        } else if (level() instanceof ServerLevel server) {
            BlockPos spawn = server.getSharedSpawnPos();
            teleportTo(spawn.getX() + 0.5, spawn.getY() + 1, spawn.getZ() + 0.5);
            getNavigation().stop();
        }
    }

    private void beginRecovery() {
        // The deadline is absolute game time; for example, 30 seconds gives now + 600 ticks. The
        // 20L factor keeps the multiplication in long arithmetic.
        recoveryUntilTick = level().getGameTime() + Config.RECOVERY_SECONDS.get() * 20L;
        setHealth(1.0F);
        // finishRecovery restores the AI but does not clear sitting, so the canary stays seated
        // afterwards.
        setOrderedToSit(true);
        setNoAi(true);
        if (level() instanceof ServerLevel server) {
            server.sendParticles(ParticleTypes.CLOUD, getX(), getY() + 0.4, getZ(), 10, 0.25, 0.2, 0.25, 0.02);
            server.playSound(null, blockPosition(), SoundEvents.PARROT_HURT, SoundSource.NEUTRAL, 0.7F, 0.75F);
        }
        if (getOwner() instanceof ServerPlayer owner) owner.sendSystemMessage(Component.literal("§8[§eCave Buddy§8] §7Your canary is resting safely and will recover."));
    }

    private void finishRecovery() {
        // Zero marks no pending recovery and stops tick from calling this method again.
        recoveryUntilTick = 0;
        setNoAi(false);
        setHealth(getMaxHealth());
        if (level() instanceof ServerLevel server) {
            server.sendParticles(ParticleTypes.HEART, getX(), getY() + 0.5, getZ(), 8, 0.3, 0.25, 0.3, 0.03);
            server.playSound(null, blockPosition(), SoundEvents.PARROT_AMBIENT, SoundSource.NEUTRAL, 0.8F, 1.35F);
        }
        if (getOwner() instanceof ServerPlayer owner) owner.displayClientMessage(Component.literal("§eYour canary has recovered."), true);
    }

    /**
     * Falls never deal damage.
     */
    @Override public boolean causeFallDamage(float distance, float damageMultiplier, DamageSource source) { return false; }
    /**
     * Distance never despawns a canary.
     */
    @Override public boolean removeWhenFarAway(double distanceSquared) { return false; }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putLong("CaveBuddyUndergroundMinutes", undergroundMinutes);
        tag.putInt("CaveBuddyDangersDetected", dangersDetected);
        tag.putInt("CaveBuddyLastChirpSaves", lastChirpSaves);
        // An absolute deadline lets recovery carry across a save and reload.
        tag.putLong("CaveBuddyRecoveryUntil", recoveryUntilTick);
        tag.putLong("CaveBuddyLastChirpTick", lastChirpTick);
        tag.putLong("CaveBuddyLastBondTick", lastBondTick);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        undergroundMinutes = tag.getLong("CaveBuddyUndergroundMinutes");
        dangersDetected = tag.getInt("CaveBuddyDangersDetected");
        lastChirpSaves = tag.getInt("CaveBuddyLastChirpSaves");
        recoveryUntilTick = tag.getLong("CaveBuddyRecoveryUntil");
        lastChirpTick = tag.getLong("CaveBuddyLastChirpTick");
        lastBondTick = tag.getLong("CaveBuddyLastBondTick");
        // The AI is kept off while the deadline is still ahead. If the deadline has already
        // passed, the next 20-tick check finishes recovery.
        if (recoveryUntilTick > level().getGameTime()) setNoAi(true);
    }

    /**
     * A snapshot of the three progress counters returned by bondView.
     */
    public record BondView(long undergroundMinutes, int dangersDetected, int lastChirpSaves) {}
}
