// Stand-in for Minecraft's FluidTags: a fluid tag is its name here.
package net.minecraft.tags;

public final class FluidTags {
    public static final String LAVA = "lava";
}
