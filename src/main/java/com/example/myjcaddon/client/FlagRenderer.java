/*
 * Draws the flag projectile through AzureLib from the qizhi geo model and texture at scale 1, with
 * a 0.3 shadow radius. Unlike CarRenderer, it attaches FlagEntityAnimator, so the model is
 * animated rather than static.
 */
package com.example.myjcaddon.client;

import com.example.myjcaddon.common.stand.d4c.FlagEntity;

import mod.azure.azurelib.render.entity.AzEntityRenderer;
import mod.azure.azurelib.render.entity.AzEntityRendererConfig;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

/**
 * 旗帜弹射物渲染器
 */
public class FlagRenderer extends AzEntityRenderer<FlagEntity> {

    private static final ResourceLocation MODEL_RES =
            new ResourceLocation("myjcaddon", "geo/qizhi.geo.json");
    private static final ResourceLocation TEXTURE_RES =
            new ResourceLocation("myjcaddon", "textures/entity/projectiles/qizhi.png");

    public FlagRenderer(EntityRendererProvider.Context renderProvider) {
        super(createConfig(), renderProvider);
        // 阴影半径
        this.f_114477_ = 0.3f;
    }

    private static AzEntityRendererConfig<FlagEntity> createConfig() {
        // The animator is passed as a constructor reference, so the config holds a factory rather
        // than a single shared animator instance.
        return AzEntityRendererConfig.builder(MODEL_RES, TEXTURE_RES)
                .setScale(1f)  // 默认尺寸
                .setAnimatorProvider(FlagEntityAnimator::new)
                .build();
    }

    @Override
    public @NotNull ResourceLocation m_5478_(@NotNull FlagEntity flagEntity) {
        // Every flag returns the same texture that the config was built with.
        return TEXTURE_RES;
    }
}
