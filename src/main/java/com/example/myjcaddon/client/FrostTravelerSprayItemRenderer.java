/*
 * Draws the Frost Traveler spray item through AzureLib's item renderer, using a geo model and a
 * spray-can texture. Each render path wraps the base call in its own pushed transform, so the
 * shrink and shift do not leak into later rendering.
 */
package com.example.myjcaddon.client;

import com.example.myjcaddon.WonderOfUAddon;
import com.mojang.blaze3d.vertex.PoseStack;

import mod.azure.azurelib.render.item.AzItemRenderer;
import mod.azure.azurelib.render.item.AzItemRendererConfig;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class FrostTravelerSprayItemRenderer extends AzItemRenderer {
    private static final ResourceLocation MODEL = WonderOfUAddon.id("geo/item/frost_traveler_spray.geo.json");
    private static final ResourceLocation TEXTURE = WonderOfUAddon.id("textures/item/spray_can.png");

    /**
     * World and hand rendering scale the model to 22 percent, while the GUI path uses 0.3 instead.
     */
    private static final float ITEM_SCALE = 0.22f;
    // Pushes the model along +Z, toward the viewer.
    private static final double DOWN_OFFSET = 0.0;
    private static final double TOWARD_VIEWER = 0.5;
    private static final float GUI_SCALE = 0.3f;

    public FrostTravelerSprayItemRenderer() {
        super(AzItemRendererConfig.builder(MODEL, TEXTURE)
            .useNewOffset(true)
            .build());
    }

    // Each render method wraps the base rendering in its own translate/scale transform.
    @Override
    public void renderByItem(ItemStack stack, ItemDisplayContext transformType, PoseStack poseStack,
                             MultiBufferSource source, int packedLight) {
        poseStack.m_85836_();
        // Translation comes before scaling, so the 0.5 offset is in unscaled units and is not
        // shrunk by ITEM_SCALE.
        poseStack.m_85837_(0.0, DOWN_OFFSET, TOWARD_VIEWER);
        poseStack.m_85841_(ITEM_SCALE, ITEM_SCALE, ITEM_SCALE);
        super.renderByItem(stack, transformType, poseStack, source, packedLight);
        // This pop matches the push above; without it the transform would stay on the shared pose
        // stack.
        poseStack.m_85849_();
    }

    @Override
    public void renderByGui(ItemStack stack, ItemDisplayContext type, PoseStack poseStack,
                            MultiBufferSource source, int packedLight) {
        poseStack.m_85836_();
        // GUI rendering only scales and applies no offset.
        poseStack.m_85841_(GUI_SCALE, GUI_SCALE, GUI_SCALE);
        super.renderByGui(stack, type, poseStack, source, packedLight);
        poseStack.m_85849_();
    }
}
