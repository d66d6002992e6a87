// Stand-in for com.mojang.blaze3d.vertex.VertexConsumer (Minecraft): takes whole model parts instead of vertices.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

public interface VertexConsumer {
    /** One model part with its boxes, drawn at the given pose. */
    void part(String name, int cubes, Matrix4f pose);
}
