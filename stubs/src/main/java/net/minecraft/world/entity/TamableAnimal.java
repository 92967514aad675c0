// Stand-in for Minecraft's TamableAnimal.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends Animal {
    private UUID owner;
    private boolean orderedToSit;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) { super(type, level); }

    /**
     * Only records the owner; Minecraft also marks the animal tame and triggers the taming
     * criterion.
     */
    public void tame(Player player) { owner = player.getUUID(); }
    public boolean isTame() { return owner != null; }
    public UUID getOwnerUUID() { return owner; }
    public boolean isOwnedBy(LivingEntity entity) { return entity.getUUID().equals(owner); }
    public LivingEntity getOwner() { return owner != null && ((ServerLevel) level()).getEntity(owner) instanceof Player p ? p : null; }
    public boolean isOrderedToSit() { return orderedToSit; }
    public void setOrderedToSit(boolean sit) { orderedToSit = sit; }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        if (owner != null) tag.putUUID("Owner", owner);
        tag.putBoolean("Sitting", orderedToSit);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        if (tag.hasUUID("Owner")) owner = tag.getUUID("Owner");
        orderedToSit = tag.getBoolean("Sitting");
    }
}
