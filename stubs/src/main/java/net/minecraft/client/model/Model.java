// Stand-in for net.minecraft.client.model.Model (Minecraft): a drawable model and the render type it draws a texture with.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

public abstract class Model {
    /**
     * Always entity cutout without culling here; Minecraft takes the render type function from the
     * model's constructor.
     */
    public final RenderType m_103119_(ResourceLocation texture) { return RenderType.entityCutoutNoCull(texture); }

    public abstract void m_7695_(PoseStack poseStack, VertexConsumer consumer, int light, int overlay, float r, float g, float b, float a);
}
