// Stand-in for Minecraft's PlayerModel.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.*;
import net.minecraft.world.entity.LivingEntity;

/**
 * Poses and draws nothing, unlike Minecraft's player model.
 */
public class PlayerModel<T extends LivingEntity> extends EntityModel<T> {
    @Override public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {}
    @Override public void renderToBuffer(PoseStack pose, VertexConsumer buffer, int light, int overlay, int color) {}
}
