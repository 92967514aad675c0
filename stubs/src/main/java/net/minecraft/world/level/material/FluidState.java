// Stand-in for Minecraft's FluidState.
package net.minecraft.world.level.material;

public record FluidState(String fluid) {
    public boolean is(String tag) { return fluid.equals(tag); }
}
