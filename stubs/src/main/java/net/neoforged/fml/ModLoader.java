// Stand-in for NeoForge's mod loader: finds, builds and sets up the mod, then starts the server.
package net.neoforged.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.*;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.*;
import net.neoforged.fml.common.*;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.entity.*;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    public final Map<EntityType<?>, LivingEntityRenderer<?, ?>> renderers = new HashMap<>();
    public final Map<PlayerSkin.Model, PlayerRenderer> skins = new EnumMap<>(PlayerSkin.Model.class);
    public final MinecraftServer server;

    public ModLoader(boolean client) throws Exception {
        FMLEnvironment.dist = client ? Dist.CLIENT : Dist.DEDICATED_SERVER;
        NeoForge.EVENT_BUS = BusBuilder.builder().build();
        IEventBus modBus = BusBuilder.builder().build();
        List.of(Items.WHEAT_SEEDS, EntityType.PLAYER); // vanilla content registers first

        URL toml = ModLoader.class.getClassLoader().getResource("META-INF/neoforge.mods.toml");
        // Only the first mods entry is read; NeoForge loads every mod listed in the file.
        String modId = new TomlParser().parse(toml.openStream()).<List<Config>>get("mods").get(0).get("modId");
        ModContainer container = new ModContainer(modId);
        Path root = Path.of(toml.toURI()).getParent().getParent();
        String modAnnotation = "L" + Mod.class.getName().replace('.', '/') + ";";
        String subscriberAnnotation = "L" + EventBusSubscriber.class.getName().replace('.', '/') + ";";
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                String bytes = new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1);
                // Picks classes by searching their bytes for the annotation descriptor; NeoForge
                // reads annotations from its scan of mod files.
                if (!bytes.contains(modAnnotation) && !bytes.contains(subscriberAnnotation)) continue;
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".").replaceAll("\\.class$", "");
                Class<?> type = Class.forName(name, false, ModLoader.class.getClassLoader());
                Mod mod = type.getAnnotation(Mod.class);
                EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
                // Needs exactly this constructor; NeoForge also accepts other parameter lists,
                // such as none or one with Dist.
                if (mod != null && mod.value().equals(modId)) type.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
                // Always joins the game bus and ignores sides; NeoForge's annotation also chooses
                // the bus and the Dist.
                if (subscriber != null && subscriber.modid().equals(modId)) NeoForge.EVENT_BUS.register(type);
            }
        }
        MinecraftServer.print("[loader] " + modId + " loaded on " + FMLEnvironment.dist);

        for (var entry : container.configs.entrySet()) {
            Path file = Path.of("config", modId + "-" + entry.getKey().name().toLowerCase(Locale.ROOT) + ".toml");
            // A missing file gives an empty config, so defaults apply but no file is written,
            // unlike NeoForge.
            entry.getValue().acceptConfig(Files.exists(file) ? new TomlParser().parse(Files.readString(file)) : Config.inMemory());
        }

        // Only three registries get a RegisterEvent; NeoForge fires one for every registry.
        for (var registry : List.of(Registries.SOUND_EVENT, Registries.ENTITY_TYPE, Registries.ITEM)) modBus.post(new RegisterEvent(registry));
        modBus.post(new EntityAttributeCreationEvent());
        modBus.post(new RegisterSpawnPlacementsEvent());
        for (ResourceLocation tab : CreativeModeTabs.ALL) {
            var items = modBus.post(new BuildCreativeModeTabContentsEvent(tab)).accepted;
            MinecraftServer.print("[tab] " + tab + ": " + items.stream().map(String::valueOf).collect(Collectors.joining(", ")));
        }
        if (client) {
            EntityModelSet models = new EntityModelSet(modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions()).layers);
            EntityRendererProvider.Context context = new EntityRendererProvider.Context(models);
            modBus.post(new EntityRenderersEvent.RegisterRenderers()).providers.forEach((type, provider) -> renderers.put(type, provider.create(context)));
            for (PlayerSkin.Model skin : PlayerSkin.Model.values()) skins.put(skin, new PlayerRenderer(context, skin == PlayerSkin.Model.SLIM));
            modBus.post(new EntityRenderersEvent.AddLayers(skins, models));
        }
        server = MinecraftServer.start(new CompoundTag(), null);
    }
}
