/*
 * Renders WonderOfUEntity by handing the parent StandEntityRenderer the WONDER_OF_U stand type.
 */
package com.example.myjcaddon.client;

import com.example.myjcaddon.common.register.StandTypeRegistry;
import com.example.myjcaddon.common.stand.wonderofu.WonderOfUEntity;

import net.arna.jcraft.client.renderer.entity.stands.StandEntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

/**
 * WonderOfU Stand 渲染器
 * 继承 StandEntityRenderer 复用基础渲染逻辑
 *
 */
public class WonderOfURenderer extends StandEntityRenderer<WonderOfUEntity> {
    public WonderOfURenderer(EntityRendererProvider.Context context) {
        // The stand type comes from the registry supplier when the renderer is built, so it must
        // be registered by then.
        super(context, StandTypeRegistry.WONDER_OF_U.get());
    }
}
