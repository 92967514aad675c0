// Stand-in for Minecraft's AbstractClientPlayer.
package net.minecraft.client.player;

import net.minecraft.world.entity.player.Player;

public class AbstractClientPlayer extends Player {
    /**
     * Copies a given player's position, crouching and shoulder entities.
     */
    public AbstractClientPlayer(Player player) {
        super(player.level());
        setPos(player.getX(), player.getY(), player.getZ());
        setShiftKeyDown(player.isCrouching());
        shoulderLeft = player.getShoulderEntityLeft();
        shoulderRight = player.getShoulderEntityRight();
    }
}
