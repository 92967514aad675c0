// Stand-in for Minecraft's DamageTypes.
package net.minecraft.world.damagesource;

public final class DamageTypes {
    public static final String GENERIC = "generic", IN_WALL = "in_wall", FELL_OUT_OF_WORLD = "fell_out_of_world", GENERIC_KILL = "generic_kill";
}
