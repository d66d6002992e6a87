/*
 * Draws the calamity bug entity with the vanilla silverfish model, baked from the
 * minecraft:silverfish "main" layer. Every bug gets the same texture, and the renderer draws no
 * shadow and no name tag.
 */
package com.example.myjcaddon.client;

import com.example.myjcaddon.common.stand.wonderofu.CalamityBugEntity;

import net.minecraft.client.model.SilverfishModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * 灾兽虫渲染器
 * 使用原版蠹虫模型，材质来自 myjcaddon 命名空间
 */
public class CalamityBugRenderer extends MobRenderer<CalamityBugEntity, SilverfishModel<CalamityBugEntity>> {

    /**
     * The path resolves inside the myjcaddon namespace, so the file has to sit under that mod's
     * textures/entity folder.
     */
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("myjcaddon", "textures/entity/calamity_bug.png");

    // 原版蠹虫模型层
    private static final ModelLayerLocation SILVERFISH_LAYER = new ModelLayerLocation(
            new ResourceLocation("minecraft", "silverfish"), "main"
    );

    public CalamityBugRenderer(EntityRendererProvider.Context context) {
        // The third argument, 0.0f, gives the bug no shadow. The geometry comes from the baked
        // vanilla silverfish layer, so it follows the vanilla model exactly.
        super(context, new SilverfishModel<>(context.m_174023_(SILVERFISH_LAYER)), 0.0f);
    }

    @Override
    public ResourceLocation m_5478_(CalamityBugEntity entity) {
        // 所有虫使用同一纹理
        return TEXTURE;
    }

    /**
     * 不显示实体名称
     */
    @Override
    protected boolean m_6512_(CalamityBugEntity entity) {
        return false;
    }
}
