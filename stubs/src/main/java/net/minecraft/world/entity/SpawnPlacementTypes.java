// Stand-in for Minecraft's SpawnPlacementTypes.
package net.minecraft.world.entity;

public final class SpawnPlacementTypes {
    public static final String ON_GROUND = "on_ground";
}
