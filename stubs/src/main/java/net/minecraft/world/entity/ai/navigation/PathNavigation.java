// Stand-in for Minecraft's PathNavigation.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;

/**
 * Holds no path; stop only clears the target.
 */
public class PathNavigation {
    private BlockPos target;

    public void stop() { target = null; }
}
