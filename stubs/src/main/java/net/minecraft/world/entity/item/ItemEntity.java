// Stand-in for Minecraft's ItemEntity.
package net.minecraft.world.entity.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.EMPTY;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }

    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        this(EntityType.ITEM, level);
        setPos(x, y, z);
        this.item = item;
    }

    public ItemStack getItem() { return item; }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        // Saves only item and count, so damage and components are lost on reload.
        tag.putString("Item", String.valueOf(item.getItem()));
        tag.putInt("Count", item.getCount());
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        item = new ItemStack(Registries.ITEM.get(ResourceLocation.parse(tag.getString("Item"))), tag.getInt("Count"));
    }

    @Override public String toString() { return super.toString() + " " + item; }
}
