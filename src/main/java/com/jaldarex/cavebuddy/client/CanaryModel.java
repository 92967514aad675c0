/*
 * Builds and poses a seven-part bird model. createBodyLayer defines each part's boxes and rest
 * pose, and the constructor fetches the baked parts by the same names. setupAnim or setupShoulder
 * must run before renderToBuffer. Each first restores every part to its rest pose, then applies
 * either the sitting pose or the head, wing and leg motion.
 */
package com.jaldarex.cavebuddy.client;

import com.jaldarex.cavebuddy.entity.CanaryEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.model.geom.builders.PartPose;

/** A small songbird: body, head with beak, two wings, tail and two legs on a 32x32 texture. */
public final class CanaryModel extends EntityModel<CanaryEntity> {
    /**
     * Multiplies degrees into the radians that ModelPart rotations use: 90 * DEGREES is about
     * 1.571.
     */
    private static final float DEGREES = (float) Math.PI / 180.0F;

    private final ModelPart root;
    private final ModelPart body;
    private final ModelPart head;
    private final ModelPart leftWing;
    private final ModelPart rightWing;
    private final ModelPart tail;
    private final ModelPart leftLeg;
    private final ModelPart rightLeg;

    public CanaryModel(ModelPart root) {
        this.root = root;
        // Each name must match one from createBodyLayer, because getChild throws for a name the
        // root lacks.
        this.body = root.getChild("body");
        this.head = root.getChild("head");
        this.leftWing = root.getChild("left_wing");
        this.rightWing = root.getChild("right_wing");
        this.tail = root.getChild("tail");
        this.leftLeg = root.getChild("left_leg");
        this.rightLeg = root.getChild("right_leg");
    }

    /**
     * Offsets are in model pixels, with y growing downward and 24 at the ground.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // The body spans y 19 to 22 and the legs run from 22 to 24, so the feet touch the ground
        // line.
        root.addOrReplaceChild("body", CubeListBuilder.create().texOffs(0, 0)
                .addBox(-1.5F, 0.0F, -2.0F, 3.0F, 3.0F, 4.0F), PartPose.offset(0.0F, 19.0F, 0.0F));
        // Head and beak share one part, so they turn together about the neck pivot; the beak's box
        // starts where the head's front face ends, at z -1.5.
        root.addOrReplaceChild("head", CubeListBuilder.create().texOffs(0, 8)
                .addBox(-1.0F, -2.0F, -1.5F, 2.0F, 2.0F, 2.0F)
                .texOffs(8, 8).addBox(-0.5F, -1.25F, -2.5F, 1.0F, 1.0F, 1.0F), PartPose.offset(0.0F, 19.0F, -1.0F));
        root.addOrReplaceChild("left_wing", CubeListBuilder.create().texOffs(14, 0)
                .addBox(0.0F, 0.0F, -1.5F, 1.0F, 2.0F, 3.0F), PartPose.offset(1.5F, 19.5F, 0.0F));
        root.addOrReplaceChild("right_wing", CubeListBuilder.create().texOffs(14, 5)
                .addBox(-1.0F, 0.0F, -1.5F, 1.0F, 2.0F, 3.0F), PartPose.offset(-1.5F, 19.5F, 0.0F));
        root.addOrReplaceChild("tail", CubeListBuilder.create().texOffs(0, 12)
                .addBox(-1.0F, 0.0F, 0.0F, 2.0F, 1.0F, 3.0F), PartPose.offsetAndRotation(0.0F, 21.0F, 2.0F, 0.6F, 0.0F, 0.0F));
        root.addOrReplaceChild("left_leg", CubeListBuilder.create().texOffs(12, 10)
                .addBox(-0.5F, 0.0F, -0.5F, 1.0F, 2.0F, 1.0F), PartPose.offset(0.75F, 22.0F, 0.0F));
        root.addOrReplaceChild("right_leg", CubeListBuilder.create().texOffs(16, 10)
                .addBox(-0.5F, 0.0F, -0.5F, 1.0F, 2.0F, 1.0F), PartPose.offset(-0.75F, 22.0F, 0.0F));
        return LayerDefinition.create(mesh, 32, 32);
    }

    @Override
    public void setupAnim(CanaryEntity canary, float limbSwing, float limbSwingAmount, float age, float yaw, float pitch) {
        // perch adds to y instead of setting it, so without this reset the parts would sink
        // another 1.5 pixels every frame.
        resetAll();
        if (canary.isOrderedToSit()) {
            perch(age);
            return;
        }
        head.xRot = pitch * DEGREES;
        head.yRot = yaw * DEGREES;
        // Wings twitch a little at rest; legs swing opposite each other while walking.
        leftWing.zRot = -0.15F * (float) Math.sin(age * 0.5F);
        // Negating mirrors the twitch on the other side; 0.5 per tick of age gives a period of
        // about 12.6 ticks.
        rightWing.zRot = -leftWing.zRot;
        // With limbSwingAmount 0 both legs hang straight; at 1 they swing up to 1.4 radians either
        // way.
        leftLeg.xRot = 1.4F * limbSwingAmount * (float) Math.cos(limbSwing * 0.67F);
        rightLeg.xRot = -leftLeg.xRot;
    }

    /**
     * The shoulder layer draws both shoulders with this one model, so the whole perched pose is
     * set from scratch each time and nothing of the previous draw remains.
     */
    public void setupShoulder(float age) {
        resetAll();
        perch(age);
    }

    /** Settled down with folded legs, the head bobbing gently. */
    private void perch(float age) {
        // Lowers all but the legs by 1.5, moving the body's top from 19 to 20.5, and turns both
        // legs 1.2 radians.
        for (ModelPart part : List.of(body, head, leftWing, rightWing, tail)) part.y += 1.5F;
        leftLeg.xRot = 1.2F;
        rightLeg.xRot = 1.2F;
        // This sets rather than adds, giving a bob of ±0.1 radians with a period of about 63
        // ticks.
        head.xRot = 0.1F * (float) Math.sin(age * 0.1F);
    }

    private void resetAll() {
        for (ModelPart part : List.of(body, head, leftWing, rightWing, tail, leftLeg, rightLeg)) part.resetPose();
    }

    @Override
    public void renderToBuffer(PoseStack pose, VertexConsumer buffer, int light, int overlay, int color) {
        root.render(pose, buffer, light, overlay, color);
    }
}
