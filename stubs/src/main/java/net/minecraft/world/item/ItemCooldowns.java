// Stand-in for Minecraft's ItemCooldowns.
package net.minecraft.world.item;

import java.util.*;
import net.minecraft.world.entity.player.Player;

public class ItemCooldowns {
    private final Player player;
    private final Map<Item, Integer> until = new HashMap<>();

    public ItemCooldowns(Player player) { this.player = player; }

    public boolean isOnCooldown(Item item) { return until.getOrDefault(item, 0) > player.tickCount; }
    public void addCooldown(Item item, int ticks) { until.put(item, player.tickCount + ticks); }
}
