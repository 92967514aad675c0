// Stand-in for NeoForge's DeferredRegister.
package net.neoforged.neoforge.registries;

import java.util.*;
import java.util.function.*;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    private final Registry<T> registry;
    final String namespace;
    private final List<Runnable> entries = new ArrayList<>();

    protected DeferredRegister(Registry<T> registry, String namespace) { this.registry = registry; this.namespace = namespace; }

    public static <T> DeferredRegister<T> create(Registry<T> registry, String namespace) { return new DeferredRegister<>(registry, namespace); }
    public static Items createItems(String namespace) { return new Items(namespace); }

    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> factory) {
        return add(new DeferredHolder<>(ResourceLocation.fromNamespaceAndPath(namespace, name)), factory);
    }

    protected <I extends T, H extends DeferredHolder<T, I>> H add(H holder, Supplier<? extends I> factory) {
        // No check for duplicate names or for entries added after the event; NeoForge throws on
        // both.
        entries.add(() -> holder.bind(registry.register(holder.getId(), factory.get())));
        return holder;
    }

    public void register(IEventBus bus) {
        // A second call adds a second listener; NeoForge throws instead.
        bus.addListener(RegisterEvent.class, event -> { if (event.getRegistry() == registry) entries.forEach(Runnable::run); });
    }

    public static class Items extends DeferredRegister<Item> {
        private Items(String namespace) { super(Registries.ITEM, namespace); }

        public DeferredItem<Item> registerSimpleItem(String name, Item.Properties properties) { return registerItem(name, unused -> new Item(properties)); }

        public <I extends Item> DeferredItem<I> registerItem(String name, Function<Item.Properties, ? extends I> factory) {
            return add(new DeferredItem<>(ResourceLocation.fromNamespaceAndPath(namespace, name)), () -> factory.apply(new Item.Properties()));
        }
    }
}
