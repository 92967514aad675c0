// Stand-in for Minecraft's PlayerSkin: only its skin models.
package net.minecraft.client.resources;

public final class PlayerSkin {
    public enum Model { WIDE, SLIM }
}
