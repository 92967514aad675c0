// Stand-in for Minecraft's PathNavigation: a target that stop() clears; nothing walks.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;

public class PathNavigation {
    private BlockPos target;

    public void moveTo(BlockPos target) { this.target = target; }
    public boolean isDone() { return target == null; }
    public void stop() { target = null; }
}
