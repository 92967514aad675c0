// Stand-in for Minecraft's LivingEntity.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.*;

public abstract class LivingEntity extends Entity {
    private final double maxHealth;
    private float health, absorption;
    private int airSupply = 300, remainingFireTicks;
    protected final Map<String, MobEffectInstance> effects = new LinkedHashMap<>();

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        if (type.attributes == null) throw new IllegalStateException("No attributes registered for " + type);
        // Read once at construction, where Minecraft keeps max health as a live attribute.
        maxHealth = type.attributes.getValue(Attributes.MAX_HEALTH);
        health = getMaxHealth();
    }

    public float getMaxHealth() { return (float) maxHealth; }
    public float getHealth() { return health; }
    public void setHealth(float value) { health = Math.max(0, Math.min(value, getMaxHealth())); }
    public float getAbsorptionAmount() { return absorption; }
    public int getAirSupply() { return airSupply; }
    public void setAirSupply(int value) { airSupply = value; }
    /**
     * Always replaces any effect of the same name, where Minecraft keeps the stronger or longer
     * one.
     */
    public boolean addEffect(MobEffectInstance effect) { effects.put(effect.effect(), effect); return true; }
    public Collection<MobEffectInstance> getActiveEffects() { return effects.values(); }
    public void clearFire() { remainingFireTicks = 0; }
    public ItemStack getMainHandItem() { return ItemStack.EMPTY; }
    @Override public boolean isAlive() { return super.isAlive() && health > 0; }
    @Override public void kill() { hurt(new DamageSource(DamageTypes.GENERIC_KILL), Float.MAX_VALUE); }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (!isAlive()) return false;
        // No armor, resistance or invulnerability ticks are applied here.
        float damage = NeoForge.EVENT_BUS.post(new LivingDamageEvent.Pre(this, source, amount)).getNewDamage();
        float absorbed = Math.min(absorption, damage);
        absorption -= absorbed;
        setHealth(health - (damage - absorbed));
        if (health <= 0) die(source);
        return true;
    }

    protected void die(DamageSource source) {
        LivingDropsEvent drops = NeoForge.EVENT_BUS.post(new LivingDropsEvent(this, source, deathDrops()));
        drops.getDrops().forEach(level()::addFreshEntity);
        MinecraftServer.print("[death] " + this + " died (" + source.type() + ")");
        if (!(this instanceof Player)) discard();
    }

    protected Collection<ItemEntity> deathDrops() { return new ArrayList<>(); }

    @Override public void addAdditionalSaveData(CompoundTag tag) { tag.putDouble("Health", health); }
    @Override public void readAdditionalSaveData(CompoundTag tag) { if (tag.contains("Health")) health = (float) tag.getDouble("Health"); }
}
