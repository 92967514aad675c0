/*
 * Hooks the client's rendering setup onto the mod event bus. register adds three listeners: one
 * supplies CanaryModel's layer definition under CanaryRenderer.LAYER, one maps the CANARY entity
 * type to CanaryRenderer, and one attaches a CanaryOnShoulderLayer to the renderer of every player
 * skin model. The layer definition must exist before either renderer bakes it.
 */
package com.jaldarex.cavebuddy.client;

import com.jaldarex.cavebuddy.registry.ModEntities;

import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

/** Client-side registrations. */
public final class ClientSetup {
    public static void register(IEventBus modBus) {
        modBus.addListener(ClientSetup::layers);
        modBus.addListener(ClientSetup::renderers);
        modBus.addListener(ClientSetup::playerLayers);
    }

    private static void layers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        event.registerLayerDefinition(CanaryRenderer.LAYER, CanaryModel::createBodyLayer);
    }

    private static void renderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntities.CANARY.get(), CanaryRenderer::new);
    }

    private static void playerLayers(EntityRenderersEvent.AddLayers event) {
        // Each skin model has its own PlayerRenderer, so the layer is added once per skin. Skins
        // without a renderer are skipped.
        for (PlayerSkin.Model skin : event.getSkins()) {
            PlayerRenderer player = event.getSkin(skin);
            if (player != null) {
                player.addLayer(new CanaryOnShoulderLayer(player, event.getEntityModels()));
            }
        }
    }

    /**
     * Only static members, so instances are not created.
     */
    private ClientSetup() {}
}
