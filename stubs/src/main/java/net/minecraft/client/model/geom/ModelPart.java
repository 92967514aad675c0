// Stand-in for Minecraft's ModelPart.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.*;
import java.util.*;
import net.minecraft.client.model.geom.builders.PartPose;

public final class ModelPart {
    private final int cubes;
    private final Map<String, ModelPart> children;
    private final PartPose initialPose;
    public float x, y, z, xRot, yRot, zRot;
    public boolean visible = true;

    public ModelPart(int cubes, Map<String, ModelPart> children, PartPose initialPose) {
        this.cubes = cubes;
        this.children = children;
        this.initialPose = initialPose;
        resetPose();
    }

    public ModelPart getChild(String name) {
        if (!children.containsKey(name)) throw new NoSuchElementException("Can't find part " + name);
        return children.get(name);
    }

    public void resetPose() {
        x = initialPose.x(); y = initialPose.y(); z = initialPose.z();
        xRot = initialPose.xRot(); yRot = initialPose.yRot(); zRot = initialPose.zRot();
    }

    /**
     * Draws nothing by pose: offsets, rotations, light, overlay and color are ignored, while
     * Minecraft's ModelPart moves the pose stack before drawing.
     */
    public void render(PoseStack pose, VertexConsumer buffer, int light, int overlay, int color) {
        if (!visible) return;
        for (int i = 0; i < cubes; i++) buffer.addCube(pose);
        children.values().forEach(child -> child.render(pose, buffer, light, overlay, color));
    }
}
