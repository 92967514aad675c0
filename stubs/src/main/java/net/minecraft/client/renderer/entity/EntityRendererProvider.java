// Stand-in for Minecraft's EntityRendererProvider.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.*;
import net.minecraft.world.entity.LivingEntity;

@FunctionalInterface
public interface EntityRendererProvider<T extends LivingEntity> {
    LivingEntityRenderer<T, ?> create(Context context);

    class Context {
        private final EntityModelSet models;

        public Context(EntityModelSet models) { this.models = models; }

        public ModelPart bakeLayer(ModelLayerLocation location) { return models.bakeLayer(location); }
    }
}
