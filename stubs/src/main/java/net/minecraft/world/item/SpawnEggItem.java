// Stand-in for Minecraft's SpawnEggItem.
package net.minecraft.world.item;

import net.minecraft.world.entity.*;

public class SpawnEggItem extends Item {
    private final EntityType<? extends Mob> type;

    /**
     * Colours are dropped here; Minecraft keeps them to tint the egg.
     */
    public SpawnEggItem(EntityType<? extends Mob> type, int baseColor, int spotColor, Properties properties) {
        super(properties);
        this.type = type;
    }

    public EntityType<? extends Mob> getDefaultType() { return type; }
}
