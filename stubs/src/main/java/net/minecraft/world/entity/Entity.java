// Stand-in for Minecraft's Entity: position, UUID and saving; no physics.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public abstract class Entity {
    private final EntityType<?> type;
    private Level level;
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private boolean removed, crouching;
    private Component customName;
    public int tickCount;

    protected Entity(EntityType<?> type, Level level) { this.type = type; this.level = level; }

    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public MinecraftServer getServer() { return ((ServerLevel) level).getServer(); }
    public UUID getUUID() { return uuid; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    /**
     * Rotation is always 0 here; Minecraft tracks yaw and pitch.
     */
    public float getYRot() { return 0; }
    public float getXRot() { return 0; }
    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }
    public AABB getBoundingBox() { return new AABB(x - type.width / 2, y, z - type.width / 2, x + type.width / 2, y + type.height, z + type.width / 2); }
    public double distanceToSqr(Entity other) { return (x - other.x) * (x - other.x) + (y - other.y) * (y - other.y) + (z - other.z) * (z - other.z); }
    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void teleportTo(double x, double y, double z) { setPos(x, y, z); }
    /**
     * Ignores the relative set and both rotations and always returns true.
     */
    public boolean teleportTo(ServerLevel to, double x, double y, double z, Set<?> relative, float yRot, float xRot) {
        ((ServerLevel) level).entities().remove(this);
        to.entities().add(this);
        level = to;
        setPos(x, y, z);
        return true;
    }

    public boolean isRemoved() { return removed; }
    public void discard() { removed = true; ((ServerLevel) level).entities().remove(this); }
    public boolean isAlive() { return !removed; }
    public void kill() { discard(); }
    public boolean hurt(DamageSource source, float amount) { return false; }
    public boolean causeFallDamage(float distance, float damageMultiplier, DamageSource source) { return false; }
    public boolean isAlliedTo(Entity other) { return false; }
    /**
     * Empty body: no riding is modelled, so there is nothing to dismount.
     */
    public void stopRiding() {}
    public boolean isCrouching() { return crouching; }
    public void setShiftKeyDown(boolean crouching) { this.crouching = crouching; }
    public boolean hasCustomName() { return customName != null; }
    public Component getCustomName() { return customName; }
    /**
     * Any block at eye height counts, where Minecraft asks only whether the block suffocates.
     */
    public boolean isInWall() { return ((ServerLevel) level).getBlock(BlockPos.containing(x, y + type.height * 0.85, z)) != null; }

    public void tick() {
        tickCount++;
        if (y < level.getMinBuildHeight() - 64) onBelowWorld();
    }

    protected void onBelowWorld() { discard(); }

    public CompoundTag saveWithId() {
        CompoundTag tag = new CompoundTag();
        tag.putString("id", type.toString());
        tag.putUUID("UUID", uuid);
        tag.putDouble("X", x);
        tag.putDouble("Y", y);
        tag.putDouble("Z", z);
        if (customName != null) tag.putString("CustomName", customName.getString());
        addAdditionalSaveData(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        uuid = tag.getUUID("UUID");
        setPos(tag.getDouble("X"), tag.getDouble("Y"), tag.getDouble("Z"));
        if (tag.contains("CustomName")) customName = Component.literal(tag.getString("CustomName"));
        readAdditionalSaveData(tag);
    }

    public void addAdditionalSaveData(CompoundTag tag) {}
    public void readAdditionalSaveData(CompoundTag tag) {}

    @Override public String toString() { return type + String.format(" at (%.1f, %.1f, %.1f)", x, y, z); }
}
