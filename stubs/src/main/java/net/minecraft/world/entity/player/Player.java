// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import java.util.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.item.ItemTossEvent;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();
    private final ItemCooldowns cooldowns = new ItemCooldowns(this);
    protected CompoundTag shoulderLeft = new CompoundTag(), shoulderRight = new CompoundTag();
    public String gameMode = "survival";

    protected Player(Level level) { super(EntityType.PLAYER, level); }

    public Inventory getInventory() { return inventory; }
    public ItemCooldowns getCooldowns() { return cooldowns; }
    @Override public ItemStack getMainHandItem() { return inventory.getSelected(); }
    public boolean isCreative() { return gameMode.equals("creative"); }
    public boolean isSpectator() { return gameMode.equals("spectator"); }
    public CompoundTag getShoulderEntityLeft() { return shoulderLeft; }
    public CompoundTag getShoulderEntityRight() { return shoulderRight; }

    /** Puts the tag on the first free shoulder, left first. */
    public boolean setEntityOnShoulder(CompoundTag tag) {
        // No ground, water or riding checks here, unlike Minecraft.
        if (shoulderLeft.isEmpty()) shoulderLeft = tag;
        else if (shoulderRight.isEmpty()) shoulderRight = tag;
        else return false;
        return true;
    }

    /** Public here so that the mod's recall can flush a perched canary back into the world. */
    public void removeEntitiesOnShoulder() {
        for (CompoundTag tag : List.of(shoulderLeft, shoulderRight)) {
            if (tag.isEmpty()) continue;
            var entity = EntityType.create(tag, level());
            entity.setPos(getX(), getY() + 0.7, getZ());
            level().addFreshEntity(entity);
        }
        shoulderLeft = new CompoundTag();
        shoulderRight = new CompoundTag();
    }

    public void sendSystemMessage(Component message) { MinecraftServer.print("[chat] " + message.getString()); }
    public void displayClientMessage(Component message, boolean actionBar) { MinecraftServer.print((actionBar ? "[action bar] " : "[chat] ") + message.getString()); }

    /** Throws the stack; it enters the world unless ItemTossEvent is cancelled, else null. */
    public ItemEntity drop(ItemStack stack, boolean randomly) {
        // The randomly flag is ignored; the item gets no motion or pickup delay.
        ItemEntity item = new ItemEntity(level(), getX(), getY(), getZ(), stack);
        if (NeoForge.EVENT_BUS.post(new ItemTossEvent(item, this)).isCanceled()) return null;
        level().addFreshEntity(item);
        return item;
    }

    @Override
    protected Collection<ItemEntity> deathDrops() {
        Collection<ItemEntity> drops = new ArrayList<>();
        // Drops every slot whatever the keepInventory rule says.
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            if (!inventory.getItem(i).isEmpty()) drops.add(new ItemEntity(level(), getX(), getY(), getZ(), inventory.getItem(i)));
        }
        inventory.clearContent();
        return drops;
    }

    @Override public String toString() { return "Player"; }
}
