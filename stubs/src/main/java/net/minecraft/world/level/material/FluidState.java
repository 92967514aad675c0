// Stand-in for Minecraft's FluidState: the fluid at a position, "empty" or "lava".
package net.minecraft.world.level.material;

public record FluidState(String fluid) {
    public boolean is(String tag) { return fluid.equals(tag); }
}
