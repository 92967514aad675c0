// Stand-in for Minecraft's CreativeModeTabs.
package net.minecraft.world.item;

import java.util.List;
import net.minecraft.resources.ResourceLocation;

public final class CreativeModeTabs {
    /**
     * Plain locations here, unlike Minecraft's resource keys for tabs.
     */
    public static final ResourceLocation BUILDING_BLOCKS = ResourceLocation.withDefaultNamespace("building_blocks"),
            TOOLS_AND_UTILITIES = ResourceLocation.withDefaultNamespace("tools_and_utilities"),
            SPAWN_EGGS = ResourceLocation.withDefaultNamespace("spawn_eggs");
    public static final List<ResourceLocation> ALL = List.of(BUILDING_BLOCKS, TOOLS_AND_UTILITIES, SPAWN_EGGS);
}
