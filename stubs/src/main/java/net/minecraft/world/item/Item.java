// Stand-in for Minecraft's Item.
package net.minecraft.world.item;

import net.minecraft.core.registries.Registries;

public class Item {
    final Properties properties;

    public Item(Properties properties) { this.properties = properties; }

    @Override public String toString() { return String.valueOf(Registries.ITEM.getKey(this)); }

    public static class Properties {
        int maxStackSize = 64, durability;
        boolean fireResistant;
        Rarity rarity = Rarity.COMMON;

        public Properties stacksTo(int size) { maxStackSize = size; return this; }
        public Properties durability(int uses) { durability = uses; maxStackSize = 1; return this; }
        public Properties fireResistant() { fireResistant = true; return this; }
        public Properties rarity(Rarity rarity) { this.rarity = rarity; return this; }
    }
}
