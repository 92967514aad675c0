// Stand-in for Minecraft's VertexConsumer: counts what is drawn, and where.
package com.mojang.blaze3d.vertex;

import java.util.*;

public class VertexConsumer {
    public int cubes, vertices;
    public final Set<String> drawnAt = new LinkedHashSet<>();

    public void addCube(PoseStack pose) {
        cubes++;
        vertices += 24;
        double[] t = pose.translation();
        drawnAt.add(String.format("(%.1f, %.1f, %.1f)", t[0], t[1], t[2]));
    }
}
