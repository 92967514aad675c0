// Stand-in for Minecraft's Animal.
package net.minecraft.world.entity.animal;

import java.util.Random;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

public abstract class Animal extends Mob {
    protected Animal(EntityType<? extends Animal> type, Level level) { super(type, level); }

    public static boolean checkAnimalSpawnRules(EntityType<? extends Animal> type, ServerLevel level, String reason, BlockPos pos, Random random) {
        // Accepts only grass blocks, where Minecraft uses a block tag.
        return "grass_block".equals(level.getBlock(pos.below())) && level.getMaxLocalRawBrightness(pos) > 8;
    }
}
