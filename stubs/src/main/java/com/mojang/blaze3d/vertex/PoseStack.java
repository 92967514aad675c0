// Stand-in for Minecraft's PoseStack.
package com.mojang.blaze3d.vertex;

import java.util.*;

public class PoseStack {
    /**
     * Keeps only a translation, not Minecraft's pose matrices.
     */
    private final Deque<double[]> stack = new ArrayDeque<>();

    public PoseStack() { stack.push(new double[3]); }

    public void pushPose() { stack.push(stack.peek().clone()); }
    public void popPose() { stack.pop(); }
    public void translate(double x, double y, double z) { double[] t = stack.peek(); t[0] += x; t[1] += y; t[2] += z; }
    public double[] translation() { return stack.peek(); }
}
