/*
 * Gives the D4C Love Train stand entity a renderer by handing StandEntityRenderer the registered
 * D4C_LOVE_TRAIN stand type; all drawing is inherited unchanged.
 */
package com.example.myjcaddon.client;

import com.example.myjcaddon.common.register.StandTypeRegistry;
import com.example.myjcaddon.common.stand.D4CLoveTrainEntity;

import net.arna.jcraft.client.renderer.entity.stands.StandEntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

/**
 * D4C Love Train 渲染器
 *
 * <p>使用 StandEntityRenderer，按注册的 D4C Love Train 替身类型渲染。
 */
public class D4CLoveTrainRenderer extends StandEntityRenderer<D4CLoveTrainEntity> {

    public D4CLoveTrainRenderer(EntityRendererProvider.Context context) {
        super(context, StandTypeRegistry.D4C_LOVE_TRAIN.get());
    }
}
