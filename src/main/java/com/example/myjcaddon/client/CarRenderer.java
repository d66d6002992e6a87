/*
 * Draws the car entity through AzureLib, using the car_projectile geo model and the car texture at
 * scale 0.5 with no animator. m_7392_ wraps the inherited draw in a 90° turn so the model faces
 * the intended way. The same SCALE also sets the shadow radius.
 */
package com.example.myjcaddon.client;

import com.example.myjcaddon.common.stand.wonderofu.CarEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import mod.azure.azurelib.render.entity.AzEntityRenderer;
import mod.azure.azurelib.render.entity.AzEntityRendererConfig;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

/**
 * 汽车投射物渲染器 — 渲染 car_projectile.geo.json 模型
 * 使用 azurelib 渲染
 * 没有自定义动画文件，直接显示静态模型
 */
public class CarRenderer extends AzEntityRenderer<CarEntity> {

    // 模型与纹理资源路径
    private static final ResourceLocation MODEL_RES =
            new ResourceLocation("myjcaddon", "geo/car_projectile.geo.json");
    private static final ResourceLocation TEXTURE_RES =
            new ResourceLocation("myjcaddon", "textures/entity/car/car.png");

    // 缩放因子
    private static final float SCALE = 0.5f;

    public CarRenderer(EntityRendererProvider.Context renderProvider) {
        super(createConfig(), renderProvider);
        // SCALE is reused here, so changing it resizes the drawn model (through createConfig) and
        // the shadow together.
        this.f_114477_ = SCALE; // 设置父类 shadowRadius
    }

    /**
     * 构建渲染配置 — 设置模型/纹理路径和缩放
     * 没有 animatorProvider，纯静态渲染
     */
    private static AzEntityRendererConfig<CarEntity> createConfig() {
        // createConfig runs as an argument to the constructor's super call, so it has to be static
        // and cannot touch instance state.
        return AzEntityRendererConfig.builder(MODEL_RES, TEXTURE_RES)
                .setScale(SCALE)
                .build();
    }

    @Override
    public @NotNull ResourceLocation m_5478_(@NotNull CarEntity carEntity) {
        return TEXTURE_RES;
    }

    @Override
    public void m_7392_(CarEntity entity, float entityYaw, float partialTick,
                        PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // 绕 Y 轴旋转 90° 调整模型朝向
        poseStack.m_85836_();
        // The rotation comes after the pose is saved, and the matching m_85849_ call after super
        // draws removes it again. It therefore affects only this entity and not whatever the
        // caller renders next with the same stack.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(90f));
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
        poseStack.m_85849_();
    }
}
