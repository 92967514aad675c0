// Stand-in for Minecraft's FluidTags.
package net.minecraft.tags;

public final class FluidTags {
    public static final String LAVA = "lava";
}
