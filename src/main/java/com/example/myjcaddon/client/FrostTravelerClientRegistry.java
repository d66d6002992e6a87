/*
 * Client-side hook that binds the frost traveler spray item to FrostTravelerSprayItemRenderer in
 * AzureLib's item renderer registry. The class only holds static members and cannot be
 * instantiated.
 */
package com.example.myjcaddon.client;

import com.example.myjcaddon.common.register.ModItems;

import mod.azure.azurelib.render.item.AzItemRendererRegistry;

/**
 * 冰极芊卧 客户端注册入口
 */
public final class FrostTravelerClientRegistry {
    private FrostTravelerClientRegistry() {}

    /**
     * 注册冰极芊卧喷雾的 Item 渲染器到 AzLib 注册中心。
     */
    public static void registerSprayItemRenderer() {
        AzItemRendererRegistry.register(ModItems.FROST_TRAVELER_SPRAY.get(), FrostTravelerSprayItemRenderer::new);
    }
}
