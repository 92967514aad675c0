/*
 * Mod entry point: the constructor registers the entity, item and sound registries on the mod
 * event bus, hooks client setup only on the client, and registers the common config spec built in
 * Config.
 */
package com.jaldarex.cavebuddy;

import com.jaldarex.cavebuddy.client.ClientSetup;
import com.jaldarex.cavebuddy.registry.ModEntities;
import com.jaldarex.cavebuddy.registry.ModItems;
import com.jaldarex.cavebuddy.registry.ModSounds;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLEnvironment;

@Mod(CaveBuddy.MODID)
public final class CaveBuddy {
    public static final String MODID = "cavebuddy";

    public static ResourceLocation rl(String path) {
        return ResourceLocation.fromNamespaceAndPath(MODID, path);
    }

    public CaveBuddy(IEventBus modBus, ModContainer container) {
        ModEntities.register(modBus);
        ModItems.register(modBus);
        ModSounds.register(modBus);
        // The distribution check keeps ClientSetup from being called on a dedicated server, where
        // client rendering code has nothing to attach to.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            ClientSetup.register(modBus);
        }
        // Registering as COMMON means the same values apply on both client and server; the static
        // values in Config give defaults until the file is loaded.
        container.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }
}
