// Stand-in for net.minecraft.client.renderer.entity.EntityRenderer (Minecraft): an entity's renderer; the base only records its name tag.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    protected float f_114477_;

    protected EntityRenderer(EntityRendererProvider.Context context) {}

    public abstract ResourceLocation m_5478_(T entity);

    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        if (m_6512_(entity)) {
            ResourceLocation font = new ResourceLocation("minecraft", "default");
            // Records a name-tag part instead of drawing the name with the font as Minecraft does.
            buffer.m_6299_(RenderType.text(font)).part("name_tag \"" + entity.m_7755_().getString() + "\"", 0, poseStack.pose());
        }
    }

    protected boolean m_6512_(T entity) { return entity.m_6052_(); }
}
