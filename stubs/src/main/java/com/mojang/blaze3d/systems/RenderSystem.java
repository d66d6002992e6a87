// Stand-in for com.mojang.blaze3d.systems.RenderSystem (Minecraft): keeps the shader colour that GUI drawing records.
package com.mojang.blaze3d.systems;

public class RenderSystem {
    private static final float[] shaderColor = {1, 1, 1, 1};

    public static void setShaderColor(float r, float g, float b, float a) {
        shaderColor[0] = r;
        shaderColor[1] = g;
        shaderColor[2] = b;
        shaderColor[3] = a;
    }

    /**
     * Returns a copy. Minecraft returns the live array.
     */
    public static float[] getShaderColor() { return shaderColor.clone(); }
}
