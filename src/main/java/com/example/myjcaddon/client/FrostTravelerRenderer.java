/*
 * Renderer for the Frost Traveler stand entity that keeps the stand itself invisible by overriding
 * the draw method with an empty body.
 */
package com.example.myjcaddon.client;

import com.example.myjcaddon.common.register.StandTypeRegistry;
import com.example.myjcaddon.common.stand.FrostTravelerEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.arna.jcraft.client.renderer.entity.stands.StandEntityRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

public class FrostTravelerRenderer extends StandEntityRenderer<FrostTravelerEntity> {
    public FrostTravelerRenderer(EntityRendererProvider.Context context) {
        // Binds the base renderer to the registered Frost Traveler stand type, which is read once
        // at construction.
        super(context, StandTypeRegistry.FROST_TRAVELER.get());
    }

    // The stand entity itself is not drawn.
    @Override
    public void m_7392_(FrostTravelerEntity entity, float entityYaw, float partialTick,
                        PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
    }
}
