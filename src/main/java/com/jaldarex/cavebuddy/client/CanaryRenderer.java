/*
 * Renders CanaryEntity as a mob with a CanaryModel baked from LAYER and a shadow radius of 0.28.
 * Every canary uses the same single texture. ClientSetup registers the model's layer definition
 * under LAYER, and the shoulder layer bakes from LAYER too.
 */
package com.jaldarex.cavebuddy.client;

import com.jaldarex.cavebuddy.CaveBuddy;
import com.jaldarex.cavebuddy.entity.CanaryEntity;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public final class CanaryRenderer extends MobRenderer<CanaryEntity, CanaryModel> {
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(CaveBuddy.rl("canary"), "main");
    private static final ResourceLocation TEXTURE = CaveBuddy.rl("textures/entity/canary.png");

    public CanaryRenderer(EntityRendererProvider.Context context) {
        super(context, new CanaryModel(context.bakeLayer(LAYER)), 0.28F);
    }

    @Override
    public ResourceLocation getTextureLocation(CanaryEntity canary) {
        return TEXTURE;
    }
}
