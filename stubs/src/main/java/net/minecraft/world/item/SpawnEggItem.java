// Stand-in for Minecraft's SpawnEggItem: an item that knows the entity type it spawns.
package net.minecraft.world.item;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;

public class SpawnEggItem extends Item {
    private final EntityType<? extends Mob> type;

    public SpawnEggItem(EntityType<? extends Mob> type, int baseColor, int spotColor, Properties properties) {
        super(properties);
        this.type = type;
    }

    public EntityType<? extends Mob> getDefaultType() { return type; }
}
