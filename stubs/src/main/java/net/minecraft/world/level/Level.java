// Stand-in for Minecraft's Level.
package net.minecraft.world.level;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class Level {
    public static final ResourceLocation OVERWORLD = ResourceLocation.withDefaultNamespace("overworld");
    public static final ResourceLocation NETHER = ResourceLocation.withDefaultNamespace("the_nether");
    public final boolean isClientSide = false;
    protected long gameTime;

    public long getGameTime() { return gameTime; }
    /**
     * Fixed at -64 here; Minecraft takes it from the dimension type.
     */
    public int getMinBuildHeight() { return -64; }
    public abstract boolean addFreshEntity(Entity entity);
}
