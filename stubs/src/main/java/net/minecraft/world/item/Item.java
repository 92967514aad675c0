// Stand-in for Minecraft's Item.
package net.minecraft.world.item;

import net.minecraft.core.registries.Registries;

public class Item {
    final Properties properties;

    public Item(Properties properties) { this.properties = properties; }

    @Override public String toString() { return String.valueOf(Registries.ITEM.getKey(this)); }

    public static class Properties {
        int durability;

        /**
         * Only durability is kept; stack size, fire resistance and rarity are dropped.
         */
        public Properties stacksTo(int size) { return this; }
        public Properties durability(int uses) { durability = uses; return this; }
        public Properties fireResistant() { return this; }
        public Properties rarity(Rarity rarity) { return this; }
    }
}
