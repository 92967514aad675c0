/*
 * Draws the canary model on a player's shoulders, once for each shoulder whose stored
 * shoulder-entity tag has the id "cavebuddy:canary". The constructor bakes the model from
 * CanaryRenderer.LAYER, so that layer definition must already be registered, which ClientSetup
 * does. render handles the left shoulder, then the right. For each side, renderSide pushes a pose,
 * moves it to that shoulder, sets the model's shoulder pose from the age value, draws it with the
 * canary texture, and pops the pose.
 */
package com.jaldarex.cavebuddy.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

/** Draws the tamed canary perched on a player's shoulder (vanilla parrot NBT). */
public final class CanaryOnShoulderLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("cavebuddy", "textures/entity/canary.png");
    private final CanaryModel model;

    public CanaryOnShoulderLayer(PlayerRenderer renderer, EntityModelSet models) {
        super(renderer);
        // A single model instance serves both shoulders, so setupShoulder is called again before
        // each draw to overwrite the previous side's pose.
        this.model = new CanaryModel(models.bakeLayer(CanaryRenderer.LAYER));
    }

    @Override
    public void render(PoseStack pose, MultiBufferSource buffers, int light, AbstractClientPlayer player, float limbSwing, float limbSwingAmount, float partial, float age, float yaw, float pitch) {
        renderSide(pose, buffers, light, player, age, player.getShoulderEntityLeft(), true);
        renderSide(pose, buffers, light, player, age, player.getShoulderEntityRight(), false);
    }

    private void renderSide(PoseStack pose, MultiBufferSource buffers, int light, AbstractClientPlayer player, float age, CompoundTag tag, boolean left) {
        // An empty shoulder has no "id" key, so getString returns an empty string, the comparison
        // fails and nothing is drawn.
        if (!"cavebuddy:canary".equals(tag.getString("id"))) return;
        pose.pushPose();
        // Pushing first keeps this offset out of the other shoulder and later layers. The x offset
        // is +0.4 on the left and -0.4 on the right, and crouching raises y from -1.5 to -1.3.
        pose.translate(left ? 0.4 : -0.4, player.isCrouching() ? -1.3 : -1.5, 0.0);
        this.model.setupShoulder(age);
        // The colour argument is opaque white, so the texture is drawn untinted.
        this.model.renderToBuffer(pose, buffers.getBuffer(RenderType.entityCutoutNoCull(TEXTURE)), light, OverlayTexture.NO_OVERLAY, 0xFFFFFFFF);
        pose.popPose();
    }
}
