// Stand-in for NeoForge's BuildCreativeModeTabContentsEvent.
package net.neoforged.neoforge.event;

import java.util.*;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.Event;

public class BuildCreativeModeTabContentsEvent extends Event {
    private final ResourceLocation tab;
    public final List<Item> accepted = new ArrayList<>();

    public BuildCreativeModeTabContentsEvent(ResourceLocation tab) { this.tab = tab; }

    public ResourceLocation getTabKey() { return tab; }
    public void accept(Supplier<? extends Item> item) { accepted.add(item.get()); }
}
