/*
 * Draws every calamity projectile with one shared CalamityProjectileModel baked from LAYER.
 * m_5478_ pairs the prop the model shows for a type id with a matching texture, and m_7546_ scales
 * up the car only. The model and this texture switch both fall back to the chair for an unknown
 * id, so an out-of-range type still draws a consistent chair.
 */
package com.example.myjcaddon.client;

import com.example.myjcaddon.common.stand.wonderofu.CalamityProjectileEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * Calamity Projectile Entity 渲染器。
 *
 * 共用一个模型，按 typeId 切换可见部件与纹理，实现五种投射物的不同外观：
 *   0 椅子 / 1 雨伞 / 2 钢管 / 3 汽车 / 4 飞机门
 *
 * Renderer 配置：
 *   - Shadow: 0f（投射物不需要阴影）
 *   - 不显示实体名称
 */
public class CalamityProjectileRenderer extends MobRenderer<CalamityProjectileEntity, CalamityProjectileModel> {

    /**
     * The constructor bakes the model from this location, so the layer definition built by
     * CalamityProjectileModel.createBodyLayer has to be known under it when the renderer is
     * created.
     */
    public static final ModelLayerLocation LAYER =
            new ModelLayerLocation(new ResourceLocation("myjcaddon", "calamity_projectile"), "main");

    // 五种纹理，按 typeId 排列
    private static final ResourceLocation CHAIR =
            new ResourceLocation("myjcaddon", "textures/entity/projectiles/chair.png");
    private static final ResourceLocation UMBRELLA =
            new ResourceLocation("myjcaddon", "textures/entity/projectiles/umbrella.png");
    private static final ResourceLocation STEEL_PIPE =
            new ResourceLocation("myjcaddon", "textures/entity/projectiles/steel_pipe.png");
    /**
     * This is the same texture file that CarRenderer uses for its TEXTURE_RES.
     */
    private static final ResourceLocation CAR =
            new ResourceLocation("myjcaddon", "textures/entity/car/car.png");  // car 纹理在独立目录
    private static final ResourceLocation AIRPLANE_DOOR =
            new ResourceLocation("myjcaddon", "textures/entity/projectiles/airplane_door.png");

    public CalamityProjectileRenderer(EntityRendererProvider.Context context) {
        super(context, new CalamityProjectileModel(context.m_174023_(LAYER)), 0.0f);
    }

    /**
     * 根据 typeId 返回对应纹理，未知类型使用椅子纹理。
     */
    @Override
    public ResourceLocation m_5478_(CalamityProjectileEntity entity) {
        // The cases use the model's TYPE_ constants, so the texture and the visible prop stay
        // keyed to the same ids.
        switch (entity.getProjectileTypeId()) {
            case CalamityProjectileModel.TYPE_UMBRELLA:      return UMBRELLA;
            case CalamityProjectileModel.TYPE_STEEL_PIPE:    return STEEL_PIPE;
            case CalamityProjectileModel.TYPE_CAR:           return CAR;
            case CalamityProjectileModel.TYPE_AIRPLANE_DOOR: return AIRPLANE_DOOR;
            case CalamityProjectileModel.TYPE_CHAIR:
            default:                                         return CHAIR;
        }
    }

    /**
     * 不显示实体名称
     */
    @Override
    protected boolean m_6512_(CalamityProjectileEntity entity) {
        return false;
    }

    /**
     * 设置渲染缩放 — 只影响模型绘制大小，和碰撞体大小无关
     */
    @Override
    protected void m_7546_(CalamityProjectileEntity entity, PoseStack poseStack, float partialTickTime) {
        // 汽车模型放大 4 倍
        if (entity.getProjectileTypeId() == CalamityProjectileModel.TYPE_CAR) {
            // The 4× scale goes onto the pose stack before the model draws, so, for example, the
            // car body's 10-unit length is drawn as 40. Every other type keeps the default size.
            poseStack.m_85841_(4.0f, 4.0f, 4.0f);
        }
    }
}
