// Stand-in for NeoForge's EntityRenderersEvent.
package net.neoforged.neoforge.client.event;

import java.util.*;
import java.util.function.Supplier;
import net.minecraft.client.model.geom.*;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.world.entity.*;
import net.neoforged.bus.api.Event;

public abstract class EntityRenderersEvent extends Event {
    public static class RegisterLayerDefinitions extends EntityRenderersEvent {
        public final Map<ModelLayerLocation, Supplier<LayerDefinition>> layers = new HashMap<>();

        public void registerLayerDefinition(ModelLayerLocation layer, Supplier<LayerDefinition> definition) { layers.put(layer, definition); }
    }

    public static class RegisterRenderers extends EntityRenderersEvent {
        public final Map<EntityType<?>, EntityRendererProvider<?>> providers = new HashMap<>();

        /**
         * Accepts living entities only; NeoForge takes any Entity type.
         */
        public <T extends LivingEntity> void registerEntityRenderer(EntityType<? extends T> type, EntityRendererProvider<T> provider) { providers.put(type, provider); }
    }

    public static class AddLayers extends EntityRenderersEvent {
        private final Map<PlayerSkin.Model, PlayerRenderer> skins;
        private final EntityModelSet models;

        public AddLayers(Map<PlayerSkin.Model, PlayerRenderer> skins, EntityModelSet models) { this.skins = skins; this.models = models; }

        /**
         * Only player skins are offered; NeoForge's event also gives each entity type's renderer
         * through getRenderer.
         */
        public Set<PlayerSkin.Model> getSkins() { return skins.keySet(); }
        public PlayerRenderer getSkin(PlayerSkin.Model skin) { return skins.get(skin); }
        public EntityModelSet getEntityModels() { return models; }
    }
}
